/*
 * Concrete binding for the received video call row: it walks the inflated view tree once, places
 * each view with a known id into an array slot, and hands those views to the parent constructor.
 * The layout has no variables or observed fields, so a rebind only clears the dirty flag. The
 * constructor's invalidateAll schedules one pass, executeBindings resets mDirtyFlags to zero, and
 * hasPendingBindings then reports false.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedVideoCallBindingImpl extends RowReceivedVideoCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root. For
        // example, R.id.iv_call_icon maps to 7, so bindings[7] becomes ivCallIcon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.relat, 3);
        sViewsWithIds.put(R.id.iv_userhead, 4);
        sViewsWithIds.put(R.id.tv_userid, 5);
        sViewsWithIds.put(R.id.row_recv_pic, 6);
        sViewsWithIds.put(R.id.iv_call_icon, 7);
        sViewsWithIds.put(R.id.tv_chatcontent, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1, so every bit counts as dirty until the constructor's invalidateAll narrows it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public RowReceivedVideoCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 9: the root at index 0 plus the eight mapped ids in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowReceivedVideoCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Index 0 holds the layout root. Its tag is cleared, and then setRootTag stores this
        // binding on the root so it can be found again from that view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags, which invalidateAll and executeBindings may touch from different
        // threads.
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
        // The local field count is 0, so no observed change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; this pass writes to no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
