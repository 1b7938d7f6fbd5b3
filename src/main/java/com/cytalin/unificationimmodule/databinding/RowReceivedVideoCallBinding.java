/*
 * Holds typed references to the views of the row_received_video_call layout and offers static
 * entry points that inflate or bind that layout through the data binding library. Every inflate
 * overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, always with R.layout.row_received_video_call. The library then creates the
 * concrete subclass, which fills the final view fields through the protected constructor.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Abstract, so callers get an instance from the static methods below and see only the view fields,
 * never the binding bookkeeping.
 */
public abstract class RowReceivedVideoCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final RelativeLayout rowRecvPic;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvChatcontent;

  @NonNull
  public final TextView tvUserid;

  /**
   * The views arrive by position, so a subclass must pass them in exactly this order; swapping the
   * two ImageView arguments would still compile but would point ivCallIcon at the selection image.
   */
  protected RowReceivedVideoCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCallIcon, ImageView ivSelected, RoundImageView ivUserhead,
      RelativeLayout relat, RelativeLayout rowRecvPic, TextView timestamp, TextView tvChatcontent,
      TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCallIcon = ivCallIcon;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.relat = relat;
    this.rowRecvPic = rowRecvPic;
    this.timestamp = timestamp;
    this.tvChatcontent = tvChatcontent;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component from DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root, but the binding for the row is still
    // what gets returned.
    return ViewDataBinding.<RowReceivedVideoCallBinding>inflateInternal(inflater, R.layout.row_received_video_call, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied; use the
    // three-argument form when a list container is known.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false leaves the returned root detached from any view tree.
    return ViewDataBinding.<RowReceivedVideoCallBinding>inflateInternal(inflater, R.layout.row_received_video_call, null, false, component);
  }

  public static RowReceivedVideoCallBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated row_received_video_call layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedVideoCallBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedVideoCallBinding)bind(component, view, R.layout.row_received_video_call);
  }
}
