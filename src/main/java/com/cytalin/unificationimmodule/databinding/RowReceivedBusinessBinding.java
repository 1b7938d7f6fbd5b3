/*
 * Exposes the views of the row_received_business layout as typed, public, final fields, so a
 * caller can fill a received business row without looking views up by id. Callers get an instance
 * from the static inflate overloads, which build the view tree from the layout, or from bind,
 * which wraps a tree already inflated from it. Both routes go through ViewDataBinding, which
 * builds the concrete subclass and passes each view into the protected constructor. The class
 * declares no binding variables, so callers set all content on the view fields directly.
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
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

/**
 * Each field is assigned once in the constructor and marked NonNull, so a caller can use any of
 * them as soon as inflate or bind returns. The subclass that calls the constructor decides which
 * layout view ends up in which field.
 */
public abstract class RowReceivedBusinessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivApplicationIcon;

  @NonNull
  public final ImageView ivApplicationIcon1;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivTipClose;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearCustomPeople;

  @NonNull
  public final ShapeLinearLayout linearShare;

  @NonNull
  public final LinearLayout linearShareBtn;

  @NonNull
  public final ShapeLinearLayout linearTipRoot;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvBusinessInfo;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvCustomPeople;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvUserid;

  /**
   * The views arrive in alphabetical order of field name, not in layout order. The subclass must
   * pass them in exactly this sequence, because neighbouring parameters of the same type, such as
   * the ImageViews or TextViews, would swap without any error. _localFieldCount goes to
   * ViewDataBinding, which sizes its observable-field tracking by it.
   */
  protected RowReceivedBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivApplicationIcon, ImageView ivApplicationIcon1, ImageView ivSelected,
      ImageView ivTipClose, RoundImageView ivUserhead, LinearLayout linearCustomPeople,
      ShapeLinearLayout linearShare, LinearLayout linearShareBtn, ShapeLinearLayout linearTipRoot,
      LinearLayout llFileContainer, RelativeLayout relat, LinearLayout scardviewMessageCurrentCompany,
      TextView timestamp, TextView tvBusinessInfo, TextView tvCurReadMember,
      TextView tvCustomPeople, TextView tvMessageContent, TextView tvMessageCurrentCompany,
      TextView tvMessageTitle, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivApplicationIcon = ivApplicationIcon;
    this.ivApplicationIcon1 = ivApplicationIcon1;
    this.ivSelected = ivSelected;
    this.ivTipClose = ivTipClose;
    this.ivUserhead = ivUserhead;
    this.linearCustomPeople = linearCustomPeople;
    this.linearShare = linearShare;
    this.linearShareBtn = linearShareBtn;
    this.linearTipRoot = linearTipRoot;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvBusinessInfo = tvBusinessInfo;
    this.tvCurReadMember = tvCurReadMember;
    this.tvCustomPeople = tvCustomPeople;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvMessageTitle = tvMessageTitle;
    this.tvUserid = tvUserid;
  }

  /**
   * Uses DataBindingUtil's default component. root supplies layout parameters and, when
   * attachToRoot is true, receives the inflated row as a child.
   */
  @NonNull
  public static RowReceivedBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_received_business and returns the binding built for
    // that layout; the explicit type argument only types the result.
    return ViewDataBinding.<RowReceivedBusinessBinding>inflateInternal(inflater, R.layout.row_received_business, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout parameters from a container until a
    // caller adds it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowReceivedBusinessBinding>inflateInternal(inflater, R.layout.row_received_business, null, false, component);
  }

  /**
   * Use this when the row view already exists, such as a recycled item view. The view must come
   * from row_received_business, since the layout id passed on selects which binding is built for
   * it.
   */
  public static RowReceivedBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by row_received_business, whose binding is this
    // class.
    return (RowReceivedBusinessBinding)bind(component, view, R.layout.row_received_business);
  }
}
