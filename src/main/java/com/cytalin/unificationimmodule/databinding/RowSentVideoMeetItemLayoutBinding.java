/*
 * Holds final references to the eleven views of row_sent_video_meet_item_layout, which callers
 * fill directly. The inflate overloads build the layout through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a tree that is already inflated; both are keyed by
 * R.layout.row_sent_video_meet_item_layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() along. The protected constructor is the only place the
 * fields are assigned, so a subclass must find every view and pass it in.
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
 * Binding for row_sent_video_meet_item_layout, an invitation to a video meeting sent by the current
 * user.
 */
public abstract class RowSentVideoMeetItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppInfoLogo;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearVideoMeet;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvVideoMeetContent;

  @NonNull
  public final TextView tvVideoMeetInfo;

  /**
   * Last in field-name order, so it is the final constructor argument.
   */
  @NonNull
  public final TextView tvVideoMeetTitle;

  /**
   * View parameters are in field-name order, from ivAppInfoLogo to tvVideoMeetTitle, not layout
   * order. A subclass must match each found view to the parameter of the same name, and
   * _localFieldCount sizes the table of observed objects.
   */
  protected RowSentVideoMeetItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAppInfoLogo, ImageView ivAppLogo, ImageView ivSelected, RoundImageView ivUserhead, LinearLayout linearVideoMeet, LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvMessageCurrentCompany, TextView tvVideoMeetContent, TextView tvVideoMeetInfo, TextView tvVideoMeetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppInfoLogo = ivAppInfoLogo;
    this.ivAppLogo = ivAppLogo;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearVideoMeet = linearVideoMeet;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvVideoMeetContent = tvVideoMeetContent;
    this.tvVideoMeetInfo = tvVideoMeetInfo;
    this.tvVideoMeetTitle = tvVideoMeetTitle;
  }

  @NonNull
  public static RowSentVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: the row joins root as it is inflated only when root is
    // non-null and the flag is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentVideoMeetItemLayoutBinding>inflateInternal(inflater, R.layout.row_sent_video_meet_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and without a parent, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<RowSentVideoMeetItemLayoutBinding>inflateInternal(inflater, R.layout.row_sent_video_meet_item_layout, null, false, component);
  }

  public static RowSentVideoMeetItemLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated row_sent_video_meet_item_layout tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_video_meet_item_layout, else the cast fails.
   */
  @Deprecated
  public static RowSentVideoMeetItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSentVideoMeetItemLayoutBinding)bind(component, view, R.layout.row_sent_video_meet_item_layout);
  }
}
