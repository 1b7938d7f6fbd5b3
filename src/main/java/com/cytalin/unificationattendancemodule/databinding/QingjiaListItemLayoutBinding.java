/*
 * Declares the binding type for the qingjia_list_item_layout row. It holds one bindable map
 * variable and offers static factories that inflate or bind that layout. Each overload without a
 * component passes DataBindingUtil's default component on to the deprecated overload that takes
 * one.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationattendancemodule.R;

import java.util.Map;

public abstract class QingjiaListItemLayoutBinding extends ViewDataBinding {
    /**
     * Read by the implementing class during a bind pass; it is set only through setQingjiaMap, so
     * each change is flagged for a rebind.
     */
    @Bindable
    protected Map<String, String> mQingjiaMap;

    protected QingjiaListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the map and schedule a rebind; the row text is rebuilt from its
     * startTime and endTime entries.
     */
    public abstract void setQingjiaMap(@Nullable Map<String, String> qingjiaMap);

    @Nullable
    public Map<String, String> getQingjiaMap() {
        return mQingjiaMap;
    }

    @NonNull
    public static QingjiaListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static QingjiaListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated row is added to root; either way, the binding
        // for the new row is returned.
        return ViewDataBinding.<QingjiaListItemLayoutBinding>inflateInternal(inflater, R.layout.qingjia_list_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static QingjiaListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static QingjiaListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the row is created detached from any parent.
        return ViewDataBinding.<QingjiaListItemLayoutBinding>inflateInternal(inflater, R.layout.qingjia_list_item_layout, null, false, component);
    }

    @NonNull
    public static QingjiaListItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static QingjiaListItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a qingjia_list_item_layout; bind looks up or
        // creates the binding for that layout id.
        return (QingjiaListItemLayoutBinding)bind(component, view, R.layout.qingjia_list_item_layout);
    }
}
