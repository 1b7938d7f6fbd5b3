/*
 * Holds the ten views of the row for an invitation to join an organisation, and offers the ways to
 * obtain that binding. The inflate overloads create the row and binding together, and the bind
 * overloads wrap an existing view inflated from row_received_share_join_organ. Each overload
 * without a component supplies DataBindingUtil's default component and forwards to the
 * component-taking one, which goes through ViewDataBinding's inflateInternal or bind with this
 * layout's id. The fields are final and set once, so the same views serve every fill of a reused
 * row.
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

/**
 * Binding for row_received_share_join_organ, an invitation to join an organisation.
 */
public abstract class RowReceivedShareJoinOrganBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  /**
   * Typed RelativeLayout, so the layout's view with id rel_share_join must be a RelativeLayout or
   * one of its subclasses.
   */
  @NonNull
  public final RelativeLayout relShareJoin;

  /**
   * Typed LinearLayout. The view with id scardview_message_current_company must be a LinearLayout
   * or a subclass, or the Impl subclass's cast fails.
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

  @NonNull
  public final TextView tvUserid;

  /**
   * The Impl subclass calls this with views already found by slot. Parameters are in field-name
   * order, so adding a view means changing this list and that subclass's mapping together.
   */
  protected RowReceivedShareJoinOrganBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelected, RoundImageView ivUserhead, RelativeLayout relShareJoin, LinearLayout scardviewMessageCurrentCompany, TextView timestamp, TextView tvMessageCurrentCompany, TextView tvShareJoinOrganContent, TextView tvShareJoinOrganInfo, TextView tvShareJoinOrganTitle, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.relShareJoin = relShareJoin;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvShareJoinOrganContent = tvShareJoinOrganContent;
    this.tvShareJoinOrganInfo = tvShareJoinOrganInfo;
    this.tvShareJoinOrganTitle = tvShareJoinOrganTitle;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the row's outer view, and
    // the caller adds it to its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowReceivedShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedShareJoinOrganBinding>inflateInternal(inflater, R.layout.row_received_share_join_organ, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedShareJoinOrganBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because no parent is given, the layout parameters on the row's root element are not applied.
    return ViewDataBinding.<RowReceivedShareJoinOrganBinding>inflateInternal(inflater, R.layout.row_received_share_join_organ, null, false, component);
  }

  public static RowReceivedShareJoinOrganBinding bind(@NonNull View view) {
    // Passes null on when no default component has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_received_share_join_organ, else the cast fails.
   */
  @Deprecated
  public static RowReceivedShareJoinOrganBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedShareJoinOrganBinding)bind(component, view, R.layout.row_received_share_join_organ);
  }
}
