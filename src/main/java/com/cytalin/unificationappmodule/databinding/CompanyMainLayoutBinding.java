/*
 * Declares the binding type for company_main_layout: twenty-one public final view references, set
 * once by the constructor, plus static inflate and bind factories that pass the layout id to the
 * data binding library. No bindable variables are declared, so callers reach and drive the screen
 * directly through these fields. A subclass creates the instance and must pass the views to the
 * constructor in the declared parameter order.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.view.IdentityTabView;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView;
import com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

public abstract class CompanyMainLayoutBinding extends ViewDataBinding {
  /**
   * Each field is annotated non-null, is final and is assigned only in the constructor, so a
   * reference stays fixed for the life of the binding.
   */
  @NonNull
  public final AppHomeBannerView appHomeBannerView;

  @NonNull
  public final HomeAdView homeAdView;

  @NonNull
  public final IdentityTabView identityview;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout linearActionbar;

  @NonNull
  public final LinearLayout linearBack;

  @NonNull
  public final LinearLayout linearIdentity;

  @NonNull
  public final LinearLayout linearIndexWebviewAuth;

  @NonNull
  public final LinearLayout linearOrgan;

  @NonNull
  public final LinearLayout linearSwitchCompany;

  @NonNull
  public final MyHomeBusinessRootView mybusinessrootView;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final FrameLayout relNativeData;

  @NonNull
  public final LinearLayout relShowData;

  @NonNull
  public final PullToRefreshScrollView scrollView;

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

  /**
   * Stores each view argument in the field of the same name. _localFieldCount tells the base class
   * how many observable fields the subclass watches. Eight parameters share the LinearLayout type
   * and three share TextView, so swapping two of them in a caller still compiles but wires the
   * wrong view to a field.
   */
  protected CompanyMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHomeBannerView appHomeBannerView, HomeAdView homeAdView, IdentityTabView identityview,
      ImageView ivAi, ImageView ivMore, LinearLayout linearActionbar, LinearLayout linearBack,
      LinearLayout linearIdentity, LinearLayout linearIndexWebviewAuth, LinearLayout linearOrgan,
      LinearLayout linearSwitchCompany, MyHomeBusinessRootView mybusinessrootView,
      NetStatusView netStatusView, FrameLayout relNativeData, LinearLayout relShowData,
      PullToRefreshScrollView scrollView, TextView subTitle, TextView title, TextView tvBack,
      LinearLayout viewActionbarStatus, NoScrollViewPagerNoLimit viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHomeBannerView = appHomeBannerView;
    this.homeAdView = homeAdView;
    this.identityview = identityview;
    this.ivAi = ivAi;
    this.ivMore = ivMore;
    this.linearActionbar = linearActionbar;
    this.linearBack = linearBack;
    this.linearIdentity = linearIdentity;
    this.linearIndexWebviewAuth = linearIndexWebviewAuth;
    this.linearOrgan = linearOrgan;
    this.linearSwitchCompany = linearSwitchCompany;
    this.mybusinessrootView = mybusinessrootView;
    this.netStatusView = netStatusView;
    this.relNativeData = relNativeData;
    this.relShowData = relShowData;
    this.scrollView = scrollView;
    this.subTitle = subTitle;
    this.title = title;
    this.tvBack = tvBack;
    this.viewActionbarStatus = viewActionbarStatus;
    this.viewpager = viewpager;
  }

  /**
   * Uses the default component from DataBindingUtil. The root supplies layout parameters, and it
   * also becomes the parent when attachToRoot is true.
   */
  @NonNull
  public static CompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Form with an explicit component. Every inflate overload ends in inflateInternal with this
   * layout id.
   */
  @NonNull
  @Deprecated
  public static CompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompanyMainLayoutBinding>inflateInternal(inflater, R.layout.company_main_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static CompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CompanyMainLayoutBinding>inflateInternal(inflater, R.layout.company_main_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from company_main_layout instead of inflating a new one.
   */
  public static CompanyMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompanyMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CompanyMainLayoutBinding)bind(component, view, R.layout.company_main_layout);
  }
}
