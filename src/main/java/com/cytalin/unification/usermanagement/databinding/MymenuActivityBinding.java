/*
 * Declares the binding for R.layout.mymenu_activity, holding the layout's views as final fields
 * and two bindable variables, a DbUser and the MyMenuActivity. MymenuActivityBindingImpl supplies
 * the constructor's views and implements the abstract setters, which store the value and schedule
 * a rebind. The static inflate and bind overloads without a component fetch
 * DataBindingUtil.getDefaultComponent and pass it to the overloads that take one, which inflate or
 * bind against mymenu_activity.
 */
package com.cytalin.unification.usermanagement.databinding;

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

import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.ui.setting.activity.MyMenuActivity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class MymenuActivityBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the views MymenuActivityBindingImpl
   * finds in the layout.
   */
  @NonNull
  public final RoundImageView leftRivTou;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linearAbout;

  @NonNull
  public final LinearLayout linearAppCache;

  @NonNull
  public final LinearLayout linearMymenuTop;

  @NonNull
  public final LinearLayout linearShare;

  @NonNull
  public final LinearLayout linearSystemset;

  @NonNull
  public final LinearLayout linearUpdatePwd;

  @NonNull
  public final LinearLayout linearUserInfo;

  @NonNull
  public final LinearLayout linearUserPrivilege;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHellp;

  @NonNull
  public final TextView tvMycollection;

  @NonNull
  public final TextView tvMyphoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrgan;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Backs getUser; MymenuActivityBindingImpl fills tvName and tvOrgan from it.
   */
  @Bindable
  protected DbUser mUser;

  /**
   * Backs getMyMenuActivity; the click callbacks forward to this activity's onClick when it is
   * non-null.
   */
  @Bindable
  protected MyMenuActivity mMyMenuActivity;

  /**
   * _localFieldCount is the number of observed fields; MymenuActivityBindingImpl passes 0.
   */
  protected MymenuActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView leftRivTou, LinearLayout linear1, LinearLayout linear2,
      LinearLayout linearAbout, LinearLayout linearAppCache, LinearLayout linearMymenuTop,
      LinearLayout linearShare, LinearLayout linearSystemset, LinearLayout linearUpdatePwd,
      LinearLayout linearUserInfo, LinearLayout linearUserPrivilege, TextView tvAbout,
      TextView tvFeedback, TextView tvHellp, TextView tvMycollection, TextView tvMyphoto,
      TextView tvName, TextView tvOrgan, TextView tvTemplate, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftRivTou = leftRivTou;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.linearAbout = linearAbout;
    this.linearAppCache = linearAppCache;
    this.linearMymenuTop = linearMymenuTop;
    this.linearShare = linearShare;
    this.linearSystemset = linearSystemset;
    this.linearUpdatePwd = linearUpdatePwd;
    this.linearUserInfo = linearUserInfo;
    this.linearUserPrivilege = linearUserPrivilege;
    this.tvAbout = tvAbout;
    this.tvFeedback = tvFeedback;
    this.tvHellp = tvHellp;
    this.tvMycollection = tvMycollection;
    this.tvMyphoto = tvMyphoto;
    this.tvName = tvName;
    this.tvOrgan = tvOrgan;
    this.tvTemplate = tvTemplate;
    this.tvVersion = tvVersion;
  }

  /**
   * MymenuActivityBindingImpl stores the activity, sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setMyMenuActivity(@Nullable MyMenuActivity myMenuActivity);

  /**
   * Returns null until setMyMenuActivity has been called with a value.
   */
  @Nullable
  public MyMenuActivity getMyMenuActivity() {
    return mMyMenuActivity;
  }

  /**
   * MymenuActivityBindingImpl stores the user, sets dirty bit 0x1 and requests a rebind, which
   * refreshes the name and mobile texts.
   */
  public abstract void setUser(@Nullable DbUser user);

  @Nullable
  public DbUser getUser() {
    return mUser;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the inflated root is
   * added to root.
   */
  @NonNull
  public static MymenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.cytalin.unification.usermanagement.R.layout.mymenu_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static MymenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates mymenu_activity and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<MymenuActivityBinding>inflateInternal(inflater, R.layout.mymenu_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MymenuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.cytalin.unification.usermanagement.R.layout.mymenu_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static MymenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<MymenuActivityBinding>inflateInternal(inflater, R.layout.mymenu_activity, null, false, component);
  }

  @NonNull
  public static MymenuActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static MymenuActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view through the mapper using this layout id; the cast assumes
    // the view was inflated from mymenu_activity.
    return (MymenuActivityBinding)bind(component, view, R.layout.mymenu_activity);
  }
}
