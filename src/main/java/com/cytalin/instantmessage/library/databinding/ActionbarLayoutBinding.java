/*
 * Gives typed, final access to the views of the actionbar_layout resource, one field for each
 * id-bearing view plus the root. A binding is obtained either by inflating the layout or by
 * binding an already inflated root view. Both routes go through ViewDataBinding, then
 * DataBinderMapperImpl, and end in ActionbarLayoutBindingImpl, which fills every field once
 * through the protected constructor. The component overloads are deprecated, and the short
 * overloads pass the default component instead.
 */
package com.cytalin.instantmessage.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class ActionbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final ImageView leftIcon;

  /**
   * This is a RoundImageView rather than a plain ImageView, so code that needs its extra behaviour
   * can use this field directly.
   */
  @NonNull
  public final RoundImageView leftIcon1;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView leftToRightText;

  /**
   * The layout's root; ActionbarLayoutBindingImpl fills it from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout linearActionbarRoot;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView rightIcon1;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final LinearLayout rlActionbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleBottom;

  @NonNull
  public final LinearLayout viewActionbarStatus;

  @NonNull
  public final View viewNoPwd;

  /**
   * Parameter order must match the order of the casts in ActionbarLayoutBindingImpl, because each
   * argument is stored as-is into the field of the same name.
   */
  protected ActionbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUnread, ImageView leftIcon, RoundImageView leftIcon1, TextView leftText,
      TextView leftToRightText, LinearLayout linearActionbarRoot, ImageView rightIcon,
      ImageView rightIcon1, TextView rightText, LinearLayout rlActionbar, TextView title,
      TextView titleBottom, LinearLayout viewActionbarStatus, View viewNoPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUnread = ivUnread;
    this.leftIcon = leftIcon;
    this.leftIcon1 = leftIcon1;
    this.leftText = leftText;
    this.leftToRightText = leftToRightText;
    this.linearActionbarRoot = linearActionbarRoot;
    this.rightIcon = rightIcon;
    this.rightIcon1 = rightIcon1;
    this.rightText = rightText;
    this.rlActionbar = rlActionbar;
    this.title = title;
    this.titleBottom = titleBottom;
    this.viewActionbarStatus = viewActionbarStatus;
    this.viewNoPwd = viewNoPwd;
  }

  @NonNull
  public static ActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActionbarLayoutBinding>inflateInternal(inflater, R.layout.actionbar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout_* attributes are not
    // applied against a parent.
    return ViewDataBinding.<ActionbarLayoutBinding>inflateInternal(inflater, R.layout.actionbar_layout, null, false, component);
  }

  public static ActionbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be an inflated actionbar_layout root with the tag "layout/actionbar_layout_0";
    // otherwise DataBinderMapperImpl throws.
    return (ActionbarLayoutBinding)bind(component, view, R.layout.actionbar_layout);
  }
}
