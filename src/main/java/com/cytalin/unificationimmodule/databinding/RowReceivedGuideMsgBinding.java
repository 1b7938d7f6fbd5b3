/*
 * Holds typed references to the ten id-carrying views of the row_received_guide_msg layout and
 * offers static factories that create the binding by inflating that layout or by attaching to a
 * view already built from it. Here relat is a RelativeLayout, unlike the ConstraintLayout of the
 * same name in the received-custom and received-file rows, so code that casts or configures it
 * must use the matching type. Calls without a component use DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated overloads, which reach ViewDataBinding with
 * R.layout.row_received_guide_msg.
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

public abstract class RowReceivedGuideMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvGuideCompanyName;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final TextView tvGuideSee;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvUserid;

  /**
   * A subclass must pass the views in this exact order; the types alone would not catch a swap
   * among the six TextView parameters.
   */
  protected RowReceivedGuideMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelected, RoundImageView ivUserhead, LinearLayout llFileContainer,
      RelativeLayout relat, TextView timestamp, TextView tvGuideCompanyName,
      TextView tvGuideContent, TextView tvGuideSee, TextView tvGuideTitle, TextView tvUserid) {
    // The base class takes the root and the observable-field count before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.timestamp = timestamp;
    this.tvGuideCompanyName = tvGuideCompanyName;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideSee = tvGuideSee;
    this.tvGuideTitle = tvGuideTitle;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedGuideMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks the default component so callers supply only inflater, parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedGuideMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_received_guide_msg and attaches it to root only if
    // attachToRoot is true.
    return ViewDataBinding.<RowReceivedGuideMsgBinding>inflateInternal(inflater, R.layout.row_received_guide_msg, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedGuideMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument shortcut through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedGuideMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller owns placing the root view.
    return ViewDataBinding.<RowReceivedGuideMsgBinding>inflateInternal(inflater, R.layout.row_received_guide_msg, null, false, component);
  }

  public static RowReceivedGuideMsgBinding bind(@NonNull View view) {
    // Binds an existing view from this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedGuideMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout's binding to create before the cast to this
    // type.
    return (RowReceivedGuideMsgBinding)bind(component, view, R.layout.row_received_guide_msg);
  }
}
