/*
 * Base type for the sent-voice message row: it holds final references to ten views of
 * row_sent_voice, which a subclass constructor supplies. The static inflate overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the overloads that call
 * inflateInternal with R.layout.row_sent_voice. The bind overloads do the same for a view that is
 * already inflated. Callers reach the views through the public fields and fill them in code.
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
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for row_sent_voice, a voice message the current user sent, with its length and its send
 * state.
 */
public abstract class RowSentVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSending;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout linearSendVoice;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  protected RowSentVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelected, ImageView ivSending, RoundImageView ivUserhead, ImageView ivVoice, LinearLayout linearSendVoice, LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvCurReadMember, TextView tvLength, TextView tvMessageCurrentCompany) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivSending = ivSending;
    this.ivUserhead = ivUserhead;
    this.ivVoice = ivVoice;
    this.linearSendVoice = linearSendVoice;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvLength = tvLength;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
  }

  @NonNull
  public static RowSentVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root. A non-null root also supplies
    // the layout params for the row's root element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_sent_voice and returns the binding made for it. The
    // type argument only fixes the return type.
    return ViewDataBinding.<RowSentVoiceBinding>inflateInternal(inflater, R.layout.row_sent_voice, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout_ attributes are not applied until the row is
    // added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload with a parent, but root is null and attachToRoot is false, so the row
    // is returned detached.
    return ViewDataBinding.<RowSentVoiceBinding>inflateInternal(inflater, R.layout.row_sent_voice, null, false, component);
  }

  /**
   * For a view already inflated from row_sent_voice; the default component is used.
   */
  public static RowSentVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_voice, else the cast fails.
   */
  @Deprecated
  public static RowSentVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class to build for the view.
    return (RowSentVoiceBinding)bind(component, view, R.layout.row_sent_voice);
  }
}
