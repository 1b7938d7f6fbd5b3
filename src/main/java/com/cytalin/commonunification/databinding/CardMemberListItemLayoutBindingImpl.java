/*
 * Supplies the real views for the card member row binding and records whether a binding pass is
 * pending. mapBindings collects the root and nine views with ids into a ten-slot array. The
 * constructor casts them into the parent's fields, keeps the root privately, stores itself on the
 * root and invalidates. With no variables declared, a binding pass only resets the dirty flag.
 */
package com.cytalin.commonunification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;

public class CardMemberListItemLayoutBindingImpl extends CardMemberListItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 1 because slot 0 is the root. Nine ids plus the root match the array
        // size of 10.
        sViewsWithIds.put(R.id.linear_identity_group, 1);
        sViewsWithIds.put(R.id.tv_identity_group, 2);
        sViewsWithIds.put(R.id.iv_add_mem_in_identity_group, 3);
        sViewsWithIds.put(R.id.linear_member, 4);
        sViewsWithIds.put(R.id.card_member_avatar, 5);
        sViewsWithIds.put(R.id.card_member_name, 6);
        sViewsWithIds.put(R.id.linear_user_type, 7);
        sViewsWithIds.put(R.id.tv_user_type, 8);
        sViewsWithIds.put(R.id.business_title, 9);
    }
    /**
     * Holds slot 0, the root LinearLayout, for which the parent class has no field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CardMemberListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardMemberListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own view tag before the binding is stored with setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout uses. requestRebind below runs outside the
                // lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is all a pass does. No expressions exist, so views keep whatever callers
            // set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
