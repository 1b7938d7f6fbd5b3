/*
 * Declares the binding type for the company_help layout. It holds the tvBack view and a bindable
 * map of display strings, and offers static inflate and bind factories that hand the layout id to
 * the data binding library. The concrete subclass supplies setShowInfoMap, which writes the map's
 * values into the views.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationappmodule.R;

import java.util.Map;

public abstract class CompanyHelpBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBack;

  /**
   * Bindable backing field. A subclass setter must store into it and then request a rebind for the
   * views to follow a new map.
   */
  @Bindable
  protected Map<String, String> mShowInfoMap;

  protected CompanyHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
  }

  public abstract void setShowInfoMap(@Nullable Map<String, String> showInfoMap);

  @Nullable
  public Map<String, String> getShowInfoMap() {
    return mShowInfoMap;
  }

  /**
   * Uses the default component. The root supplies layout parameters, and it also becomes the
   * parent when attachToRoot is true.
   */
  @NonNull
  public static CompanyHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompanyHelpBinding>inflateInternal(inflater, R.layout.company_help, root, attachToRoot, component);
  }

  /**
   * Passes no parent and false for attachToRoot, so the caller must attach the returned root view
   * itself.
   */
  @NonNull
  public static CompanyHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CompanyHelpBinding>inflateInternal(inflater, R.layout.company_help, null, false, component);
  }

  /**
   * Wraps a view already inflated from company_help instead of inflating a new one.
   */
  public static CompanyHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompanyHelpBinding bind(@NonNull View view, @Nullable Object component) {
    return (CompanyHelpBinding)bind(component, view, R.layout.company_help);
  }
}
