/*
 * Holds typed references to the views of the chat_list_header_bak layout and provides static
 * factories that either inflate that layout or attach a binding to a view that was already
 * inflated. The protected constructor receives each view once and stores it in a final field,
 * after passing the binding component, root view and local field count to ViewDataBinding. The
 * overloads that take no component fetch DataBindingUtil's default component and forward it to the
 * overloads that do. Those overloads call inflateInternal or ViewDataBinding.bind with the layout
 * id, and the concrete subclass locates the views.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.UserDefinedCircleImageView;

/**
 * Abstract so that callers depend only on the view fields and factories, while
 * ChatListHeaderBakBindingImpl maps the layout's views into them.
 */
public abstract class ChatListHeaderBakBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final LinearLayout businessInfo;

  @NonNull
  public final TextView businessTitle;

  @NonNull
  public final ConstraintLayout constraintRow;

  @NonNull
  public final RelativeLayout frameZhuti;

  @NonNull
  public final UserDefinedCircleImageView ivZhuti;

  @NonNull
  public final ShapeLinearLayout linearUserType;

  /**
   * The root of the layout: the subclass passes slot 0 of its mapped view array here, while every
   * other field comes from a view with an id.
   */
  @NonNull
  public final ConstraintLayout listItemLayout;

  /**
   * Declared as ExpressTextView rather than a plain TextView, so callers can use that widget's own
   * API on the message line without a cast.
   */
  @NonNull
  public final ExpressTextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeLinearLayout scardviewRecordCurrentCompany;

  @NonNull
  public final ShapeLinearLayout scardviewSessionType;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvRecordCurrentCompany;

  @NonNull
  public final TextView tvRecordZhuti;

  @NonNull
  public final TextView tvSessionType;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView unreadMsgNumber;

  /**
   * The subclass passes its views positionally, so reordering these parameters without reordering
   * the subclass's casts would place views in the wrong fields. ChatListHeaderBakBindingImpl
   * passes 0 for _localFieldCount because this layout observes no fields.
   */
  protected ChatListHeaderBakBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, LinearLayout businessInfo, TextView businessTitle,
      ConstraintLayout constraintRow, RelativeLayout frameZhuti, UserDefinedCircleImageView ivZhuti,
      ShapeLinearLayout linearUserType, ConstraintLayout listItemLayout, ExpressTextView message,
      TextView name, ShapeLinearLayout scardviewRecordCurrentCompany,
      ShapeLinearLayout scardviewSessionType, TextView time, TextView tvRecordCurrentCompany,
      TextView tvRecordZhuti, TextView tvSessionType, TextView tvUserType, TextView unreadMsgNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.businessInfo = businessInfo;
    this.businessTitle = businessTitle;
    this.constraintRow = constraintRow;
    this.frameZhuti = frameZhuti;
    this.ivZhuti = ivZhuti;
    this.linearUserType = linearUserType;
    this.listItemLayout = listItemLayout;
    this.message = message;
    this.name = name;
    this.scardviewRecordCurrentCompany = scardviewRecordCurrentCompany;
    this.scardviewSessionType = scardviewSessionType;
    this.time = time;
    this.tvRecordCurrentCompany = tvRecordCurrentCompany;
    this.tvRecordZhuti = tvRecordZhuti;
    this.tvSessionType = tvSessionType;
    this.tvUserType = tvUserType;
    this.unreadMsgNumber = unreadMsgNumber;
  }

  /**
   * Uses whatever default component DataBindingUtil currently holds, which may be null when none
   * was set.
   */
  @NonNull
  public static ChatListHeaderBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListHeaderBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. When it is false, root only
    // supplies layout parameters and the caller attaches binding.getRoot() itself.
    return ViewDataBinding.<ChatListHeaderBakBinding>inflateInternal(inflater, R.layout.chat_list_header_bak, root, attachToRoot, component);
  }

  @NonNull
  public static ChatListHeaderBakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListHeaderBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view has no parent layout parameters
    // until the caller adds it somewhere.
    return ViewDataBinding.<ChatListHeaderBakBinding>inflateInternal(inflater, R.layout.chat_list_header_bak, null, false, component);
  }

  /**
   * The view should be the root of an inflated chat_list_header_bak layout, because the lookup is
   * keyed by that layout id.
   */
  public static ChatListHeaderBakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListHeaderBakBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding returned by ViewDataBinding.bind to this layout's binding
    // type.
    return (ChatListHeaderBakBinding)bind(component, view, R.layout.chat_list_header_bak);
  }
}
