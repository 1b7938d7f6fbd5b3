/*
 * Typed holder for the views of the chat_list_header layout, built on the data binding runtime.
 * The two-argument and one-argument inflate and bind overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component. As a
 * result, every inflation ends in ViewDataBinding.inflateInternal with R.layout.chat_list_header,
 * and every bind ends in the inherited bind call. A subclass constructor supplies each view
 * reference once, and the public final fields then expose those references for as long as the
 * binding lives.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ChatListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ConstraintLayout constraintRow;

  @NonNull
  public final ConstraintLayout listItemLayout;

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
  public final TextView tvSessionType;

  @NonNull
  public final TextView unreadMsgNumber;

  /**
   * Receives views that a subclass has already resolved and stores them in final fields. The super
   * call has to come first and passes the binding component, the root view and the count of
   * observable local fields.
   */
  protected ChatListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, ConstraintLayout constraintRow, ConstraintLayout listItemLayout,
      ExpressTextView message, TextView name, ShapeLinearLayout scardviewRecordCurrentCompany,
      ShapeLinearLayout scardviewSessionType, TextView time, TextView tvRecordCurrentCompany,
      TextView tvSessionType, TextView unreadMsgNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.constraintRow = constraintRow;
    this.listItemLayout = listItemLayout;
    this.message = message;
    this.name = name;
    this.scardviewRecordCurrentCompany = scardviewRecordCurrentCompany;
    this.scardviewSessionType = scardviewSessionType;
    this.time = time;
    this.tvRecordCurrentCompany = tvRecordCurrentCompany;
    this.tvSessionType = tvSessionType;
    this.unreadMsgNumber = unreadMsgNumber;
  }

  @NonNull
  public static ChatListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go to inflateInternal unchanged, together with this layout's id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatListHeaderBinding>inflateInternal(inflater, R.layout.chat_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static ChatListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ChatListHeaderBinding>inflateInternal(inflater, R.layout.chat_list_header, null, false, component);
  }

  public static ChatListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from chat_list_header, whose layout id is
    // passed with the view.
    return (ChatListHeaderBinding)bind(component, view, R.layout.chat_list_header);
  }
}
