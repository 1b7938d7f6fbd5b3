/*
 * Concrete binding for chat_list_header that finds the layout's views once and hands them to the
 * abstract parent. The static table gives each child view id a slot. The public constructor has
 * mapBindings fill an 11-slot array from the root, and the private constructor casts each slot to
 * the type the parent expects. The layout binds no expressions or variables, so the dirty-flag bit
 * is only set by invalidateAll and cleared by executeBindings.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class ChatListHeaderBindingImpl extends ChatListHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 are keyed by child view id. Slot 0 is not in this table, and the private
        // constructor reads it as listItemLayout, the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.unread_msg_number, 2);
        sViewsWithIds.put(R.id.constraint_row, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.scardview_record_current_company, 5);
        sViewsWithIds.put(R.id.tv_record_current_company, 6);
        sViewsWithIds.put(R.id.scardview_session_type, 7);
        sViewsWithIds.put(R.id.tv_session_type, 8);
        sViewsWithIds.put(R.id.message, 9);
        sViewsWithIds.put(R.id.time, 10);
    }

    public ChatListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root slot plus the ten ids in sViewsWithIds. A view added to
        // this table needs a matching larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChatListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tells the parent that no observable local fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[5]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The root's tag is cleared first, and setRootTag then records this binding on the root
        // view.
        this.listItemLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with bit 0x1 and requests a rebind. The mask stays
        // non-zero until the first executeBindings call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that invalidateAll and executeBindings write it with.
        // It reports true from construction until a binding pass has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value. The flag mapping below lists no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only bit 0x1 is ever set and no view takes values from expressions, so a pass just
        // zeroes the mask under the lock.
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
