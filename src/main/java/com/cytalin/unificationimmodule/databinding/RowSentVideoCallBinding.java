/*
 * Holds final references to the six views of row_sent_video_call so that callers can set them
 * directly; no variables are bound. Inflating calls ViewDataBinding.inflateInternal and wrapping
 * an existing tree calls ViewDataBinding.bind, both with R.layout.row_sent_video_call. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent().
 * RowSentVideoCallBindingImpl finds the views and assigns the fields through the protected
 * constructor.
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
 * Binding for row_sent_video_call, the record of a video call the current user started.
 */
public abstract class RowSentVideoCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  /**
   * Filled from slot 4, id rl_picture; unlike the root, which is a LinearLayout, this view is a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlPicture;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvChatcontent;

  /**
   * Parameters follow field-name order, so ivCallIcon comes first although the layout map puts it
   * in slot 6.
   */
  protected RowSentVideoCallBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCallIcon, ImageView ivSelected, RoundImageView ivUserhead, RelativeLayout rlPicture, TextView timestamp, TextView tvChatcontent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCallIcon = ivCallIcon;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.rlPicture = rlPicture;
    this.timestamp = timestamp;
    this.tvChatcontent = tvChatcontent;
  }

  @NonNull
  public static RowSentVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot adds the row to root during inflation only when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentVideoCallBinding>inflateInternal(inflater, R.layout.row_sent_video_call, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the caller must add getRoot() to a container.
    return ViewDataBinding.<RowSentVideoCallBinding>inflateInternal(inflater, R.layout.row_sent_video_call, null, false, component);
  }

  /**
   * Wraps a view already inflated from row_sent_video_call.
   */
  public static RowSentVideoCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_video_call, else the cast fails.
   */
  @Deprecated
  public static RowSentVideoCallBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSentVideoCallBinding)bind(component, view, R.layout.row_sent_video_call);
  }
}
