/*
 * Gives typed access to the four views with ids in daka_select_banci_item_layout, produced by
 * inflating the row or by binding a row root already inflated. All overloads give this layout id
 * to ViewDataBinding, and those without a component use DataBindingUtil's default.
 * DakaSelectBanciItemLayoutBindingImpl passes the mapped views into the protected constructor.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationattendancemodule.R;

/**
 * Binding for R.layout.daka_select_banci_item_layout: one shift row (name, working time, selected mark, divider).
 */
public abstract class DakaSelectBanciItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvBanciName;

    @NonNull
    public final TextView tvBanciTime;

    /**
     * viewlineSelect is typed as a plain View, so only View methods such as visibility are
     * available on it.
     */
    @NonNull
    public final View viewlineSelect;

    /**
     * Arguments come in field order, not slot order: the implementation passes slot 3 first as
     * ivSelected, then slots 1, 2 and 4.
     */
    protected DakaSelectBanciItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivSelected, TextView tvBanciName, TextView tvBanciTime, View viewlineSelect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelected = ivSelected;
        this.tvBanciName = tvBanciName;
        this.tvBanciTime = tvBanciTime;
        this.viewlineSelect = viewlineSelect;
    }

    @NonNull
    public static DakaSelectBanciItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DakaSelectBanciItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DakaSelectBanciItemLayoutBinding>inflateInternal(inflater, R.layout.daka_select_banci_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DakaSelectBanciItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DakaSelectBanciItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DakaSelectBanciItemLayoutBinding>inflateInternal(inflater, R.layout.daka_select_banci_item_layout, null, false, component);
    }

    @NonNull
    public static DakaSelectBanciItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DakaSelectBanciItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout for the cast to succeed.
        return (DakaSelectBanciItemLayoutBinding)bind(component, view, R.layout.daka_select_banci_item_layout);
    }
}
