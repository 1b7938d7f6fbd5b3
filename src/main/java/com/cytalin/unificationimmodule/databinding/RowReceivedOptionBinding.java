/*
 * Holds typed references to the ten id-bearing views of the row_received_option layout and offers
 * static factories for them. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap an already inflated view. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). RowReceivedOptionBindingImpl
 * supplies the views to the protected constructor, which only stores them.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public abstract class RowReceivedOptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivApplicationIcon;
    @NonNull
    public final android.widget.ImageView ivSelected;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead;
    @NonNull
    public final android.widget.LinearLayout llFileContainer;
    @NonNull
    public final android.widget.RelativeLayout relat;
    @NonNull
    public final android.widget.TextView timestamp;
    @NonNull
    public final android.widget.TextView tvCurReadMember;
    @NonNull
    public final android.widget.TextView tvOptionContent;
    @NonNull
    public final android.widget.TextView tvOptionInfo;
    @NonNull
    public final android.widget.TextView tvUserid;

    /**
     * The ten view parameters match the fields one for one. _localFieldCount is handed to
     * ViewDataBinding as the number of observable fields it tracks.
     */
    protected RowReceivedOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivApplicationIcon
            , android.widget.ImageView ivSelected
            , com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead
            , android.widget.LinearLayout llFileContainer
            , android.widget.RelativeLayout relat
            , android.widget.TextView timestamp
            , android.widget.TextView tvCurReadMember
            , android.widget.TextView tvOptionContent
            , android.widget.TextView tvOptionInfo
            , android.widget.TextView tvUserid
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivApplicationIcon = ivApplicationIcon;
        this.ivSelected = ivSelected;
        this.ivUserhead = ivUserhead;
        this.llFileContainer = llFileContainer;
        this.relat = relat;
        this.timestamp = timestamp;
        this.tvCurReadMember = tvCurReadMember;
        this.tvOptionContent = tvOptionContent;
        this.tvOptionInfo = tvOptionInfo;
        this.tvUserid = tvUserid;
    }

    @NonNull
    public static RowReceivedOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot has LayoutInflater's meaning: true adds the row to root, while false lets
        // root only supply layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceivedOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowReceivedOptionBinding>inflateInternal(inflater, R.layout.row_received_option, root, attachToRoot, component);
    }

    @NonNull
    public static RowReceivedOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the inflated row is neither attached nor given parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceivedOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RowReceivedOptionBinding>inflateInternal(inflater, R.layout.row_received_option, null, false, component);
    }

    /**
     * Returns the binding for a view already inflated from row_received_option, using the default
     * component.
     */
    public static RowReceivedOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowReceivedOptionBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view, and the result is
        // cast to this type.
        return (RowReceivedOptionBinding)bind(component, view, R.layout.row_received_option);
    }
}
