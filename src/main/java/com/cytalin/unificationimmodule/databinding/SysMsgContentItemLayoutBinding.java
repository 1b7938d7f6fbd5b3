/*
 * Declares the binding for sys_msg_content_item_layout: a row with two texts taken from a
 * Map<String, String> in mDynamicData and a RoundImageView exposed as ivRight. The view is handed
 * over by the subclass constructor from its bindings array. Static inflate and bind factories
 * create the binding, using DataBindingUtil.getDefaultComponent() when no component is given.
 * setDynamicData is abstract, and the concrete subclass maps the entries onto the views.
 * getDynamicData returns the map last set, or null before any call.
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

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.Map;

/**
 * Binding for sys_msg_content_item_layout, one "name: value" line of a system or announcement
 * message, with a contact icon when the line offers one.
 */
public abstract class SysMsgContentItemLayoutBinding extends ViewDataBinding {
  /**
   * Public and final, so callers can reach the icon directly. The shown subclass only sets its
   * visibility, never its image.
   */
  @NonNull
  public final RoundImageView ivRight;

  @Bindable
  protected Map<String, String> mDynamicData;

  /**
   * ivRight comes from slot 3 of the subclass's bindings array. The observable field count is
   * passed on, and the subclass gives 0.
   */
  protected SysMsgContentItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView ivRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
  }

  public abstract void setDynamicData(@Nullable Map<String, String> dynamicData);

  @Nullable
  public Map<String, String> getDynamicData() {
    return mDynamicData;
  }

  @NonNull
  public static SysMsgContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static SysMsgContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A given root with attachToRoot false only lends layout params; the row stays unattached.
    return ViewDataBinding.<SysMsgContentItemLayoutBinding>inflateInternal(inflater, R.layout.sys_msg_content_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SysMsgContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SysMsgContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The row is inflated without a parent, and the caller is expected to add it.
    return ViewDataBinding.<SysMsgContentItemLayoutBinding>inflateInternal(inflater, R.layout.sys_msg_content_item_layout, null, false, component);
  }

  public static SysMsgContentItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of sys_msg_content_item_layout, else the cast fails.
   */
  @Deprecated
  public static SysMsgContentItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The bind result is cast to this type, which throws ClassCastException for a view of another
    // layout.
    return (SysMsgContentItemLayoutBinding)bind(component, view, R.layout.sys_msg_content_item_layout);
  }
}
