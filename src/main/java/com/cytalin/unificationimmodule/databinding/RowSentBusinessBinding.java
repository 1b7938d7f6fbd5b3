/*
 * Declares the typed view handles of a sent business card row and the static entry points that
 * create or attach its binding. inflate builds the view tree from row_sent_business through
 * ViewDataBinding.inflateInternal, while bind wraps a view that already exists. Either way the
 * layout's concrete subclass is built, and its constructor fills these fields. The shorter
 * overloads only add DataBindingUtil.getDefaultComponent(), which is the component last registered
 * through DataBindingUtil.setDefaultComponent, or null if none was.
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
 * Binding for row_sent_business, a business card message (an application's share) the current user
 * sent, with a share button.
 */
public abstract class RowSentBusinessBinding extends ViewDataBinding {
  /**
   * Each handle is final and assigned once in the constructor, so the same view object is returned
   * for the binding's whole life. These fields hold views, not data, and nothing is bound to them
   * by expression.
   */
  @NonNull
  public final ImageView ivApplicationIcon;

  @NonNull
  public final ImageView ivApplicationIcon1;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final ShapeLinearLayout linearShare;

  @NonNull
  public final LinearLayout linearShareBtn;

  @NonNull
  public final ShapeLinearLayout linearTipRoot;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvBusinessInfo;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvMessageTitle;

  /**
   * Receives views that the subclass has already found in the layout and stores them unchanged.
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected RowSentBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivApplicationIcon, ImageView ivApplicationIcon1, ImageView ivSelected, RoundImageView ivUserhead, ShapeLinearLayout linearShare, LinearLayout linearShareBtn, ShapeLinearLayout linearTipRoot, LinearLayout llFileContainer, LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvBusinessInfo, TextView tvCurReadMember, TextView tvMessageContent, TextView tvMessageCurrentCompany, TextView tvMessageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivApplicationIcon = ivApplicationIcon;
    this.ivApplicationIcon1 = ivApplicationIcon1;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearShare = linearShare;
    this.linearShareBtn = linearShareBtn;
    this.linearTipRoot = linearTipRoot;
    this.llFileContainer = llFileContainer;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvBusinessInfo = tvBusinessInfo;
    this.tvCurReadMember = tvCurReadMember;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvMessageTitle = tvMessageTitle;
  }

  /**
   * Even with attachToRoot false, the parent still supplies layout parameters to the row's root. A
   * list adapter needs this to size rows correctly without adding the view to the parent itself.
   */
  @NonNull
  public static RowSentBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentBusinessBinding>inflateInternal(inflater, R.layout.row_sent_business, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root gets no layout parameters until it is added to a container.
   */
  @NonNull
  public static RowSentBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false inflates a detached tree, which matches the two-argument public
    // overload.
    return ViewDataBinding.<RowSentBusinessBinding>inflateInternal(inflater, R.layout.row_sent_business, null, false, component);
  }

  /**
   * Use this for a view inflated by other means; the view must already be laid out from
   * row_sent_business.
   */
  public static RowSentBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_business, else the cast fails.
   */
  @Deprecated
  public static RowSentBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSentBusinessBinding)bind(component, view, R.layout.row_sent_business);
  }
}
