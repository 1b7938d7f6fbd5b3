/*
 * Gives typed, final references to the six views of the card member list item layout, so list code
 * can reach the avatar, name, identity-group row and add icon without looking them up by id. The
 * static inflate overloads build that layout, and bind wraps a view already built from it. Each
 * short overload forwards to its component-taking form with DataBindingUtil's default component.
 * The concrete subclass fills the fields through the protected constructor.
 */
package com.cytalin.modulebridgelibrary.databinding;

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

import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class CardMemberListItemLayoutBinding extends ViewDataBinding {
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
  public final TextView tvIdentityGroup;

  /**
   * The base constructor receives the binding component, the root view and the count of observed
   * local fields. Each view is stored once here and never reassigned.
   */
  protected CardMemberListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView cardMemberAvatar, TextView cardMemberName, ImageView ivAddMemInIdentityGroup,
      LinearLayout linearIdentityGroup, LinearLayout linearMember, TextView tvIdentityGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMemberAvatar = cardMemberAvatar;
    this.cardMemberName = cardMemberName;
    this.ivAddMemInIdentityGroup = ivAddMemInIdentityGroup;
    this.linearIdentityGroup = linearIdentityGroup;
    this.linearMember = linearMember;
    this.tvIdentityGroup = tvIdentityGroup;
  }

  @NonNull
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true adds the new view to root; with false, root only supplies
    // layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardMemberListItemLayoutBinding>inflateInternal(inflater, R.layout.card_member_list_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMemberListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view detached and without layout
    // parameters from a parent.
    return ViewDataBinding.<CardMemberListItemLayoutBinding>inflateInternal(inflater, R.layout.card_member_list_item_layout, null, false, component);
  }

  public static CardMemberListItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardMemberListItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was built from card_member_list_item_layout, since the base bind
    // looks the binding up by that layout resource.
    return (CardMemberListItemLayoutBinding)bind(component, view, R.layout.card_member_list_item_layout);
  }
}
