/*
 * Binds a user-info map and a friend-status flag to the profile layout, which also includes
 * actionbar_layout as a nested binding. Each setter records its value, sets its dirty bit (0x1 for
 * userInfo, 0x2 for friendStatus) and requests a rebind. executeBindings then takes a snapshot of
 * the flags and recomputes only the views behind the masks 0x5 and 0x6, where 0x4 is the
 * full-invalidation bit shared by both masks. The nested action-bar binding is invalidated, given
 * the same lifecycle owner, checked for pending work and executed along with this one, so callers
 * only deal with the outer binding.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

import java.util.Map;

public class UserProfileFromQrcodeLayoutBindingImpl extends UserProfileFromQrcodeLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares that the root layout (slot 0) includes actionbar_layout, and that its binding
        // object goes into slot 8.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {8},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot, which lets mapBindings place these views in slots 9 to 20.
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.user_head_avatar, 10);
        sViewsWithIds.put(R.id.scardview_shar_card, 11);
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.newtitle_relative, 13);
        sViewsWithIds.put(R.id.newtitle_group, 14);
        sViewsWithIds.put(R.id.linear_user_opt, 15);
        sViewsWithIds.put(R.id.linear_addfriend, 16);
        sViewsWithIds.put(R.id.iv_addfriend, 17);
        sViewsWithIds.put(R.id.addfriend, 18);
        sViewsWithIds.put(R.id.linear_send_msg, 19);
        sViewsWithIds.put(R.id.net_status_view, 20);
    }
    // views
    @NonNull
    private final com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView3;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    public UserProfileFromQrcodeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 21-slot array before the superclass constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private UserProfileFromQrcodeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 6 hold newtitlePhone and newtitleUserSignature, which are both exposed
        // fields and bound views. The other exposed views come from the id slots 9 to 20.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[14]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[13]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[10]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[8];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        // Clears the binding tags on the two exposed views that receive values, as is done for the
        // private bound views above.
        this.newtitlePhone.setTag(null);
        this.newtitleUserSignature.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 & 0x5 and 0x4 & 0x6 are both nonzero, so a full invalidation recomputes
                // every bound view.
                mDirtyFlags = 0x4L;
        }
        // The action bar is invalidated too, so its next pass reapplies everything.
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
        // The binding also counts as pending when only the included action bar is dirty.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            // The map is cast without a type check. Every value read later is cast to String, so
            // any non-String value under those keys throws ClassCastException during the pass.
            setUserInfo((Map) variable);
        }
        else if (BR.friendStatus == variableId) {
            setFriendStatus((Boolean) variable);
        }
        else {
            // Any id other than userInfo or friendStatus returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable Map<String, String> userInfo) {
        this.mUserInfo = userInfo;
        synchronized(this) {
            // 0x1 is the userInfo bit, and only the 0x5 mask reacts to it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public void setFriendStatus(@Nullable Boolean friendStatus) {
        this.mFriendStatus = friendStatus;
        synchronized(this) {
            // 0x2 is the friendStatus bit, and only the 0x6 mask reacts to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.friendStatus);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included action bar uses the same lifecycle as this binding.
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so a setter that runs during the pass
            // schedules a new one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Map userInfo = mUserInfo;
        java.lang.Boolean friendStatus = mFriendStatus;
        java.lang.String userInfoGetMobile = null;
        int friendStatusViewVISIBLEViewGONE = 0;
        java.lang.String userInfoGetSex = null;
        java.lang.String userInfoGetEmail = null;
        java.lang.String userInfoGetUserName = null;
        int userInfoGetSignatureEmptyLinearUserSignatureGone = 0;
        java.lang.String userInfoGetSignature = null;
        java.lang.String userInfoGetSexEqualsJavaLangStringMaleFemale = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null map, all five strings stay null.
                if (userInfo != null) {
                    // read userInfo.get("mobile")
                    userInfoGetMobile = ((java.lang.String) userInfo.get("mobile"));
                    // read userInfo.get("email")
                    userInfoGetEmail = ((java.lang.String) userInfo.get("email"));
                    // read userInfo.get("signature")
                    userInfoGetSignature = ((java.lang.String) userInfo.get("signature"));
                    // read userInfo.get("sex")
                    userInfoGetSex = ((java.lang.String) userInfo.get("sex"));
                    // read userInfo.get("userName")
                    userInfoGetUserName = ((java.lang.String) userInfo.get("userName"));
                }


                // read StringUtils.isBlank(userInfo.get("signature"))
                boolean userInfoGetSignatureBlank = StringUtils.isBlank(userInfoGetSignature);
                // read "1".equals(userInfo.get("sex"))
                boolean userInfoGetSexEquals1 = "1".equals(userInfoGetSex);
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoGetSignatureBlank) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoGetSexEquals1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read StringUtils.isBlank(userInfo.get("signature")) ? View.GONE : View.VISIBLE
                userInfoGetSignatureEmptyLinearUserSignatureGone = ((userInfoGetSignatureBlank) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read "1".equals(userInfo.get("sex")) ? "男" : "女"
                userInfoGetSexEqualsJavaLangStringMaleFemale = ((userInfoGetSexEquals1) ? ("男") : ("女"));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // read safeUnbox(friendStatus)
                boolean friendStatusBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(friendStatus);
            if((dirtyFlags & 0x6L) != 0) {
                if(friendStatusBoolean0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(friendStatus) ? View.VISIBLE : View.GONE
                friendStatusViewVISIBLEViewGONE = ((friendStatusBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // userName goes to the slot-1 text. The sex view gets the chosen label plus the raw
            // sex value, while the email, mobile and signature views each get the same string
            // twice.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userInfoGetUserName);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.mboundView3, userInfoGetSexEqualsJavaLangStringMaleFemale, userInfoGetSex);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.mboundView4, userInfoGetEmail, userInfoGetEmail);
            this.mboundView5.setVisibility(userInfoGetSignatureEmptyLinearUserSignatureGone);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(newtitlePhone, userInfoGetMobile, userInfoGetMobile);
            com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(newtitleUserSignature, userInfoGetSignature, userInfoGetSignature);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only a change to friendStatus, or a full invalidation, updates the visibility of
            // slot 7.
            this.mboundView7.setVisibility(friendStatusViewVISIBLEViewGONE);
        }
        // Runs the included action bar's pending bindings after this binding's own views are set.
        executeBindingsOn(mboundView0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
