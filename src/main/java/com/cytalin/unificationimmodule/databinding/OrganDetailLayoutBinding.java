/*
 * Declares the bound views and the four bindable variables of the organization detail layout, and
 * leaves each setter to the implementation, which stores the value and schedules a rebind. The
 * static inflate and bind methods pass R.layout.organ_detail_layout and a binding component to the
 * ViewDataBinding helpers; overloads without a component use DataBindingUtil's default one.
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

import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.organ.adapter.OrganInfoFieldListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

/**
 * View references are public final fields set once in the constructor, so callers reach views
 * without any lookup.
 */
public abstract class OrganDetailLayoutBinding extends ViewDataBinding {
  /**
   * Binding of the included action bar layout rather than a plain view; its own variables and
   * refresh go through that binding.
   */
  @NonNull
  public final ActionbarLayoutBinding includeView;

  @NonNull
  public final LinearLayout linearData;

  @NonNull
  public final LinearLayout linearManager;

  @NonNull
  public final LinearLayout linearOrganInfo;

  @NonNull
  public final LinearLayout linearOrganOpt;

  @NonNull
  public final LinearLayout linearOrganTop;

  @NonNull
  public final LinearLayout linearShareJoin;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final PullToRefreshScrollView refreshView;

  @NonNull
  public final TextView tvOrganName;

  @NonNull
  public final View viewline1;

  /**
   * Bindable fields are read by the getters and written by the subclass setters, which also flag
   * them dirty; assigning them directly would skip the rebind.
   */
  @Bindable
  protected CompanyEntity mCompany;

  @Bindable
  protected OrganInfoEntity mOrganInfo;

  @Bindable
  protected OrganInfoFieldListAdapter mAdapter;

  @Bindable
  protected OrganEntity mOrganEntity;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the view arguments come
   * from the array the subclass built by walking the layout.
   */
  protected OrganDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionbarLayoutBinding includeView, LinearLayout linearData, LinearLayout linearManager,
      LinearLayout linearOrganInfo, LinearLayout linearOrganOpt, LinearLayout linearOrganTop,
      LinearLayout linearShareJoin, NetStatusView netStatusView,
      PullToRefreshScrollView refreshView, TextView tvOrganName, View viewline1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.linearData = linearData;
    this.linearManager = linearManager;
    this.linearOrganInfo = linearOrganInfo;
    this.linearOrganOpt = linearOrganOpt;
    this.linearOrganTop = linearOrganTop;
    this.linearShareJoin = linearShareJoin;
    this.netStatusView = netStatusView;
    this.refreshView = refreshView;
    this.tvOrganName = tvOrganName;
    this.viewline1 = viewline1;
  }

  /**
   * Abstract so the subclass can pair storing the value with a dirty bit and a rebind request.
   */
  public abstract void setCompany(@Nullable CompanyEntity company);

  @Nullable
  public CompanyEntity getCompany() {
    return mCompany;
  }

  public abstract void setOrganInfo(@Nullable OrganInfoEntity organInfo);

  @Nullable
  public OrganInfoEntity getOrganInfo() {
    return mOrganInfo;
  }

  public abstract void setAdapter(@Nullable OrganInfoFieldListAdapter adapter);

  @Nullable
  public OrganInfoFieldListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setOrganEntity(@Nullable OrganEntity organEntity);

  @Nullable
  public OrganEntity getOrganEntity() {
    return mOrganEntity;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true; with a null root no layout
   * params come from a parent.
   */
  @NonNull
  public static OrganDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrganDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and binds it, returning the concrete binding
    // for that layout.
    return ViewDataBinding.<OrganDetailLayoutBinding>inflateInternal(inflater, R.layout.organ_detail_layout, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is inflated detached, without parent layout params.
   */
  @NonNull
  public static OrganDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrganDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrganDetailLayoutBinding>inflateInternal(inflater, R.layout.organ_detail_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from organ_detail_layout instead of creating a new one.
   */
  public static OrganDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrganDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind keyed by the layout id; the cast to this type relies on that
    // id.
    return (OrganDetailLayoutBinding)bind(component, view, R.layout.organ_detail_layout);
  }
}
