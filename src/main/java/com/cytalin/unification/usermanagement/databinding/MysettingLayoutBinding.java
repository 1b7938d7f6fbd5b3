/*
 * Abstract binding for mysetting_layout. It exposes the avatar image and its container, the
 * company list container, a member list and a set of NewTitleView rows (account, company label,
 * email, name, phone, sex, settings, more info, user settings). It also holds the divider views
 * viewLine1 to viewLine13, with fields only for the numbers present. It carries one bindable
 * value, mLoginUser of type ImUserInfoEntity. setLoginUser is abstract, so the concrete subclass
 * decides how the value is stored and applied, while getLoginUser returns whatever mLoginUser
 * holds. Every factory passes R.layout.mysetting_layout to ViewDataBinding.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

public abstract class MysettingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView imHeadPortrait;

  @NonNull
  public final LinearLayout linearAvator;

  @NonNull
  public final ConstraintLayout linearCompanyList;

  @NonNull
  public final ListViewForScrollView listviewMemOrgan;

  @NonNull
  public final NewTitleView newtitleMoreInfo;

  @NonNull
  public final NewTitleView newtitleSetting;

  @NonNull
  public final NewTitleView newtitleUsersetting;

  @NonNull
  public final NewTitleView relatAccount;

  @NonNull
  public final NewTitleView relatCompanyLabel;

  @NonNull
  public final NewTitleView relatEmail;

  @NonNull
  public final NewTitleView relatName;

  @NonNull
  public final NewTitleView relatPhone;

  @NonNull
  public final NewTitleView relatSex;

  /**
   * The divider fields cover only the numbers used in the layout: 1, 2, 3, 4, 6, 7, 8, 9, 10 and
   * 13.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine10;

  @NonNull
  public final View viewLine13;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine6;

  @NonNull
  public final View viewLine7;

  @NonNull
  public final View viewLine8;

  @NonNull
  public final View viewLine9;

  /**
   * Protected so the subclass's setter can assign it; it starts null and changes only through that
   * subclass.
   */
  @Bindable
  protected ImUserInfoEntity mLoginUser;

  /**
   * Parameters are in lexical name order, so viewLine10 and viewLine13 come before viewLine2.
   * Every divider is a View, so swapping two still compiles, and a subclass must keep this order
   * exactly.
   */
  protected MysettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView imHeadPortrait, LinearLayout linearAvator,
      ConstraintLayout linearCompanyList, ListViewForScrollView listviewMemOrgan,
      NewTitleView newtitleMoreInfo, NewTitleView newtitleSetting, NewTitleView newtitleUsersetting,
      NewTitleView relatAccount, NewTitleView relatCompanyLabel, NewTitleView relatEmail,
      NewTitleView relatName, NewTitleView relatPhone, NewTitleView relatSex, View viewLine1,
      View viewLine10, View viewLine13, View viewLine2, View viewLine3, View viewLine4,
      View viewLine6, View viewLine7, View viewLine8, View viewLine9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imHeadPortrait = imHeadPortrait;
    this.linearAvator = linearAvator;
    this.linearCompanyList = linearCompanyList;
    this.listviewMemOrgan = listviewMemOrgan;
    this.newtitleMoreInfo = newtitleMoreInfo;
    this.newtitleSetting = newtitleSetting;
    this.newtitleUsersetting = newtitleUsersetting;
    this.relatAccount = relatAccount;
    this.relatCompanyLabel = relatCompanyLabel;
    this.relatEmail = relatEmail;
    this.relatName = relatName;
    this.relatPhone = relatPhone;
    this.relatSex = relatSex;
    this.viewLine1 = viewLine1;
    this.viewLine10 = viewLine10;
    this.viewLine13 = viewLine13;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine6 = viewLine6;
    this.viewLine7 = viewLine7;
    this.viewLine8 = viewLine8;
    this.viewLine9 = viewLine9;
  }

  /**
   * Implemented by the concrete binding; a null argument is allowed.
   */
  public abstract void setLoginUser(@Nullable ImUserInfoEntity loginUser);

  @Nullable
  public ImUserInfoEntity getLoginUser() {
    // May return null when no user has been set.
    return mLoginUser;
  }

  @NonNull
  public static MysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally registered component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with a null root, no parent
    // layout parameters apply.
    return ViewDataBinding.<MysettingLayoutBinding>inflateInternal(inflater, R.layout.mysetting_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MysettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, by way of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view, as needed when the caller adds it later.
    return ViewDataBinding.<MysettingLayoutBinding>inflateInternal(inflater, R.layout.mysetting_layout, null, false, component);
  }

  public static MysettingLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated mysetting_layout view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MysettingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the mapper builds, and the result is cast to this abstract
    // type.
    return (MysettingLayoutBinding)bind(component, view, R.layout.mysetting_layout);
  }
}
