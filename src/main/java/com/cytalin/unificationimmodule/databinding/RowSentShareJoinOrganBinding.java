/*
 * Holds final references to the nine views of row_sent_share_join_organ for the code that fills
 * them, since the layout binds no expressions. Inflating goes through
 * ViewDataBinding.inflateInternal and wrapping an existing tree goes through ViewDataBinding.bind,
 * each keyed by R.layout.row_sent_share_join_organ. Overloads without a component first read
 * DataBindingUtil.getDefaultComponent(). RowSentShareJoinOrganBindingImpl finds the views and
 * passes them to the protected constructor, the only place the fields are assigned.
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
 * Binding for row_sent_share_join_organ, an invitation to join an organisation sent by the current
 * user.
 */
public abstract class RowSentShareJoinOrganBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearShareJoin;

  /**
   * Filled from slot 8, the view with id scardview_message_current_company;
   * tvMessageCurrentCompany comes from slot 9.
   */
  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvShareJoinOrganContent;

  @NonNull
  public final TextView tvShareJoinOrganInfo;

  @NonNull
  public final TextView tvShareJoinOrganTitle;

  /**
   * The view parameters are in field-name order while the subclass maps them by slot number, so
   * tvShareJoinOrganTitle, last here, is slot 5 in the layout map.
   */
  protected RowSentShareJoinOrganBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelected, RoundImageView ivUserhead, LinearLayout linearShareJoin, LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvMessageCurrentCompany, TextView tvShareJoinOrganContent, TextView tvShareJoinOrganInfo, TextView tvShareJoinOrganTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearShareJoin = linearShareJoin;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvShareJoinOrganContent = tvShareJoinOrganContent;
    this.tvShareJoinOrganInfo = tvShareJoinOrganInfo;
    this.tvShareJoinOrganTitle = tvShareJoinOrganTitle;
  }

  @NonNull
  public static RowSentShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: the row is added to root only when root is non-null and
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentShareJoinOrganBinding>inflateInternal(inflater, R.layout.row_sent_share_join_organ, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the row has no parent-derived layout parameters until
    // the caller adds getRoot() to a container.
    return ViewDataBinding.<RowSentShareJoinOrganBinding>inflateInternal(inflater, R.layout.row_sent_share_join_organ, null, false, component);
  }

  public static RowSentShareJoinOrganBinding bind(@NonNull View view) {
    // Wraps a view already inflated from row_sent_share_join_organ instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_share_join_organ, else the cast fails.
   */
  @Deprecated
  public static RowSentShareJoinOrganBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSentShareJoinOrganBinding)bind(component, view, R.layout.row_sent_share_join_organ);
  }
}
