/*
 * Binds a settings screen layout to a single login-user entity. The constructor maps the inflated
 * view tree into an indexed array, passes the views to MysettingLayoutBinding, clears the marker
 * tags and marks everything dirty. Setting the user raises a dirty bit and schedules a rebind.
 * executeBindings then snapshots and clears the bits under the object lock, reads the user's sex,
 * real name, mobile and email, and pushes each value into a title row through a static label
 * setter. An included action-bar binding is kept in step for invalidation, pending checks,
 * lifecycle owner and execution.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.instantmessage.library.R;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unification.usermanagement.BR;

public class MysettingLayoutBindingImpl extends MysettingLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 25 slots must match the count given to mapBindings; slot 0, the root, carries one
        // include, the action-bar layout, whose binding lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {5},
            new int[] {R.layout.actionbar_layout});
        // Views found by id take fixed slots 6 to 24; slots 0 to 4 have no entry here, yet the
        // constructor still reads them positionally.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.newtitle_usersetting, 6);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.linear_avator, 7);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.im_head_portrait, 8);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line1, 9);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line2, 10);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line3, 11);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line4, 12);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line6, 13);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.relat_account, 14);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line13, 15);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.newtitle_more_info, 16);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line7, 17);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line8, 18);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.newtitle_setting, 19);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.linear_company_list, 20);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line9, 21);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.view_line10, 22);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.relat_company_label, 23);
        sViewsWithIds.put(com.cytalin.unification.usermanagement.R.id.listview_mem_organ, 24);
    }
    @NonNull
    private final ActionbarLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public MysettingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[25] from these tables, and the private constructor reads
        // that array by position, so any slot change in the static block must be mirrored in the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private MysettingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 0 is the number of observable local fields, which agrees with onFieldChange
        // never handling one.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[24]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[16]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[14]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[23]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[21]
            );
        // The included action-bar binding is registered as contained; invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings each forward to it explicitly.
        this.mboundView0 = (ActionbarLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on the root and the four rows that executeBindings writes to removes
        // the markers the mapping step used; setRootTag then installs this binding on root.
        this.mboundView01.setTag(null);
        this.relatEmail.setTag(null);
        this.relatName.setTag(null);
        this.relatPhone.setTag(null);
        this.relatSex.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the invalidate-all bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; it overwrites rather than ORs, and a pending
                // 0x1 is covered anyway because executeBindings tests both bits with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the same lock that setLoginUser and executeBindings take;
            // the included binding is asked only when no own bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the loginUser variable id is accepted; any other id leaves state untouched and
        // returns false. A value of the wrong type throws ClassCastException at the cast.
        if (BR.loginUser == variableId) {
            setLoginUser((com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLoginUser(@Nullable com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity LoginUser) {
        // The field is written before the dirty bit is raised, so the next executeBindings sees
        // the new user; null is accepted and binds as empty values.
        this.mLoginUser = LoginUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loginUser);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field-change callbacks are reported as
        // unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under one lock, so a setLoginUser arriving mid-pass raises a fresh
        // bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String linearLoginUserUserSex = null;
        boolean linearLoginUserUserSexEqual1 = false;
        java.lang.String linearLoginUserUserSexEqual1Int81Int82 = null;
        java.lang.String linearLoginUserEmail = null;
        com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity loginUser = mLoginUser;
        java.lang.String linearLoginUserRealName = null;
        java.lang.String linearLoginUserMobile = null;

        // Mask 0x3 fires for a changed user (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user the four strings stay null and are passed to the row setter as
                // null.
                if (loginUser != null) {
                    // read loginUser.userSex
                    linearLoginUserUserSex = loginUser.getUserSex();
                    // read loginUser.realName
                    linearLoginUserRealName = loginUser.getRealName();
                    // read loginUser.mobile
                    linearLoginUserMobile = loginUser.getMobile();
                    // read loginUser.email
                    linearLoginUserEmail = loginUser.getEmail();
                }


                // read ("1").equals(loginUser.userSex)
                linearLoginUserUserSexEqual1 = ("1").equals(linearLoginUserUserSex);
            if((dirtyFlags & 0x3L) != 0) {
                if(linearLoginUserUserSexEqual1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ("1").equals(loginUser.userSex)?("男"):("女")
                linearLoginUserUserSexEqual1Int81Int82 = ("1").equals(linearLoginUserUserSex)?("男"):("女");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView.setselectTypeLabel(this.relatEmail, linearLoginUserEmail, linearLoginUserEmail);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView.setselectTypeLabel(this.relatName, linearLoginUserRealName, linearLoginUserRealName);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView.setselectTypeLabel(this.relatPhone, linearLoginUserMobile, linearLoginUserMobile);
            // Unlike the other three rows, the sex row receives the display label first and the
            // raw code second.
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView.setselectTypeLabel(this.relatSex, linearLoginUserUserSexEqual1Int81Int82, linearLoginUserUserSex);
        }
        // Runs the included action-bar binding's pending work after this binding's rows are set.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
