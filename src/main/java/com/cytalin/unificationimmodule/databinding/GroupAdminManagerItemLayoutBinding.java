/*
 * Typed handle for a group admin list item: it exposes the avatar image and the admin status text,
 * and holds one bindable ImGroupMemEntity. The inflate and bind factories are all fixed to
 * group_admin_manager_item_layout. The overloads without a component argument delegate to the ones
 * that take one, passing DataBindingUtil's default component.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class GroupAdminManagerItemLayoutBinding extends ViewDataBinding {

  public final RoundImageView avatar;

  public final TextView tvAdminStatus;

  /**
   * The member shown by this row; it is null until setGroupMem is called.
   */
  @Bindable
  protected ImGroupMemEntity mGroupMem;

  protected GroupAdminManagerItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView avatar, TextView tvAdminStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.tvAdminStatus = tvAdminStatus;
  }

  /**
   * Only declared here; the concrete binding stores the member and updates the views.
   */
  public abstract void setGroupMem(@Nullable ImGroupMemEntity groupMem);

  public ImGroupMemEntity getGroupMem() {
    return mGroupMem;
  }

  /**
   * For list rows, pass the parent with attachToRoot false, so the parent's layout params apply
   * without adding the view.
   */
  @NonNull
  public static GroupAdminManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupAdminManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GroupAdminManagerItemLayoutBinding>inflateInternal(inflater, R.layout.group_admin_manager_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GroupAdminManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupAdminManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GroupAdminManagerItemLayoutBinding>inflateInternal(inflater, R.layout.group_admin_manager_item_layout, null, false, component);
  }

  public static GroupAdminManagerItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from group_admin_manager_item_layout.
   */
  @Deprecated
  public static GroupAdminManagerItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GroupAdminManagerItemLayoutBinding)bind(component, view, R.layout.group_admin_manager_item_layout);
  }
}
