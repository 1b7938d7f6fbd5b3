/*
 * Gives typed access to the views of the row_sent_location layout and the static entry points to
 * create or attach a binding for it. inflate routes through ViewDataBinding.inflateInternal and
 * bind through ViewDataBinding.bind, each keyed by R.layout.row_sent_location. The concrete
 * subclass then supplies every view to the constructor, which stores them once in public final
 * fields. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated forms.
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

public abstract class RowSentLocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSending;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearLocation;

  @NonNull
  public final LinearLayout linearUser;

  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final ShapeLinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvUserName;

  /**
   * Thirteen views arrive in this order from the subclass. Same-typed neighbours such as
   * linearLocation and linearUser, or the six TextViews, would compile if swapped, so both sides
   * must stay aligned.
   */
  protected RowSentLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelected, ImageView ivSending, RoundImageView ivUserhead,
      LinearLayout linearLocation, LinearLayout linearUser, RelativeLayout relat,
      ShapeLinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvAddress,
      TextView tvCurReadMember, TextView tvLocation, TextView tvMessageCurrentCompany,
      TextView tvUserName) {
    // The super call must come first and initialises root and local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivSending = ivSending;
    this.ivUserhead = ivUserhead;
    this.linearLocation = linearLocation;
    this.linearUser = linearUser;
    this.relat = relat;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvAddress = tvAddress;
    this.tvCurReadMember = tvCurReadMember;
    this.tvLocation = tvLocation;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static RowSentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, a non-null root with attachToRoot false only lends layout params to
    // the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RowSentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentLocationBinding>inflateInternal(inflater, R.layout.row_sent_location, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates down to a null parent with attachToRoot false, so the row is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RowSentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSentLocationBinding>inflateInternal(inflater, R.layout.row_sent_location, null, false, component);
  }

  public static RowSentLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RowSentLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from row_sent_location, since that layout id
    // chooses the binding.
    return (RowSentLocationBinding)bind(component, view, R.layout.row_sent_location);
  }
}
