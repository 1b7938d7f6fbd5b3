/*
 * Holds the views of company_manager_layout, four bindable variables and static factories to
 * inflate or bind that layout. The variables are the CompanyManagerActivity, a CompanyEntity, a
 * certification status string and a template name string. Each variable has a getter that returns
 * its protected field and an abstract setter, so the subclass decides how a new value is stored
 * and rebound. The overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one, and those call inflateInternal or ViewDataBinding.bind with the layout
 * id.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.organ.activity.CompanyManagerActivity;

public abstract class CompanyManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemviewApplyCompanyList;

  @NonNull
  public final LinearLayout itemviewCompanyAentication;

  @NonNull
  public final LinearLayout itemviewCompanyManagement;

  @NonNull
  public final LinearLayout itemviewCreateCompany;

  @NonNull
  public final LinearLayout itemviewJoinCompany;

  @NonNull
  public final LinearLayout itemviewShareJoin;

  @NonNull
  public final LinearLayout itemviewSwitchTemplate;

  @NonNull
  public final LinearLayout linearSwitchIdentity;

  @NonNull
  public final TextView tvAentication;

  @NonNull
  public final TextView tvCertificationStatus;

  @NonNull
  public final TextView tvCurrentCompany;

  /**
   * Holds the activity so the layout's expressions can refer to it. The binding keeps this
   * reference for as long as the field is set.
   */
  @Bindable
  protected CompanyManagerActivity mCompanyActivity;

  /**
   * The company whose details the layout shows. It is null until setCompany is called.
   */
  @Bindable
  protected CompanyEntity mCompany;

  /**
   * Passed in as text rather than computed here, so callers decide what the status label reads. It
   * is null until set.
   */
  @Bindable
  protected String mCertificationStatus;

  /**
   * The template name text, likewise supplied by the caller and null until setTemplateName runs.
   */
  @Bindable
  protected String mTemplateName;

  /**
   * The subclass passes these eleven views positionally. Since most of them share the LinearLayout
   * or TextView type, a swapped order would still compile yet put views in the wrong fields.
   */
  protected CompanyManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemviewApplyCompanyList, LinearLayout itemviewCompanyAentication,
      LinearLayout itemviewCompanyManagement, LinearLayout itemviewCreateCompany,
      LinearLayout itemviewJoinCompany, LinearLayout itemviewShareJoin,
      LinearLayout itemviewSwitchTemplate, LinearLayout linearSwitchIdentity, TextView tvAentication,
      TextView tvCertificationStatus, TextView tvCurrentCompany) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemviewApplyCompanyList = itemviewApplyCompanyList;
    this.itemviewCompanyAentication = itemviewCompanyAentication;
    this.itemviewCompanyManagement = itemviewCompanyManagement;
    this.itemviewCreateCompany = itemviewCreateCompany;
    this.itemviewJoinCompany = itemviewJoinCompany;
    this.itemviewShareJoin = itemviewShareJoin;
    this.itemviewSwitchTemplate = itemviewSwitchTemplate;
    this.linearSwitchIdentity = linearSwitchIdentity;
    this.tvAentication = tvAentication;
    this.tvCertificationStatus = tvCertificationStatus;
    this.tvCurrentCompany = tvCurrentCompany;
  }

  /**
   * An implementation is expected to store the value in mCompanyActivity and mark the binding
   * dirty so the layout picks it up.
   */
  public abstract void setCompanyActivity(@Nullable CompanyManagerActivity companyActivity);

  @Nullable
  public CompanyManagerActivity getCompanyActivity() {
    return mCompanyActivity;
  }

  /**
   * As with the other setters, storing and scheduling the rebind is left to the subclass.
   */
  public abstract void setCompany(@Nullable CompanyEntity company);

  @Nullable
  public CompanyEntity getCompany() {
    return mCompany;
  }

  /**
   * A null status is accepted by the signature.
   */
  public abstract void setCertificationStatus(@Nullable String certificationStatus);

  @Nullable
  public String getCertificationStatus() {
    return mCertificationStatus;
  }

  /**
   * A null template name is accepted by the signature.
   */
  public abstract void setTemplateName(@Nullable String templateName);

  @Nullable
  public String getTemplateName() {
    return mTemplateName;
  }

  @NonNull
  public static CompanyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Otherwise the caller attaches
    // binding.getRoot().
    return ViewDataBinding.<CompanyManagerLayoutBinding>inflateInternal(inflater, R.layout.company_manager_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CompanyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no parent layout parameters until the caller adds it.
    return ViewDataBinding.<CompanyManagerLayoutBinding>inflateInternal(inflater, R.layout.company_manager_layout, null, false, component);
  }

  public static CompanyManagerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompanyManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a company_manager_layout, because the binding is looked up by
    // that layout id.
    return (CompanyManagerLayoutBinding)bind(component, view, R.layout.company_manager_layout);
  }
}
