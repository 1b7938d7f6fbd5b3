/*
 * Declares the binding for a layout showing one group member: it exposes the avatar view as a
 * public final field, the bindable groupUser variable, and static helpers that inflate
 * chat_at_member_list_item or bind a view already inflated from it. The concrete subclass supplies
 * the avatar view and implements setGroupUser, while getGroupUser returns the last value stored.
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

import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class ChatAtMemberListItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivUserAvator;

  /**
   * Last entity passed to setGroupUser; null until one is set.
   */
  @Bindable
  protected ImGroupMemEntity mGroupUser;

  protected ChatAtMemberListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivUserAvator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvator = ivUserAvator;
  }

  /**
   * Implementations store the entity and schedule a rebind; ChatAtMemberListItemBindingImpl then
   * shows its nickname.
   */
  public abstract void setGroupUser(@Nullable ImGroupMemEntity groupUser);

  @Nullable
  public ImGroupMemEntity getGroupUser() {
    return mGroupUser;
  }

  @NonNull
  public static ChatAtMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, as do the other non-deprecated helpers.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatAtMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatAtMemberListItemBinding>inflateInternal(inflater, R.layout.chat_at_member_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatAtMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatAtMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so no container layout parameters apply until the row is added to
    // one.
    return ViewDataBinding.<ChatAtMemberListItemBinding>inflateInternal(inflater, R.layout.chat_at_member_list_item, null, false, component);
  }

  public static ChatAtMemberListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatAtMemberListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a chat_at_member_list_item layout for the cast to hold.
    return (ChatAtMemberListItemBinding)bind(component, view, R.layout.chat_at_member_list_item);
  }
}
