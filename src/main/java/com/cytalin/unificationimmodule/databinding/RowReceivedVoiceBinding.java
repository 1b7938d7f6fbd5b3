/*
 * Holds typed references to the thirteen views of the row_received_voice layout and supplies
 * static ways to inflate a new row or bind an existing one. The shorter overloads add the default
 * component from DataBindingUtil. All of them reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.row_received_voice. The library returns the concrete
 * subclass, which fills each final field once through the protected constructor.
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
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Abstract, so callers work only through the static factories and the public view fields.
 */
public abstract class RowReceivedVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout linearCustomPeople;

  @NonNull
  public final LinearLayout linearVoice;

  @NonNull
  public final RelativeLayout relat;

  /**
   * Typed as a plain LinearLayout here, so the XML view with this id must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvCustomPeople;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvUserid;

  /**
   * Thirteen views arrive by position; a subclass must keep exactly this order. Several TextViews
   * share a type, so a swap would compile but would put, for example, the length text into
   * tvCurReadMember.
   */
  protected RowReceivedVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelected, RoundImageView ivUserhead, ImageView ivVoice,
      LinearLayout linearCustomPeople, LinearLayout linearVoice, RelativeLayout relat,
      LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvCurReadMember,
      TextView tvCustomPeople, TextView tvLength, TextView tvMessageCurrentCompany,
      TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.ivVoice = ivVoice;
    this.linearCustomPeople = linearCustomPeople;
    this.linearVoice = linearVoice;
    this.relat = relat;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvCustomPeople = tvCustomPeople;
    this.tvLength = tvLength;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root; the binding returned is still the row's
    // own.
    return ViewDataBinding.<RowReceivedVoiceBinding>inflateInternal(inflater, R.layout.row_received_voice, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until the row is
    // placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root view.
    return ViewDataBinding.<RowReceivedVoiceBinding>inflateInternal(inflater, R.layout.row_received_voice, null, false, component);
  }

  public static RowReceivedVoiceBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated row_received_voice layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedVoiceBinding)bind(component, view, R.layout.row_received_voice);
  }
}
