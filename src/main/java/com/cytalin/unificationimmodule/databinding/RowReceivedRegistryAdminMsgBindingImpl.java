/*
 * Builds the binding for the registry-admin tip row. mapBindings collects the root and two
 * id-bearing views into a three-slot array, and the two text views are then passed up to the
 * parent's final fields. The layout has no expressions, so the other methods only keep a
 * pending-rebind flag, all under the instance lock. invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

/**
 * The row has no variables; the message adapter fills it.
 */
public class RowReceivedRegistryAdminMsgBindingImpl extends RowReceivedRegistryAdminMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression, by slot; the bound views are found by their
        // binding_N tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root. The highest slot here, 2, must stay below the three
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.tv_custom_tip, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowReceivedRegistryAdminMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowReceivedRegistryAdminMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: timestamp from slot 1, then tv_custom_tip
        // from slot 2. A cast that does not match the layout's view class throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the root's tag and then calling setRootTag means the root's tag ends up holding
        // this binding, so it can be found from the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag exists, so it is assigned outright. The rebind is requested after
                // the lock is released.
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
            // The layout declares no variables, so any id is accepted and ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock makes hasPendingBindings return false once this has run.
            // There are no expressions, so nothing is applied to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
