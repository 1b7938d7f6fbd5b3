/*
 * Declares the binding for shenhequn_content_item_layout: it holds a Map<String, String> in
 * mContentMap and provides static inflate and bind factories for the layout. The inflate overloads
 * without a component use DataBindingUtil.getDefaultComponent(), and all of them reach
 * ViewDataBinding.inflateInternal with this layout's id. setContentMap is abstract, and the
 * concrete subclass turns a new map into view updates. getContentMap hands back the map last set,
 * which is null before any call.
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

import java.util.Map;

/**
 * Binding for shenhequn_content_item_layout, one "key value" line of an audit group message.
 */
public abstract class ShenhequnContentItemLayoutBinding extends ViewDataBinding {
  @Bindable
  protected Map<String, String> mContentMap;

  /**
   * The count of observable fields to watch is passed on unchanged; the shown subclass uses 0.
   */
  protected ShenhequnContentItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setContentMap(@Nullable Map<String, String> contentMap);

  @Nullable
  public Map<String, String> getContentMap() {
    return mContentMap;
  }

  @NonNull
  public static ShenhequnContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static ShenhequnContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot false, the root only supplies layout params for the row.
    return ViewDataBinding.<ShenhequnContentItemLayoutBinding>inflateInternal(inflater, R.layout.shenhequn_content_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShenhequnContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShenhequnContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used here, so the caller adds the returned root view where it belongs.
    return ViewDataBinding.<ShenhequnContentItemLayoutBinding>inflateInternal(inflater, R.layout.shenhequn_content_item_layout, null, false, component);
  }

  public static ShenhequnContentItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of shenhequn_content_item_layout, else the cast fails.
   */
  @Deprecated
  public static ShenhequnContentItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type. A view from another layout makes the cast
    // throw ClassCastException.
    return (ShenhequnContentItemLayoutBinding)bind(component, view, R.layout.shenhequn_content_item_layout);
  }
}
