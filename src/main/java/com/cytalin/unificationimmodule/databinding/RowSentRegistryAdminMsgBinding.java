/*
 * Holds typed, final references to the seven views of the row_sent_registry_admin_msg layout and
 * the static factories that create a binding for it. A concrete subclass passes the views into the
 * protected constructor. Callers obtain an instance by inflating the layout or by binding to a row
 * already inflated from it. The overloads without a component parameter supply DataBindingUtil's
 * default before delegating to the deprecated overloads.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class RowSentRegistryAdminMsgBinding extends ViewDataBinding {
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
    public final android.widget.TextView tvRegistryAdminContent;
    @NonNull
    public final android.widget.TextView tvRegistryAdminTitle;
    /**
     * Arguments follow alphabetical field order: ImageView, RoundImageView, two LinearLayouts,
     * then three TextViews. Swapping two of the same type compiles but points a field at the wrong
     * view.
     */
    protected RowSentRegistryAdminMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivSelected
        , com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead
        , android.widget.LinearLayout llFileContainer
        , android.widget.LinearLayout relat
        , android.widget.TextView timestamp
        , android.widget.TextView tvRegistryAdminContent
        , android.widget.TextView tvRegistryAdminTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelected = ivSelected;
        this.ivUserhead = ivUserhead;
        this.llFileContainer = llFileContainer;
        this.relat = relat;
        this.timestamp = timestamp;
        this.tvRegistryAdminContent = tvRegistryAdminContent;
        this.tvRegistryAdminTitle = tvRegistryAdminTitle;
    }

    @NonNull
    public static RowSentRegistryAdminMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and it may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentRegistryAdminMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the two-argument deprecated overload, and both name
        // R.layout.row_sent_registry_admin_msg.
        return (RowSentRegistryAdminMsgBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_registry_admin_msg, root, attachToRoot, component);
    }
    @NonNull
    public static RowSentRegistryAdminMsgBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentRegistryAdminMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToRoot false.
        return (RowSentRegistryAdminMsgBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_registry_admin_msg, null, false, component);
    }
    public static RowSentRegistryAdminMsgBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSentRegistryAdminMsgBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the binding returned for this layout id is a
        // RowSentRegistryAdminMsgBinding.
        return (RowSentRegistryAdminMsgBinding) bind(component, view, com.cytalin.unificationimmodule.R.layout.row_sent_registry_admin_msg);
    }
}
