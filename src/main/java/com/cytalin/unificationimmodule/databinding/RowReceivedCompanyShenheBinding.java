/*
 * Exposes the views of the row_received_company_shenhe layout as public typed fields, and holds
 * one bindable variable, a NewImChatMessageEntity, that the concrete subclass reads when it
 * refreshes the row. Callers get an instance from inflate or bind and then call setMessage. The
 * subclass stores the entity in mMessage and schedules a rebind that derives a status label from
 * it. Callers fill every other view themselves through these fields.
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

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Each field is assigned once by the constructor; the subclass's argument order fixes which layout
 * view lands in each.
 */
public abstract class RowReceivedCompanyShenheBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRecordBusinessStatus;

  @NonNull
  public final ImageView ivRecordCertainBusiness;

  @NonNull
  public final ImageView ivRecordTypeImg;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearBusinessData;

  @NonNull
  public final LinearLayout linearBusinessInfo;

  @NonNull
  public final LinearLayout linearSession;

  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvApplyJoinedOrgan;

  @NonNull
  public final TextView tvApplyOptAgreen;

  @NonNull
  public final TextView tvApplyOptRefuse;

  @NonNull
  public final TextView tvApplyTitle;

  @NonNull
  public final TextView tvApplyUserPhone;

  @NonNull
  public final TextView tvApplyUserRealname;

  @NonNull
  public final TextView tvQueryDetail;

  @NonNull
  public final TextView tvUserid;

  @Bindable
  protected NewImChatMessageEntity mMessage;

  /**
   * Parameters follow the alphabetical order of the field names. The subclass must pass views in
   * this order, since neighbouring TextViews or ImageViews would swap without any error.
   */
  protected RowReceivedCompanyShenheBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRecordBusinessStatus, ImageView ivRecordCertainBusiness,
      ImageView ivRecordTypeImg, ImageView ivSelected, RoundImageView ivUserhead,
      LinearLayout linearBusinessData, LinearLayout linearBusinessInfo, LinearLayout linearSession,
      RelativeLayout relat, TextView timestamp, TextView tvApplyJoinedOrgan,
      TextView tvApplyOptAgreen, TextView tvApplyOptRefuse, TextView tvApplyTitle,
      TextView tvApplyUserPhone, TextView tvApplyUserRealname, TextView tvQueryDetail,
      TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecordBusinessStatus = ivRecordBusinessStatus;
    this.ivRecordCertainBusiness = ivRecordCertainBusiness;
    this.ivRecordTypeImg = ivRecordTypeImg;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearBusinessData = linearBusinessData;
    this.linearBusinessInfo = linearBusinessInfo;
    this.linearSession = linearSession;
    this.relat = relat;
    this.timestamp = timestamp;
    this.tvApplyJoinedOrgan = tvApplyJoinedOrgan;
    this.tvApplyOptAgreen = tvApplyOptAgreen;
    this.tvApplyOptRefuse = tvApplyOptRefuse;
    this.tvApplyTitle = tvApplyTitle;
    this.tvApplyUserPhone = tvApplyUserPhone;
    this.tvApplyUserRealname = tvApplyUserRealname;
    this.tvQueryDetail = tvQueryDetail;
    this.tvUserid = tvUserid;
  }

  /**
   * The subclass stores the entity, marks it dirty and requests a rebind; null is accepted.
   */
  public abstract void setMessage(@Nullable NewImChatMessageEntity message);

  @Nullable
  public NewImChatMessageEntity getMessage() {
    return mMessage;
  }

  @NonNull
  public static RowReceivedCompanyShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root gives layout parameters and receives the row as a child
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedCompanyShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_received_company_shenhe and returns the binding built
    // for that layout.
    return ViewDataBinding.<RowReceivedCompanyShenheBinding>inflateInternal(inflater, R.layout.row_received_company_shenhe, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedCompanyShenheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedCompanyShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowReceivedCompanyShenheBinding>inflateInternal(inflater, R.layout.row_received_company_shenhe, null, false, component);
  }

  /**
   * Wraps a view already inflated from row_received_company_shenhe, such as a recycled list item;
   * the layout id passed on selects the binding.
   */
  public static RowReceivedCompanyShenheBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedCompanyShenheBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (RowReceivedCompanyShenheBinding)bind(component, view, R.layout.row_received_company_shenhe);
  }
}
