/*
 * Abstract binding for one identity item in a select-identity-by-enterprise list. It keeps final
 * references to the selection image, the switch icon and the shaped container. It also holds two
 * bindable variables: a nullable Boolean selected flag and the identity entity to show. The
 * setters are abstract so the subclass can mark dirty bits and request a rebind. The static
 * inflate and bind factories tie the binding to select_identity_by_enterprise_item_layout, and the
 * short forms pass DataBindingUtil's default component.
 */
package com.cytalin.modulebridgelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.UserDefinedCircleImageView;

public abstract class SelectIdentityByEnterpriseItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UserDefinedCircleImageView ivSelectedIdentity;

  @NonNull
  public final ImageView ivSwitchIdentity;

  @NonNull
  public final ShapeRelativeLayout scardviewIdentity;

  /**
   * This is a boxed Boolean, so it may be null. The subclass unboxes it with null read as false.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * The subclass reads only the organ name from this entity, for the item's text.
   */
  @Bindable
  protected DbIdentityEntity mIdentity;

  protected SelectIdentityByEnterpriseItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UserDefinedCircleImageView ivSelectedIdentity,
      ImageView ivSwitchIdentity, ShapeRelativeLayout scardviewIdentity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectedIdentity = ivSelectedIdentity;
    this.ivSwitchIdentity = ivSwitchIdentity;
    this.scardviewIdentity = scardviewIdentity;
  }

  /**
   * Implementations do not touch views directly. The change appears on the next binding pass.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setIdentity(@Nullable DbIdentityEntity identity);

  @Nullable
  public DbIdentityEntity getIdentity() {
    return mIdentity;
  }

  @NonNull
  public static SelectIdentityByEnterpriseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true adds the new view to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectIdentityByEnterpriseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectIdentityByEnterpriseItemLayoutBinding>inflateInternal(inflater, R.layout.select_identity_by_enterprise_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectIdentityByEnterpriseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectIdentityByEnterpriseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectIdentityByEnterpriseItemLayoutBinding>inflateInternal(inflater, R.layout.select_identity_by_enterprise_item_layout, null, false, component);
  }

  public static SelectIdentityByEnterpriseItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectIdentityByEnterpriseItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view built from this item layout.
    return (SelectIdentityByEnterpriseItemLayoutBinding)bind(component, view, R.layout.select_identity_by_enterprise_item_layout);
  }
}
