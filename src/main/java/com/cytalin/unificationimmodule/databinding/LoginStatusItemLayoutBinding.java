/*
 * Binds the login_status_item_layout row to a string map held in the bindable dynamicData
 * variable. It keeps final references to three views with ids: a round image, the row container
 * and a text. The static inflate and bind overloads fill in the layout resource and, unless given
 * one, the default binding component. Storing new data and refreshing the views is left to the
 * concrete subclass through setDynamicData.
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

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.Map;

public abstract class LoginStatusItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivRight;

  @NonNull
  public final LinearLayout linearDataRow;

  @NonNull
  public final TextView tvRight;

  /**
   * Row data read by key in the bound layout; it stays null until setDynamicData is called.
   */
  @Bindable
  protected Map<String, String> mDynamicData;

  /**
   * The three views are found in the inflated hierarchy before this constructor runs and are kept
   * unchanged.
   */
  protected LoginStatusItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView ivRight, LinearLayout linearDataRow, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.linearDataRow = linearDataRow;
    this.tvRight = tvRight;
  }

  public abstract void setDynamicData(@Nullable Map<String, String> dynamicData);

  @Nullable
  public Map<String, String> getDynamicData() {
    return mDynamicData;
  }

  @NonNull
  public static LoginStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, using the binding component passed in instead
   * of the default.
   */
  @NonNull
  @Deprecated
  public static LoginStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginStatusItemLayoutBinding>inflateInternal(inflater, R.layout.login_status_item_layout, null, false, component);
  }

  @NonNull
  public static LoginStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root is used only to build the layout parameters of the inflated
   * row.
   */
  @NonNull
  @Deprecated
  public static LoginStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginStatusItemLayoutBinding>inflateInternal(inflater, R.layout.login_status_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoginStatusItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from login_status_item_layout, since the cast expects this binding type.
   */
  @NonNull
  @Deprecated
  public static LoginStatusItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginStatusItemLayoutBinding)bind(component, view, R.layout.login_status_item_layout);
  }
}
