/*
 * Declares the typed handle for one label on the second line under a user found in an
 * organisation. It exposes no views; its whole state is the bindable string mFirstLine, which the
 * concrete subclass writes into its private text view. The inflate and bind overloads all reach
 * inflateInternal or bind for R.layout.search_user_second_line_item_layout, the short forms
 * supplying DataBindingUtil.getDefaultComponent(), so callers inflate the binding and then set the
 * string.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

/**
 * Binding for search_user_second_line_item_layout, one label of the second line under a user found
 * in an organisation. Its adapter sets the value through setFirstLine.
 */
public abstract class SearchUserSecondLineItemLayoutBinding extends ViewDataBinding {
  /**
   * Holds the label text as last given; it is null until set, and null is accepted.
   */
  @Bindable
  protected String mFirstLine;

  /**
   * With no view fields, the constructor only passes the root and local field count up.
   */
  protected SearchUserSecondLineItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind, so the label changes on the next
   * binding pass.
   */
  public abstract void setFirstLine(@Nullable String firstLine);

  @Nullable
  public String getFirstLine() {
    // Returns the stored value, which may be ahead of what the label shows until the pass runs.
    return mFirstLine;
  }

  @NonNull
  public static SearchUserSecondLineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false lets a list parent size the label without adding it yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchUserSecondLineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed as this class.
    return ViewDataBinding.<SearchUserSecondLineItemLayoutBinding>inflateInternal(inflater, R.layout.search_user_second_line_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchUserSecondLineItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchUserSecondLineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout parameters from a parent are not applied.
    return ViewDataBinding.<SearchUserSecondLineItemLayoutBinding>inflateInternal(inflater, R.layout.search_user_second_line_item_layout, null, false, component);
  }

  public static SearchUserSecondLineItemLayoutBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of search_user_second_line_item_layout, else the cast fails.
   */
  @Deprecated
  public static SearchUserSecondLineItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchUserSecondLineItemLayoutBinding)bind(component, view, R.layout.search_user_second_line_item_layout);
  }
}
