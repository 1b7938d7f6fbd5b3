/*
 * Gives typed, final access to the nine views of the row_sent_option layout and builds that
 * binding either by inflating the layout or by wrapping a view inflated from it. The fields get
 * their values only through the protected constructor, which the concrete subclass calls. Each
 * factory that omits a component fetches DataBindingUtil's default one and forwards to the
 * deprecated overload that takes it, and only those overloads name R.layout.row_sent_option.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class RowSentOptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivApplicationIcon;
    @NonNull
    public final android.widget.ImageView ivSelected;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead;
    @NonNull
    public final android.widget.LinearLayout llFileContainer;
    @NonNull
    public final android.widget.LinearLayout relat;
    @NonNull
    public final android.widget.TextView timestamp;
    @NonNull
    public final android.widget.TextView tvCurReadMember;
    @NonNull
    public final android.widget.TextView tvOptionContent;
    @NonNull
    public final android.widget.TextView tvOptionInfo;
    /**
     * Argument order is alphabetical by field name: two ImageViews come first, then the
     * RoundImageView, two LinearLayouts and four TextViews. The subclass must cast and pass its
     * slots in exactly this order.
     */
    protected RowSentOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivApplicationIcon
        , android.widget.ImageView ivSelected
        , com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead
        , android.widget.LinearLayout llFileContainer
        , android.widget.LinearLayout relat
        , android.widget.TextView timestamp
        , android.widget.TextView tvCurReadMember
        , android.widget.TextView tvOptionContent
        , android.widget.TextView tvOptionInfo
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
    }

    @NonNull
    public static RowSentOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The row is attached to root only when attachToRoot is true; otherwise root, if not null,
        // just provides layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowSentOptionBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_option, root, attachToRoot, component);
    }
    @NonNull
    public static RowSentOptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, leaving the row detached for the caller to add.
        return (RowSentOptionBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_option, null, false, component);
    }
    public static RowSentOptionBinding bind(@NonNull android.view.View view) {
        // Reuses an existing row instead of inflating; view must come from row_sent_option.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSentOptionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Finds the binding for R.layout.row_sent_option on this view, creating it if needed, then
        // narrows it to this type.
        return (RowSentOptionBinding) bind(component, view, com.cytalin.unificationimmodule.R.layout.row_sent_option);
    }
}
