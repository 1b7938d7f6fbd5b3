/*
 * Declares the binding for the same_user_item_layout layout. It exposes a selection ImageView, a
 * RoundImageView avatar and a bindable string-keyed map, mSameUser. The abstract setSameUser is
 * where a subclass stores the map and schedules a rebind, and getSameUser returns what was last
 * stored. The static inflate and bind overloads without a component use DataBindingUtil's default
 * component and forward to the overload that passes R.layout.same_user_item_layout to
 * ViewDataBinding.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.Map;

public abstract class SameUserItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSameUserSelected;

  @NonNull
  public final RoundImageView ivUserAvator;

  /**
   * Holds whatever map was last given to setSameUser, including null. It is read by the subclass
   * when bindings run.
   */
  @Bindable
  protected Map<String, Object> mSameUser;

  /**
   * Stores the two views located by the subclass. _localFieldCount goes to ViewDataBinding.
   */
  protected SameUserItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSameUserSelected, RoundImageView ivUserAvator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSameUserSelected = ivSameUserSelected;
    this.ivUserAvator = ivUserAvator;
  }

  /**
   * Concrete bindings are expected to assign mSameUser and request a rebind so the views reflect
   * the new map.
   */
  public abstract void setSameUser(@Nullable Map<String, Object> sameUser);

  @Nullable
  public Map<String, Object> getSameUser() {
    // Returns the stored reference rather than a snapshot.
    return mSameUser;
  }

  @NonNull
  public static SameUserItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.same_user_item_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static SameUserItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root. A null root drops the XML layout parameters of the
    // row's root element.
    return ViewDataBinding.<SameUserItemLayoutBinding>inflateInternal(inflater, R.layout.same_user_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SameUserItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.same_user_item_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static SameUserItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a row with no parent, which the caller must attach.
    return ViewDataBinding.<SameUserItemLayoutBinding>inflateInternal(inflater, R.layout.same_user_item_layout, null, false, component);
  }

  public static SameUserItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static SameUserItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a same_user_item_layout inflation.
    return (SameUserItemLayoutBinding)bind(component, view, R.layout.same_user_item_layout);
  }
}
