/*
 * Declares the binding for the company_technical_item_layout layout, which exposes two views and
 * one bindable TechnicalUserEntity. The concrete subclass copies the entity's data into the views.
 * The inflate and bind factories all use this layout resource and differ only in parent, attach
 * flag and binding component, which defaults to DataBindingUtil's global one.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationapilibrary.im.contact.entity.TechnicalUserEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract  class CompanyTechnicalItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView catalog;
    @NonNull
    public final RoundImageView ivView;
    /**
     * Holds the entity passed to setTechnicalEntity and may be null. The subclass reads it during
     * each binding pass.
     */
    @Bindable
    protected TechnicalUserEntity mTechnicalEntity;

    /**
     * The subclass locates catalog and ivView and passes them in here. The local field count is 0
     * because no observable fields are tracked.
     */
    protected CompanyTechnicalItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                TextView catalog, RoundImageView ivView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalog = catalog;
        this.ivView = ivView;
    }

    /**
     * The implementation stores the entity and schedules a rebind instead of writing to views at
     * once.
     */
    public abstract void setTechnicalEntity(@Nullable TechnicalUserEntity technicalEntity);

    @Nullable
    public TechnicalUserEntity getTechnicalEntity() {
        return mTechnicalEntity;
    }

    @NonNull
    public static CompanyTechnicalItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so custom adapters registered globally apply to this
        // layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static CompanyTechnicalItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                            @Nullable Object component) {
        // If attachToRoot is true, the new layout is added to root. If root is null, no parent
        // supplies layout parameters.
        return ViewDataBinding.<CompanyTechnicalItemLayoutBinding>inflateInternal(inflater, R.layout.company_technical_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CompanyTechnicalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static CompanyTechnicalItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<CompanyTechnicalItemLayoutBinding>inflateInternal(inflater, R.layout.company_technical_item_layout, null, false, component);
    }

    public static CompanyTechnicalItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static CompanyTechnicalItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated, resolving it against this same layout resource.
        return (CompanyTechnicalItemLayoutBinding)bind(component, view, R.layout.company_technical_item_layout);
    }
}
