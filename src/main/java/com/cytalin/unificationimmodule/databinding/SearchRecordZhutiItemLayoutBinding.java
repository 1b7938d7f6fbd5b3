/*
 * Declares the typed handle for the search row of R.layout.search_record_zhuti_item_layout. It
 * exposes four final view fields: the avatar, the name, a company line and tvZhuti, filled by the
 * constructor from views the concrete binding has located. The static inflate and bind overloads
 * without a component add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * forms. Those call inflateInternal or bind for this layout, so every entry point yields the same
 * binding type.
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
 * Binding for search_record_zhuti_item_layout, a topic session found by the chat search.
 */
public abstract class SearchRecordZhutiItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvRecordCurrentCompany;

  @NonNull
  public final TextView tvZhuti;

  /**
   * The concrete binding calls this with views already cast from its slots. The assignments are
   * final, so callers can keep and reuse these references for as long as the binding lives.
   */
  protected SearchRecordZhutiItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView avatar, TextView name, TextView tvRecordCurrentCompany, TextView tvZhuti) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
    this.tvRecordCurrentCompany = tvRecordCurrentCompany;
    this.tvZhuti = tvZhuti;
  }

  @NonNull
  public static SearchRecordZhutiItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false lets a list parent provide layout parameters without the row being added
    // to it yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchRecordZhutiItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for the
    // root, typed as this class.
    return ViewDataBinding.<SearchRecordZhutiItemLayoutBinding>inflateInternal(inflater, R.layout.search_record_zhuti_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchRecordZhutiItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchRecordZhutiItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating with no parent means the root gets no layout parameters from a parent; prefer the
    // parent overload for list rows.
    return ViewDataBinding.<SearchRecordZhutiItemLayoutBinding>inflateInternal(inflater, R.layout.search_record_zhuti_item_layout, null, false, component);
  }

  public static SearchRecordZhutiItemLayoutBinding bind(@NonNull View view) {
    // Use this for a view that is already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of search_record_zhuti_item_layout, else the cast fails.
   */
  @Deprecated
  public static SearchRecordZhutiItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchRecordZhutiItemLayoutBinding)bind(component, view, R.layout.search_record_zhuti_item_layout);
  }
}
