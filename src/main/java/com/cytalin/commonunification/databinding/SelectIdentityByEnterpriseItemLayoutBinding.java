/*
 * Declares the abstract data-binding class for the enterprise identity item layout. It holds the
 * three views that have ids, the two bindable variables identity and selected, and static
 * factories that either inflate the layout or bind a view that is already inflated. Both variables
 * are written only by the abstract setters, which the concrete subclass implements to mark them
 * dirty and schedule a rebind. The getters just return the last value set. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which do the
 * real work.
 */
package com.cytalin.commonunification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;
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
   * Last value passed to setIdentity. When it is null, no organisation name is read and the text
   * is set to null.
   */
  @Bindable
  protected DbIdentityEntity mIdentity;

  /**
   * Boxed so it can be null; the bound view treats null the same as false when it works out the
   * visibility.
   */
  @Bindable
  protected Boolean mSelected;

  protected SelectIdentityByEnterpriseItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UserDefinedCircleImageView ivSelectedIdentity,
      ImageView ivSwitchIdentity, ShapeRelativeLayout scardviewIdentity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectedIdentity = ivSelectedIdentity;
    this.ivSwitchIdentity = ivSwitchIdentity;
    this.scardviewIdentity = scardviewIdentity;
  }

  public abstract void setIdentity(@Nullable DbIdentityEntity identity);

  @Nullable
  public DbIdentityEntity getIdentity() {
    return mIdentity;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static SelectIdentityByEnterpriseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; with attachToRoot true the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectIdentityByEnterpriseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which binding to build for it.
    return ViewDataBinding.<SelectIdentityByEnterpriseItemLayoutBinding>inflateInternal(inflater, R.layout.select_identity_by_enterprise_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectIdentityByEnterpriseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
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
    // The cast relies on the library building this binding type for this layout id.
    return (SelectIdentityByEnterpriseItemLayoutBinding)bind(component, view, R.layout.select_identity_by_enterprise_item_layout);
  }
}
