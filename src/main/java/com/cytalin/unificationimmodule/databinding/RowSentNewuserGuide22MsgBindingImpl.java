/*
 * Connects one inflated chat row to typed view references: a static table assigns nine view ids to
 * slots 1 through 9, the layout root takes slot 0, and the constructor hands slots 1 through 9 to
 * the parent in its parameter order. Nothing is bound to variables or observable fields, so the
 * dirty flag is the only state. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowSentNewuserGuide22MsgBindingImpl extends RowSentNewuserGuide22MsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indexes the private constructor reads; for example
        // R.id.timestamp is put at slot 1, so bindings[1] is cast to a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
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

    public RowSentNewuserGuide22MsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the highest slot, 9, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowSentNewuserGuide22MsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange has
        // nothing to match and returns false; each cast throws ClassCastException if the layout
        // holds a different view type in that slot.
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
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field starts with all bits set, and its initializer runs after super returns,
        // so this call replaces that value with 0x1 once every view reference is assigned and
        // schedules the first pass.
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
