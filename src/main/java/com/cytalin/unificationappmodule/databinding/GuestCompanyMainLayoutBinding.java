/*
 * Holds typed references to the guest company main layout's views and offers static factories for
 * its binding. Each final field is one view with an id, set once by the protected constructor that
 * a concrete subclass calls after locating the views. The inflate overloads build
 * R.layout.guest_company_main_layout and return its binding, and bind wraps a view that already
 * came from that layout. The non-deprecated forms forward to the deprecated ones with the
 * library's default binding component.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;

public abstract class GuestCompanyMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout linearActionbar;

  @NonNull
  public final LinearLayout linearBack;

  @NonNull
  public final LinearLayout linearSwitchCompany;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final MyTabLayout recyclerTabLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final LinearLayout viewActionbarStatus;

  @NonNull
  public final NoScrollViewPagerNoLimit viewpager;

  protected GuestCompanyMainLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMore, LinearLayout linearActionbar,
      LinearLayout linearBack, LinearLayout linearSwitchCompany, NetStatusView netStatusView,
      MyTabLayout recyclerTabLayout, TextView subTitle, TextView title, TextView tvBack,
      LinearLayout viewActionbarStatus, NoScrollViewPagerNoLimit viewpager) {
    // _localFieldCount tells ViewDataBinding how many observable objects the subclass will watch.
    // The view arguments must arrive in the order the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.linearActionbar = linearActionbar;
    this.linearBack = linearBack;
    this.linearSwitchCompany = linearSwitchCompany;
    this.netStatusView = netStatusView;
    this.recyclerTabLayout = recyclerTabLayout;
    this.subTitle = subTitle;
    this.title = title;
    this.tvBack = tvBack;
    this.viewActionbarStatus = viewActionbarStatus;
    this.viewpager = viewpager;
  }

  @NonNull
  public static GuestCompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout joins root. With false, a non-null root is used
    // only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuestCompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument lets a caller supply its own binding adapters in place of the
    // default.
    return ViewDataBinding.<GuestCompanyMainLayoutBinding>inflateInternal(inflater, R.layout.guest_company_main_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GuestCompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuestCompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuestCompanyMainLayoutBinding>inflateInternal(inflater, R.layout.guest_company_main_layout, null, false, component);
  }

  public static GuestCompanyMainLayoutBinding bind(@NonNull View view) {
    // Expects a view inflated from guest_company_main_layout; the cast below relies on that layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuestCompanyMainLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GuestCompanyMainLayoutBinding)bind(component, view, R.layout.guest_company_main_layout);
  }
}
