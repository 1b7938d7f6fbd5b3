/*
 * Declares the binding for the share_join_company_item_layout row: it keeps the row's
 * CompanyEntity in mCompany and offers static factories to inflate or bind the layout. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout's id, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). setCompany is
 * abstract, so the concrete subclass decides how a new company reaches the views. getCompany
 * returns the last stored value, which is null until a company is set.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;

/**
 * Binding for share_join_company_item_layout, one company the user can invite others to join.
 */
public abstract class ShareJoinCompanyItemLayoutBinding extends ViewDataBinding {
  @Bindable
  protected CompanyEntity mCompany;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the shown subclass
   * passes 0.
   */
  protected ShareJoinCompanyItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCompany(@Nullable CompanyEntity company);

  @Nullable
  public CompanyEntity getCompany() {
    return mCompany;
  }

  @NonNull
  public static ShareJoinCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static ShareJoinCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When a root is given with attachToRoot false, the root only supplies layout params and the
    // row is not added to it.
    return ViewDataBinding.<ShareJoinCompanyItemLayoutBinding>inflateInternal(inflater, R.layout.share_join_company_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShareJoinCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareJoinCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout params come from the layout alone, and the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.<ShareJoinCompanyItemLayoutBinding>inflateInternal(inflater, R.layout.share_join_company_item_layout, null, false, component);
  }

  public static ShareJoinCompanyItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of share_join_company_item_layout, else the cast fails.
   */
  @Deprecated
  public static ShareJoinCompanyItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding comes back as a ViewDataBinding and is narrowed to this type here.
    return (ShareJoinCompanyItemLayoutBinding)bind(component, view, R.layout.share_join_company_item_layout);
  }
}
