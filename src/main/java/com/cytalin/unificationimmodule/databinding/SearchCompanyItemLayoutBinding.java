/*
 * Base type for the company search result row: it keeps final references to three text views and a
 * divider view of search_company_item_layout. A subclass constructor supplies those views. The
 * static inflate overloads without a component substitute DataBindingUtil.getDefaultComponent()
 * and forward to the ones that call inflateInternal with the layout id. The bind overloads wrap an
 * already inflated row the same way.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

/**
 * Binding for search_company_item_layout: a company found by the company search, with its industry
 * and location lines and the divider between them.
 */
public abstract class SearchCompanyItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCompanyIndustry;

  @NonNull
  public final TextView tvCompanyLocation;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final View viewLine;

  /**
   * _localFieldCount is how many observed fields the subclass tracks; the Impl passes 0. The views
   * are stored without checks.
   */
  protected SearchCompanyItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCompanyIndustry, TextView tvCompanyLocation, TextView tvCompanyName, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCompanyIndustry = tvCompanyIndustry;
    this.tvCompanyLocation = tvCompanyLocation;
    this.tvCompanyName = tvCompanyName;
    this.viewLine = viewLine;
  }

  @NonNull
  public static SearchCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the row to root. A non-null root also supplies the layout params for
    // the row's root element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates search_company_item_layout and returns the binding built for it.
    return ViewDataBinding.<SearchCompanyItemLayoutBinding>inflateInternal(inflater, R.layout.search_company_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchCompanyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root, the root element's layout_ attributes are not applied until the row is
    // added to a parent.
    return ViewDataBinding.<SearchCompanyItemLayoutBinding>inflateInternal(inflater, R.layout.search_company_item_layout, null, false, component);
  }

  /**
   * For a view inflated from search_company_item_layout; the default component is used.
   */
  public static SearchCompanyItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of search_company_item_layout, else the cast fails.
   */
  @Deprecated
  public static SearchCompanyItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchCompanyItemLayoutBinding)bind(component, view, R.layout.search_company_item_layout);
  }
}
