/*
 * Declares the views of the app_home_layout resource as public final fields, together with the
 * ways to get a filled instance. A subclass hands every view to the protected constructor, which
 * stores each one in the field of the same name for callers to read after inflate or bind. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, which give R.layout.app_home_layout to ViewDataBinding.inflateInternal or to
 * ViewDataBinding's bind. This class declares no bindable variables, so its state is fixed once
 * construction ends.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationappmodule.R;

/**
  * DataBinding class of layout.
  */
public abstract class AppHomeLayoutBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView appHomeBannerView;
    /**
     * frameAvator, frameCloseTip and relNativeData share the FrameLayout type, so only argument
     * position tells them apart in the constructor.
     */
    @NonNull
    public final android.widget.FrameLayout frameAvator;
    @NonNull
    public final android.widget.FrameLayout frameCloseTip;
    @NonNull
    public final com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView homeAdView;
    @NonNull
    public final com.cytalin.commonunification.view.IdentityTabView identityview;
    @NonNull
    public final android.widget.ImageView ivAi;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivAvator;
    @NonNull
    public final android.widget.ImageView ivMore;
    @NonNull
    public final android.widget.LinearLayout linearActionbar1;
    @NonNull
    public final android.widget.LinearLayout linearBack;
    @NonNull
    public final android.widget.LinearLayout linearIdentity;
    @NonNull
    public final android.widget.LinearLayout linearIndexWebviewAuth;
    @NonNull
    public final android.widget.LinearLayout linearNewuserhomeWebview;
    @NonNull
    public final android.widget.LinearLayout linearOrgan;
    /**
     * Typed as ConstraintLayout, so the view bound under this name must be a ConstraintLayout or
     * the subclass cast fails.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linearSwitchCompany;
    @NonNull
    public final com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView mybusinessrootView;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusView;
    @NonNull
    public final android.widget.FrameLayout relNativeData;
    /**
     * Typed as LinearLayout; code that needs RelativeLayout behaviour must use relTip, the one
     * RelativeLayout field.
     */
    @NonNull
    public final android.widget.LinearLayout relShowData;
    @NonNull
    public final android.widget.RelativeLayout relTip;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView scrollView;
    /**
     * Typed as LeftTxtRightIconView, so a layout that puts another view class under this name
     * fails the cast in the subclass constructor.
     */
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView selectCompany;
    @NonNull
    public final android.widget.LinearLayout switchCompany;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView tvBack;
    @NonNull
    public final android.widget.TextView tvCompanyTip;
    @NonNull
    public final android.widget.TextView tvSwitchCompany;
    @NonNull
    public final android.widget.LinearLayout viewActionbarStatus;
    @NonNull
    public final android.view.View viewNew;
    /**
     * Typed as NoScrollViewPagerNoLimit, so callers reach that class's own API without a cast.
     */
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit viewpager;

    /**
     * Each argument is stored in the field of the same name, so parameter order is the contract
     * with subclasses; swapping two neighbours of the same type, such as frameAvator and
     * frameCloseTip, compiles and silently binds the wrong views.
     */
    protected AppHomeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView appHomeBannerView
        , android.widget.FrameLayout frameAvator
        , android.widget.FrameLayout frameCloseTip
        , com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView homeAdView
        , com.cytalin.commonunification.view.IdentityTabView identityview
        , android.widget.ImageView ivAi
        , com.cytalin.unificationmanagement.library.customview.RoundImageView ivAvator
        , android.widget.ImageView ivMore
        , android.widget.LinearLayout linearActionbar1
        , android.widget.LinearLayout linearBack
        , android.widget.LinearLayout linearIdentity
        , android.widget.LinearLayout linearIndexWebviewAuth
        , android.widget.LinearLayout linearNewuserhomeWebview
        , android.widget.LinearLayout linearOrgan
        , androidx.constraintlayout.widget.ConstraintLayout linearSwitchCompany
        , com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView mybusinessrootView
        , com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusView
        , android.widget.FrameLayout relNativeData
        , android.widget.LinearLayout relShowData
        , android.widget.RelativeLayout relTip
        , com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView scrollView
        , com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView selectCompany
        , android.widget.LinearLayout switchCompany
        , android.widget.TextView title
        , android.widget.TextView tvBack
        , android.widget.TextView tvCompanyTip
        , android.widget.TextView tvSwitchCompany
        , android.widget.LinearLayout viewActionbarStatus
        , android.view.View viewNew
        , com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit viewpager
        ) {
        // _localFieldCount sizes the superclass table of observed fields; the subclass shown here
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Values are stored as given with no checks, so the @NonNull promise holds only when the
        // caller supplies every view.
        this.appHomeBannerView = appHomeBannerView;
        this.frameAvator = frameAvator;
        this.frameCloseTip = frameCloseTip;
        this.homeAdView = homeAdView;
        this.identityview = identityview;
        this.ivAi = ivAi;
        this.ivAvator = ivAvator;
        this.ivMore = ivMore;
        this.linearActionbar1 = linearActionbar1;
        this.linearBack = linearBack;
        this.linearIdentity = linearIdentity;
        this.linearIndexWebviewAuth = linearIndexWebviewAuth;
        this.linearNewuserhomeWebview = linearNewuserhomeWebview;
        this.linearOrgan = linearOrgan;
        this.linearSwitchCompany = linearSwitchCompany;
        this.mybusinessrootView = mybusinessrootView;
        this.netStatusView = netStatusView;
        this.relNativeData = relNativeData;
        this.relShowData = relShowData;
        this.relTip = relTip;
        this.scrollView = scrollView;
        this.selectCompany = selectCompany;
        this.switchCompany = switchCompany;
        this.title = title;
        this.tvBack = tvBack;
        this.tvCompanyTip = tvCompanyTip;
        this.tvSwitchCompany = tvSwitchCompany;
        this.viewActionbarStatus = viewActionbarStatus;
        this.viewNew = viewNew;
        this.viewpager = viewpager;
    }
    // Inflate
    @NonNull
    public static AppHomeLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Has no parent and does not attach; the default component is filled in here.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppHomeLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, LayoutInflater does not turn the root's layout_ attributes into
        // LayoutParams, so the caller must supply them when adding the view.
        return (AppHomeLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_home_layout, null, false, bindingComponent);
    }
    @NonNull
    public static AppHomeLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated root is added to root, but the binding is
        // returned in either case, not the parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppHomeLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id is fixed here, so the result is cast to this class whichever overload is
        // used.
        return (AppHomeLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_home_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AppHomeLayoutBinding bind(@NonNull android.view.View view) {
        // For a view tree that already exists; the default component is filled in as with inflate.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppHomeLayoutBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes app_home_layout as the expected layout, so the view must be the root of that
        // layout for the lookup and the cast to succeed.
        return (AppHomeLayoutBinding)bind(bindingComponent, view, R.layout.app_home_layout);
    }
}
