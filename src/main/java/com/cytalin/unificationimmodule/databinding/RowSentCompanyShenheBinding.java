/*
 * Declares the view handles and the bindable message of the row in which an applicant sees a
 * request to join a company. Callers inflate or bind it through the static methods and then pass a
 * NewImChatMessageEntity to setMessage. setMessage is left abstract so the concrete subclass can
 * mark itself dirty and schedule a rebind; getMessage returns whatever that call stored. The
 * status text view has no field here, because the subclass keeps it privately and writes it from
 * the message.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for row_sent_company_shenhe, an application to join a company as its applicant sees it,
 * with the state of the review.
 */
public abstract class RowSentCompanyShenheBinding extends ViewDataBinding {
  /**
   * The handles are final and set once from the subclass's slot array. Bound expressions never
   * write to them, so the adapter fills them directly.
   */
  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final RelativeLayout linearSession;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvApplyJoinedOrgan;

  @NonNull
  public final TextView tvApplyTitle;

  @NonNull
  public final TextView tvApplyUserPhone;

  @NonNull
  public final TextView tvApplyUserRealname;

  @NonNull
  public final TextView tvQueryDetail;

  /**
   * Holds the last value passed to setMessage and is read during executeBindings. It is null until
   * the first call and can be set back to null.
   */
  @Bindable
  protected NewImChatMessageEntity mMessage;

  /**
   * Stores the views in the order the subclass passes them; _localFieldCount is 0 in the shown
   * subclass, since no observable field is watched.
   */
  protected RowSentCompanyShenheBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView ivUserhead, RelativeLayout linearSession, TextView timestamp, TextView tvApplyJoinedOrgan, TextView tvApplyTitle, TextView tvApplyUserPhone, TextView tvApplyUserRealname, TextView tvQueryDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserhead = ivUserhead;
    this.linearSession = linearSession;
    this.timestamp = timestamp;
    this.tvApplyJoinedOrgan = tvApplyJoinedOrgan;
    this.tvApplyTitle = tvApplyTitle;
    this.tvApplyUserPhone = tvApplyUserPhone;
    this.tvApplyUserRealname = tvApplyUserRealname;
    this.tvQueryDetail = tvQueryDetail;
  }

  /**
   * The concrete subclass stores the message, marks its message flag and requests a rebind, so the
   * display follows every call.
   */
  public abstract void setMessage(@Nullable NewImChatMessageEntity message);

  /**
   * Returns the stored reference, not a copy, so changes made to the entity only show after
   * setMessage or invalidateAll triggers a new pass.
   */
  @Nullable
  public NewImChatMessageEntity getMessage() {
    return mMessage;
  }

  /**
   * The parent supplies layout parameters even when attachToRoot is false, which is how a list
   * adapter inflates a row.
   */
  @NonNull
  public static RowSentCompanyShenheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static RowSentCompanyShenheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentCompanyShenheBinding>inflateInternal(inflater, R.layout.row_sent_company_shenhe, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentCompanyShenheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentCompanyShenheBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent the row's root has no layout parameters until it is added to a container.
    return ViewDataBinding.<RowSentCompanyShenheBinding>inflateInternal(inflater, R.layout.row_sent_company_shenhe, null, false, component);
  }

  /**
   * The view must already come from row_sent_company_shenhe, and the message still has to be set
   * afterwards.
   */
  public static RowSentCompanyShenheBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of row_sent_company_shenhe, else the cast fails.
   */
  @Deprecated
  public static RowSentCompanyShenheBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSentCompanyShenheBinding)bind(component, view, R.layout.row_sent_company_shenhe);
  }
}
