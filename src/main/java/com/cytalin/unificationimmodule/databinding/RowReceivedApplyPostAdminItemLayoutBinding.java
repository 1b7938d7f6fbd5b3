/*
 * Holds final references to the eleven id-carrying views of the
 * row_received_apply_post_admin_item_layout layout, and creates or attaches that layout through
 * the androidx ViewDataBinding base class. Callers either inflate the layout with an inflate
 * overload or wrap an already inflated root with bind. Both paths go through ViewDataBinding,
 * which returns a concrete binding whose constructor fills these fields exactly once. The
 * non-deprecated overloads pass the default binding component; their deprecated twins accept one
 * explicitly.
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

public abstract class RowReceivedApplyPostAdminItemLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout linearApplyDetail;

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
   * Parameter order, not field order, is the contract with subclasses. Each argument is stored in
   * the field of the same name, so a subclass that passes views by position must follow this exact
   * sequence. Otherwise a view would be stored in the wrong field or fail its cast.
   */
  protected RowReceivedApplyPostAdminItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull ImageView ivReadStatus, @NonNull ImageView ivSelected,
      @NonNull ImageView ivStatus, @NonNull RoundImageView ivSysAvator,
      @NonNull LinearLayout linearApplyDetail, @NonNull ListViewForScrollView listviewContent,
      @NonNull TextView timestamp, @NonNull TextView tvQueryDetail, @NonNull TextView tvStatus,
      @NonNull TextView tvSysMsgColumnContent, @NonNull TextView tvSysMsgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReadStatus = ivReadStatus;
    this.ivSelected = ivSelected;
    this.ivStatus = ivStatus;
    this.ivSysAvator = ivSysAvator;
    this.linearApplyDetail = linearApplyDetail;
    this.listviewContent = listviewContent;
    this.timestamp = timestamp;
    this.tvQueryDetail = tvQueryDetail;
    this.tvStatus = tvStatus;
    this.tvSysMsgColumnContent = tvSysMsgColumnContent;
    this.tvSysMsgTitle = tvSysMsgTitle;
  }

  /**
   * With attachToRoot true, the new row view is added to root. With false, root only supplies
   * layout parameters and the view stays detached.
   */
  @NonNull
  public static RowReceivedApplyPostAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedApplyPostAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedApplyPostAdminItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_apply_post_admin_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so no parent layout parameters are applied
   * to the row.
   */
  @NonNull
  public static RowReceivedApplyPostAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedApplyPostAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowReceivedApplyPostAdminItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_apply_post_admin_item_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this row layout and returns its binding. The view passed in
   * should be that layout's root, since the layout id is what tells the base class which binding
   * to build.
   */
  public static RowReceivedApplyPostAdminItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedApplyPostAdminItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RowReceivedApplyPostAdminItemLayoutBinding)bind(component, view, R.layout.row_received_apply_post_admin_item_layout);
  }
}
