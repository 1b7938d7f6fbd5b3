/*
 * Concrete binding for the client row layout. When built, it collects the tree's views into a
 * 13-slot array using the id-to-slot table, then forwards them by position to the parent
 * constructor. It has no variables or observable fields. A rebind therefore does no view work and
 * only clears the one dirty bit that invalidateAll sets.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedApplyPostClientItemLayoutBindingImpl extends RowReceivedApplyPostClientItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root LinearLayout. linear_post_chat takes slot 10, which pushes
        // linear_apply_detail to 11 and tv_query_detail to 12, compared with the admin row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.iv_sys_avator, 3);
        sViewsWithIds.put(R.id.iv_read_status, 4);
        sViewsWithIds.put(R.id.tv_sys_msg_title, 5);
        sViewsWithIds.put(R.id.iv_status, 6);
        sViewsWithIds.put(R.id.tv_status, 7);
        sViewsWithIds.put(R.id.tv_sys_msg_column_content, 8);
        sViewsWithIds.put(R.id.listview_content, 9);
        sViewsWithIds.put(R.id.linear_post_chat, 10);
        sViewsWithIds.put(R.id.linear_apply_detail, 11);
        sViewsWithIds.put(R.id.tv_query_detail, 12);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins with all bits set, and the constructor's call to invalidateAll lowers it to the
     * single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RowReceivedApplyPostClientItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 13 is the root slot plus slots 1 through 12. It must exceed the highest slot
        // in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RowReceivedApplyPostClientItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, linearApplyDetail receives
        // bindings[11] and linearPostChat receives bindings[10], each cast to LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag that mapBindings consumed, then stores this binding on the root view
        // before scheduling the first rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1 under the instance lock, then asks the base class to schedule
                // a rebind.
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
        // Ignores every id and value, since no variable fields exist here, and always returns
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views, so executing bindings simply resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
}
