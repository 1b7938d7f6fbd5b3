/*
 * Gives typed access to the three views with ids in activity_kaoqin_statistics_bak, either by
 * inflating the layout or by binding a view already inflated from it. Every factory funnels into
 * ViewDataBinding with this layout's id, and the overloads without a component pass
 * DataBindingUtil's default one. ActivityKaoqinStatisticsBakBindingImpl fills the fields through
 * the protected constructor.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPager;

/**
 * Binding for R.layout.activity_kaoqin_statistics_bak, the earlier copy of the statistics screen layout (same views).
 */
public abstract class ActivityKaoqinStatisticsBakBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarView actionbar;

    @NonNull
    public final MyTabLayout recyclerTabLayout;

    @NonNull
    public final NoScrollViewPager viewpager;

    /**
     * The view fields are final and set once here from the mapped views; _localFieldCount is the
     * number of observed fields, which the implementation passes as 0.
     */
    protected ActivityKaoqinStatisticsBakBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ActionBarView actionbar, MyTabLayout recyclerTabLayout, NoScrollViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbar = actionbar;
        this.recyclerTabLayout = recyclerTabLayout;
        this.viewpager = viewpager;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters, and the returned binding's
     * root is not yet added to it.
     */
    @NonNull
    public static ActivityKaoqinStatisticsBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityKaoqinStatisticsBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityKaoqinStatisticsBakBinding>inflateInternal(inflater, R.layout.activity_kaoqin_statistics_bak, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityKaoqinStatisticsBakBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityKaoqinStatisticsBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller adds the root view itself.
        return ViewDataBinding.<ActivityKaoqinStatisticsBakBinding>inflateInternal(inflater, R.layout.activity_kaoqin_statistics_bak, null, false, component);
    }

    @NonNull
    public static ActivityKaoqinStatisticsBakBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityKaoqinStatisticsBakBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root inflated from activity_kaoqin_statistics_bak.
        return (ActivityKaoqinStatisticsBakBinding)bind(component, view, R.layout.activity_kaoqin_statistics_bak);
    }
}
