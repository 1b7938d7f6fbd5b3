/*
 * Binds the new settings layout to one user entity. The constructor maps 21 view slots, passes
 * them to NewMysettingLayoutBinding in its field order, clears the marker tags and marks
 * everything dirty. setUser stores the entity and raises a bit, and executeBindings snapshots the
 * bits and reads email, mobile, sex and real name. It writes the first three into title rows and
 * the real name into a text view. No layouts are included, so invalidation and pending checks
 * cover this binding alone.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unification.usermanagement.BR;
import com.cytalin.unification.usermanagement.R;

public class NewMysettingLayoutBindingImpl extends NewMysettingLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings receives null for includes.
        sIncludes = null;
        // Slots 5 to 20 are views found by id; slot 0 is the root ConstraintLayout, and slots 1 to
        // 4 are the name text and the phone, sex and email rows, the views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_view, 5);
        sViewsWithIds.put(R.id.scrollview_info, 6);
        sViewsWithIds.put(R.id.user_head_avatar, 7);
        sViewsWithIds.put(R.id.linear_user_name, 8);
        sViewsWithIds.put(R.id.tv_user_account, 9);
        sViewsWithIds.put(R.id.viewline2, 10);
        sViewsWithIds.put(R.id.newtitle_userinfo, 11);
        sViewsWithIds.put(R.id.linear_info, 12);
        sViewsWithIds.put(R.id.viewline3, 13);
        sViewsWithIds.put(R.id.viewline4, 14);
        sViewsWithIds.put(R.id.relat_account, 15);
        sViewsWithIds.put(R.id.newtitle_more_info, 16);
        sViewsWithIds.put(R.id.newtitle_setting, 17);
        sViewsWithIds.put(R.id.relat_company_label, 18);
        sViewsWithIds.put(R.id.listview_mem_organ, 19);
        sViewsWithIds.put(R.id.net_status_view, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewMysettingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots cover indices 0 to 20, the highest one used in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private NewMysettingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor; for example, bindings[4] becomes
        // newtitleEmail, bindings[2] newtitlePhone, bindings[3] newtitleSex and bindings[1]
        // userUsername.
        super(bindingComponent, root, 0
            , (com.cytalin.commonunification.ui.actionbarview.ActionBarView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[16]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[17]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[15]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[18]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and exactly the four views executeBindings writes to, then
        // installs this binding as the root's tag.
        this.mboundView0.setTag(null);
        this.newtitleEmail.setTag(null);
        this.newtitlePhone.setTag(null);
        this.newtitleSex.setTag(null);
        this.userUsername.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any flags with the invalidate-all bit; unlike
                // MysettingLayoutBindingImpl, there is no contained binding to forward to.
                mDirtyFlags = 0x2L;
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
        // Only this binding's own flags count, since it holds no included binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the user variable id; other ids return false without change, and a
        // non-entity value fails the cast.
        if (BR.user == variableId) {
            setUser((com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity User) {
        // Stored before bit 0x1 is set under the lock, so the pass that snapshots that bit reads
        // this user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this callback never has a field to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a setUser during the pass raises 0x1 again
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userUserSex = null;
        java.lang.String userMobile = null;
        java.lang.String userEmail = null;
        java.lang.String userSexEqual1Int81Int82 = null;
        java.lang.String userRealName = null;
        boolean userSexEqual1 = false;
        com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity user = mUser;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves all four strings null, so the rows and the name text are set
                // from null.
                if (user != null) {
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.realName
                    userRealName = user.getRealName();
                    // read user.userSex
                    userUserSex = user.getUserSex();
                    // read user.mobile
                    userMobile = user.getMobile();
                }


                // read ("1").equals(user.userSex)
                userSexEqual1 = ("1").equals(userUserSex);
            if((dirtyFlags & 0x3L) != 0) {
                if(userSexEqual1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ("1").equals(user.userSex)?("男"):("女")
                userSexEqual1Int81Int82 = ("1").equals(userUserSex)?("男"):("女");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleEmail, userEmail, userEmail);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitlePhone, userMobile, userMobile);
            // The sex row gets the display label first and the raw code second, whereas email and
            // phone pass the same string twice.
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleSex, userSexEqual1Int81Int82, userUserSex);
            // The real name goes into a plain TextView through the standard adapter, which skips
            // the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userUsername, userRealName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
