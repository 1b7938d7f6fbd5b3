/*
 * Gives typed access to the views of the system_message_item_layout resource, with one public
 * final field for each view that has an id, so callers need no findViewById lookups. Every static
 * inflate and bind method ends in ViewDataBinding with this layout's resource id. Inflate builds a
 * fresh view tree, and bind wraps a tree that already exists. The concrete subclass locates each
 * view once and passes it to the protected constructor, which stores it, so the set of views never
 * changes for the life of the binding.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

/**
 * Abstract, so instances come only from the inflate and bind factories, which obtain the concrete
 * subclass through the data binding library.
 */
public abstract class SystemMessageItemLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor, and the NonNull mark lets callers use it
   * without a null check.
   */
  @NonNull
  public final RoundImageView ivHelpHeaderBussinessImg1;

  @NonNull
  public final ImageView ivOpenDetailArrow;

  @NonNull
  public final ImageView ivOpenHelp;

  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final ImageView ivStatus1;

  @NonNull
  public final ImageView ivStatus2;

  @NonNull
  public final RoundImageView ivSysAvator;

  @NonNull
  public final RelativeLayout linearBusiness;

  @NonNull
  public final ChildClickableLinearLayout linearBusinessContent;

  @NonNull
  public final LinearLayout linearDetail;

  @NonNull
  public final ShapeLinearLayout linearListRoot;

  @NonNull
  public final LinearLayout linearStatus1;

  @NonNull
  public final LinearLayout linearStatus2;

  @NonNull
  public final RelativeLayout linearSys;

  @NonNull
  public final ChildClickableLinearLayout linearSysContent;

  @NonNull
  public final ListViewForScrollView listviewContent;

  @NonNull
  public final LinearLayout relBusiness;

  @NonNull
  public final ImageView taskChehui;

  @NonNull
  public final ImageView taskChehui1;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvBussinessTitle1;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvOpenDetail;

  @NonNull
  public final TextView tvOpenHelp;

  @NonNull
  public final TextView tvStatus1;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvSysMsgColumnContent;

  @NonNull
  public final TextView tvSysMsgTitle;

  @NonNull
  public final TextView tvYingyongName;

  /**
   * Views arrive in the alphabetical order of the fields, not in their order in the layout, and
   * the subclass passes them by position. Seven parameters are ImageView and ten are TextView, so
   * swapping two of the same type would still compile but would wire the wrong view to a field.
   */
  protected SystemMessageItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivHelpHeaderBussinessImg1, ImageView ivOpenDetailArrow, ImageView ivOpenHelp,
      ImageView ivReadStatus, ImageView ivStatus1, ImageView ivStatus2, RoundImageView ivSysAvator,
      RelativeLayout linearBusiness, ChildClickableLinearLayout linearBusinessContent,
      LinearLayout linearDetail, ShapeLinearLayout linearListRoot, LinearLayout linearStatus1,
      LinearLayout linearStatus2, RelativeLayout linearSys, ChildClickableLinearLayout linearSysContent,
      ListViewForScrollView listviewContent, LinearLayout relBusiness, ImageView taskChehui,
      ImageView taskChehui1, TextView timestamp, TextView tvBussinessTitle1, TextView tvEnterpriseName,
      TextView tvOpenDetail, TextView tvOpenHelp, TextView tvStatus1, TextView tvStatus2,
      TextView tvSysMsgColumnContent, TextView tvSysMsgTitle, TextView tvYingyongName) {
    // _localFieldCount sizes the parent's table of observed objects; the concrete subclass passes
    // 0 because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHelpHeaderBussinessImg1 = ivHelpHeaderBussinessImg1;
    this.ivOpenDetailArrow = ivOpenDetailArrow;
    this.ivOpenHelp = ivOpenHelp;
    this.ivReadStatus = ivReadStatus;
    this.ivStatus1 = ivStatus1;
    this.ivStatus2 = ivStatus2;
    this.ivSysAvator = ivSysAvator;
    this.linearBusiness = linearBusiness;
    this.linearBusinessContent = linearBusinessContent;
    this.linearDetail = linearDetail;
    this.linearListRoot = linearListRoot;
    this.linearStatus1 = linearStatus1;
    this.linearStatus2 = linearStatus2;
    this.linearSys = linearSys;
    this.linearSysContent = linearSysContent;
    this.listviewContent = listviewContent;
    this.relBusiness = relBusiness;
    this.taskChehui = taskChehui;
    this.taskChehui1 = taskChehui1;
    this.timestamp = timestamp;
    this.tvBussinessTitle1 = tvBussinessTitle1;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvOpenDetail = tvOpenDetail;
    this.tvOpenHelp = tvOpenHelp;
    this.tvStatus1 = tvStatus1;
    this.tvStatus2 = tvStatus2;
    this.tvSysMsgColumnContent = tvSysMsgColumnContent;
    this.tvSysMsgTitle = tvSysMsgTitle;
    this.tvYingyongName = tvYingyongName;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, which is null unless one has
   * been installed.
   */
  @NonNull
  public static SystemMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, which keeps a list row's size rules without adding the row to the parent.
    return ViewDataBinding.<SystemMessageItemLayoutBinding>inflateInternal(inflater, R.layout.system_message_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters until it is added
   * to a container.
   */
  @NonNull
  public static SystemMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SystemMessageItemLayoutBinding>inflateInternal(inflater, R.layout.system_message_item_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, such as a recycled list row, instead
   * of inflating a new one.
   */
  @NonNull
  public static SystemMessageItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemMessageItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the library builds the binding for this layout; the view should
    // be the root of a tree inflated from system_message_item_layout.
    return (SystemMessageItemLayoutBinding)bind(component, view, R.layout.system_message_item_layout);
  }
}
