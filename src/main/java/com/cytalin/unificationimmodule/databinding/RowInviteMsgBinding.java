/*
 * Gives typed access to the three buttons and the avatar of the row_invite_msg layout, and holds
 * its two bound variables: a DbUser and an ImAddFriendApplyEntity. Every inflate and bind method
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.row_invite_msg, and the shorter
 * overloads add DataBindingUtil.getDefaultComponent(). The constructor fixes the view fields. The
 * subclass setters write the variables, and the getters return them.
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

import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for row_invite_msg, one friend application in the new friends list. The current user
 * decides whether the row is an application received (agree and refuse buttons) or sent (cancel button).
 */
public abstract class RowInviteMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyAggreen;

  @NonNull
  public final TextView applyCancel;

  @NonNull
  public final TextView applyDisagree;

  @NonNull
  public final RoundImageView avatar;

  /**
   * Last user passed to setUser, read back through getUser; it stays null until set.
   */
  @Bindable
  protected DbUser mUser;

  /**
   * Last application passed to setApplyAddFriendEntity, read back through getApplyAddFriendEntity;
   * it stays null until set.
   */
  @Bindable
  protected ImAddFriendApplyEntity mApplyAddFriendEntity;

  /**
   * Keeps the views that the subclass looked up in final fields, so they stay the same for the
   * life of the binding.
   */
  protected RowInviteMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView applyAggreen, TextView applyCancel, TextView applyDisagree, RoundImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyAggreen = applyAggreen;
    this.applyCancel = applyCancel;
    this.applyDisagree = applyDisagree;
    this.avatar = avatar;
  }

  /**
   * Abstract so the implementation can store the user and schedule the views to be rebound in one
   * call. Writing mUser directly skips that rebind.
   */
  public abstract void setUser(@Nullable DbUser user);

  @Nullable
  public DbUser getUser() {
    return mUser;
  }

  /**
   * Same contract as setUser, for the application entity.
   */
  public abstract void setApplyAddFriendEntity(@Nullable ImAddFriendApplyEntity applyAddFriendEntity);

  @Nullable
  public ImAddFriendApplyEntity getApplyAddFriendEntity() {
    return mApplyAddFriendEntity;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the caller adds the row
   * itself.
   */
  @NonNull
  public static RowInviteMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowInviteMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowInviteMsgBinding>inflateInternal(inflater, R.layout.row_invite_msg, root, attachToRoot, component);
  }

  @NonNull
  public static RowInviteMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params.
   */
  @NonNull
  @Deprecated
  public static RowInviteMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowInviteMsgBinding>inflateInternal(inflater, R.layout.row_invite_msg, null, false, component);
  }

  /**
   * Attaches to a root view of row_invite_msg that is already inflated, using the default
   * component.
   */
  public static RowInviteMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_invite_msg, else the cast fails.
   */
  @Deprecated
  public static RowInviteMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowInviteMsgBinding)bind(component, view, R.layout.row_invite_msg);
  }
}
