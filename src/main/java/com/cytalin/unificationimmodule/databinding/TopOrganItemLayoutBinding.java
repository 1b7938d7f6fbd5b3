/*
 * Declares the organ-item binding, which holds an OrganEntity as a bindable property. Its static
 * factories either inflate top_organ_item_layout or attach to an existing view. Every factory ends
 * in the framework's inflateInternal or bind with that layout id. setOrgan is left to the
 * subclass, which records the value and schedules a rebind; getOrgan returns the stored field.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationimmodule.R;

public abstract class TopOrganItemLayoutBinding extends ViewDataBinding {

    @Bindable
    protected OrganEntity mOrgan;

    @SuppressWarnings("unchecked")
    protected TopOrganItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOrgan(@Nullable OrganEntity organ);

    /**
     * Gets the organ.
     */
    @Nullable
    public OrganEntity getOrgan() {
        return mOrgan;
    }

    @NonNull
    public static TopOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TopOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // root supplies layout parameters for the inflated view, and when attachToRoot is true the
        // view is also added to root.
        return ViewDataBinding.<TopOrganItemLayoutBinding>inflateInternal(inflater, R.layout.top_organ_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static TopOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TopOrganItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return ViewDataBinding.<TopOrganItemLayoutBinding>inflateInternal(inflater, R.layout.top_organ_item_layout, null, false, component);
    }

    public static TopOrganItemLayoutBinding bind(@NonNull View view) {
        // The view passed in must be the root of top_organ_item_layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopOrganItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (TopOrganItemLayoutBinding)bind(component, view, R.layout.top_organ_item_layout);
    }
}
