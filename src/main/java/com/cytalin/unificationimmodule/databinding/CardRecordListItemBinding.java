/*
 * Declares the card record row's binding: named views from the card_record_list_item layout as
 * public final fields, the bindable record variable, and static helpers that inflate the layout or
 * bind a view already inflated from it. A concrete subclass supplies the views through the
 * constructor and implements setRecord, while getRecord returns whatever was last stored in
 * mRecord. The non-deprecated inflate and bind overloads pass DataBindingUtil's default component
 * on to their deprecated counterparts.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class CardRecordListItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final ImageView ivRecordBusinessStatus;

  @NonNull
  public final ImageView ivRecordCertainBusiness;

  @NonNull
  public final ImageView ivRecordTypeImg;

  @NonNull
  public final RoundImageView ivSysAvator;

  @NonNull
  public final LinearLayout linearBusinessData;

  @NonNull
  public final LinearLayout linearRecordLastMsg;

  @NonNull
  public final RelativeLayout linearSession;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCardInfo;

  @NonNull
  public final ExpressTextView tvCardRecordLastMsg;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvGoutongtype;

  @NonNull
  public final TextView unreadMsgNumber;

  /**
   * Holds the record last given to setRecord; null until then, and read back by getRecord.
   */
  @Bindable
  protected NewImRecord mRecord;

  /**
   * Each view argument must come from the layout in this parameter order; the fields are final, so
   * the set of views is fixed for the binding's life.
   */
  protected CardRecordListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout avatarContainer, ImageView ivRecordBusinessStatus,
      ImageView ivRecordCertainBusiness, ImageView ivRecordTypeImg, RoundImageView ivSysAvator,
      LinearLayout linearBusinessData, LinearLayout linearRecordLastMsg,
      RelativeLayout linearSession, TextView timestamp, TextView tvCardInfo,
      ExpressTextView tvCardRecordLastMsg, TextView tvCardTitle, TextView tvGoutongtype,
      TextView unreadMsgNumber) {
    // _localFieldCount tells the parent how many observable fields to track;
    // CardRecordListItemBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarContainer = avatarContainer;
    this.ivRecordBusinessStatus = ivRecordBusinessStatus;
    this.ivRecordCertainBusiness = ivRecordCertainBusiness;
    this.ivRecordTypeImg = ivRecordTypeImg;
    this.ivSysAvator = ivSysAvator;
    this.linearBusinessData = linearBusinessData;
    this.linearRecordLastMsg = linearRecordLastMsg;
    this.linearSession = linearSession;
    this.timestamp = timestamp;
    this.tvCardInfo = tvCardInfo;
    this.tvCardRecordLastMsg = tvCardRecordLastMsg;
    this.tvCardTitle = tvCardTitle;
    this.tvGoutongtype = tvGoutongtype;
    this.unreadMsgNumber = unreadMsgNumber;
  }

  /**
   * Implementations store the record and schedule a rebind; CardRecordListItemBindingImpl marks
   * bit 0x1 and updates the session name text.
   */
  public abstract void setRecord(@Nullable NewImRecord record);

  @Nullable
  public NewImRecord getRecord() {
    return mRecord;
  }

  @NonNull
  public static CardRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated row is not added to root, but root still supplies its
    // layout parameters.
    return ViewDataBinding.<CardRecordListItemBinding>inflateInternal(inflater, R.layout.card_record_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CardRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no layout parameters from a container until it is added
    // to one.
    return ViewDataBinding.<CardRecordListItemBinding>inflateInternal(inflater, R.layout.card_record_list_item, null, false, component);
  }

  public static CardRecordListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardRecordListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a card_record_list_item layout, because the cast assumes the
    // returned binding is of this type.
    return (CardRecordListItemBinding)bind(component, view, R.layout.card_record_list_item);
  }
}
