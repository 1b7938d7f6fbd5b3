/*
 * Holds the views of the actionbar_layout_white_common layout as final fields and offers static
 * ways to create a binding for it. Each inflate overload without a component fetches
 * DataBindingUtil's default component and forwards to the overload that takes one, which inflates
 * the layout through ViewDataBinding. The bind pair does the same for a view that is already
 * inflated. A subclass passes every looked-up view to the protected constructor, so the fields
 * cannot change afterwards.
 */
package com.cytalin.commonunification.databinding;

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

import com.cytalin.commonunification.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class ActionbarLayoutWhiteCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RoundImageView leftIcon1;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView leftToRightText;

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
  public final TextView title1;

  @NonNull
  public final LinearLayout viewActionbarStatus;

  /**
   * Receives each view the subclass has already found and stores it once. _localFieldCount goes on
   * to ViewDataBinding, and the subclass in this package passes 0 because it observes nothing.
   */
  protected ActionbarLayoutWhiteCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivUnread, ImageView leftIcon, RoundImageView leftIcon1,
      TextView leftText, TextView leftToRightText, LinearLayout linearActionbar,
      ImageView rightIcon, ImageView rightIcon1, TextView rightText, TextView title,
      TextView title1, LinearLayout viewActionbarStatus) {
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
    this.title1 = title1;
    this.viewActionbarStatus = viewActionbarStatus;
  }

  @NonNull
  public static ActionbarLayoutWhiteCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarLayoutWhiteCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still lends its layout parameters to the inflated
    // view without adding the view to root.
    return ViewDataBinding.<ActionbarLayoutWhiteCommonBinding>inflateInternal(inflater, R.layout.actionbar_layout_white_common, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarLayoutWhiteCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarLayoutWhiteCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root view gets no layout parameters from a
    // parent and the caller must attach it.
    return ViewDataBinding.<ActionbarLayoutWhiteCommonBinding>inflateInternal(inflater, R.layout.actionbar_layout_white_common, null, false, component);
  }

  public static ActionbarLayoutWhiteCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarLayoutWhiteCommonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout. The cast assumes ViewDataBinding.bind returns the
    // binding made for R.layout.actionbar_layout_white_common.
    return (ActionbarLayoutWhiteCommonBinding)bind(component, view, R.layout.actionbar_layout_white_common);
  }
}
