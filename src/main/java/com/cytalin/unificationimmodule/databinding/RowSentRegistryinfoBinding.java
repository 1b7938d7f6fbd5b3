/*
 * Declares the view handles of a sent registration info row, a title above a scrolling list of
 * entries. The static inflate methods build the tree from row_sent_registryinfo, and bind attaches
 * to a view that already exists. In both cases the layout's concrete subclass is created, and its
 * constructor fills these fields. The shorter overloads only supply
 * DataBindingUtil.getDefaultComponent(), which is null unless a default component was registered.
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
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for row_sent_registryinfo, a registration message as its sender sees it: a title over the
 * list of registration lines.
 */
public abstract class RowSentRegistryinfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  /**
   * A ListViewForScrollView, so the adapter's lines are listed inside the row rather than as
   * separate chat rows.
   */
  @NonNull
  public final ListViewForScrollView listviewContent;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as the subclass passes them. _localFieldCount counts the observable fields
   * the subclass watches.
   */
  protected RowSentRegistryinfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelected, RoundImageView ivUserhead, ListViewForScrollView listviewContent, LinearLayout llFileContainer, TextView timestamp, TextView tvCurReadMember, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.listviewContent = listviewContent;
    this.llFileContainer = llFileContainer;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot false lets the parent give layout parameters to the row's root without adding the
   * view to it.
   */
  @NonNull
  public static RowSentRegistryinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentRegistryinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentRegistryinfoBinding>inflateInternal(inflater, R.layout.row_sent_registryinfo, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentRegistryinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentRegistryinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no layout parameters until it is added to a container.
    return ViewDataBinding.<RowSentRegistryinfoBinding>inflateInternal(inflater, R.layout.row_sent_registryinfo, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from row_sent_registryinfo.
   */
  public static RowSentRegistryinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_registryinfo, else the cast fails.
   */
  @Deprecated
  public static RowSentRegistryinfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSentRegistryinfoBinding)bind(component, view, R.layout.row_sent_registryinfo);
  }
}
