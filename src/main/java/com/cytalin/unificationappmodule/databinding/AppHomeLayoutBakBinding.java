/*
 * Exposes the views of the app_home_layout_bak layout as public final fields and offers static
 * factories that inflate that layout or bind an existing view through ViewDataBinding. A concrete
 * subclass locates the views and passes them to the protected constructor, which stores each one
 * once. No binding variables or binding logic are declared here.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView;
import com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

/**
 * Abstract, so instances come only from the factories below or from a subclass constructor.
 */
public abstract class AppHomeLayoutBakBinding extends ViewDataBinding {
    /**
     * Every field is final and assigned once in the constructor below.
     */
    public final AppHomeBannerView appHomeBannerView;

    public final FrameLayout frameAvator;

    public final HomeAdView homeAdView;

    public final RoundImageView ivAvator;

    public final ImageView ivMore;

    public final LinearLayout linearActionbar;

    public final LinearLayout linearBack;

    public final LinearLayout linearIdentity;

    public final LinearLayout linearIndexWebviewAuth;

    public final LinearLayout linearNewuserhomeWebview;

    public final LinearLayout linearOrgan;

    public final LinearLayout linearSwitchCompany;

    public final MyHomeBusinessRootView mybusinessrootView;

    public final NetStatusView netStatusView;

    public final MyTabLayout recyclerTabLayout;

    /**
     * A FrameLayout, while relShowData below is a LinearLayout.
     */
    public final FrameLayout relNativeData;

    public final LinearLayout relShowData;

    public final PullToRefreshScrollView scrollView;

    /**
     * A ShapeLinearLayout here, while AppAssociationLayoutBinding types its field of the same name
     * as LeftTxtRightIconView, so code shared by the two layouts cannot treat selectCompany the
     * same way.
     */
    public final ShapeLinearLayout selectCompany;

    public final TextView title;

    public final TextView tvBack;

    public final LinearLayout viewActionbarStatus;

    public final View viewNew;

    public final NoScrollViewPagerNoLimit viewpager;

    /**
     * Parameters are in alphabetical field order, not layout order. Because several share a type
     * (LinearLayout, FrameLayout, View), a shifted argument still compiles but wires the wrong
     * view to a field.
     */
    protected AppHomeLayoutBakBinding(Object _bindingComponent, View _root, int _localFieldCount, AppHomeBannerView appHomeBannerView, FrameLayout frameAvator, HomeAdView homeAdView, RoundImageView ivAvator, ImageView ivMore, LinearLayout linearActionbar, LinearLayout linearBack, LinearLayout linearIdentity, LinearLayout linearIndexWebviewAuth, LinearLayout linearNewuserhomeWebview, LinearLayout linearOrgan, LinearLayout linearSwitchCompany, MyHomeBusinessRootView mybusinessrootView, NetStatusView netStatusView, MyTabLayout recyclerTabLayout, FrameLayout relNativeData, LinearLayout relShowData, PullToRefreshScrollView scrollView, ShapeLinearLayout selectCompany, TextView title, TextView tvBack, LinearLayout viewActionbarStatus, View viewNew, NoScrollViewPagerNoLimit viewpager) {
        // Passes the subclass's observable field count through to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.appHomeBannerView = appHomeBannerView;
        this.frameAvator = frameAvator;
        this.homeAdView = homeAdView;
        this.ivAvator = ivAvator;
        this.ivMore = ivMore;
        this.linearActionbar = linearActionbar;
        this.linearBack = linearBack;
        this.linearIdentity = linearIdentity;
        this.linearIndexWebviewAuth = linearIndexWebviewAuth;
        this.linearNewuserhomeWebview = linearNewuserhomeWebview;
        this.linearOrgan = linearOrgan;
        this.linearSwitchCompany = linearSwitchCompany;
        this.mybusinessrootView = mybusinessrootView;
        this.netStatusView = netStatusView;
        this.recyclerTabLayout = recyclerTabLayout;
        this.relNativeData = relNativeData;
        this.relShowData = relShowData;
        this.scrollView = scrollView;
        this.selectCompany = selectCompany;
        this.title = title;
        this.tvBack = tvBack;
        this.viewActionbarStatus = viewActionbarStatus;
        this.viewNew = viewNew;
        this.viewpager = viewpager;
    }

    /**
     * Inflates with the default component. attachToRoot decides whether the new root is added to
     * root or whether root only supplies layout parameters.
     */
    public static AppHomeLayoutBakBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit component. Every inflate call with a parent ends
     * here.
     */
    @Deprecated
    public static AppHomeLayoutBakBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, Object component) {
        // Names app_home_layout_bak as the resource and lets ViewDataBinding create the concrete
        // binding.
        return ViewDataBinding.<AppHomeLayoutBakBinding>inflateInternal(inflater, com.cytalin.unificationappmodule.R.layout.app_home_layout_bak, root, attachToRoot, component);
    }

    /**
     * Parentless inflate: the result is detached, and the root's layout_ attributes take effect
     * only once it is added to a parent.
     */
    public static AppHomeLayoutBakBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppHomeLayoutBakBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false returns the hierarchy detached.
        return ViewDataBinding.<AppHomeLayoutBakBinding>inflateInternal(inflater, com.cytalin.unificationappmodule.R.layout.app_home_layout_bak, null, false, component);
    }

    /**
     * For a view already inflated from app_home_layout_bak, using the default component.
     */
    public static AppHomeLayoutBakBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppHomeLayoutBakBinding bind(View view, Object component) {
        // The layout id tells ViewDataBinding which binding to build, and the result is cast to
        // this type.
        return (AppHomeLayoutBakBinding)bind(component, view, com.cytalin.unificationappmodule.R.layout.app_home_layout_bak);
    }
}
