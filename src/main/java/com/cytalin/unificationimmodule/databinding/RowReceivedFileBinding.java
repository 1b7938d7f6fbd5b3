/*
 * Gives direct access to the fifteen id-carrying views of the row_received_file layout and builds
 * the binding either by inflating that layout or by attaching to an existing view from it. The
 * inflate and bind methods without a component route through their deprecated siblings with
 * DataBindingUtil.getDefaultComponent(). Those siblings pass R.layout.row_received_file to the
 * base ViewDataBinding helpers. The view fields are assigned once in the protected constructor,
 * and a concrete subclass supplies them after looking them up in the inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class RowReceivedFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFileDefaultIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearCustomPeople;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final LinearLayout llFileContainer1;

  @NonNull
  public final ConstraintLayout relat;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvCustomPeople;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvUserid;

  /**
   * Parameters come in a fixed order that the subclass must match slot by slot. A swapped argument
   * of the same type, such as the two file container layouts, would compile but point a field at
   * the wrong view.
   */
  protected RowReceivedFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFileDefaultIcon, ImageView ivSelected, RoundImageView ivUserhead,
      LinearLayout linearCustomPeople, LinearLayout llFileContainer, LinearLayout llFileContainer1,
      ConstraintLayout relat, LinearLayout scardviewMessageCurrentCompany, TextView timestamp,
      TextView tvCurReadMember, TextView tvCustomPeople, TextView tvFileName, TextView tvFileSize,
      TextView tvMessageCurrentCompany, TextView tvUserid) {
    // Registers the root and the observable-field count with the base class before any view field
    // is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileDefaultIcon = ivFileDefaultIcon;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearCustomPeople = linearCustomPeople;
    this.llFileContainer = llFileContainer;
    this.llFileContainer1 = llFileContainer1;
    this.relat = relat;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvCustomPeople = tvCustomPeople;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component, so this is the usual entry point when a parent container is known.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.row_received_file into root when attachToRoot is true, otherwise only uses
    // root for sizing, and returns the binding typed to this class.
    return ViewDataBinding.<RowReceivedFileBinding>inflateInternal(inflater, R.layout.row_received_file, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached row, built on the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means the inflated root is not attached anywhere; whoever receives the binding
    // must place its root view.
    return ViewDataBinding.<RowReceivedFileBinding>inflateInternal(inflater, R.layout.row_received_file, null, false, component);
  }

  public static RowReceivedFileBinding bind(@NonNull View view) {
    // Attaches to a view that was inflated from row_received_file by other means, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base bind create the binding that belongs to this layout
    // before the cast.
    return (RowReceivedFileBinding)bind(component, view, R.layout.row_received_file);
  }
}
