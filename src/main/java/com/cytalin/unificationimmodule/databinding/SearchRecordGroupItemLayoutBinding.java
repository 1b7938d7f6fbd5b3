/*
 * Base type for a group result in the chat search list: it keeps final references to six views of
 * search_record_group_item_layout, among them an ExpressTextView for the message line and a
 * ShapeLinearLayout with a session-type label. A subclass constructor supplies the views. The
 * inflate overloads without a component use DataBindingUtil.getDefaultComponent() and end in
 * inflateInternal with the layout id. The bind overloads wrap a view that is already inflated.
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

import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

/**
 * Binding for search_record_group_item_layout, a group session found by the chat search.
 */
public abstract class SearchRecordGroupItemLayoutBinding extends ViewDataBinding {
  /**
   * A RoundImageView, so the avatar field has the custom type rather than ImageView.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ExpressTextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeLinearLayout scardviewSessionType;

  @NonNull
  public final TextView tvRecordCurrentCompany;

  @NonNull
  public final TextView tvSessionType;

  /**
   * _localFieldCount is how many observed fields the subclass tracks;
   * SearchRecordGroupItemLayoutBindingImpl passes 0. The views are assigned without null checks.
   */
  protected SearchRecordGroupItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView avatar, ExpressTextView message, TextView name, ShapeLinearLayout scardviewSessionType, TextView tvRecordCurrentCompany, TextView tvSessionType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.message = message;
    this.name = name;
    this.scardviewSessionType = scardviewSessionType;
    this.tvRecordCurrentCompany = tvRecordCurrentCompany;
    this.tvSessionType = tvSessionType;
  }

  @NonNull
  public static SearchRecordGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the row to root. A non-null root also supplies the layout params for
    // the row's root element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchRecordGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates search_record_group_item_layout and returns its binding, typed by the generic
    // argument.
    return ViewDataBinding.<SearchRecordGroupItemLayoutBinding>inflateInternal(inflater, R.layout.search_record_group_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchRecordGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row, because no parent is given.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchRecordGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With null root and attachToRoot false, the root element's layout_ attributes are not applied
    // until the row is added to a parent.
    return ViewDataBinding.<SearchRecordGroupItemLayoutBinding>inflateInternal(inflater, R.layout.search_record_group_item_layout, null, false, component);
  }

  /**
   * For a view inflated from search_record_group_item_layout, using the default component.
   */
  public static SearchRecordGroupItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of search_record_group_item_layout, else the cast fails.
   */
  @Deprecated
  public static SearchRecordGroupItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id maps to this binding type.
    return (SearchRecordGroupItemLayoutBinding)bind(component, view, R.layout.search_record_group_item_layout);
  }
}
