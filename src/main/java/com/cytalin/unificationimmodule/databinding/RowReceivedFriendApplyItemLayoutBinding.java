/*
 * Exposes the nine id-carrying views of row_received_friend_apply_item_layout together with one
 * data variable, a NewImChatMessageEntity held in mMessage. Data enters through the abstract
 * setMessage, which a subclass implements, and can be read back through getMessage. The static
 * inflate and bind overloads build the binding from
 * R.layout.row_received_friend_apply_item_layout. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to their deprecated siblings. View fields are
 * fixed in the constructor and never reassigned.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class RowReceivedFriendApplyItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivSysAvator;

  @NonNull
  public final LinearLayout linearApplyDetail;

  @NonNull
  public final LinearLayout linearSysContent;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvSysFrom;

  @NonNull
  public final TextView tvSysMsgColumnContent;

  @NonNull
  public final TextView tvSysMsgEnterprise;

  @Bindable
  protected NewImChatMessageEntity mMessage;

  /**
   * Views arrive already cast by the subclass, in this parameter order; only the message variable
   * is left for later assignment.
   */
  protected RowReceivedFriendApplyItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivReadStatus, ImageView ivSelected,
      RoundImageView ivSysAvator, LinearLayout linearApplyDetail, LinearLayout linearSysContent,
      TextView timestamp, TextView tvSysFrom, TextView tvSysMsgColumnContent,
      TextView tvSysMsgEnterprise) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReadStatus = ivReadStatus;
    this.ivSelected = ivSelected;
    this.ivSysAvator = ivSysAvator;
    this.linearApplyDetail = linearApplyDetail;
    this.linearSysContent = linearSysContent;
    this.timestamp = timestamp;
    this.tvSysFrom = tvSysFrom;
    this.tvSysMsgColumnContent = tvSysMsgColumnContent;
    this.tvSysMsgEnterprise = tvSysMsgEnterprise;
  }

  /**
   * Left abstract so the concrete binding decides what an assignment does; setVariable with
   * BR.message also ends up here.
   */
  public abstract void setMessage(@Nullable NewImChatMessageEntity message);

  @Nullable
  public NewImChatMessageEntity getMessage() {
    // Returns whatever setMessage last stored, or null if nothing has been set.
    return mMessage;
  }

  @NonNull
  public static RowReceivedFriendApplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedFriendApplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.row_received_friend_apply_item_layout, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<RowReceivedFriendApplyItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_friend_apply_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedFriendApplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedFriendApplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: root is null and attachToRoot is false, so the caller must add the
    // returned root view to a container.
    return ViewDataBinding.<RowReceivedFriendApplyItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_friend_apply_item_layout, null, false, component);
  }

  public static RowReceivedFriendApplyItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedFriendApplyItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id makes the base bind produce the binding for this layout, which is then cast to
    // this type.
    return (RowReceivedFriendApplyItemLayoutBinding)bind(component, view, R.layout.row_received_friend_apply_item_layout);
  }
}
