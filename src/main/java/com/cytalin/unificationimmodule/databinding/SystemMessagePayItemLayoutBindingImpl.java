/*
 * Binds the system-message pay item layout to its views without any data variables. The static id
 * table tells mapBindings which array slot each id-bearing view lands in. The private constructor
 * hands those views to the superclass, and the dirty flag only records whether the first pass is
 * still pending. executeBindings sets nothing on any view; it only clears the flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class SystemMessagePayItemLayoutBindingImpl extends SystemMessagePayItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout and
        // the ids fill slots 1 to 14, so the array passed to mapBindings needs 15 entries.
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.relat, 2);
        sViewsWithIds.put(R.id.frame_avator, 3);
        sViewsWithIds.put(R.id.iv_sys_avator, 4);
        sViewsWithIds.put(R.id.iv_read_status, 5);
        sViewsWithIds.put(R.id.tv_yingyong_name, 6);
        sViewsWithIds.put(R.id.tv_enterprise_name, 7);
        sViewsWithIds.put(R.id.ll_file_container, 8);
        sViewsWithIds.put(R.id.iv_pay_staus_icon, 9);
        sViewsWithIds.put(R.id.tv_pay_status_msg_title, 10);
        sViewsWithIds.put(R.id.linear_pay_info, 11);
        sViewsWithIds.put(R.id.listview_pay_content, 12);
        sViewsWithIds.put(R.id.linear_pay_option, 13);
        sViewsWithIds.put(R.id.tv_pay_option, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SystemMessagePayItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 15-slot array. It has to exist before the
        // superclass constructor runs, which is why it is computed inside the this(...) argument
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SystemMessagePayItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; there are none, so onFieldChange is never
        // reached for this binding. Each cast must match the view type in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind or getBinding on the same view returns
        // it instead of building another.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the full-invalidation bit, and it replaces the all-ones
                // start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not run since the last invalidation.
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
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a pass only resets the flags, and hasPendingBindings
            // reports false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
