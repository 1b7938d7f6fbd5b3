/*
 * Declares typed references to the id-bearing views of the row_received_newuser_guide22_msg
 * layout, plus static methods that inflate that layout or wrap a view already inflated from it.
 * The protected constructor stores each view passed to it in a public final field for callers to
 * read. Every inflate and bind overload hands R.layout.row_received_newuser_guide22_msg to
 * ViewDataBinding, using DataBindingUtil's default component when none is given.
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

public abstract class RowReceivedNewuserGuide22MsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHelpHeaderImg;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearMsgHeader;

  /**
   * listviewContent is typed as ListViewForScrollView, so callers can use that class's members
   * without a cast.
   */
  @NonNull
  public final ListViewForScrollView listviewContent;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvHelpFunction;

  @NonNull
  public final TextView tvNewuserTitle;

  @NonNull
  public final TextView tvUserid;

  /**
   * Parameters follow the fields' alphabetical order, and whoever constructs this must pass the
   * views in exactly that order. tvHelpFunction, tvNewuserTitle and tvUserid are all TextView, so
   * a swap between them would still be accepted.
   */
  protected RowReceivedNewuserGuide22MsgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHelpHeaderImg, RoundImageView ivUserhead,
      LinearLayout linearMsgHeader, ListViewForScrollView listviewContent,
      LinearLayout llFileContainer, TextView timestamp, TextView tvHelpFunction,
      TextView tvNewuserTitle, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHelpHeaderImg = ivHelpHeaderImg;
    this.ivUserhead = ivUserhead;
    this.linearMsgHeader = linearMsgHeader;
    this.listviewContent = listviewContent;
    this.llFileContainer = llFileContainer;
    this.timestamp = timestamp;
    this.tvHelpFunction = tvHelpFunction;
    this.tvNewuserTitle = tvNewuserTitle;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. When attachToRoot is false, the root
    // view is not added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowReceivedNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedNewuserGuide22MsgBinding>inflateInternal(inflater, R.layout.row_received_newuser_guide22_msg, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowReceivedNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view itself.
    return ViewDataBinding.<RowReceivedNewuserGuide22MsgBinding>inflateInternal(inflater, R.layout.row_received_newuser_guide22_msg, null, false, component);
  }

  public static RowReceivedNewuserGuide22MsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedNewuserGuide22MsgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (RowReceivedNewuserGuide22MsgBinding)bind(component, view, R.layout.row_received_newuser_guide22_msg);
  }
}
