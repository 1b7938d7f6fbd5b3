/*
 * Abstract binding for login_device_item_layout. It exposes the item's device-type image, device
 * name text, time text and the scardviewDeleteDevice row as final fields set once in the
 * constructor. Every static inflate or bind factory passes R.layout.login_device_item_layout to
 * ViewDataBinding, and a concrete subclass supplies the view references.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class LoginDeviceItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLoginDeviceTypeImg;

  @NonNull
  public final ShapeLinearLayout scardviewDeleteDevice;

  @NonNull
  public final TextView tvLoginDeviceName;

  @NonNull
  public final TextView tvLoginDeviceTime;

  /**
   * The subclass passes the local field count; it is 0 because this item layout has no observable
   * fields.
   */
  protected LoginDeviceItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLoginDeviceTypeImg, ShapeLinearLayout scardviewDeleteDevice,
      TextView tvLoginDeviceName, TextView tvLoginDeviceTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoginDeviceTypeImg = ivLoginDeviceTypeImg;
    this.scardviewDeleteDevice = scardviewDeleteDevice;
    this.tvLoginDeviceName = tvLoginDeviceName;
    this.tvLoginDeviceTime = tvLoginDeviceTime;
  }

  @NonNull
  public static LoginDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally registered data binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the item is added to root; for list items a parent is usually
    // given without attaching, so layout parameters still apply.
    return ViewDataBinding.<LoginDeviceItemLayoutBinding>inflateInternal(inflater, R.layout.login_device_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoginDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, by way of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view without parent layout parameters.
    return ViewDataBinding.<LoginDeviceItemLayoutBinding>inflateInternal(inflater, R.layout.login_device_item_layout, null, false, component);
  }

  public static LoginDeviceItemLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated item view, such as a recycled row, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginDeviceItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the mapper builds; the result is cast to this type.
    return (LoginDeviceItemLayoutBinding)bind(component, view, R.layout.login_device_item_layout);
  }
}
