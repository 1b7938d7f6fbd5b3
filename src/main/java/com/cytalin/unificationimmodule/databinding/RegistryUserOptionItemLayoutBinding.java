/*
 * Gives typed access to the views of the registry_user_option_item_layout layout and holds the two
 * variables it binds, a string map and a display string. Every inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The view fields are filled once by the constructor.
 * The variable fields are written by the subclass setters and read back by the getters.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

import java.util.Map;

/**
 * Binding for registry_user_option_item_layout, one line of a registration message: either a
 * read-only "name:value" line or a tappable option with a title, content and an optional image.
 */
public abstract class RegistryUserOptionItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRegistryOptionImg;

  @NonNull
  public final LinearLayout linearRegistryInfo;

  @NonNull
  public final LinearLayout linearRegistryOption;

  @NonNull
  public final TextView tvRegistryOptionContent;

  @NonNull
  public final TextView tvRegistryOptionTitle;

  /**
   * Last map passed to setRegisterInfoMap, kept so that getRegisterInfoMap can return it; it stays
   * null until a setter call.
   */
  @Bindable
  protected Map<String, String> mRegisterInfoMap;

  /**
   * Last string passed to setShowContent, returned by getShowContent; it stays null until a setter
   * call.
   */
  @Bindable
  protected String mShowContent;

  /**
   * Stores the views that the subclass has already looked up in final fields, so each field points
   * at the same view for the life of the binding. _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected RegistryUserOptionItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRegistryOptionImg, LinearLayout linearRegistryInfo, LinearLayout linearRegistryOption, TextView tvRegistryOptionContent, TextView tvRegistryOptionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRegistryOptionImg = ivRegistryOptionImg;
    this.linearRegistryInfo = linearRegistryInfo;
    this.linearRegistryOption = linearRegistryOption;
    this.tvRegistryOptionContent = tvRegistryOptionContent;
    this.tvRegistryOptionTitle = tvRegistryOptionTitle;
  }

  /**
   * Abstract so the subclass can store the value and request a rebind in one call. Assigning
   * mRegisterInfoMap directly would change what the getter returns but would schedule no view
   * update.
   */
  public abstract void setRegisterInfoMap(@Nullable Map<String, String> registerInfoMap);

  @Nullable
  public Map<String, String> getRegisterInfoMap() {
    return mRegisterInfoMap;
  }

  public abstract void setShowContent(@Nullable String showContent);

  @Nullable
  public String getShowContent() {
    return mShowContent;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static RegistryUserOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RegistryUserOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegistryUserOptionItemLayoutBinding>inflateInternal(inflater, R.layout.registry_user_option_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a parent.
   */
  @NonNull
  public static RegistryUserOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegistryUserOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RegistryUserOptionItemLayoutBinding>inflateInternal(inflater, R.layout.registry_user_option_item_layout, null, false, component);
  }

  /**
   * Wraps a root view of this layout that is already inflated, using the default component.
   */
  public static RegistryUserOptionItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of registry_user_option_item_layout, else the cast fails.
   */
  @Deprecated
  public static RegistryUserOptionItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (RegistryUserOptionItemLayoutBinding)bind(component, view, R.layout.registry_user_option_item_layout);
  }
}
