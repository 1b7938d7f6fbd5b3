/*
 * Declares the views of app_info_detail_layout and one bindable variable, an AppInfoEntity,
 * together with the ways to inflate or bind that layout. The protected constructor stores each
 * view that a subclass passes in a public final field. Callers hand the entity to setAppInfo,
 * which is abstract here, so which views it drives is decided by the subclass. getAppInfo returns
 * the reference held in mAppInfo, which stays null until a subclass stores one. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which target R.layout.app_info_detail_layout.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationappmodule.R;

/**
  * DataBinding class of layout.
  */
public abstract class AppInfoDetailLayoutBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView appCommentTitle;
    /**
     * appIntroDesc is one of eight TextView fields, so in the constructor only argument position
     * separates it from the titles and labels.
     */
    @NonNull
    public final android.widget.TextView appIntroDesc;
    @NonNull
    public final android.widget.TextView appIntroTitle;
    @NonNull
    public final android.widget.TextView appScoreTitle;
    @NonNull
    public final android.widget.TextView appVersionText;
    @NonNull
    public final android.widget.TextView clickScoreText;
    @NonNull
    public final android.widget.ImageView ivAppIcon;
    /**
     * ivProgressScore1 to ivProgressScore5 are five separate ImageView fields matched by number; a
     * caller must pass them in 1 to 5 order.
     */
    @NonNull
    public final android.widget.ImageView ivProgressScore1;
    @NonNull
    public final android.widget.ImageView ivProgressScore2;
    @NonNull
    public final android.widget.ImageView ivProgressScore3;
    @NonNull
    public final android.widget.ImageView ivProgressScore4;
    @NonNull
    public final android.widget.ImageView ivProgressScore5;
    @NonNull
    public final android.widget.LinearLayout linearData;
    /**
     * Typed as ListViewForScrollView, so a plain ListView at this spot fails the subclass cast.
     */
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewComment;
    @NonNull
    public final android.widget.TextView maxScoreText;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusView;
    /**
     * rbEvaluate1 to rbEvaluate5 are five RatingBar fields that, like the score images, rely only
     * on argument order to land in the right field.
     */
    @NonNull
    public final android.widget.RatingBar rbEvaluate1;
    @NonNull
    public final android.widget.RatingBar rbEvaluate2;
    @NonNull
    public final android.widget.RatingBar rbEvaluate3;
    @NonNull
    public final android.widget.RatingBar rbEvaluate4;
    @NonNull
    public final android.widget.RatingBar rbEvaluate5;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView scrollViewApp;
    @NonNull
    public final android.widget.TextView tvAppInstall;
    @NonNull
    public final android.widget.TextView tvCreateAppComment;
    // variables
    @Bindable
    @Nullable
    protected com.cytalin.unificationapilibrary.application.entity.AppInfoEntity mAppInfo;

    /**
     * Takes 24 views in field order; runs of the same type, such as five ImageViews followed later
     * by five RatingBars, mean a wrongly ordered call still compiles and binds the wrong views.
     */
    protected AppInfoDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView appCommentTitle
        , android.widget.TextView appIntroDesc
        , android.widget.TextView appIntroTitle
        , android.widget.TextView appScoreTitle
        , android.widget.TextView appVersionText
        , android.widget.TextView clickScoreText
        , android.widget.ImageView ivAppIcon
        , android.widget.ImageView ivProgressScore1
        , android.widget.ImageView ivProgressScore2
        , android.widget.ImageView ivProgressScore3
        , android.widget.ImageView ivProgressScore4
        , android.widget.ImageView ivProgressScore5
        , android.widget.LinearLayout linearData
        , com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewComment
        , android.widget.TextView maxScoreText
        , com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusView
        , android.widget.RatingBar rbEvaluate1
        , android.widget.RatingBar rbEvaluate2
        , android.widget.RatingBar rbEvaluate3
        , android.widget.RatingBar rbEvaluate4
        , android.widget.RatingBar rbEvaluate5
        , com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView scrollViewApp
        , android.widget.TextView tvAppInstall
        , android.widget.TextView tvCreateAppComment
        ) {
        // _localFieldCount sizes the superclass table of observed fields; the value comes from the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.appCommentTitle = appCommentTitle;
        this.appIntroDesc = appIntroDesc;
        this.appIntroTitle = appIntroTitle;
        this.appScoreTitle = appScoreTitle;
        this.appVersionText = appVersionText;
        this.clickScoreText = clickScoreText;
        this.ivAppIcon = ivAppIcon;
        this.ivProgressScore1 = ivProgressScore1;
        this.ivProgressScore2 = ivProgressScore2;
        this.ivProgressScore3 = ivProgressScore3;
        this.ivProgressScore4 = ivProgressScore4;
        this.ivProgressScore5 = ivProgressScore5;
        this.linearData = linearData;
        this.listviewComment = listviewComment;
        this.maxScoreText = maxScoreText;
        this.netStatusView = netStatusView;
        this.rbEvaluate1 = rbEvaluate1;
        this.rbEvaluate2 = rbEvaluate2;
        this.rbEvaluate3 = rbEvaluate3;
        this.rbEvaluate4 = rbEvaluate4;
        this.rbEvaluate5 = rbEvaluate5;
        this.scrollViewApp = scrollViewApp;
        this.tvAppInstall = tvAppInstall;
        this.tvCreateAppComment = tvCreateAppComment;
    }
    public abstract void setAppInfo(@Nullable com.cytalin.unificationapilibrary.application.entity.AppInfoEntity AppInfo);
    @Nullable
    public com.cytalin.unificationapilibrary.application.entity.AppInfoEntity getAppInfo() {
        // Returns the stored reference itself, not a copy, and null until one has been stored.
        return mAppInfo;
    }
    // Inflate
    @NonNull
    public static AppInfoDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Fills in the default component and inflates with no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppInfoDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent the root's layout_ attributes are not turned into LayoutParams; the
        // result is cast to this class.
        return (AppInfoDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_info_detail_layout, null, false, bindingComponent);
    }
    @NonNull
    public static AppInfoDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppInfoDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding even when attachToRoot is true and the root has been added to root.
        return (AppInfoDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_info_detail_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AppInfoDetailLayoutBinding bind(@NonNull android.view.View view) {
        // For a view tree that already exists, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppInfoDetailLayoutBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes app_info_detail_layout as the expected layout, so the view must be the root of
        // that layout for the lookup and the cast to succeed.
        return (AppInfoDetailLayoutBinding)bind(bindingComponent, view, R.layout.app_info_detail_layout);
    }
}
