/*
 * Holds final references to the eight views of the row_sent_robot layout so callers can fill them
 * directly, as the layout binds no variables. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already inflated.
 * The overloads without a component read DataBindingUtil.getDefaultComponent() and forward, so
 * every path ends in one of two library calls. The fields are set only by the protected
 * constructor, which RowSentRobotBindingImpl calls after locating each view.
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
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for row_sent_robot, a robot message sent by the current user.
 */
public abstract class RowSentRobotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivApplicationIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvBusinessInfo;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvMessageContent;

  /**
   * Parameters come in field-name order rather than layout order, so a subclass must cast each
   * found view to the parameter of the same name; _localFieldCount sizes the table of observed
   * objects.
   */
  protected RowSentRobotBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivApplicationIcon, ImageView ivSelected, RoundImageView ivUserhead, LinearLayout llFileContainer, TextView timestamp, TextView tvBusinessInfo, TextView tvCurReadMember, TextView tvMessageContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivApplicationIcon = ivApplicationIcon;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.llFileContainer = llFileContainer;
    this.timestamp = timestamp;
    this.tvBusinessInfo = tvBusinessInfo;
    this.tvCurReadMember = tvCurReadMember;
    this.tvMessageContent = tvMessageContent;
  }

  @NonNull
  public static RowSentRobotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent. With attachToRoot true and root non-null, the row is
    // added to root as it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentRobotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentRobotBinding>inflateInternal(inflater, R.layout.row_sent_robot, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentRobotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the row's layout parameters are not resolved against a container,
    // and the caller must add getRoot() to one itself.
    return ViewDataBinding.<RowSentRobotBinding>inflateInternal(inflater, R.layout.row_sent_robot, null, false, component);
  }

  public static RowSentRobotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_robot, else the cast fails.
   */
  @Deprecated
  public static RowSentRobotBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSentRobotBinding)bind(component, view, R.layout.row_sent_robot);
  }
}
