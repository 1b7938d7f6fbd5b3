/*
 * Gives typed access to the nine views of the row_received_location layout: the sender's head
 * image and id, the location and address texts, a company block and a read-member text. The layout
 * has no variables, so the class offers only view fields and the factory methods. The inflate and
 * bind overloads end in ViewDataBinding.inflateInternal or bind with this layout's id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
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
 * Binding for row_received_location, a location someone else sent.
 */
public abstract class RowReceivedLocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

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
  public final TextView tvUserid;

  /**
   * Keeps the nine views that the subclass looked up in final fields, so each field points at the
   * same view for the life of the binding.
   */
  protected RowReceivedLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelected, RoundImageView ivUserhead, LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvAddress, TextView tvCurReadMember, TextView tvLocation, TextView tvMessageCurrentCompany, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvAddress = tvAddress;
    this.tvCurReadMember = tvCurReadMember;
    this.tvLocation = tvLocation;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvUserid = tvUserid;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the caller adds the row
   * itself.
   */
  @NonNull
  public static RowReceivedLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowReceivedLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Casts the result of inflateInternal to this type. The layout id decides which views are
    // found.
    return ViewDataBinding.<RowReceivedLocationBinding>inflateInternal(inflater, R.layout.row_received_location, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params.
   */
  @NonNull
  public static RowReceivedLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedLocationBinding>inflateInternal(inflater, R.layout.row_received_location, null, false, component);
  }

  /**
   * Attaches to a root view of row_received_location that is already inflated, using the default
   * component.
   */
  public static RowReceivedLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_received_location, else the cast fails.
   */
  @Deprecated
  public static RowReceivedLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedLocationBinding)bind(component, view, R.layout.row_received_location);
  }
}
