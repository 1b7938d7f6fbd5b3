/*
 * Holds typed references to the twelve views of the row_received_video_meet_item_layout layout and
 * exposes static inflate and bind methods for it. Each overload adds defaults and hands off to the
 * data binding library with R.layout.row_received_video_meet_item_layout. The library builds the
 * concrete subclass, which supplies every view through the protected constructor. The fields are
 * final and marked non-null, so they are set once when the binding is made and stay tied to that
 * one inflated row.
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
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

/**
 * Abstract, so instances come only through the static methods, which let the library choose the
 * subclass that maps the views.
 */
public abstract class RowReceivedVideoMeetItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppInfoLogo;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout relVideoMeet;

  /**
   * Typed as the library's ShapeLinearLayout, so the matching view in the XML must be that class
   * or a subclass, or the cast in the subclass fails.
   */
  @NonNull
  public final ShapeLinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvUserid;

  @NonNull
  public final TextView tvVideoMeetAppInfo;

  @NonNull
  public final TextView tvVideoMeetContent;

  @NonNull
  public final TextView tvVideoMeetTitle;

  /**
   * The views are matched by position: a subclass must pass the three ImageViews and five
   * TextViews in exactly this order, or fields such as tvVideoMeetTitle and tvVideoMeetContent
   * would silently point at the wrong views.
   */
  protected RowReceivedVideoMeetItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAppInfoLogo, ImageView ivAppLogo, ImageView ivSelected,
      RoundImageView ivUserhead, LinearLayout relVideoMeet,
      ShapeLinearLayout scardviewMessageCurrentCompany, TextView timestamp,
      TextView tvMessageCurrentCompany, TextView tvUserid, TextView tvVideoMeetAppInfo,
      TextView tvVideoMeetContent, TextView tvVideoMeetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppInfoLogo = ivAppInfoLogo;
    this.ivAppLogo = ivAppLogo;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.relVideoMeet = relVideoMeet;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvUserid = tvUserid;
    this.tvVideoMeetAppInfo = tvVideoMeetAppInfo;
    this.tvVideoMeetContent = tvVideoMeetContent;
    this.tvVideoMeetTitle = tvVideoMeetTitle;
  }

  @NonNull
  public static RowReceivedVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component from DataBindingUtil, which stays null unless the app has
    // registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root; the returned binding still refers to the
    // row itself.
    return ViewDataBinding.<RowReceivedVideoMeetItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_video_meet_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedVideoMeetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false gives a root that is not yet in any view tree.
    return ViewDataBinding.<RowReceivedVideoMeetItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_video_meet_item_layout, null, false, component);
  }

  public static RowReceivedVideoMeetItemLayoutBinding bind(@NonNull View view) {
    // Expects the root view of an already inflated row_received_video_meet_item_layout layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedVideoMeetItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RowReceivedVideoMeetItemLayoutBinding)bind(component, view, R.layout.row_received_video_meet_item_layout);
  }
}
