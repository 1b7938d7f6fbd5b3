/*
 * Gives typed access to the ten views of the row_received_login_info layout: a title, two hint
 * texts, a ListViewForScrollView for the content lines, a device-list block with its link text,
 * and the sender's head image and id. The layout has no variables, so there are no setters or
 * getters. The inflate and bind overloads end in ViewDataBinding.inflateInternal or bind with this
 * layout's id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for row_received_login_info, a notice about a login of the user's account, with its
 * details and a link to the device list.
 */
public abstract class RowReceivedLoginInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearLoginDeviceList;

  /**
   * A ListViewForScrollView rather than a plain ListView; it is filled through an adapter set by
   * the code that shows the message.
   */
  @NonNull
  public final ListViewForScrollView listviewContent;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvLoginHintTitle;

  @NonNull
  public final TextView tvLoginHintTitleSub;

  @NonNull
  public final TextView tvQueryDeviceList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserid;

  /**
   * Keeps the ten views that the subclass looked up in final fields for the life of the binding.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected RowReceivedLoginInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelected, RoundImageView ivUserhead, LinearLayout linearLoginDeviceList, ListViewForScrollView listviewContent, TextView timestamp, TextView tvLoginHintTitle, TextView tvLoginHintTitleSub, TextView tvQueryDeviceList, TextView tvTitle, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearLoginDeviceList = linearLoginDeviceList;
    this.listviewContent = listviewContent;
    this.timestamp = timestamp;
    this.tvLoginHintTitle = tvLoginHintTitle;
    this.tvLoginHintTitleSub = tvLoginHintTitleSub;
    this.tvQueryDeviceList = tvQueryDeviceList;
    this.tvTitle = tvTitle;
    this.tvUserid = tvUserid;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the caller adds the row
   * itself.
   */
  @NonNull
  public static RowReceivedLoginInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowReceivedLoginInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Casts the result of inflateInternal to this type. The layout id decides which views the
    // binding finds.
    return ViewDataBinding.<RowReceivedLoginInfoBinding>inflateInternal(inflater, R.layout.row_received_login_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params.
   */
  @NonNull
  public static RowReceivedLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedLoginInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedLoginInfoBinding>inflateInternal(inflater, R.layout.row_received_login_info, null, false, component);
  }

  /**
   * Attaches to a root view of row_received_login_info that is already inflated, using the default
   * component.
   */
  public static RowReceivedLoginInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_received_login_info, else the cast fails.
   */
  @Deprecated
  public static RowReceivedLoginInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedLoginInfoBinding)bind(component, view, R.layout.row_received_login_info);
  }
}
