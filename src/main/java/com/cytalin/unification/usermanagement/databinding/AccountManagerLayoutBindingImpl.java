/*
 * Concrete binding for account_manager_layout. A static table assigns each view id to a slot in a
 * 10-element array that mapBindings fills by walking the root view once. Slot 0 is the root
 * LinearLayout and slot 1 the included actionbar_layout binding. The layout has no variables, so
 * the single dirty flag only records that a full rebind is pending. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on the included action
 * bar binding.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unification.usermanagement.R;

public class AccountManagerLayoutBindingImpl extends AccountManagerLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 for the root, 1 for the include and 2 to 9 for the eight ids below.
        // setIncludes says the view in slot 0 contains the actionbar_layout include, stored in
        // slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {1},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put maps a view id to the slot the constructor reads, e.g. tv_account_mobile to
        // bindings[2] to tvAccountMobile; an index changed here must change there too.
        sViewsWithIds.put(R.id.tv_account_mobile, 2);
        sViewsWithIds.put(R.id.account_mobile_change, 3);
        sViewsWithIds.put(R.id.account_wx_bind, 4);
        sViewsWithIds.put(R.id.account_wx_unbind, 5);
        sViewsWithIds.put(R.id.iv_account_logo, 6);
        sViewsWithIds.put(R.id.tv_account_old, 7);
        sViewsWithIds.put(R.id.account_sys_set, 8);
        sViewsWithIds.put(R.id.linear_login_device_manager, 9);
    }
    @NonNull
    private final com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public AccountManagerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must match the number of slots used by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AccountManagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so accountSysSet
        // receives slot 8 as the second argument.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[1];
        // Registers the include as a child binding so it takes part in this binding's rebind
        // passes.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the views are mapped; setRootTag then stores this binding
        // on the root so later lookups for the view find it.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, matching the flag mapping at the end of the class.
                mDirtyFlags = 0x1L;
        }
        // The include is invalidated as well, so it rebinds in the same pass.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings stay pending while the included action bar still has work, even when this
        // binding's own flags are clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner down so the include observes under the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before any work, so an invalidate arriving during
            // the pass sets them again and schedules another pass.
            mDirtyFlags = 0;
        }
        // The only work is running the included action bar's bindings.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
