/*
 * Exposes, as non-null final fields, the ten views of the
 * pick_user_from_organ_for_create_session_item layout. The fields have the same names and types as
 * those of PickUserFromContactByEnterpriseItemBinding, but this class is tied to a different
 * layout id, so the two types cannot stand in for each other. Static inflate and bind methods hand
 * the layout id to the data binding library, which builds the concrete subclass and passes the
 * located views to the protected constructor. Overloads without a component use DataBindingUtil's
 * default component.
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
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class PickUserFromOrganForCreateSessionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNodeExpend;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final RoundImageView ivUserAvator;

  @NonNull
  public final LinearLayout linearDataItem;

  @NonNull
  public final LinearLayout linearOrganChildren;

  @NonNull
  public final LinearLayout linearSelect;

  @NonNull
  public final ListViewForScrollView listviewChildren;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTreenodeLabel;

  /**
   * Plain View type, so no subclass methods are available without a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Subclasses supply every view already cast; the Impl passes 0 for _localFieldCount, so no
   * observable fields are tracked.
   */
  protected PickUserFromOrganForCreateSessionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivNodeExpend, ImageView ivSelectIcon,
      RoundImageView ivUserAvator, LinearLayout linearDataItem, LinearLayout linearOrganChildren,
      LinearLayout linearSelect, ListViewForScrollView listviewChildren, TextView tvOther,
      TextView tvTreenodeLabel, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNodeExpend = ivNodeExpend;
    this.ivSelectIcon = ivSelectIcon;
    this.ivUserAvator = ivUserAvator;
    this.linearDataItem = linearDataItem;
    this.linearOrganChildren = linearOrganChildren;
    this.linearSelect = linearSelect;
    this.listviewChildren = listviewChildren;
    this.tvOther = tvOther;
    this.tvTreenodeLabel = tvTreenodeLabel;
    this.viewDivider = viewDivider;
  }

  /**
   * Delegates with the default component; root may be null when attachToRoot is false.
   */
  @NonNull
  public static PickUserFromOrganForCreateSessionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding that ViewDataBinding.inflateInternal creates for
   * pick_user_from_organ_for_create_session_item.
   */
  @Deprecated
  @NonNull
  public static PickUserFromOrganForCreateSessionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PickUserFromOrganForCreateSessionItemBinding>inflateInternal(inflater, R.layout.pick_user_from_organ_for_create_session_item, root, attachToRoot, component);
  }

  /**
   * Uses no parent and no attachment, with the default component.
   */
  @NonNull
  public static PickUserFromOrganForCreateSessionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shorthand for the four-argument form with a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static PickUserFromOrganForCreateSessionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PickUserFromOrganForCreateSessionItemBinding>inflateInternal(inflater, R.layout.pick_user_from_organ_for_create_session_item, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout.
   */
  public static PickUserFromOrganForCreateSessionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is valid because this layout id resolves to a subclass of this type.
   */
  @Deprecated
  public static PickUserFromOrganForCreateSessionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PickUserFromOrganForCreateSessionItemBinding)bind(component, view, R.layout.pick_user_from_organ_for_create_session_item);
  }
}
