/*
 * Turns three inputs into view state through a dirty-bit scheme. Each setter stores its value,
 * sets one bit in mDirtyFlags and asks for a rebind; executeBindings later takes and clears the
 * bits under the object lock and updates only the views whose inputs changed, then runs the
 * included action bar's bindings. Bit 0x10, set by invalidateAll, matches every group mask, which
 * is how the first pass after construction fills all views. The included action bar is also
 * observed as local field 0 so that changes inside it mark this binding dirty.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.BR;

public class UserProfileFromRegistryLayoutBindingImpl extends UserProfileFromRegistryLayoutBinding {

  /**
   * Describes where the included action bar sits, so mapBindings can create its binding while
   * walking the tree.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the bindings array for views that have an id but no bound
   * expression.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Thirty slots: 0 is the root, 1 to 9 are views with bound values, 10 is the include and 11 to
    // 29 are id-only views.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
    // The action bar include is a child of slot 0 and is stored at slot 10.
    sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {10},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        // Each id below fills one of slots 11 to 29; a slot number must match the index cast in
        // the private constructor, or the wrong view ends up in a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.scrollview_info, 11);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.user_head_avatar, 12);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.scardview_shar_card, 13);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline2, 14);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline3, 15);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline4, 16);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.newtitle_relative, 17);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.viewline1, 18);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_user_opt, 19);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_addfriend, 20);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_addfriend, 21);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.addfriend, 22);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_in_curorgan, 23);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_contact, 24);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_contact, 25);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_set_contract, 26);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_send_msg, 27);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_call_voice, 28);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.net_status_view, 29);
    }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * A row with no id of its own, kept private because only the binding pass changes it (hidden
   * when the enterprise name is blank).
   */
  @NonNull
  private final android.widget.LinearLayout mboundView8;
  /**
   * Shows the enterprise name; private for the same reason as the row above.
   */
  @NonNull
  private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView9;

  /**
   * mapBindings walks root once and returns the 30-slot array the private constructor unpacks.
   */
  public UserProfileFromRegistryLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  /**
   * Unpacks the array into the parent's fields in declaration order; for example slot 22 becomes
   * addfriend and slot 1 becomes userUsername.
   */
  private UserProfileFromRegistryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 reserves field id 0 for the included action bar binding.
    super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[22]
      , (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[10]
      , (android.widget.ImageView) bindings[21]
      , (android.widget.ImageView) bindings[25]
      , (android.widget.LinearLayout) bindings[20]
      , (android.widget.LinearLayout) bindings[28]
      , (android.widget.LinearLayout) bindings[24]
      , (android.widget.LinearLayout) bindings[23]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[27]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[19]
      , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[29]
      , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[4]
      , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[2]
      , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[17]
      , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[3]
      , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[6]
      , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[13]
      , (android.widget.ScrollView) bindings[11]
      , (android.widget.TextView) bindings[26]
      , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[12]
      , (android.widget.TextView) bindings[1]
      , (android.view.View) bindings[18]
      , (android.view.View) bindings[14]
      , (android.view.View) bindings[15]
      , (android.view.View) bindings[16]
      );
    // Links the included binding to this one so its rebind requests are routed through this
    // binding.
    setContainedBinding(this.includeView);
    // Clears the tags that were used to find the bound views during mapping.
    this.linearRelative.setTag(null);
    this.linearSignature.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView8 = (android.widget.LinearLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[9];
    this.mboundView9.setTag(null);
    this.newtitleEmail.setTag(null);
    this.newtitlePhone.setTag(null);
    this.newtitleSex.setTag(null);
    this.newtitleSignature.setTag(null);
    this.userUsername.setTag(null);
    // Stores this binding on the root view so a later lookup from that view returns the same
    // instance.
    setRootTag(root);
    // Marks everything dirty so the first pass fills all rows even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns instead of OR-ing because 0x10 alone already matches the 0x12, 0x14 and 0x18
            // group masks.
            mDirtyFlags = 0x10L;
    }
    // Also invalidates the child, so the action bar is redrawn on the same pass.
    includeView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending work is either an unconsumed bit here or pending work in the included binding.
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.enterpriseName == variableId) {
      setEnterpriseName((java.lang.String) variable);
    }
    else if (BR.user == variableId) {
      setUser((com.cytalin.unificationapilibrary.user.db.entity.DbUser) variable);
    }
    else if (BR.friendStatus == variableId) {
      setFriendStatus((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEnterpriseName(@Nullable java.lang.String EnterpriseName) {
    this.mEnterpriseName = EnterpriseName;
    synchronized(this) {
      // Bit 0x2 feeds mask 0x12, so only the enterprise row and its label refresh.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.enterpriseName);
    super.requestRebind();
  }
  @Override
  public void setUser(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbUser User) {
    this.mUser = User;
    synchronized(this) {
      // Bit 0x4 feeds mask 0x14: name, sex, email, phone, signature and the signature row.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }
  @Override
  public void setFriendStatus(@Nullable java.lang.Boolean FriendStatus) {
    this.mFriendStatus = FriendStatus;
    synchronized(this) {
      // Bit 0x8 feeds mask 0x18, which controls only linearRelative's visibility.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.friendStatus);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeView((com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Reacts only to a whole-object change (BR._all), setting bit 0x1 and returning true; any
   * specific property id is ignored.
   */
  private boolean onChangeIncludeView(com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding IncludeView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a setter called during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean enterpriseNameBlank = false;
    // The fields are read once into locals so each view in this pass sees the same values.
    java.lang.String enterpriseName = mEnterpriseName;
    java.lang.String userEmail = null;
    int enterpriseNameVisibility = 0;
    boolean userSignatureBlank = false;
    int friendStatusVisibility = 0;
    java.lang.String userSexLabel = null;
    com.cytalin.unificationapilibrary.user.db.entity.DbUser user = mUser;
    java.lang.String userSignature = null;
    java.lang.Boolean friendStatus = mFriendStatus;
    java.lang.String userSex = null;
    int userSignatureVisibility = 0;
    java.lang.String userRealName = null;
    java.lang.String userMobile = null;
    boolean friendStatusBoolean = false;

    // Runs when the enterprise name changed or on a full refresh; a blank name gives GONE, any
    // other gives VISIBLE.
    if ((dirtyFlags & 0x12L) != 0) {

                    // read com.cytalin.instantmessage.base.utils.StringUtils.isBlank(enterpriseName)
                    enterpriseNameBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(enterpriseName);
                if((dirtyFlags & 0x12L) != 0) {
                    if(enterpriseNameBlank) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read com.cytalin.instantmessage.base.utils.StringUtils.isBlank(enterpriseName) ? android.view.View.GONE : android.view.View.VISIBLE
                    enterpriseNameVisibility = ((enterpriseNameBlank) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // A null user makes every derived string null, so each row gets a null value and not stale
    // data.
    if ((dirtyFlags & 0x14L) != 0) {

                // read user.getUserSex()
                userSex = (user!=null?user.getUserSex():null);
                // read user.getSignature()
                userSignature = (user!=null?user.getSignature():null);
                // read user.getUserRealName()
                userRealName = (user!=null?user.getUserRealName():null);
                // read user.getEmail()
                userEmail = (user!=null?user.getEmail():null);
                // read user.getUserMobile()
                userMobile = (user!=null?user.getUserMobile():null);
                // read com.cytalin.instantmessage.base.utils.StringUtils.isBlank(user.getSignature())
                userSignatureBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(userSignature);
            if((dirtyFlags & 0x14L) != 0) {
                if(userSignatureBlank) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                // Only the exact string "1" picks the first label; any other value, including null
                // from a missing user, picks the second.
                if("1".equals(userSex)) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                    // read com.cytalin.instantmessage.base.utils.StringUtils.isBlank(user.getSignature()) ? android.view.View.GONE : android.view.View.VISIBLE
                    userSignatureVisibility = ((userSignatureBlank) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read ("1".equals(user.getUserSex())) ? ("男") : ("女")
                    userSexLabel = (("1".equals(userSex)) ? ("男") : ("女"));
    }
    if ((dirtyFlags & 0x18L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(friendStatus)
                    friendStatusBoolean = androidx.databinding.ViewDataBinding.safeUnbox(friendStatus);
                if((dirtyFlags & 0x18L) != 0) {
                    if(friendStatusBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(friendStatus) ? android.view.View.VISIBLE : android.view.View.GONE
                    friendStatusVisibility = ((friendStatusBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Apply phase: each block repeats the mask of the group that computed its value, so only
    // changed inputs touch their views.
    if ((dirtyFlags & 0x18L) != 0) {
        this.linearRelative.setVisibility(friendStatusVisibility);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        this.linearSignature.setVisibility(userSignatureVisibility);
        // Email and phone pass the same string as both label and value.
        com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleEmail, userEmail, userEmail);
        com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitlePhone, userMobile, userMobile);
        // Sex passes the display label first and the raw code second, unlike the other rows.
        com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleSex, userSexLabel, userSex);
        com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.newtitleSignature, userSignature, userSignature);
        // This setter skips the update when the text is unchanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userUsername, userRealName);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        // The whole enterprise row is hidden when the name is blank, so its label never shows
        // empty.
        this.mboundView8.setVisibility(enterpriseNameVisibility);
        com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView.setselectTypeLabel(this.mboundView9, enterpriseName, enterpriseName);
    }
    // Runs the included action bar's pending bindings after this layout's own.
    executeBindingsOn(includeView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
