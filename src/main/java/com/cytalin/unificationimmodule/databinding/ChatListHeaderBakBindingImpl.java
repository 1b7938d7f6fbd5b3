/*
 * Concrete binding for chat_list_header_bak, a layout that declares no variables, so binding only
 * tracks whether a rebind is pending. A static table assigns each view id a slot. The public
 * constructor has mapBindings walk the root and fill an array of 18 slots, and the private
 * constructor casts those slots into the parent's fields. invalidateAll sets bit 0 of mDirtyFlags
 * and requests a rebind. executeBindings clears the flags, and hasPendingBindings reports whether
 * any flag bit is still set.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class ChatListHeaderBakBindingImpl extends ChatListHeaderBakBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 17, and slot 0 is left for the root view. Adding an id means giving
        // it slot 18 and raising the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.frame_zhuti, 2);
        sViewsWithIds.put(R.id.iv_zhuti, 3);
        sViewsWithIds.put(R.id.unread_msg_number, 4);
        sViewsWithIds.put(R.id.constraint_row, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.linear_user_type, 7);
        sViewsWithIds.put(R.id.tv_user_type, 8);
        sViewsWithIds.put(R.id.scardview_record_current_company, 9);
        sViewsWithIds.put(R.id.tv_record_zhuti, 10);
        sViewsWithIds.put(R.id.tv_record_current_company, 11);
        sViewsWithIds.put(R.id.scardview_session_type, 12);
        sViewsWithIds.put(R.id.tv_session_type, 13);
        sViewsWithIds.put(R.id.business_info, 14);
        sViewsWithIds.put(R.id.business_title, 15);
        sViewsWithIds.put(R.id.message, 16);
        sViewsWithIds.put(R.id.time, 17);
    }

    public ChatListHeaderBakBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the 17 id slots plus slot 0 for the root. A smaller number would leave slots
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ChatListHeaderBakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with the parent constructor's parameter order. For example,
        // bindings[0] (the root) becomes listItemLayout and bindings[16] becomes message.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.UserDefinedCircleImageView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // The root's tag is cleared once mapping has found the view, so it is free for other uses.
        this.listItemLayout.setTag(null);
        // Stores this binding on the root view, so a later bind on that view returns this instance
        // instead of mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. The flag mapping below labels it null because no
                // variable owns it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll and executeBindings, so this check sees
        // their latest value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored here: the value is ignored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing in this layout is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist to evaluate, so a binding pass only clears the pending flags.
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
