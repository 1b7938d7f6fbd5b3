/*
 * Fills the fields of EmActivityUserProfileBinding from the inflated view tree and records which
 * inputs have changed as bits in mDirtyFlags. On executeBindings it copies map entries and the
 * friend flag into the views. Setters and invalidateAll only set bits and call requestRebind;
 * executeBindings later snapshots and clears the bits under the lock and updates only the view
 * groups whose bits are set. Bit 0x2 stands for userInfo, 0x4 for friendStatus, 0x8 for
 * invalidate-all and 0x1 for a whole-object change reported by the included action bar binding.
 * The included binding is kept in step for invalidation, pending checks, lifecycle owner and
 * execution.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationimmodule.BR;

public class EmActivityUserProfileBindingImpl extends EmActivityUserProfileBinding {

    /**
     * Shared by every instance: the action bar layout is included under the root view (slot 0) and
     * its binding is placed in slot 12.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 37 is the size of the bindings array: slot 0 is the root, slots 1–11 are the views this
        // binding writes, slot 12 is the include, and slots 13–36 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(0
                , new String[]{"actionbar_layout"}
                , new int[]{12}
                , new int[]{R.layout.actionbar_layout});
        // Maps view ids to array slots for views that are exposed as fields but never written by
        // executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.scrollView, 13);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_user_head_avatar, 14);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.scardview_shar_card, 15);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline2, 16);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline3, 17);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline4, 18);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.newtitle_user_relative, 19);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline5, 20);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline6, 21);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline7, 22);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline8, 23);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.newtitle_user_more_info, 24);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline1, 25);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_user_profile_opt, 26);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_user_addfriend, 27);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_user_addfriend, 28);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_user_addfriend, 29);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_user_in_curorgan, 30);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_user_contact, 31);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_user_contact, 32);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_user_set_contract, 33);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_user_send_msg, 34);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_user_call_voice, 35);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.net_status_view_user_profile, 36);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x8. Every
     * read and write of it happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 37-slot array using sIncludes and sViewsWithIds; the
     * private constructor then unpacks that array.
     */
    public EmActivityUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private EmActivityUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices must line up with the parent constructor's parameter order. A mismatch
        // throws ClassCastException, or silently binds the wrong view when the types happen to
        // agree. The 1 is the number of observed local fields, and slot 0 of those is includeView.
        super(bindingComponent, root, 1
                , (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[12]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[32]
                , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[34]
                , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[36]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[8]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[4]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[11]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[24]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[9]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[2]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[10]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[19]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[3]
                , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[6]
                , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[15]
                , (android.widget.ScrollView) bindings[13]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[25]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[22]
                , (android.view.View) bindings[23]
        );
        // Registers the include as a child, so its changes arrive at onFieldChange under local
        // field id 0.
        setContainedBinding(this.includeView);
        // The root and slots 1–11 were located by their layout tags; clearing them frees each
        // view's tag.
        this.linearRelative.setTag(null);
        this.linearSignature.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newtitleUserCompany.setTag(null);
        this.newtitleUserEmail.setTag(null);
        this.newtitleUserGroup.setTag(null);
        this.newtitleUserOrgan.setTag(null);
        this.newtitleUserPhone.setTag(null);
        this.newtitleUserPost.setTag(null);
        this.newtitleUserSex.setTag(null);
        this.newtitleUserSignature.setTag(null);
        this.userUsername.setTag(null);
        // Tags root with this binding, so a later bind(root) returns this instance instead of
        // building a new one.
        setRootTag(root);
        // Makes the first executeBindings pass fill every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x8 alone matches both masks in executeBindings (0x8 & 0xa
            // and 0x8 & 0xc are both nonzero), so both variable groups are redone.
            mDirtyFlags = 0x8L;
        }
        // Also invalidates the included action bar, so it is refreshed along with this layout.
        includeView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any bit of this binding is set; the include is checked only after the
            // lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the variable id. Any id other than userInfo or friendStatus returns false
        // and changes nothing. A value that is not a Map for userInfo, or not a Boolean for
        // friendStatus, throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((java.util.Map<java.lang.String, java.lang.String>) variable);
        } else if (BR.friendStatus == variableId) {
            setFriendStatus((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable java.util.Map<java.lang.String, java.lang.String> UserInfo) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mUserInfo = UserInfo;
        synchronized (this) {
            // Bit 0x2 makes the next pass redo every map-driven view. linearRelative is left alone
            // unless 0x4 or 0x8 is also set.
            mDirtyFlags |= 0x2L;
        }
        // Property observers are notified first; requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public void setFriendStatus(@Nullable java.lang.Boolean FriendStatus) {
        this.mFriendStatus = FriendStatus;
        synchronized (this) {
            // Bit 0x4 selects only the linearRelative visibility update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.friendStatus);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included binding observe with the same lifecycle.
        includeView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeView((com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeView(com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding IncludeView, int fieldId) {
        // Only a whole-object change (fieldId equal to BR._all) sets bit 0x1 and returns true. Any
        // other fieldId returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the bits and clears them under the lock. A setter that runs during this pass
        // then sets fresh bits for another pass, and its bits are not wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoPostName = null;
        java.lang.String userInfoUserName = null;
        java.lang.String userInfoSex = null;
        java.lang.String userInfoMobile = null;
        // Each variable is read once into a local, so the whole pass uses one value.
        java.util.Map<java.lang.String, java.lang.String> userInfo = mUserInfo;
        java.lang.Boolean friendStatus = mFriendStatus;
        java.lang.String userInfoEnterpriseName = null;
        java.lang.String userInfoSignature = null;
        java.lang.String userInfoOrganName = null;
        java.lang.String userInfoSexName = null;
        java.lang.String userInfoEmail = null;

        int friendStatusViewVISIBLEViewGONE = 0;
        boolean friendStatusJavaLangObjectNullFriendStatusBooleanFalse = false;
        boolean userInfoPostNameIsBlank = false;
        boolean userInfoEnterpriseNameIsBlank = false;
        boolean userInfoSignatureIsBlank = false;
        boolean userInfoOrganNameIsBlank = false;
        int userInfoSignatureViewGONEViewVISIBLE = 0;
        java.lang.String userInfoEnterpriseNameLabel = null;
        java.lang.String userInfoPostNameLabel = null;
        java.lang.String userInfoOrganNameLabel = null;

        // 0xa is the userInfo bit 0x2 together with the invalidate-all bit 0x8. After setUserInfo
        // alone, dirtyFlags is 0x2 and 0x2 & 0xa = 0x2, so this block runs. After setFriendStatus
        // alone, 0x4 & 0xa = 0, so it is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null map every raw value stays null, and the isBlank results below then
            // decide the labels and the signature visibility.
            if (userInfo != null) {
                userInfoPostName = userInfo.get("postName");
                userInfoUserName = userInfo.get("userName");
                userInfoEnterpriseName = userInfo.get("enterpriseName");
                userInfoMobile = userInfo.get("mobile");
                userInfoSexName = userInfo.get("sexName");
                userInfoEmail = userInfo.get("email");
                userInfoSignature = userInfo.get("signature");
                userInfoOrganName = userInfo.get("organName");
                userInfoSex = userInfo.get("sex");
            }


            // These four results drive the placeholder labels and the signature row's visibility.
            userInfoPostNameIsBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(userInfoPostName);
            userInfoEnterpriseNameIsBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(userInfoEnterpriseName);
            userInfoSignatureIsBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(userInfoSignature);
            userInfoOrganNameIsBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(userInfoOrganName);
            if ((dirtyFlags & 0xaL) != 0) {
                if (userInfoPostNameIsBlank) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (userInfoEnterpriseNameIsBlank) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (userInfoSignatureIsBlank) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (userInfoOrganNameIsBlank) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            // Example: when isBlank reports the signature as blank, linearSignature becomes GONE;
            // any other signature value shows it.
            if (userInfoSignatureIsBlank) {
                userInfoSignatureViewGONEViewVISIBLE = android.view.View.GONE;
            } else {
                userInfoSignatureViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }


            // Blank enterprise, post and organ names are replaced by fixed placeholder labels for
            // display only. The raw value is still passed as the second argument of
            // setselectTypeLabel.
            if (userInfoEnterpriseNameIsBlank) {
                userInfoEnterpriseNameLabel = "\u672a\u52a0\u5165\u5355\u4f4d";
            } else {
                userInfoEnterpriseNameLabel = userInfoEnterpriseName;
            }
            if (userInfoPostNameIsBlank) {
                userInfoPostNameLabel = "\u6682\u65e0\u804c\u4f4d";
            } else {
                userInfoPostNameLabel = userInfoPostName;
            }
            if (userInfoOrganNameIsBlank) {
                userInfoOrganNameLabel = "\u672a\u52a0\u5165\u90e8\u95e8";
            } else {
                userInfoOrganNameLabel = userInfoOrganName;
            }
        }
        // 0xc is the friendStatus bit 0x4 together with the invalidate-all bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            // safeUnbox turns null into false. Example: true gives VISIBLE, while false or null
            // gives GONE.
            friendStatusJavaLangObjectNullFriendStatusBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(friendStatus);
            if ((dirtyFlags & 0xcL) != 0) {
                if (friendStatusJavaLangObjectNullFriendStatusBooleanFalse) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            if (friendStatusJavaLangObjectNullFriendStatusBooleanFalse) {
                friendStatusViewVISIBLEViewGONE = android.view.View.VISIBLE;
            } else {
                friendStatusViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }

        // Views are written only for the groups whose bits were set, so a friendStatus change
        // leaves every text field untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            this.linearRelative.setVisibility(friendStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.linearSignature.setVisibility(userInfoSignatureViewGONEViewVISIBLE);
            // Each setselectTypeLabel call gets the text to show and the underlying raw value. For
            // company, organ and post the shown text may be a placeholder while the raw value is
            // blank; for sex it shows sexName but passes sex.
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserCompany, userInfoEnterpriseNameLabel, userInfoEnterpriseName);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserEmail, userInfoEmail, userInfoEmail);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserGroup, userInfoMobile, userInfoMobile);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserOrgan, userInfoOrganNameLabel, userInfoOrganName);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserPhone, userInfoMobile, userInfoMobile);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserPost, userInfoPostNameLabel, userInfoPostName);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserSex, userInfoSexName, userInfoSex);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleUserSignature, userInfoSignature, userInfoSignature);
            // The userName entry goes to the text view unchanged, including null when the map is
            // null or lacks the key.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userUsername, userInfoUserName);
        }
        // Runs on every pass whatever this binding's bits are, so changes in the action bar,
        // including those flagged by 0x1, are applied here.
        executeBindingsOn(includeView);
    }

}
