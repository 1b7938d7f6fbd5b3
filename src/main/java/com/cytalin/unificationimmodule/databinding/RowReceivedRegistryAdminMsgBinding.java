/*
 * Exposes the two text views of the registry-admin tip row and the ways to obtain them. The
 * inflate overloads create the layout and its binding together, while the bind overloads wrap a
 * view already inflated from row_received_registry_admin_msg. Overloads without a component fall
 * back to DataBindingUtil's default component and then forward to the component-taking version.
 * That version hands this layout's resource id to ViewDataBinding's shared inflateInternal or
 * bind.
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
 * Binding for row_received_registry_admin_msg, a centred tip line from the registry administrator.
 */
public abstract class RowReceivedRegistryAdminMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCustomTip;

  /**
   * The Impl subclass calls this with views it has already found. Both fields are final, so they
   * point at the same views for the binding's whole life.
   */
  protected RowReceivedRegistryAdminMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView timestamp, TextView tvCustomTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timestamp = timestamp;
    this.tvCustomTip = tvCustomTip;
  }

  @NonNull
  public static RowReceivedRegistryAdminMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the row's outer view, but
    // the view is not added to it and the caller must add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowReceivedRegistryAdminMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedRegistryAdminMsgBinding>inflateInternal(inflater, R.layout.row_received_registry_admin_msg, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedRegistryAdminMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedRegistryAdminMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, LayoutInflater ignores the layout parameters declared on the row's root
    // element.
    return ViewDataBinding.<RowReceivedRegistryAdminMsgBinding>inflateInternal(inflater, R.layout.row_received_registry_admin_msg, null, false, component);
  }

  public static RowReceivedRegistryAdminMsgBinding bind(@NonNull View view) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_received_registry_admin_msg, else the cast fails.
   */
  @Deprecated
  public static RowReceivedRegistryAdminMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedRegistryAdminMsgBinding)bind(component, view, R.layout.row_received_registry_admin_msg);
  }
}
