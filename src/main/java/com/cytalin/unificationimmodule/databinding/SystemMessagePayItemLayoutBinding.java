/*
 * Gives typed access to the views of system_message_pay_item_layout: an avatar frame, read and pay
 * status icons, name and title texts, a nested list, an option row and a file container. Instances
 * come only from the static inflate and bind methods, which pass the layout id to ViewDataBinding.
 * The library's concrete subclass then hands every view to the protected constructor, which stores
 * each one in a final field.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Abstract, so callers get instances only through the factories, which return the subclass the
 * library creates for this layout.
 */
public abstract class SystemMessagePayItemLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor, and the NonNull mark lets callers use it
   * without a null check.
   */
  @NonNull
  public final FrameLayout frameAvator;

  @NonNull
  public final ImageView ivPayStausIcon;

  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final RoundImageView ivSysAvator;

  @NonNull
  public final ChildClickableLinearLayout linearPayInfo;

  @NonNull
  public final LinearLayout linearPayOption;

  @NonNull
  public final ListViewForScrollView listviewPayContent;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvPayOption;

  @NonNull
  public final TextView tvPayStatusMsgTitle;

  @NonNull
  public final TextView tvYingyongName;

  /**
   * Views arrive by position in the alphabetical order of the fields. Three parameters are
   * ImageView and five are TextView, so a swap between two of the same type would compile but wire
   * the wrong view.
   */
  protected SystemMessagePayItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameAvator, ImageView ivPayStausIcon, ImageView ivReadStatus,
      RoundImageView ivSysAvator, ChildClickableLinearLayout linearPayInfo,
      LinearLayout linearPayOption, ListViewForScrollView listviewPayContent,
      LinearLayout llFileContainer, RelativeLayout relat, TextView timestamp,
      TextView tvEnterpriseName, TextView tvPayOption, TextView tvPayStatusMsgTitle,
      TextView tvYingyongName) {
    // _localFieldCount sizes the parent's table of observed objects that can trigger a rebind.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameAvator = frameAvator;
    this.ivPayStausIcon = ivPayStausIcon;
    this.ivReadStatus = ivReadStatus;
    this.ivSysAvator = ivSysAvator;
    this.linearPayInfo = linearPayInfo;
    this.linearPayOption = linearPayOption;
    this.listviewPayContent = listviewPayContent;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.timestamp = timestamp;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvPayOption = tvPayOption;
    this.tvPayStatusMsgTitle = tvPayStatusMsgTitle;
    this.tvYingyongName = tvYingyongName;
  }

  @NonNull
  public static SystemMessagePayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one has been installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessagePayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the list or parent only supplies layout parameters, and the adapter
    // decides where the row is added.
    return ViewDataBinding.<SystemMessagePayItemLayoutBinding>inflateInternal(inflater, R.layout.system_message_pay_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SystemMessagePayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessagePayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the new tree detached from any parent.
    return ViewDataBinding.<SystemMessagePayItemLayoutBinding>inflateInternal(inflater, R.layout.system_message_pay_item_layout, null, false, component);
  }

  @NonNull
  public static SystemMessagePayItemLayoutBinding bind(@NonNull View view) {
    // Wraps a row that was already inflated from this layout, such as a recycled list item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemMessagePayItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the library builds the matching binding; the view should be the
    // root of a tree inflated from system_message_pay_item_layout.
    return (SystemMessagePayItemLayoutBinding)bind(component, view, R.layout.system_message_pay_item_layout);
  }
}
