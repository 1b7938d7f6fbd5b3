/*
 * Holds final references to the twenty-one id-carrying views of the row_received_business40
 * layout. These include custom types from the shared customview library: HorizontalListView,
 * RoundImageView, ShapeLinearLayout and ListViewForScrollView. Rows are obtained either by
 * inflating the layout through one of the inflate overloads or by wrapping an existing root with
 * bind. Both routes pass through ViewDataBinding, which returns a concrete binding that fills
 * every field once in its constructor. The non-deprecated entry points pass DataBindingUtil's
 * default component, and the deprecated ones forward a caller-supplied component.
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
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView;

public abstract class RowReceivedBusiness40Binding extends ViewDataBinding {

  @NonNull
  public final HorizontalListView horlistviewButton;

  @NonNull
  public final ImageView ivApplicationIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearBusinessContainer;

  @NonNull
  public final LinearLayout linearBusinessList;

  @NonNull
  public final LinearLayout linearButtonContainer;

  @NonNull
  public final LinearLayout linearButtonQuestionList;

  /**
   * Typed as the library's ShapeLinearLayout rather than a plain LinearLayout, as is
   * linearConfirmBtn, while linearConfirm is a plain LinearLayout.
   */
  @NonNull
  public final ShapeLinearLayout linearCancel;

  @NonNull
  public final LinearLayout linearConfirm;

  @NonNull
  public final ShapeLinearLayout linearConfirmBtn;

  @NonNull
  public final ListViewForScrollView listviewBusiness;

  @NonNull
  public final ListViewForScrollView listviewQuestion;

  @NonNull
  public final LinearLayout llFileContainer;

  /**
   * The single RelativeLayout among the held views.
   */
  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvBusinessDesc;

  @NonNull
  public final TextView tvBusinessTitle;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvUserid;

  /**
   * Views are assigned by the name of each parameter, and subclasses must pass them in exactly
   * this order. With twenty-one arguments and several of the same type, such as seven
   * LinearLayout-typed parameters, a misordered argument can pass its cast and still land in the
   * wrong field.
   */
  protected RowReceivedBusiness40Binding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull HorizontalListView horlistviewButton, @NonNull ImageView ivApplicationIcon,
      @NonNull ImageView ivSelected, @NonNull RoundImageView ivUserhead,
      @NonNull LinearLayout linearBusinessContainer, @NonNull LinearLayout linearBusinessList,
      @NonNull LinearLayout linearButtonContainer, @NonNull LinearLayout linearButtonQuestionList,
      @NonNull ShapeLinearLayout linearCancel, @NonNull LinearLayout linearConfirm,
      @NonNull ShapeLinearLayout linearConfirmBtn, @NonNull ListViewForScrollView listviewBusiness,
      @NonNull ListViewForScrollView listviewQuestion, @NonNull LinearLayout llFileContainer,
      @NonNull RelativeLayout relat, @NonNull TextView timestamp, @NonNull TextView tvBusinessDesc,
      @NonNull TextView tvBusinessTitle, @NonNull TextView tvMessageCurrentCompany,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horlistviewButton = horlistviewButton;
    this.ivApplicationIcon = ivApplicationIcon;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearBusinessContainer = linearBusinessContainer;
    this.linearBusinessList = linearBusinessList;
    this.linearButtonContainer = linearButtonContainer;
    this.linearButtonQuestionList = linearButtonQuestionList;
    this.linearCancel = linearCancel;
    this.linearConfirm = linearConfirm;
    this.linearConfirmBtn = linearConfirmBtn;
    this.listviewBusiness = listviewBusiness;
    this.listviewQuestion = listviewQuestion;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.timestamp = timestamp;
    this.tvBusinessDesc = tvBusinessDesc;
    this.tvBusinessTitle = tvBusinessTitle;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvMessageTitle = tvMessageTitle;
    this.tvUserid = tvUserid;
  }

  /**
   * When attachToRoot is true, the new row view joins root. When it is false, root only supplies
   * layout parameters for the inflated view.
   */
  @NonNull
  public static RowReceivedBusiness40Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedBusiness40Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding is built, so it must stay
    // row_received_business40 for the cast to this type to hold.
    return ViewDataBinding.<RowReceivedBusiness40Binding>inflateInternal(inflater, R.layout.row_received_business40, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout parameters are applied.
   */
  @NonNull
  public static RowReceivedBusiness40Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedBusiness40Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowReceivedBusiness40Binding>inflateInternal(inflater, R.layout.row_received_business40, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from this layout. The view should be the
   * layout's root.
   */
  public static RowReceivedBusiness40Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedBusiness40Binding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedBusiness40Binding)bind(component, view, R.layout.row_received_business40);
  }
}
