/*
 * Binds the chat list header layout to its views. The static id table tells mapBindings which of
 * 19 slots each identified view fills, and the private constructor hands those views to the
 * superclass fields. The dirty-flag methods keep the binding lifecycle working. No variables or
 * expressions exist here, so a rebind only clears the flag and writes nothing to any view.
 */
package com.cytalin.commonunification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.commonunification.R;

public class ChatListHeaderBindingImpl extends ChatListHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which has no
        // entry here, so slots 1 through 18 are every other view the superclass exposes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.unread_msg_number, 2);
        sViewsWithIds.put(R.id.constraint_row, 3);
        sViewsWithIds.put(R.id.business_info, 4);
        sViewsWithIds.put(R.id.business_title, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.tv_zhuanjie, 7);
        sViewsWithIds.put(R.id.linear_user_type, 8);
        sViewsWithIds.put(R.id.tv_user_type, 9);
        sViewsWithIds.put(R.id.linear_message_type, 10);
        sViewsWithIds.put(R.id.tv_message_type, 11);
        sViewsWithIds.put(R.id.scardview_record_current_company, 12);
        sViewsWithIds.put(R.id.tv_record_zhuti, 13);
        sViewsWithIds.put(R.id.tv_record_current_company, 14);
        sViewsWithIds.put(R.id.scardview_session_type, 15);
        sViewsWithIds.put(R.id.tv_session_type, 16);
        sViewsWithIds.put(R.id.time, 17);
        sViewsWithIds.put(R.id.message, 18);
    }

    public ChatListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root at 0 plus the 18 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ChatListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given in sViewsWithIds; for example, slot 1 is R.id.avatar
        // cast to RoundImageView and slot 18 is R.id.message cast to ExpressTextView. The leading
        // 0 is the number of observable fields, of which there are none.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[10]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[12]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that mapBindings read to locate the root, so the marker does not stay on
        // the view.
        this.listItemLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with the single full-rebind bit and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists and it stands for everything, so assigning it instead of
                // OR-ing loses nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a bit set from another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, yet every id is still reported as
        // handled.
        boolean variableSet = true;
                return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is registered and this path never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views; clearing the flag is what makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
