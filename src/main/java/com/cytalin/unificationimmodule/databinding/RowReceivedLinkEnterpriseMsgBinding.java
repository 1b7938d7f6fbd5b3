/*
 * Gives typed access to the ten views of the row_received_link_enterprise_msg layout: the title,
 * the enterprise logo and name, a tip and three ShapeLinearLayout blocks. The layout has no
 * variables, so the class offers only view fields and the factory methods. Each inflate or bind
 * overload ends in ViewDataBinding.inflateInternal or bind with this layout's id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). Code that shows a message reads
 * and changes the views through these fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

/**
 * Binding for row_received_link_enterprise_msg: a request to link two enterprises, with agree and
 * refuse buttons while it waits.
 */
public abstract class RowReceivedLinkEnterpriseMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEnterpriseLogo;

  @NonNull
  public final LinearLayout linearBtn;

  @NonNull
  public final LinearLayout linearEnterprise;

  @NonNull
  public final ShapeLinearLayout shapeNo;

  @NonNull
  public final ShapeLinearLayout shapeNoTip;

  @NonNull
  public final ShapeLinearLayout shapeOk;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvLinkEnterpriseTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Keeps the ten views that the subclass looked up in final fields for the life of the binding.
   * No setters or getters exist because the layout binds no variables.
   */
  protected RowReceivedLinkEnterpriseMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEnterpriseLogo, LinearLayout linearBtn, LinearLayout linearEnterprise, ShapeLinearLayout shapeNo, ShapeLinearLayout shapeNoTip, ShapeLinearLayout shapeOk, TextView timestamp, TextView tvEnterpriseName, TextView tvLinkEnterpriseTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEnterpriseLogo = ivEnterpriseLogo;
    this.linearBtn = linearBtn;
    this.linearEnterprise = linearEnterprise;
    this.shapeNo = shapeNo;
    this.shapeNoTip = shapeNoTip;
    this.shapeOk = shapeOk;
    this.timestamp = timestamp;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvLinkEnterpriseTip = tvLinkEnterpriseTip;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the caller adds the row
   * itself.
   */
  @NonNull
  public static RowReceivedLinkEnterpriseMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowReceivedLinkEnterpriseMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Casts the result of inflateInternal to this type. The layout id decides which views the
    // binding finds.
    return ViewDataBinding.<RowReceivedLinkEnterpriseMsgBinding>inflateInternal(inflater, R.layout.row_received_link_enterprise_msg, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params.
   */
  @NonNull
  public static RowReceivedLinkEnterpriseMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedLinkEnterpriseMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedLinkEnterpriseMsgBinding>inflateInternal(inflater, R.layout.row_received_link_enterprise_msg, null, false, component);
  }

  /**
   * Attaches to a root view of this layout that is already inflated, using the default component.
   */
  public static RowReceivedLinkEnterpriseMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_received_link_enterprise_msg, else the cast fails.
   */
  @Deprecated
  public static RowReceivedLinkEnterpriseMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedLinkEnterpriseMsgBinding)bind(component, view, R.layout.row_received_link_enterprise_msg);
  }
}
