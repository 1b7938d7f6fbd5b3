/*
 * Declares the binding for one custom-field row of the organization info list: a single bindable
 * field entity with a getter, an abstract setter left to the implementation, and static inflate
 * and bind helpers fixed to R.layout.organ_info_field_item_layout. No view fields are exposed, so
 * rows are updated through setOrganField rather than direct view access.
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

import com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoCustomFiledEntity;
import com.cytalin.unificationimmodule.R;

public abstract class OrganInfoFieldItemLayoutBinding extends ViewDataBinding {
  /**
   * Read by getOrganField and written by the subclass setter, which also schedules the rebind.
   */
  @Bindable
  protected OrganInfoCustomFiledEntity mOrganField;

  protected OrganInfoFieldItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOrganField(@Nullable OrganInfoCustomFiledEntity organField);

  @Nullable
  public OrganInfoCustomFiledEntity getOrganField() {
    return mOrganField;
  }

  /**
   * Inflates the row with DataBindingUtil's default component, attaching it to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static OrganInfoFieldItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrganInfoFieldItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrganInfoFieldItemLayoutBinding>inflateInternal(inflater, R.layout.organ_info_field_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OrganInfoFieldItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrganInfoFieldItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached.
    return ViewDataBinding.<OrganInfoFieldItemLayoutBinding>inflateInternal(inflater, R.layout.organ_info_field_item_layout, null, false, component);
  }

  public static OrganInfoFieldItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated row view with the given component through the inherited static bind
   * keyed by the layout id.
   */
  @Deprecated
  public static OrganInfoFieldItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (OrganInfoFieldItemLayoutBinding)bind(component, view, R.layout.organ_info_field_item_layout);
  }
}
