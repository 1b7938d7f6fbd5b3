/*
 * Gives typed, final access to the views of the actionbar_layout_white resource, one field for
 * each id-bearing view plus the root. Instances come from inflating the layout or from binding an
 * existing root view. Both routes go through ViewDataBinding and DataBinderMapperImpl to
 * ActionbarLayoutWhiteBindingImpl, which sets every field once through the protected constructor.
 * The overloads without a component argument use the default DataBindingComponent.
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

public abstract class ActionbarLayoutWhiteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final ImageView leftIcon;

  /**
   * A RoundImageView, so its extra API is available without a cast.
   */
  @NonNull
  public final RoundImageView leftIcon1;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView leftToRightText;

  /**
   * The layout's root, filled from slot 0 of the Impl's bindings array.
   */
  @NonNull
  public final LinearLayout linearActionbar;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView rightIcon1;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout viewActionbarStatus;

  /**
   * Arguments are stored in parameter order, which must match the cast order in
   * ActionbarLayoutWhiteBindingImpl.
   */
  protected ActionbarLayoutWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUnread, ImageView leftIcon, RoundImageView leftIcon1, TextView leftText,
      TextView leftToRightText, LinearLayout linearActionbar, ImageView rightIcon,
      ImageView rightIcon1, TextView rightText, TextView title, LinearLayout viewActionbarStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUnread = ivUnread;
    this.leftIcon = leftIcon;
    this.leftIcon1 = leftIcon1;
    this.leftText = leftText;
    this.leftToRightText = leftToRightText;
    this.linearActionbar = linearActionbar;
    this.rightIcon = rightIcon;
    this.rightIcon1 = rightIcon1;
    this.rightText = rightText;
    this.title = title;
    this.viewActionbarStatus = viewActionbarStatus;
  }

  @NonNull
  public static ActionbarLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false; when it is true the inflated tree is added
    // to root.
    return ViewDataBinding.<ActionbarLayoutWhiteBinding>inflateInternal(inflater, R.layout.actionbar_layout_white, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the root's layout_* attributes are not resolved against
    // a parent.
    return ViewDataBinding.<ActionbarLayoutWhiteBinding>inflateInternal(inflater, R.layout.actionbar_layout_white, null, false, component);
  }

  public static ActionbarLayoutWhiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarLayoutWhiteBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a root carrying the tag "layout/actionbar_layout_white_0"; any other tag
    // makes DataBinderMapperImpl throw.
    return (ActionbarLayoutWhiteBinding)bind(component, view, R.layout.actionbar_layout_white);
  }
}
