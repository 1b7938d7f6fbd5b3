/*
 * Holds typed references to every view of the user profile layout that has an id, plus two
 * bindable inputs: a string map of profile values and a boxed friend flag. Each inflate overload
 * inflates em_activity_user_profile through inflateInternal, and bind wraps a view that is already
 * inflated. The overloads without a component argument pass DataBindingUtil's default component to
 * the overload that takes one. EmActivityUserProfileBindingImpl supplies the two setters, stores
 * into mUserInfo and mFriendStatus, and copies the values into the views; the getters here only
 * read those fields back.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;

import java.util.Map;

/**
 * Abstract so callers code against the view fields and variables. The concrete binding decides how
 * values reach the views.
 */
public abstract class EmActivityUserProfileBinding extends ViewDataBinding {

  /**
   * A binding for the included action bar layout, not a plain View. The concrete class registers
   * it as a contained binding and forwards invalidation, lifecycle owner and execution to it.
   */
  public final ActionbarLayoutBinding includeView;

  public final ImageView ivUserAddfriend;

  public final ImageView ivUserContact;

  public final RoundImageView ivUserHeadAvatar;

  /**
   * Shown only when friendStatus unboxes to true; gone when it is false or null.
   */
  public final LinearLayout linearRelative;

  /**
   * Set to GONE when the signature entry counts as blank, and VISIBLE otherwise.
   */
  public final LinearLayout linearSignature;

  public final LinearLayout linearUserAddfriend;

  public final LinearLayout linearUserCallVoice;

  public final LinearLayout linearUserContact;

  public final LinearLayout linearUserInCurorgan;

  public final LinearLayout linearUserProfileOpt;

  public final LinearLayout linearUserSendMsg;

  public final NetStatusView netStatusViewUserProfile;

  public final NewTitleLeftView newtitleUserCompany;

  public final NewTitleLeftView newtitleUserEmail;

  public final NewTitleLeftView newtitleUserGroup;

  public final NewTitleLeftView newtitleUserMoreInfo;

  public final NewTitleLeftView newtitleUserOrgan;

  public final NewTitleLeftView newtitleUserPhone;

  public final NewTitleLeftView newtitleUserPost;

  public final NewTitleLeftView newtitleUserRelative;

  public final NewTitleLeftView newtitleUserSex;

  public final NewTitleLeftView newtitleUserSignature;

  public final ShapeLinearLayout scardviewSharCard;

  public final ScrollView scrollView;

  public final TextView tvUserAddfriend;

  public final TextView tvUserSetContract;

  /**
   * Its text is the map's userName entry.
   */
  public final TextView userUsername;

  /**
   * viewline1 to viewline8 are exposed for callers; nothing in the bindings changes them.
   */
  public final View viewline1;

  public final View viewline2;

  public final View viewline3;

  public final View viewline4;

  public final View viewline5;

  public final View viewline6;

  public final View viewline7;

  public final View viewline8;

  /**
   * Raw profile values under keys such as userName, mobile, email, sex, sexName, postName,
   * organName, enterpriseName and signature. A null map leaves every raw value null.
   */
  @Bindable
  protected Map<String, String> mUserInfo;

  /**
   * Boxed so it can be null; the binding treats null the same as false.
   */
  @Bindable
  protected Boolean mFriendStatus;

