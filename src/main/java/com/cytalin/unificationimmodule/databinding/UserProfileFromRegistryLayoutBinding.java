/*
 * Gives typed access to the user profile layout: one final field per view the layout exposes,
 * three bindable inputs (enterprise name, user record, friend status) and static factories.
 * Callers get an instance through inflate or bind, then push data through the abstract setters;
 * the concrete subclass stores each value and maps it onto the views on the next binding pass. The
 * getters only read back what the setters last stored, so they return null until a setter has run.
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
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;

/**
 * Abstract so that the setters can be implemented elsewhere; inflate and bind hand back the
 * concrete subclass that knows how to apply the three inputs to the views.
 */
public abstract class UserProfileFromRegistryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView addfriend;

  /**
   * A nested binding for the included action bar layout rather than a plain view, so its own views
   * are reached through this object.
   */
  @NonNull
  public final ActionbarLayoutBinding includeView;

  @NonNull
  public final ImageView ivAddfriend;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final LinearLayout linearAddfriend;

  @NonNull
  public final LinearLayout linearCallVoice;

  @NonNull
  public final LinearLayout linearContact;

  @NonNull
  public final LinearLayout linearInCurorgan;

  @NonNull
  public final LinearLayout linearRelative;

  @NonNull
  public final LinearLayout linearSendMsg;

  @NonNull
  public final LinearLayout linearSignature;

  @NonNull
  public final LinearLayout linearUserOpt;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final NewTitleLeftView newtitleEmail;

  @NonNull
  public final NewTitleLeftView newtitlePhone;

  @NonNull
  public final NewTitleLeftView newtitleRelative;

  @NonNull
  public final NewTitleLeftView newtitleSex;

  @NonNull
  public final NewTitleLeftView newtitleSignature;

  @NonNull
  public final ShapeLinearLayout scardviewSharCard;

  @NonNull
  public final ScrollView scrollviewInfo;

  @NonNull
  public final TextView tvSetContract;

  @NonNull
  public final RoundImageView userHeadAvatar;

  @NonNull
  public final TextView userUsername;

  @NonNull
  public final View viewline1;

  @NonNull
  public final View viewline2;

  @NonNull
  public final View viewline3;

  @NonNull
  public final View viewline4;

  /**
   * Holds the enterprise name last passed to setEnterpriseName; read during the binding pass to
   * show or hide the organization row.
   */
  @Bindable
  protected String mEnterpriseName;

  /**
   * Holds the user record last passed to setUser; its name, sex, email, mobile and signature fill
   * the profile rows.
   */
  @Bindable
  protected DbUser mUser;

  /**
   * Holds the friend flag last passed to setFriendStatus; a null value is treated as false when
   * the views are updated.
   */
  @Bindable
  protected Boolean mFriendStatus;

  /**
   * Receives views already located in the inflated tree and only stores them; _localFieldCount
   * tells the base class how many observed fields the subclass tracks.
   */
  protected UserProfileFromRegistryLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addfriend, ActionbarLayoutBinding includeView,
      ImageView ivAddfriend, ImageView ivContact, LinearLayout linearAddfriend,
      LinearLayout linearCallVoice, LinearLayout linearContact, LinearLayout linearInCurorgan,
      LinearLayout linearRelative, LinearLayout linearSendMsg, LinearLayout linearSignature,
      LinearLayout linearUserOpt, NetStatusView netStatusView, NewTitleLeftView newtitleEmail,
      NewTitleLeftView newtitlePhone, NewTitleLeftView newtitleRelative,
      NewTitleLeftView newtitleSex, NewTitleLeftView newtitleSignature,
      ShapeLinearLayout scardviewSharCard, ScrollView scrollviewInfo, TextView tvSetContract,
      RoundImageView userHeadAvatar, TextView userUsername, View viewline1, View viewline2,
      View viewline3, View viewline4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addfriend = addfriend;
    this.includeView = includeView;
    this.ivAddfriend = ivAddfriend;
    this.ivContact = ivContact;
    this.linearAddfriend = linearAddfriend;
    this.linearCallVoice = linearCallVoice;
    this.linearContact = linearContact;
    this.linearInCurorgan = linearInCurorgan;
    this.linearRelative = linearRelative;
    this.linearSendMsg = linearSendMsg;
    this.linearSignature = linearSignature;
    this.linearUserOpt = linearUserOpt;
    this.netStatusView = netStatusView;
    this.newtitleEmail = newtitleEmail;
    this.newtitlePhone = newtitlePhone;
    this.newtitleRelative = newtitleRelative;
    this.newtitleSex = newtitleSex;
    this.newtitleSignature = newtitleSignature;
    this.scardviewSharCard = scardviewSharCard;
    this.scrollviewInfo = scrollviewInfo;
    this.tvSetContract = tvSetContract;
    this.userHeadAvatar = userHeadAvatar;
    this.userUsername = userUsername;
    this.viewline1 = viewline1;
    this.viewline2 = viewline2;
    this.viewline3 = viewline3;
    this.viewline4 = viewline4;
  }

  /**
   * Implementations store the value and schedule a rebind instead of touching views right away.
   */
  public abstract void setEnterpriseName(@Nullable String enterpriseName);

  @Nullable
  public String getEnterpriseName() {
    return mEnterpriseName;
  }

  /**
   * Passing null clears the user; the profile rows then receive null values on the next pass.
   */
  public abstract void setUser(@Nullable DbUser user);

  @Nullable
  public DbUser getUser() {
    return mUser;
  }

  /**
   * Null is allowed and hides the same views that false hides.
   */
  public abstract void setFriendStatus(@Nullable Boolean friendStatus);

  @Nullable
  public Boolean getFriendStatus() {
    return mFriendStatus;
  }

  /**
   * Inflates user_profile_from_registry_layout with the default binding component; attachToRoot
   * decides whether the new tree is added to root.
   */
  @NonNull
  public static UserProfileFromRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit binding component passed through to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static UserProfileFromRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserProfileFromRegistryLayoutBinding>inflateInternal(inflater, R.layout.user_profile_from_registry_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere.
   */
  @NonNull
  public static UserProfileFromRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and attachToRoot false, using the given component.
   */
  @NonNull
  @Deprecated
  public static UserProfileFromRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserProfileFromRegistryLayoutBinding>inflateInternal(inflater, R.layout.user_profile_from_registry_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static UserProfileFromRegistryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base class result, which assumes the view came from
   * user_profile_from_registry_layout.
   */
  @Deprecated
  public static UserProfileFromRegistryLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserProfileFromRegistryLayoutBinding)bind(component, view, R.layout.user_profile_from_registry_layout);
  }
}
