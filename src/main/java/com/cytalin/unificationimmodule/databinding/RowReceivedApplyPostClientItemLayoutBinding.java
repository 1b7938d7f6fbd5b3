/*
 * Holds final references to the twelve id-carrying views of the
 * row_received_apply_post_client_item_layout layout, and inflates or attaches that layout through
 * ViewDataBinding. It matches the admin row binding except for one extra LinearLayout,
 * linearPostChat. Either inflate or bind yields a concrete binding whose constructor assigns every
 * field once. The plain overloads pass DataBindingUtil's default component, and the deprecated
 * overloads take a caller-supplied component instead.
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

public abstract class RowReceivedApplyPostClientItemLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout linearApplyDetail;

  @NonNull
  public final LinearLayout linearPostChat;

  @NonNull
  public final ListViewForScrollView listviewContent;

  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RoundImageView ivSysAvator;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvQueryDetail;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSysMsgColumnContent;

  @NonNull
  public final TextView tvSysMsgTitle;

  /**
   * Each argument is stored in the field of the same name, so subclasses must pass views in
   * exactly this sequence. Here linearPostChat sits between linearApplyDetail and listviewContent,
   * and inserting or moving a parameter means every positional caller has to shift too.
   */
  protected RowReceivedApplyPostClientItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull ImageView ivReadStatus, @NonNull ImageView ivSelected,
      @NonNull ImageView ivStatus, @NonNull RoundImageView ivSysAvator,
      @NonNull LinearLayout linearApplyDetail, @NonNull LinearLayout linearPostChat,
      @NonNull ListViewForScrollView listviewContent, @NonNull TextView timestamp,
      @NonNull TextView tvQueryDetail, @NonNull TextView tvStatus,
      @NonNull TextView tvSysMsgColumnContent, @NonNull TextView tvSysMsgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReadStatus = ivReadStatus;
    this.ivSelected = ivSelected;
    this.ivStatus = ivStatus;
    this.ivSysAvator = ivSysAvator;
    this.linearApplyDetail = linearApplyDetail;
    this.linearPostChat = linearPostChat;
    this.listviewContent = listviewContent;
    this.timestamp = timestamp;
    this.tvQueryDetail = tvQueryDetail;
    this.tvStatus = tvStatus;
    this.tvSysMsgColumnContent = tvSysMsgColumnContent;
    this.tvSysMsgTitle = tvSysMsgTitle;
  }

  /**
   * When attachToRoot is true, the inflated row is added to root. When it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static RowReceivedApplyPostClientItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedApplyPostClientItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which concrete binding ViewDataBinding returns, so it must
    // name this client row layout.
    return ViewDataBinding.<RowReceivedApplyPostClientItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_apply_post_client_item_layout, root, attachToRoot, component);
  }

  /**
   * Uses a null parent with no attachment, so the row gets no parent layout parameters.
   */
  @NonNull
  public static RowReceivedApplyPostClientItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedApplyPostClientItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowReceivedApplyPostClientItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_apply_post_client_item_layout, null, false, component);
  }

  /**
   * Builds or returns the binding for a view that was already inflated from this layout. The view
   * should be the layout's root.
   */
  public static RowReceivedApplyPostClientItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedApplyPostClientItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RowReceivedApplyPostClientItemLayoutBinding)bind(component, view, R.layout.row_received_apply_post_client_item_layout);
  }
}