  /**
   * Only stores the views it is handed; the concrete class pulls each one from its bindings array,
   * so argument order must match exactly.
   */
  protected EmActivityUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionbarLayoutBinding includeView, ImageView ivUserAddfriend, ImageView ivUserContact,
      RoundImageView ivUserHeadAvatar, LinearLayout linearRelative, LinearLayout linearSignature,
      LinearLayout linearUserAddfriend, LinearLayout linearUserCallVoice,
      LinearLayout linearUserContact, LinearLayout linearUserInCurorgan,
      LinearLayout linearUserProfileOpt, LinearLayout linearUserSendMsg,
      NetStatusView netStatusViewUserProfile, NewTitleLeftView newtitleUserCompany,
      NewTitleLeftView newtitleUserEmail, NewTitleLeftView newtitleUserGroup,
      NewTitleLeftView newtitleUserMoreInfo, NewTitleLeftView newtitleUserOrgan,
      NewTitleLeftView newtitleUserPhone, NewTitleLeftView newtitleUserPost,
      NewTitleLeftView newtitleUserRelative, NewTitleLeftView newtitleUserSex,
      NewTitleLeftView newtitleUserSignature, ShapeLinearLayout scardviewSharCard,
      ScrollView scrollView, TextView tvUserAddfriend, TextView tvUserSetContract,
      TextView userUsername, View viewline1, View viewline2, View viewline3, View viewline4,
      View viewline5, View viewline6, View viewline7, View viewline8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.ivUserAddfriend = ivUserAddfriend;
    this.ivUserContact = ivUserContact;
    this.ivUserHeadAvatar = ivUserHeadAvatar;
    this.linearRelative = linearRelative;
    this.linearSignature = linearSignature;
    this.linearUserAddfriend = linearUserAddfriend;
    this.linearUserCallVoice = linearUserCallVoice;
    this.linearUserContact = linearUserContact;
    this.linearUserInCurorgan = linearUserInCurorgan;
    this.linearUserProfileOpt = linearUserProfileOpt;
    this.linearUserSendMsg = linearUserSendMsg;
    this.netStatusViewUserProfile = netStatusViewUserProfile;
    this.newtitleUserCompany = newtitleUserCompany;
    this.newtitleUserEmail = newtitleUserEmail;
    this.newtitleUserGroup = newtitleUserGroup;
    this.newtitleUserMoreInfo = newtitleUserMoreInfo;
    this.newtitleUserOrgan = newtitleUserOrgan;
    this.newtitleUserPhone = newtitleUserPhone;
    this.newtitleUserPost = newtitleUserPost;
    this.newtitleUserRelative = newtitleUserRelative;
    this.newtitleUserSex = newtitleUserSex;
    this.newtitleUserSignature = newtitleUserSignature;
    this.scardviewSharCard = scardviewSharCard;
    this.scrollView = scrollView;
    this.tvUserAddfriend = tvUserAddfriend;
    this.tvUserSetContract = tvUserSetContract;
    this.userUsername = userUsername;
    this.viewline1 = viewline1;
    this.viewline2 = viewline2;
    this.viewline3 = viewline3;
    this.viewline4 = viewline4;
    this.viewline5 = viewline5;
    this.viewline6 = viewline6;
    this.viewline7 = viewline7;
    this.viewline8 = viewline8;
  }

  /**
   * Implementations store the map, flag it dirty and schedule a rebind; the views change on the
   * next executeBindings pass, not inside this call.
   */
  public abstract void setUserInfo(@Nullable Map<String, String> userInfo);

  /**
   * Returns the last map set, or null if none has been set yet.
   */
  public Map<String, String> getUserInfo() {
    return mUserInfo;
  }

  public abstract void setFriendStatus(@Nullable Boolean friendStatus);

  public Boolean getFriendStatus() {
    return mFriendStatus;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the inflated layout is added to root.
   */
  @NonNull
  public static EmActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with an explicit binding component; the layout id stays fixed.
   */
  @NonNull
  @Deprecated
  public static EmActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmActivityUserProfileBinding>inflateInternal(inflater, R.layout.em_activity_user_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static EmActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmActivityUserProfileBinding>inflateInternal(inflater, R.layout.em_activity_user_profile, null, false, component);
  }

  /**
   * Wraps a view already inflated from em_activity_user_profile; the cast assumes the view belongs
   * to that layout.
   */
  public static EmActivityUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmActivityUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmActivityUserProfileBinding)bind(component, view, R.layout.em_activity_user_profile);
  }
}
