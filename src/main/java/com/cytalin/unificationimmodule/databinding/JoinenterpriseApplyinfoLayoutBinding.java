/*
 * Connects the join-enterprise application layout to its data through an abstract view binding. It
 * keeps final references to the ten views the rest of the module touches and two bindable
 * variables: a string map describing the application and the applicant's user type. The static
 * factories either inflate the joinenterprise_applyinfo_layout resource or attach to a view
 * already inflated from it. Each factory returns an instance whose abstract setters are
 * implemented by the concrete subclass.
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

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

import java.util.Map;

public abstract class JoinenterpriseApplyinfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOpenApplyDetail;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearSession;

  @NonNull
  public final ListViewForScrollView listviewSameUser;

  @NonNull
  public final ShapeLinearLayout shapelinearApplyOptAgreen;

  @NonNull
  public final ShapeLinearLayout shapelinearApplyOptCancel;

  @NonNull
  public final TextView tvApplyOptAgreen;

  @NonNull
  public final TextView tvApplyOptCancel;

  @NonNull
  public final TextView tvApplyOptKip;

  @NonNull
  public final TextView tvSameUserTip;

  /**
   * Application record read by the subclass by key, such as applyType, applyStatus and
   * operateTime; it stays null until setApplyInfo is called.
   */
  @Bindable
  protected Map<String, String> mApplyInfo;

  /**
   * Applicant user type; the subclass compares it with the literal "personal" to decide which rows
   * are shown.
   */
  @Bindable
  protected String mApplyUserType;

  /**
   * The view arguments arrive already located in the inflated hierarchy and are stored unchanged;
   * _localFieldCount is handed to the base class for its observed-field bookkeeping.
   */
  protected JoinenterpriseApplyinfoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivOpenApplyDetail, LinearLayout linearContent,
      LinearLayout linearSession, ListViewForScrollView listviewSameUser,
      ShapeLinearLayout shapelinearApplyOptAgreen, ShapeLinearLayout shapelinearApplyOptCancel,
      TextView tvApplyOptAgreen, TextView tvApplyOptCancel, TextView tvApplyOptKip,
      TextView tvSameUserTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOpenApplyDetail = ivOpenApplyDetail;
    this.linearContent = linearContent;
    this.linearSession = linearSession;
    this.listviewSameUser = listviewSameUser;
    this.shapelinearApplyOptAgreen = shapelinearApplyOptAgreen;
    this.shapelinearApplyOptCancel = shapelinearApplyOptCancel;
    this.tvApplyOptAgreen = tvApplyOptAgreen;
    this.tvApplyOptCancel = tvApplyOptCancel;
    this.tvApplyOptKip = tvApplyOptKip;
    this.tvSameUserTip = tvSameUserTip;
  }

  /**
   * Implementations store the map and schedule a rebind rather than updating views immediately.
   */
  public abstract void setApplyInfo(@Nullable Map<String, String> applyInfo);

  @Nullable
  public Map<String, String> getApplyInfo() {
    return mApplyInfo;
  }

  public abstract void setApplyUserType(@Nullable String applyUserType);

  @Nullable
  public String getApplyUserType() {
    return mApplyUserType;
  }

  /**
   * Inflates a detached instance: no parent, not attached, default binding component.
   */
  @NonNull
  public static JoinenterpriseApplyinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JoinenterpriseApplyinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JoinenterpriseApplyinfoLayoutBinding>inflateInternal(inflater, R.layout.joinenterprise_applyinfo_layout, null, false, component);
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static JoinenterpriseApplyinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JoinenterpriseApplyinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JoinenterpriseApplyinfoLayoutBinding>inflateInternal(inflater, R.layout.joinenterprise_applyinfo_layout, root, attachToRoot, component);
  }

  /**
   * Binds an existing view hierarchy that must come from the joinenterprise_applyinfo_layout
   * resource.
   */
  @NonNull
  public static JoinenterpriseApplyinfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JoinenterpriseApplyinfoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (JoinenterpriseApplyinfoLayoutBinding)bind(component, view, R.layout.joinenterprise_applyinfo_layout);
  }
}
