/*
 * Declares the view holder for the new settings layout, with one final field per mapped view, a
 * bindable user entity, and static factories that inflate or bind that layout and return its
 * binding. Subclasses supply setUser and do the value-to-view work, while getUser returns whatever
 * was last stored.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;

/**
 * Every view reference is public and final, filled once in the constructor, so callers read views
 * straight off the binding; mUser is the only mutable state declared here.
 */
public abstract class NewMysettingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.cytalin.commonunification.ui.actionbarview.ActionBarView includeView;
    @NonNull
    public final android.widget.LinearLayout linearInfo;
    @NonNull
    public final android.widget.LinearLayout linearUserName;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewMemOrgan;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusView;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleEmail;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleMoreInfo;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitlePhone;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleSetting;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleSex;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleUserinfo;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView relatAccount;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView relatCompanyLabel;
    @NonNull
    public final android.widget.ScrollView scrollviewInfo;
    @NonNull
    public final android.widget.TextView tvUserAccount;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView userHeadAvatar;
    @NonNull
    public final android.widget.TextView userUsername;
    @NonNull
    public final android.view.View viewline2;
    @NonNull
    public final android.view.View viewline3;
    @NonNull
    public final android.view.View viewline4;
  @Bindable
  protected ImUserInfoEntity mUser;

  /**
   * Views arrive in a fixed positional order that the subclass must match; swapping two arguments
   * of the same type still compiles and silently stores the wrong view in a field.
   */
  protected NewMysettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.cytalin.commonunification.ui.actionbarview.ActionBarView includeView,
      android.widget.LinearLayout linearInfo, android.widget.LinearLayout linearUserName,
      com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewMemOrgan,
      com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusView,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleEmail,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleMoreInfo,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitlePhone,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleSetting,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleSex,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView newtitleUserinfo,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView relatAccount,
      com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView relatCompanyLabel,
      android.widget.ScrollView scrollviewInfo, android.widget.TextView tvUserAccount,
      com.cytalin.unificationmanagement.library.customview.RoundImageView userHeadAvatar,
      android.widget.TextView userUsername, android.view.View viewline2, android.view.View viewline3,
      android.view.View viewline4) {
    // _localFieldCount sizes the superclass's bookkeeping for observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.linearInfo = linearInfo;
    this.linearUserName = linearUserName;
    this.listviewMemOrgan = listviewMemOrgan;
    this.netStatusView = netStatusView;
    this.newtitleEmail = newtitleEmail;
    this.newtitleMoreInfo = newtitleMoreInfo;
    this.newtitlePhone = newtitlePhone;
    this.newtitleSetting = newtitleSetting;
    this.newtitleSex = newtitleSex;
    this.newtitleUserinfo = newtitleUserinfo;
    this.relatAccount = relatAccount;
    this.relatCompanyLabel = relatCompanyLabel;
    this.scrollviewInfo = scrollviewInfo;
    this.tvUserAccount = tvUserAccount;
    this.userHeadAvatar = userHeadAvatar;
    this.userUsername = userUsername;
    this.viewline2 = viewline2;
    this.viewline3 = viewline3;
    this.viewline4 = viewline4;
  }

  /**
   * Implementations store the entity and schedule a rebind; null is accepted.
   */
  public abstract void setUser(@Nullable ImUserInfoEntity User);

  @Nullable
  public ImUserInfoEntity getUser() {
    // Returns the last value given to setUser, or null if none was given.
    return mUser;
  }

  @NonNull
  public static NewMysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static NewMysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates new_mysetting_layout with root as parent, attaching only when
    // attachToRoot is true, and returns the binding mapped to that layout.
    return ViewDataBinding.<NewMysettingLayoutBinding>inflateInternal(inflater, com.cytalin.unification.usermanagement.R.layout.new_mysetting_layout, root, attachToRoot, component);
  }
  @NonNull
  public static NewMysettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static NewMysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the returned view is detached and its layout params are not
    // resolved against a parent, so the caller must add it to a container.
    return ViewDataBinding.<NewMysettingLayoutBinding>inflateInternal(inflater, com.cytalin.unification.usermanagement.R.layout.new_mysetting_layout, null, false, component);
  }
  @NonNull
  public static NewMysettingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static NewMysettingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of new_mysetting_layout; bind looks up the binding for that layout
    // id, and the cast assumes it is this type.
    return (NewMysettingLayoutBinding)bind(component, view, com.cytalin.unification.usermanagement.R.layout.new_mysetting_layout);
  }
}
