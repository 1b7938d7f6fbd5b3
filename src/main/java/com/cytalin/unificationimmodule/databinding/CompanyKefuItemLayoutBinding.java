/*
 * Holds the views of company_kefu_item_layout together with one bindable NewImRecord variable, and
 * provides static factories to inflate or bind that layout. getRecord returns whatever the last
 * setRecord stored. setRecord is abstract, so the subclass both stores the record and schedules
 * the rebind that writes its session name into the layout. The overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one, and those call
 * inflateInternal or ViewDataBinding.bind with the layout id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class CompanyKefuItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final RoundImageView ivSysAvator;

  @NonNull
  public final LinearLayout linearRecordLastMsg;

  @NonNull
  public final RelativeLayout linearSession;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final ExpressTextView tvCardRecordLastMsg;

  @NonNull
  public final TextView tvGoutongtype;

  @NonNull
  public final TextView unreadMsgNumber;

  @Bindable
  protected NewImRecord mRecord;

  /**
   * The subclass passes the eight views positionally, so the parameter order must match its casts.
   * The view that shows the session name is not among them: the subclass keeps it privately.
   */
  protected CompanyKefuItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout avatarContainer, RoundImageView ivSysAvator, LinearLayout linearRecordLastMsg,
      RelativeLayout linearSession, TextView timestamp, ExpressTextView tvCardRecordLastMsg,
      TextView tvGoutongtype, TextView unreadMsgNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarContainer = avatarContainer;
    this.ivSysAvator = ivSysAvator;
    this.linearRecordLastMsg = linearRecordLastMsg;
    this.linearSession = linearSession;
    this.timestamp = timestamp;
    this.tvCardRecordLastMsg = tvCardRecordLastMsg;
    this.tvGoutongtype = tvGoutongtype;
    this.unreadMsgNumber = unreadMsgNumber;
  }

  /**
   * An implementation is expected to store the record in mRecord and mark the binding dirty.
   * Otherwise the views keep showing the previous record.
   */
  public abstract void setRecord(@Nullable NewImRecord record);

  @Nullable
  public NewImRecord getRecord() {
    return mRecord;
  }

  @NonNull
  public static CompanyKefuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyKefuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Otherwise the caller must
    // attach binding.getRoot().
    return ViewDataBinding.<CompanyKefuItemLayoutBinding>inflateInternal(inflater, R.layout.company_kefu_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CompanyKefuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyKefuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout parameters.
    return ViewDataBinding.<CompanyKefuItemLayoutBinding>inflateInternal(inflater, R.layout.company_kefu_item_layout, null, false, component);
  }

  public static CompanyKefuItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompanyKefuItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a company_kefu_item_layout, because the binding is looked up
    // by that layout id.
    return (CompanyKefuItemLayoutBinding)bind(component, view, R.layout.company_kefu_item_layout);
  }
}
