/*
 * Holds typed references to the seven views of the row_sent_voice_call layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * inflate and bind overload without a component argument fetches DataBindingUtil's default
 * component and forwards to the overload that takes one. That overload hands the layout id to
 * ViewDataBinding, which builds the concrete object. The class declares no bindable variables, so
 * a caller only reads the view fields and sets their content directly.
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

public abstract class RowSentVoiceCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final RelativeLayout rlPicture;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvChatcontent;

  /**
   * Receives views the subclass has already located in the inflated tree and stores them in the
   * final fields. _localFieldCount goes to ViewDataBinding for tracking observable fields.
   */
  protected RowSentVoiceCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCallIcon, ImageView ivSelected, RoundImageView ivUserhead,
      RelativeLayout relat, RelativeLayout rlPicture, TextView timestamp, TextView tvChatcontent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCallIcon = ivCallIcon;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.relat = relat;
    this.rlPicture = rlPicture;
    this.timestamp = timestamp;
    this.tvChatcontent = tvChatcontent;
  }

  @NonNull
  public static RowSentVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument overload, using the default component so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_sent_voice_call, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowSentVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root. With a null root, LayoutInflater does not
    // apply the layout parameters from the row's root element.
    return ViewDataBinding.<RowSentVoiceCallBinding>inflateInternal(inflater, R.layout.row_sent_voice_call, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_sent_voice_call, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowSentVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<RowSentVoiceCallBinding>inflateInternal(inflater, R.layout.row_sent_voice_call, null, false, component);
  }

  public static RowSentVoiceCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowSentVoiceCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a row_sent_voice_call inflation.
    return (RowSentVoiceCallBinding)bind(component, view, R.layout.row_sent_voice_call);
  }
}
