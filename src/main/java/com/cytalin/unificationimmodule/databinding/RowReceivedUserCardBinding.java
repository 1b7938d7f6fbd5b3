/*
 * Holds the nine views of the received contact-card row and offers the ways to obtain its binding.
 * The inflate overloads create the layout and binding together, and the bind overloads wrap a view
 * already inflated from row_received_user_card. Overloads without a component take
 * DataBindingUtil's default component and forward to the component-taking version. That version
 * delegates to ViewDataBinding's inflateInternal or bind with this layout's resource id.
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
 * Binding for row_received_user_card, a contact card someone else sent.
 */
public abstract class RowReceivedUserCardBinding extends ViewDataBinding {
  /**
   * Both this and ivUserhead are typed RoundImageView, so the layout must use that class, or a
   * subclass, for both ids.
   */
  @NonNull
  public final RoundImageView ivCardAvator;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearUserCard;

  /**
   * Typed LinearLayout. The view with id scardview_message_current_company must be a LinearLayout,
   * or the Impl subclass's cast throws.
   */
  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCardUsername;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvUserid;

  /**
   * The Impl subclass supplies the views in field-name order after finding them by slot. The
   * fields are final, so they never change for this binding.
   */
  protected RowReceivedUserCardBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView ivCardAvator, ImageView ivSelected, RoundImageView ivUserhead, LinearLayout linearUserCard, LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvCardUsername, TextView tvMessageCurrentCompany, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCardAvator = ivCardAvator;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearUserCard = linearUserCard;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCardUsername = tvCardUsername;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false means root only lends layout parameters, and the returned row still has
    // to be added to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowReceivedUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedUserCardBinding>inflateInternal(inflater, R.layout.row_received_user_card, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent makes LayoutInflater ignore the layout parameters declared on the
    // row's root element.
    return ViewDataBinding.<RowReceivedUserCardBinding>inflateInternal(inflater, R.layout.row_received_user_card, null, false, component);
  }

  public static RowReceivedUserCardBinding bind(@NonNull View view) {
    // Hands on null when no default component has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_received_user_card, else the cast fails.
   */
  @Deprecated
  public static RowReceivedUserCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedUserCardBinding)bind(component, view, R.layout.row_received_user_card);
  }
}
