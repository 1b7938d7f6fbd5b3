/*
 * Holds typed references to nine views of the row_sent_newuser_guide22_msg layout. The inflate
 * overloads create the row, and the bind overloads wrap a view already inflated from that layout.
 * The constructor only copies each argument into its final field, and overloads without a
 * component pass DataBindingUtil's default component.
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
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class RowSentNewuserGuide22MsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearMsgHeader;

  /**
   * Typed as ListViewForScrollView rather than a platform list class, so code using this field can
   * call that class's own methods directly.
   */
  @NonNull
  public final ListViewForScrollView listviewNewuserGuide;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final LinearLayout relat;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvNewuserContent;

  @NonNull
  public final TextView tvNewuserTitle;

  /**
   * Arguments arrive by position, in alphabetical order of field name; the subclass must cast each
   * one to the type declared here.
   */
  protected RowSentNewuserGuide22MsgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelected, RoundImageView ivUserhead,
      LinearLayout linearMsgHeader, ListViewForScrollView listviewNewuserGuide,
      LinearLayout llFileContainer, LinearLayout relat, TextView timestamp,
      TextView tvNewuserContent, TextView tvNewuserTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearMsgHeader = linearMsgHeader;
    this.listviewNewuserGuide = listviewNewuserGuide;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.timestamp = timestamp;
    this.tvNewuserContent = tvNewuserContent;
    this.tvNewuserTitle = tvNewuserTitle;
  }

  @NonNull
  public static RowSentNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the row is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.row_sent_newuser_guide22_msg and returns the binding made for that layout.
    return ViewDataBinding.<RowSentNewuserGuide22MsgBinding>inflateInternal(inflater, R.layout.row_sent_newuser_guide22_msg, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentNewuserGuide22MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so parent-dependent layout parameters are not applied during inflation.
    return ViewDataBinding.<RowSentNewuserGuide22MsgBinding>inflateInternal(inflater, R.layout.row_sent_newuser_guide22_msg, null, false, component);
  }

  public static RowSentNewuserGuide22MsgBinding bind(@NonNull View view) {
    // Wraps an existing view, which must have been inflated from row_sent_newuser_guide22_msg.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSentNewuserGuide22MsgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding found for view belonging to this layout.
    return (RowSentNewuserGuide22MsgBinding)bind(component, view, R.layout.row_sent_newuser_guide22_msg);
  }
}
