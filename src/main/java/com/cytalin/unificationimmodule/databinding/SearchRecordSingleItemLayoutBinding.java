/*
 * Declares the typed handle for the single-session search row: three public view fields, set once
 * by the constructor, and static inflate and bind entry points. The short overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those either inflate
 * R.layout.search_record_single_item_layout through inflateInternal or bind a view that already
 * exists. Callers normally use the short forms and then read avatar, name and tvEnterprise
 * directly.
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

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for search_record_single_item_layout, a one-to-one session found by the chat search.
 */
public abstract class SearchRecordSingleItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvEnterprise;

  /**
   * Called by the concrete binding once mapBindings has found the views. The fields are final, so
   * the same view objects serve the row for the whole life of the binding.
   */
  protected SearchRecordSingleItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView avatar, TextView name, TextView tvEnterprise) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
    this.tvEnterprise = tvEnterprise;
  }

  @NonNull
  public static SearchRecordSingleItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false the parent only supplies layout parameters for the root, which is
    // what a list needs when it creates a row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchRecordSingleItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed as this class.
    return ViewDataBinding.<SearchRecordSingleItemLayoutBinding>inflateInternal(inflater, R.layout.search_record_single_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchRecordSingleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchRecordSingleItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so no parent layout parameters are applied to
    // the root; use the overload with a parent for rows inside a list.
    return ViewDataBinding.<SearchRecordSingleItemLayoutBinding>inflateInternal(inflater, R.layout.search_record_single_item_layout, null, false, component);
  }

  public static SearchRecordSingleItemLayoutBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of search_record_single_item_layout, else the cast fails.
   */
  @Deprecated
  public static SearchRecordSingleItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchRecordSingleItemLayoutBinding)bind(component, view, R.layout.search_record_single_item_layout);
  }
}
