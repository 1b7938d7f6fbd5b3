/*
 * Exposes the timestamp and tvSysContent text views of the row_sys_message layout and provides
 * static factories to inflate it or bind an existing view. Overloads without a component argument
 * take DataBindingUtil's default component and delegate to the overload that passes
 * R.layout.row_sys_message to ViewDataBinding. No bindable variable is declared, so callers fill
 * the two text views directly.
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

public abstract class RowSysMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvSysContent;

  /**
   * Stores the two views located by the subclass. _localFieldCount is passed to ViewDataBinding.
   */
  protected RowSysMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView timestamp, TextView tvSysContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timestamp = timestamp;
    this.tvSysContent = tvSysContent;
  }

  @NonNull
  public static RowSysMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_sys_message, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowSysMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root. A null root means the XML layout parameters of the
    // row's root element are not applied.
    return ViewDataBinding.<RowSysMessageBinding>inflateInternal(inflater, R.layout.row_sys_message, root, attachToRoot, component);
  }

  @NonNull
  public static RowSysMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_sys_message, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowSysMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached row that the caller must add to a parent.
    return ViewDataBinding.<RowSysMessageBinding>inflateInternal(inflater, R.layout.row_sys_message, null, false, component);
  }

  public static RowSysMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowSysMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a row_sys_message inflation.
    return (RowSysMessageBinding)bind(component, view, R.layout.row_sys_message);
  }
}
