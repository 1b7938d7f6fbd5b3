/*
 * Declares the typed handle for a row showing a user found in an organisation. It exposes an
 * avatar, a name text view and two RecyclerViews, recyclerviewFirst and recyclerviewSecond, which
 * hold the user's values as nested lists. The fields are final and are set by the constructor from
 * views the concrete binding found. All the static inflate and bind overloads end in
 * inflateInternal or bind for R.layout.search_user_in_organ_item_layout, the short forms adding
 * DataBindingUtil.getDefaultComponent().
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for search_user_in_organ_item_layout: a user found in an organisation, with the avatar, the
 * name and two wrapped lists of values.
 */
public abstract class SearchUserInOrganItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivUserAvator;

  @NonNull
  public final RecyclerView recyclerviewFirst;

  @NonNull
  public final RecyclerView recyclerviewSecond;

  @NonNull
  public final TextView tvUserName;

  /**
   * The parameters come in field name order, so the name view is last although it is found before
   * the two lists. A subclass must pass them in this order or the views end up in the wrong
   * fields.
   */
  protected SearchUserInOrganItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView ivUserAvator, RecyclerView recyclerviewFirst, RecyclerView recyclerviewSecond, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvator = ivUserAvator;
    this.recyclerviewFirst = recyclerviewFirst;
    this.recyclerviewSecond = recyclerviewSecond;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static SearchUserInOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false lets a list parent size the row without adding it yet, as a holder needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchUserInOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed as this class.
    return ViewDataBinding.<SearchUserInOrganItemLayoutBinding>inflateInternal(inflater, R.layout.search_user_in_organ_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchUserInOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchUserInOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, no parent layout parameters reach the root; prefer the parent overload
    // inside a list.
    return ViewDataBinding.<SearchUserInOrganItemLayoutBinding>inflateInternal(inflater, R.layout.search_user_in_organ_item_layout, null, false, component);
  }

  public static SearchUserInOrganItemLayoutBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of search_user_in_organ_item_layout, else the cast fails.
   */
  @Deprecated
  public static SearchUserInOrganItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchUserInOrganItemLayoutBinding)bind(component, view, R.layout.search_user_in_organ_item_layout);
  }
}
