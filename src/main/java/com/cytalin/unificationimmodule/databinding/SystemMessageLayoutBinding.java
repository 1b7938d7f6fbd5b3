/*
 * Gives typed access to the views of the system_message_layout resource: an action bar, a tab
 * layout, a pull-to-refresh list, filter and tip rows, a network status view and a background
 * view. The static inflate and bind factories pass this layout's id to ViewDataBinding. The
 * concrete subclass supplies every view to the protected constructor, which stores each one in a
 * final field that stays fixed for the binding's life.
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

import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

/**
 * Abstract; callers obtain instances only through the static factories below.
 */
public abstract class SystemMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionbar;

  @NonNull
  public final ImageView ivCloseTip;

  @NonNull
  public final ImageView ivMsgReadStatus;

  @NonNull
  public final ImageView ivShaixuan;

  @NonNull
  public final LinearLayout linearMsgStatus;

  @NonNull
  public final ShapeLinearLayout linearOpen;

  @NonNull
  public final LinearLayout linearSelectCompany;

  @NonNull
  public final LinearLayout linearShaixuan;

  @NonNull
  public final LinearLayout linearShaixuanData;

  @NonNull
  public final ShapeRelativeLayout linearTip;

  @NonNull
  public final PullToRefreshListMenuView listview;

  @NonNull
  public final MyTabLayout mytabEnterprise;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvMsgReadStatus;

  @NonNull
  public final TextView tvShaixuan;

  @NonNull
  public final TextView tvTip;

  /**
   * Typed as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass passes them by
   * position. Five are LinearLayout and three are TextView, so reordering parameters of the same
   * type would compile but attach views to the wrong fields.
   */
  protected SystemMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionbar, ImageView ivCloseTip, ImageView ivMsgReadStatus, ImageView ivShaixuan,
      LinearLayout linearMsgStatus, ShapeLinearLayout linearOpen, LinearLayout linearSelectCompany,
      LinearLayout linearShaixuan, LinearLayout linearShaixuanData, ShapeRelativeLayout linearTip,
      PullToRefreshListMenuView listview, MyTabLayout mytabEnterprise, NetStatusView netStatusView,
      LinearLayout rootLayout, TextView tvMsgReadStatus, TextView tvShaixuan, TextView tvTip,
      View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.ivCloseTip = ivCloseTip;
    this.ivMsgReadStatus = ivMsgReadStatus;
    this.ivShaixuan = ivShaixuan;
    this.linearMsgStatus = linearMsgStatus;
    this.linearOpen = linearOpen;
    this.linearSelectCompany = linearSelectCompany;
    this.linearShaixuan = linearShaixuan;
    this.linearShaixuanData = linearShaixuanData;
    this.linearTip = linearTip;
    this.listview = listview;
    this.mytabEnterprise = mytabEnterprise;
    this.netStatusView = netStatusView;
    // The subclass passes slot 0 of the mapped views here, which is the root of the inflated tree.
    this.rootLayout = rootLayout;
    this.tvMsgReadStatus = tvMsgReadStatus;
    this.tvShaixuan = tvShaixuan;
    this.tvTip = tvTip;
    this.viewBg = viewBg;
  }

  @NonNull
  public static SystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one has been installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the screen's root view;
    // with true, the tree is also added to root.
    return ViewDataBinding.<SystemMessageLayoutBinding>inflateInternal(inflater, R.layout.system_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters from a container are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SystemMessageLayoutBinding>inflateInternal(inflater, R.layout.system_message_layout, null, false, component);
  }

  @NonNull
  public static SystemMessageLayoutBinding bind(@NonNull View view) {
    // Wraps a tree that was already inflated from this layout instead of inflating another one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemMessageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library builds the matching binding; the view should be the
    // root of a tree inflated from system_message_layout.
    return (SystemMessageLayoutBinding)bind(component, view, R.layout.system_message_layout);
  }
}
