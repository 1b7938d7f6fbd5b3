/*
 * Fills the nine view fields of RowSentNewuserGuideMsgBinding from the row's view hierarchy and
 * tracks whether a binding pass is pending. mapBindings walks the root and stores each view whose
 * id appears in sViewsWithIds at that id's slot, with the root at slot 0. The constructor then
 * casts the slots into the parent's parameters in alphabetical field order. With no variables
 * declared, executeBindings only clears the dirty flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowSentNewuserGuideMsgBindingImpl extends RowSentNewuserGuideMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot order here differs from the parent's parameter order. ivSelected sits at slot 9 but
        // is the first argument passed to super, and ivUserhead at slot 8 is the second.
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.timestamp, 1);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.relat, 2);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.ll_file_container, 3);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_msg_header, 4);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_newuser_title, 5);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_newuser_content, 6);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.listview_newuser_guide, 7);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_userhead, 8);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_selected, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowSentNewuserGuideMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: the root at index 0 plus the nine ids, whose highest slot is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowSentNewuserGuideMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root LinearLayout itself; its tag is cleared before setRootTag records
        // this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 replaces every bit, including the all-ones start value,
                // before requestRebind schedules a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means invalidateAll ran after the last executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
