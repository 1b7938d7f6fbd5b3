/*
 * Binds a row of the same_user_item_for_xiaoyou_layout layout to a string-keyed map held in
 * mSameUser. Four views are exposed as typed fields; the subclass's setSameUser stores the map and
 * schedules a rebind that refreshes the check icon and the two text views from it. Static inflate
 * and bind overloads without a component use DataBindingUtil's default component and pass the
 * layout id to ViewDataBinding.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

import java.util.Map;

public abstract class SameUserItemForXiaoyouLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final TextView tvSameType;

  @NonNull
  public final TextView tvSameUserName;

  /**
   * The map most recently passed to setSameUser, possibly null. The subclass reads its titleName,
   * title and selected entries each time bindings run.
   */
  @Bindable
  protected Map<String, Object> mSameUser;

  /**
   * Stores the four views found by the subclass.
   */
  protected SameUserItemForXiaoyouLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelected, LinearLayout linearContent, TextView tvSameType,
      TextView tvSameUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.linearContent = linearContent;
    this.tvSameType = tvSameType;
    this.tvSameUserName = tvSameUserName;
  }

  /**
   * Implementations store the map, flag it dirty and request a rebind.
   */
  public abstract void setSameUser(@Nullable Map<String, Object> sameUser);

  @Nullable
  public Map<String, Object> getSameUser() {
    // Returns the stored reference itself. Changing entries in that map does not update the views
    // until setSameUser or invalidateAll causes another pass.
    return mSameUser;
  }

  @NonNull
  public static SameUserItemForXiaoyouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.same_user_item_for_xiaoyou_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static SameUserItemForXiaoyouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root. A null root skips the XML layout parameters of the
    // row's root element.
    return ViewDataBinding.<SameUserItemForXiaoyouLayoutBinding>inflateInternal(inflater, R.layout.same_user_item_for_xiaoyou_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SameUserItemForXiaoyouLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.same_user_item_for_xiaoyou_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static SameUserItemForXiaoyouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the row.
    return ViewDataBinding.<SameUserItemForXiaoyouLayoutBinding>inflateInternal(inflater, R.layout.same_user_item_for_xiaoyou_layout, null, false, component);
  }

  public static SameUserItemForXiaoyouLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static SameUserItemForXiaoyouLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of this layout.
    return (SameUserItemForXiaoyouLayoutBinding)bind(component, view, R.layout.same_user_item_for_xiaoyou_layout);
  }
}
