/*
 * Maps the row_sent_option view tree onto the nine fields of RowSentOptionBinding and keeps a
 * one-bit dirty flag. The public constructor collects the views into a 10-slot array through
 * mapBindings, and the private one casts them into the parent's argument order. invalidateAll sets
 * the flag and schedules a rebind, hasPendingBindings reports it, and executeBindings resets it
 * without touching any view.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowSentOptionBindingImpl extends RowSentOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.timestamp, 1);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.relat, 2);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.ll_file_container, 3);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_option_content, 4);
        // Slot 5 feeds the first super argument, ivApplicationIcon, while slot 4,
        // tv_option_content, feeds the eighth. The two lists are in different orders, so a change
        // to either must update the casts.
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_application_icon, 5);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_option_info, 6);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_userhead, 7);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_cur_read_member, 8);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_selected, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowSentOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root slot 0 plus nine id slots ending at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowSentOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace for tvOptionInfo: R.id.tv_option_info is put at slot 6, so the last argument is
        // bindings[6] cast to TextView. With 0 watched fields, onFieldChange has nothing to match.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every view reference is set, so the pass is scheduled only once the
        // binding is complete.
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
