/*
 * Implements the business row binding for a layout with no binding variables. It maps the layout's
 * views into the fields of RowReceivedBusinessBinding and keeps only the dirty-flag bookkeeping
 * that ViewDataBinding requires. The public constructor walks the view tree once through
 * mapBindings, filling a 21-slot array from the id-to-index table built in the static block; the
 * private constructor then casts each slot into its field. Because no view gets a value from data,
 * executeBindings only clears the flag that invalidateAll raised.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedBusinessBindingImpl extends RowReceivedBusinessBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array. Slot 0 has no entry and
        // holds the root, so the listed ids fill slots 1 through 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.relat, 3);
        sViewsWithIds.put(R.id.iv_userhead, 4);
        sViewsWithIds.put(R.id.tv_userid, 5);
        sViewsWithIds.put(R.id.linear_custom_people, 6);
        sViewsWithIds.put(R.id.tv_custom_people, 7);
        sViewsWithIds.put(R.id.scardview_message_current_company, 8);
        sViewsWithIds.put(R.id.tv_message_current_company, 9);
        sViewsWithIds.put(R.id.ll_file_container, 10);
        sViewsWithIds.put(R.id.tv_message_title, 11);
        sViewsWithIds.put(R.id.tv_message_content, 12);
        sViewsWithIds.put(R.id.iv_application_icon1, 13);
        sViewsWithIds.put(R.id.iv_application_icon, 14);
        sViewsWithIds.put(R.id.tv_business_info, 15);
        sViewsWithIds.put(R.id.tv_cur_read_member, 16);
        sViewsWithIds.put(R.id.linear_share_btn, 17);
        sViewsWithIds.put(R.id.linear_share, 18);
        sViewsWithIds.put(R.id.linear_tip_root, 19);
        sViewsWithIds.put(R.id.iv_tip_close, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 21 is the slot count: the root at index 0 plus the twenty ids in sViewsWithIds.
     */
    public RowReceivedBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot its id was given in sViewsWithIds. For example,
     * R.id.iv_application_icon was put at 14, so bindings[14] becomes ivApplicationIcon, the first
     * view parameter. A wrong index fails with ClassCastException when the types differ, or
     * silently wires the wrong view when they match. The 0 means there are no observable fields to
     * track.
     */
    private RowReceivedBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's tag once it has been mapped. setRootTag then ties the root view to
        // this binding, so the binding can be looked up from the view later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag so the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags locks on this binding, which keeps the flag
        // consistent between callers and executeBindings.
        synchronized(this) {
                // 0x1 is the only flag this binding uses, and it marks everything as invalid.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings, because
            // invalidateAll sets the flag and nothing else here raises it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId, while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind step; afterwards hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
