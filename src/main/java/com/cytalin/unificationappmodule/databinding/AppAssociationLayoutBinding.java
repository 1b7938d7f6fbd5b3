/*
 * Exposes the views of the app_association_layout layout as public final fields, so callers reach
 * each view that has an id without calling findViewById. The static inflate and bind factories
 * pass that layout resource to ViewDataBinding. A subclass such as AppAssociationLayoutBindingImpl
 * finds the views and hands them to the protected constructor. No binding variables are declared.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ShapeView;

/**
 * Abstract, so instances come only from the factories below or from a subclass constructor.
 */
public abstract class AppAssociationLayoutBinding extends ViewDataBinding {

    /**
     * Every view field is final and set once in the constructor, which Java allows whether the
     * declaration comes before or after it.
     */
    public final TextView title;
    public final TextView tvBack;

    public final ShapeLinearLayout linearCreateCompanyRoot;


    /**
     * Views arrive in alphabetical order of field name, not layout order. Many parameters share a
     * type, such as the many LinearLayout ones, so a caller that shifts one argument still
     * compiles but wires the wrong view to a field.
     */
    protected AppAssociationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameAvator, FrameLayout frameCloseTip, View line, View lineTab1, View lineTab2, LinearLayout linearBack, LinearLayout linearCompany, LinearLayout linearCompanyTab, LinearLayout linearContact, LinearLayout linearContactTab, ShapeLinearLayout linearCreateCompanyRoot, LinearLayout linearIdentity, LinearLayout linearNewUser, LinearLayout linearOrgan, RelativeLayout linearSelectTip, ConstraintLayout linearSwitchCompany, LinearLayout linearTab, NetStatusView netStatusView, MyTabLayout recyclerTabLayout, LinearLayout relShowData, LeftTxtRightIconView selectCompany, TextView subTitle, LinearLayout switchCompany, View switchCompanyLine, ShapeView tipSanjiao, TextView title, TextView tvBack, TextView tvCompanyTip, TextView tvOpenCompany, TextView tvTab1, TextView tvTab2, LinearLayout viewActionbarStatus, NoScrollViewPagerNoLimit viewpager, NoScrollViewPagerNoLimit viewpager1) {
        // _localFieldCount is the number of observable fields the subclass tracks, and the Impl
        // passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameAvator = frameAvator;
        this.frameCloseTip = frameCloseTip;
        this.line = line;
        this.lineTab1 = lineTab1;
        this.lineTab2 = lineTab2;
        this.linearBack = linearBack;
        this.linearCompany = linearCompany;
        this.linearCompanyTab = linearCompanyTab;
        this.linearContact = linearContact;
        this.linearContactTab = linearContactTab;
        this.linearCreateCompanyRoot = linearCreateCompanyRoot;
        this.linearIdentity = linearIdentity;
        this.linearNewUser = linearNewUser;
        this.linearOrgan = linearOrgan;
        this.linearSelectTip = linearSelectTip;
        this.linearSwitchCompany = linearSwitchCompany;
        this.linearTab = linearTab;
        this.netStatusView = netStatusView;
        this.recyclerTabLayout = recyclerTabLayout;
        this.relShowData = relShowData;
        this.selectCompany = selectCompany;
        this.subTitle = subTitle;
        this.switchCompany = switchCompany;
        this.switchCompanyLine = switchCompanyLine;
        this.tipSanjiao = tipSanjiao;
        this.title = title;
        this.tvBack = tvBack;
        this.tvCompanyTip = tvCompanyTip;
        this.tvOpenCompany = tvOpenCompany;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.viewActionbarStatus = viewActionbarStatus;
        this.viewpager = viewpager;
        this.viewpager1 = viewpager1;
    }

    public final FrameLayout frameAvator;

    public final FrameLayout frameCloseTip;

    public final View line;

    public final View lineTab1;

    public final View lineTab2;

    public final LinearLayout linearBack;

    public final LinearLayout linearCompany;

    public final LinearLayout linearCompanyTab;

    public final LinearLayout linearContact;

    public final LinearLayout linearContactTab;

    public final LinearLayout linearIdentity;

    public final LinearLayout linearNewUser;

    public final LinearLayout linearOrgan;

    /**
     * Typed RelativeLayout, and linearSwitchCompany below is a ConstraintLayout, so neither can be
     * cast to LinearLayout.
     */
    public final RelativeLayout linearSelectTip;

    public final ConstraintLayout linearSwitchCompany;

    public final LinearLayout linearTab;

    public final NetStatusView netStatusView;

    /**
     * The one view whose properties the Impl sets while binding: its indicator and selected text
     * colour.
     */
    public final MyTabLayout recyclerTabLayout;

    public final LinearLayout relShowData;

    public final LeftTxtRightIconView selectCompany;

    public final TextView subTitle;

    public final LinearLayout switchCompany;

    public final View switchCompanyLine;

    public final ShapeView tipSanjiao;

    public final TextView tvCompanyTip;

    public final TextView tvOpenCompany;

    public final TextView tvTab1;

    public final TextView tvTab2;

    public final LinearLayout viewActionbarStatus;

    public final NoScrollViewPagerNoLimit viewpager;

    public final NoScrollViewPagerNoLimit viewpager1;

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot true the inflated root is
     * added to root; otherwise root only supplies layout parameters.
     */
    public static AppAssociationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit component. Every inflate call with a parent ends
     * here.
     */
    @Deprecated
    public static AppAssociationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Names app_association_layout as the resource and lets ViewDataBinding create the
        // concrete binding.
        return ViewDataBinding.<AppAssociationLayoutBinding>inflateInternal(inflater, com.cytalin.unificationappmodule.R.layout.app_association_layout, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the layout_ attributes on the layout's root view take effect only
     * once the view is added to a parent.
     */
    public static AppAssociationLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppAssociationLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false returns the inflated hierarchy detached.
        return ViewDataBinding.<AppAssociationLayoutBinding>inflateInternal(inflater, com.cytalin.unificationappmodule.R.layout.app_association_layout, null, false, component);
    }

    /**
     * For a view already inflated from app_association_layout. The layout id tells ViewDataBinding
     * which binding to build.
     */
    public static AppAssociationLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppAssociationLayoutBinding bind(View view, Object component) {
        // The result of ViewDataBinding.bind is cast to this type.
        return (AppAssociationLayoutBinding)bind(component, view, com.cytalin.unificationappmodule.R.layout.app_association_layout);
    }
}
