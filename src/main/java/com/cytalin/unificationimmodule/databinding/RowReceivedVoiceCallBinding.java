/*
 * Holds typed references to the views of the row_received_voice_call layout and provides static
 * inflate and bind entry points for it. Its view fields match those of the video call row, but
 * every entry point is tied to R.layout.row_received_voice_call. The chain ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the library supplies the concrete
 * subclass that fills the final fields through the protected constructor.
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
 * Abstract, so an instance is obtained through the static methods rather than built directly.
 */
public abstract class RowReceivedVoiceCallBinding extends ViewDataBinding {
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
   * The views are assigned by position, so a subclass must pass them in this exact order. Putting
   * the two RelativeLayouts the wrong way round would swap relat and rowRecvPic without any
   * compile error.
   */
  protected RowReceivedVoiceCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static RowReceivedVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root; the returned binding still belongs to
    // the row.
    return ViewDataBinding.<RowReceivedVoiceCallBinding>inflateInternal(inflater, R.layout.row_received_voice_call, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false leaves the root detached.
    return ViewDataBinding.<RowReceivedVoiceCallBinding>inflateInternal(inflater, R.layout.row_received_voice_call, null, false, component);
  }

  public static RowReceivedVoiceCallBinding bind(@NonNull View view) {
    // The view passed in must be the root of an inflated row_received_voice_call layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedVoiceCallBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedVoiceCallBinding)bind(component, view, R.layout.row_received_voice_call);
  }
}
