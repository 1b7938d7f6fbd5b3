/*
 * Exposes the views of the chat_list_header layout as final fields and provides static factories
 * that produce a binding for it. Overloads that lack a component fetch DataBindingUtil's default
 * component and forward to the versions that take one. Those versions inflate the layout, or look
 * up a binding for an existing view, through ViewDataBinding. A subclass finds every view and
 * hands it to the protected constructor, which assigns each field exactly once, so callers read
 * views straight from the fields instead of searching by id.
 */
package com.cytalin.commonunification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class ChatListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final LinearLayout businessInfo;

  @NonNull
  public final TextView businessTitle;

  @NonNull
  public final LinearLayout constraintRow;

  @NonNull
  public final ShapeLinearLayout linearMessageType;

  @NonNull
  public final ShapeLinearLayout linearUserType;

  @NonNull
  public final LinearLayout listItemLayout;

  /**
   * Typed as ExpressTextView, not TextView, so code using this field can call that class's own
   * methods without a cast.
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
  public final TextView tvMessageType;

  @NonNull
  public final TextView tvRecordCurrentCompany;

  @NonNull
  public final TextView tvRecordZhuti;

  @NonNull
  public final TextView tvSessionType;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvZhuanjie;

  @NonNull
  public final TextView unreadMsgNumber;

  /**
   * Parameters follow the field order, which is alphabetical by name. Four are ShapeLinearLayout
   * and one is RoundImageView, and a subclass must pass exactly these types.
   */
  protected ChatListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, LinearLayout businessInfo, TextView businessTitle,
      LinearLayout constraintRow, ShapeLinearLayout linearMessageType,
      ShapeLinearLayout linearUserType, LinearLayout listItemLayout, ExpressTextView message,
      TextView name, ShapeLinearLayout scardviewRecordCurrentCompany,
      ShapeLinearLayout scardviewSessionType, TextView time, TextView tvMessageType,
      TextView tvRecordCurrentCompany, TextView tvRecordZhuti, TextView tvSessionType,
      TextView tvUserType, TextView tvZhuanjie, TextView unreadMsgNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.businessInfo = businessInfo;
    this.businessTitle = businessTitle;
    this.constraintRow = constraintRow;
    this.linearMessageType = linearMessageType;
    this.linearUserType = linearUserType;
    this.listItemLayout = listItemLayout;
    this.message = message;
    this.name = name;
    this.scardviewRecordCurrentCompany = scardviewRecordCurrentCompany;
    this.scardviewSessionType = scardviewSessionType;
    this.time = time;
    this.tvMessageType = tvMessageType;
    this.tvRecordCurrentCompany = tvRecordCurrentCompany;
    this.tvRecordZhuti = tvRecordZhuti;
    this.tvSessionType = tvSessionType;
    this.tvUserType = tvUserType;
    this.tvZhuanjie = tvZhuanjie;
    this.unreadMsgNumber = unreadMsgNumber;
  }

  @NonNull
  public static ChatListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so both inflate paths use R.layout.chat_list_header.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters even when attachToRoot is false. The view joins
    // root only when attachToRoot is true.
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
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ChatListHeaderBinding>inflateInternal(inflater, R.layout.chat_list_header, null, false, component);
  }

  public static ChatListHeaderBinding bind(@NonNull View view) {
    // Binds a view already inflated from chat_list_header, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this layout id being a ChatListHeaderBinding.
    return (ChatListHeaderBinding)bind(component, view, R.layout.chat_list_header);
  }
}
