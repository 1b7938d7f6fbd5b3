/*
 * Concrete binding for system_message_item_layout: it locates all thirty views in one walk of the
 * inflated tree and passes them up to the base class fields. The layout declares no variables or
 * expressions. As a result, the dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears one bit and never touches a view. mDirtyFlags, guarded by
 * the instance lock, is the only mutable state.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class SystemMessageItemLayoutBindingImpl extends SystemMessageItemLayoutBinding {

    /**
     * Null because this layout pulls in no other binding layouts through include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings fills. Slot 0 is kept
     * for the root LinearLayout, so the ids use slots 1 to 29 and the array needs 30 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.linear_sys, 2);
        sViewsWithIds.put(R.id.linear_sys_content, 3);
        sViewsWithIds.put(R.id.iv_sys_avator, 4);
        sViewsWithIds.put(R.id.iv_read_status, 5);
        sViewsWithIds.put(R.id.tv_yingyong_name, 6);
        sViewsWithIds.put(R.id.tv_enterprise_name, 7);
        sViewsWithIds.put(R.id.tv_sys_msg_title, 8);
        sViewsWithIds.put(R.id.tv_sys_msg_column_content, 9);
        sViewsWithIds.put(R.id.linear_list_root, 10);
        sViewsWithIds.put(R.id.listview_content, 11);
        sViewsWithIds.put(R.id.linear_detail, 12);
        sViewsWithIds.put(R.id.tv_open_detail, 13);
        sViewsWithIds.put(R.id.iv_open_detail_arrow, 14);
        sViewsWithIds.put(R.id.task_chehui1, 15);
        sViewsWithIds.put(R.id.linear_status1, 16);
        sViewsWithIds.put(R.id.iv_status1, 17);
        sViewsWithIds.put(R.id.tv_status1, 18);
        sViewsWithIds.put(R.id.linear_business, 19);
        sViewsWithIds.put(R.id.linear_business_content, 20);
        sViewsWithIds.put(R.id.rel_business, 21);
        sViewsWithIds.put(R.id.iv_help_header_bussiness_img1, 22);
        sViewsWithIds.put(R.id.tv_bussiness_title1, 23);
        sViewsWithIds.put(R.id.tv_open_help, 24);
        sViewsWithIds.put(R.id.iv_open_help, 25);
        sViewsWithIds.put(R.id.task_chehui, 26);
        sViewsWithIds.put(R.id.linear_status2, 27);
        sViewsWithIds.put(R.id.iv_status2, 28);
        sViewsWithIds.put(R.id.tv_status2, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Entry point used by the library: mapBindings walks the tree once and returns the views
     * indexed by slot, and 30 is the highest slot (29) plus one.
     */
    public SystemMessageItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot that sViewsWithIds gave that id. For example,
     * iv_help_header_bussiness_img1 sits in slot 22 but goes first because the parent takes views
     * in field order. A local field count of 0 means no observable object is watched.
     */
    private SystemMessageItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[28]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is found by its binding tag during mapping; clearing the tag afterwards leaves
        // it free for other uses.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the library can return it for that view later
        // instead of building a second binding.
        setRootTag(root);
        // Marks the new binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x1 is the only defined bit, so this also replaces the
                // all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use; the result stays true from construction until
        // the first executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; once they are 0, hasPendingBindings returns false.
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
