/*
 * Concrete binding for row_sent_guide_msg. A static table assigns each view id a slot, mapBindings
 * fills a 9-slot array from the inflated tree, and the private constructor passes the typed views
 * to the parent. It then tags the root and invalidates. Only mDirtyFlags changes afterwards, set
 * by invalidateAll, read by hasPendingBindings and cleared by executeBindings, all under the
 * instance lock.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowSentGuideMsgBindingImpl extends RowSentGuideMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. Here, for example, R.id.iv_userhead maps to 7, so bindings[7] is
        // cast to RoundImageView and becomes ivUserhead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.relat, 2);
        sViewsWithIds.put(R.id.ll_file_container, 3);
        sViewsWithIds.put(R.id.tv_guide_title, 4);
        sViewsWithIds.put(R.id.tv_guide_company_name, 5);
        sViewsWithIds.put(R.id.tv_guide_content, 6);
        sViewsWithIds.put(R.id.iv_userhead, 7);
        sViewsWithIds.put(R.id.iv_selected, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowSentGuideMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowSentGuideMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared before setRootTag places this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all assignments so the rebind sees complete fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks pending bindings.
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
            // Returns true for every id and keeps nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
