/*
 * Abstract binding for account_manager_layout that exposes the layout's views as final typed
 * fields. These include the mobile-change and system-settings rows, the accountWxBind and
 * accountWxUnbind rows, the account logo and the login-device manager row. Every static inflate or
 * bind factory ends in ViewDataBinding with R.layout.account_manager_layout, and a concrete
 * subclass supplies the view references through the constructor.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class AccountManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout accountMobileChange;

  @NonNull
  public final ShapeLinearLayout accountSysSet;

  @NonNull
  public final ShapeLinearLayout accountWxBind;

  @NonNull
  public final ShapeLinearLayout accountWxUnbind;

  @NonNull
  public final ImageView ivAccountLogo;

  @NonNull
  public final LinearLayout linearLoginDeviceManager;

  @NonNull
  public final TextView tvAccountMobile;

  @NonNull
  public final TextView tvAccountOld;

  /**
   * _localFieldCount is the number of observable local fields the subclass tracks; the account
   * layout's subclass passes 0.
   */
  protected AccountManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeLinearLayout accountMobileChange, ShapeLinearLayout accountSysSet,
      ShapeLinearLayout accountWxBind, ShapeLinearLayout accountWxUnbind, ImageView ivAccountLogo,
      LinearLayout linearLoginDeviceManager, TextView tvAccountMobile, TextView tvAccountOld) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountMobileChange = accountMobileChange;
    this.accountSysSet = accountSysSet;
    this.accountWxBind = accountWxBind;
    this.accountWxUnbind = accountWxUnbind;
    this.ivAccountLogo = ivAccountLogo;
    this.linearLoginDeviceManager = linearLoginDeviceManager;
    this.tvAccountMobile = tvAccountMobile;
    this.tvAccountOld = tvAccountOld;
  }

  @NonNull
  public static AccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered globally through DataBindingUtil, which may be null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot true the view is added to root; with a null
    // root, no parent layout parameters are applied.
    return ViewDataBinding.<AccountManagerLayoutBinding>inflateInternal(inflater, R.layout.account_manager_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, by way of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view without layout parameters from a
    // parent.
    return ViewDataBinding.<AccountManagerLayoutBinding>inflateInternal(inflater, R.layout.account_manager_layout, null, false, component);
  }

  public static AccountManagerLayoutBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which binding class to build for this view, and the
    // result is cast to this type; the view is expected to be the root of account_manager_layout.
    return (AccountManagerLayoutBinding)bind(component, view, R.layout.account_manager_layout);
  }
}
