/*
 * Wraps the views of the row_sent_login_info layout in public final fields, together with static
 * factories that inflate the layout or bind an existing view to it. Both kinds of factory reach
 * ViewDataBinding with R.layout.row_sent_login_info. ViewDataBinding builds the concrete subclass,
 * which feeds every view into the constructor. The newer overloads only add
 * DataBindingUtil.getDefaultComponent() before calling their deprecated counterparts.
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

public abstract class RowSentLoginInfoBinding extends ViewDataBinding {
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
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvMessageLoginDevice;

  @NonNull
  public final TextView tvMessageLoginIp;

  @NonNull
  public final TextView tvMessageLoginLocation;

  @NonNull
  public final TextView tvMessageLoginTime;

  /**
   * The subclass supplies views in this exact order. relat and llFileContainer are both
   * LinearLayouts, and the six TextViews (timestamp through tvMessageLoginTime) share a type, so a
   * mismatched order would compile and bind the wrong views.
   */
  protected RowSentLoginInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelected, RoundImageView ivUserhead, LinearLayout llFileContainer,
      LinearLayout relat, TextView timestamp, TextView tvCurReadMember,
      TextView tvMessageLoginDevice, TextView tvMessageLoginIp, TextView tvMessageLoginLocation,
      TextView tvMessageLoginTime) {
    // Required first statement. It sets up root and local field count before the fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvMessageLoginDevice = tvMessageLoginDevice;
    this.tvMessageLoginIp = tvMessageLoginIp;
    this.tvMessageLoginLocation = tvMessageLoginLocation;
    this.tvMessageLoginTime = tvMessageLoginTime;
  }

  @NonNull
  public static RowSentLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only contributes layout params, as LayoutInflater
    // defines.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RowSentLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentLoginInfoBinding>inflateInternal(inflater, R.layout.row_sent_login_info, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RowSentLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout id as the parented variant, so both create the same row; only the parent
    // handling differs.
    return ViewDataBinding.<RowSentLoginInfoBinding>inflateInternal(inflater, R.layout.row_sent_login_info, null, false, component);
  }

  public static RowSentLoginInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RowSentLoginInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by row_sent_login_info, so the cast assumes the view was inflated from
    // that layout.
    return (RowSentLoginInfoBinding)bind(component, view, R.layout.row_sent_login_info);
  }
}
