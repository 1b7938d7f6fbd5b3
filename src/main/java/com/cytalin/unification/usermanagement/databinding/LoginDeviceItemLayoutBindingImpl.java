/*
 * Concrete binding for login_device_item_layout. mapBindings fills a 5-element array: slot 0 holds
 * the root LinearLayout and slots 1 to 4 hold the item's views. The layout has no includes and no
 * variables, so executeBindings only clears the dirty flag.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unification.usermanagement.R;

public class LoginDeviceItemLayoutBindingImpl extends LoginDeviceItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // View id to slot, read back by the constructor with the same indices, e.g.
        // scardview_delete_device to bindings[4].
        sViewsWithIds.put(R.id.iv_login_device_type_img, 1);
        sViewsWithIds.put(R.id.tv_login_device_name, 2);
        sViewsWithIds.put(R.id.tv_login_device_time, 3);
        sViewsWithIds.put(R.id.scardview_delete_device, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginDeviceItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoginDeviceItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 4 comes second and slots 2 and
        // 3 come after it.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later lookup of the view returns it.
        setRootTag(root);
        // Marks the binding dirty so the first pass runs.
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
        // No variables exist, so every id is reported as set and the value is ignored.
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
            // There are no expressions to apply, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
