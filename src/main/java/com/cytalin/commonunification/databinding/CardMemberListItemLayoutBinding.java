/*
 * Exposes nine views of the card_member_list_item_layout layout as final fields, with its root
 * view not among them, and offers static factories for a binding. Inflate and bind overloads that
 * lack a component look up DataBindingUtil's default component. They forward to the overloads that
 * take one, which do the actual inflating or binding through ViewDataBinding. The fields are
 * assigned once in the protected constructor, which a subclass calls after finding each view.
 */
package com.cytalin.commonunification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class CardMemberListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView businessTitle;

  @NonNull
  public final RoundImageView cardMemberAvatar;

  @NonNull
  public final TextView cardMemberName;

  @NonNull
  public final ImageView ivAddMemInIdentityGroup;

  @NonNull
  public final LinearLayout linearIdentityGroup;

  @NonNull
  public final LinearLayout linearMember;

  @NonNull
  public final ShapeLinearLayout linearUserType;

  @NonNull
  public final TextView tvIdentityGroup;

  @NonNull
  public final TextView tvUserType;

  /**
   * Two of the views use the custom classes RoundImageView and ShapeLinearLayout, so a subclass
   * must pass exactly those types. _localFieldCount goes straight to ViewDataBinding.
   */
  protected CardMemberListItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView businessTitle, RoundImageView cardMemberAvatar,
      TextView cardMemberName, ImageView ivAddMemInIdentityGroup, LinearLayout linearIdentityGroup,
      LinearLayout linearMember, ShapeLinearLayout linearUserType, TextView tvIdentityGroup,
      TextView tvUserType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessTitle = businessTitle;
    this.cardMemberAvatar = cardMemberAvatar;
    this.cardMemberName = cardMemberName;
    this.ivAddMemInIdentityGroup = ivAddMemInIdentityGroup;
    this.linearIdentityGroup = linearIdentityGroup;
    this.linearMember = linearMember;
    this.linearUserType = linearUserType;
    this.tvIdentityGroup = tvIdentityGroup;
    this.tvUserType = tvUserType;
  }

  @NonNull
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so that this call and the four-argument call inflate the
    // same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root, so it already has a parent and
    // cannot be added to another ViewGroup.
    return ViewDataBinding.<CardMemberListItemLayoutBinding>inflateInternal(inflater, R.layout.card_member_list_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, which leaves the root view detached and without parent layout parameters.
    return ViewDataBinding.<CardMemberListItemLayoutBinding>inflateInternal(inflater, R.layout.card_member_list_item_layout, null, false, component);
  }

  public static CardMemberListItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardMemberListItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of a card_member_list_item_layout inflation. The cast relies on the
    // binding looked up for this layout id being of this type.
    return (CardMemberListItemLayoutBinding)bind(component, view, R.layout.card_member_list_item_layout);
  }
}
