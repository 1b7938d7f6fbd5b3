/*
 * Declares the binding contract for the apply-info layout: seven views with ids, two bindable
 * variables (an applicant user type string and a string-to-string apply-info map) and static
 * factories. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * resource, and bind wraps a view that has already been inflated. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The setters are abstract, so the subclass
 * handles dirty marking and rebinding, while the getters here only return the stored fields.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

public abstract class JoinenterpriseApplyinfoLayoutBakBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Holds the last value given to setApplyUserType; the implementation compares it with
   * "personal".
   */
  @Bindable
  protected String mApplyUserType;

  /**
   * Holds the last map given to setApplyInfo; the implementation reads keys such as "applyStatus",
   * "realName" and "mobile" from it.
   */
  @Bindable
  protected Map<String, String> mApplyInfo;

  @NonNull
  public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivAuditSession;

  @NonNull
  public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserAvator;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final ListViewForScrollView listviewSameUser;

  @NonNull
  public final TextView tvApplyOptAgreen;

  @NonNull
  public final TextView tvApplyOptCancel;

  @NonNull
  public final TextView tvSameUserTip;

  /**
   * The subclass passes views cast from its bindings array in this exact parameter order;
   * _localFieldCount is the number of observable fields it tracks.
   */
  protected JoinenterpriseApplyinfoLayoutBakBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.cytalin.unificationmanagement.library.customview.RoundImageView ivAuditSession,
      com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserAvator,
      LinearLayout linearContent, ListViewForScrollView listviewSameUser, TextView tvApplyOptAgreen,
      TextView tvApplyOptCancel, TextView tvSameUserTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAuditSession = ivAuditSession;
    this.ivUserAvator = ivUserAvator;
    this.linearContent = linearContent;
    this.listviewSameUser = listviewSameUser;
    this.tvApplyOptAgreen = tvApplyOptAgreen;
    this.tvApplyOptCancel = tvApplyOptCancel;
    this.tvSameUserTip = tvSameUserTip;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind.
   */
  public abstract void setApplyUserType(@Nullable String applyUserType);

  @Nullable
  public String getApplyUserType() {
    return mApplyUserType;
  }

  public abstract void setApplyInfo(@Nullable Map<String, String> applyInfo);

  @Nullable
  public Map<String, String> getApplyInfo() {
    return mApplyInfo;
  }

  @NonNull
  public static JoinenterpriseApplyinfoLayoutBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JoinenterpriseApplyinfoLayoutBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument casts the binding created for this layout resource to this class.
    return ViewDataBinding.<JoinenterpriseApplyinfoLayoutBakBinding>inflateInternal(inflater, R.layout.joinenterprise_applyinfo_layout_bak, root, attachToRoot, component);
  }

  @NonNull
  public static JoinenterpriseApplyinfoLayoutBakBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which the component overload passes as a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JoinenterpriseApplyinfoLayoutBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JoinenterpriseApplyinfoLayoutBakBinding>inflateInternal(inflater, R.layout.joinenterprise_applyinfo_layout_bak, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static JoinenterpriseApplyinfoLayoutBakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JoinenterpriseApplyinfoLayoutBakBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the framework create the matching binding for the view.
    return (JoinenterpriseApplyinfoLayoutBakBinding)bind(component, view, R.layout.joinenterprise_applyinfo_layout_bak);
  }
}
