/*
 * Exposes the views of the row_sent_guide_msg layout as public final fields and provides factories
 * to inflate that layout or bind an existing view. inflate and bind delegate to ViewDataBinding
 * with this layout id, and it constructs the concrete subclass. That subclass passes each view
 * into the constructor here. The non-deprecated overloads only add
 * DataBindingUtil.getDefaultComponent() before delegating.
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

public abstract class RowSentGuideMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final LinearLayout relat;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvGuideCompanyName;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final TextView tvGuideTitle;

  /**
   * Parameter order must match the subclass's arguments. Two LinearLayouts (llFileContainer,
   * relat) and three TextViews share types, so a swap would still compile.
   */
  protected RowSentGuideMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelected, RoundImageView ivUserhead, LinearLayout llFileContainer,
      LinearLayout relat, TextView timestamp, TextView tvGuideCompanyName,
      TextView tvGuideContent, TextView tvGuideTitle) {
    // Must run first and records root and local field count for ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.timestamp = timestamp;
    this.tvGuideCompanyName = tvGuideCompanyName;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideTitle = tvGuideTitle;
  }

  @NonNull
  public static RowSentGuideMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout params, following LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RowSentGuideMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentGuideMsgBinding>inflateInternal(inflater, R.layout.row_sent_guide_msg, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentGuideMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RowSentGuideMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSentGuideMsgBinding>inflateInternal(inflater, R.layout.row_sent_guide_msg, null, false, component);
  }

  public static RowSentGuideMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RowSentGuideMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given here decides which binding is looked up, so the view must come from
    // row_sent_guide_msg for the cast to hold.
    return (RowSentGuideMsgBinding)bind(component, view, R.layout.row_sent_guide_msg);
  }
}
