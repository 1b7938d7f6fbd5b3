/*
 * Holds typed references to the views of the row_received_apply_admin_item_layout row and to the
 * bound message. It also offers static factories that either inflate that layout or attach to a
 * view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with this layout id, and the library uses that id to build the concrete subclass. Callers then
 * hand a NewImChatMessageEntity to setMessage so the subclass can refresh the row's status views.
 * The view fields are final and set once in the constructor, so they stay fixed for the life of
 * the binding.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class RowReceivedApplyAdminItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivOpenApplyDetail;

    @NonNull
    public final ImageView ivReadStatus;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final RoundImageView ivSysAvator;

    @NonNull
    public final LinearLayout linearApplyDetail;

    @NonNull
    public final LinearLayout linearSysContent;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final TextView tvEnterpriseName;

    @NonNull
    public final TextView tvOpenApplyDetail;

    @NonNull
    public final TextView tvSysMsgColumnContent;

    @NonNull
    public final TextView tvSysMsgTitle;

    /**
     * Message currently shown by the row. The subclass writes it in setMessage and getMessage
     * reads it back; it stays null until a message is set.
     */
    @Bindable
    protected NewImChatMessageEntity mMessage;

    /**
     * Receives views the subclass has already located, in exactly this parameter order.
     * _localFieldCount tells the base class how many observable fields the binding tracks.
     */
    protected RowReceivedApplyAdminItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivOpenApplyDetail, ImageView ivReadStatus, ImageView ivSelected, RoundImageView ivSysAvator,
        LinearLayout linearApplyDetail, LinearLayout linearSysContent, TextView timestamp,
        TextView tvEnterpriseName, TextView tvOpenApplyDetail, TextView tvSysMsgColumnContent,
        TextView tvSysMsgTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivOpenApplyDetail = ivOpenApplyDetail;
        this.ivReadStatus = ivReadStatus;
        this.ivSelected = ivSelected;
        this.ivSysAvator = ivSysAvator;
        this.linearApplyDetail = linearApplyDetail;
        this.linearSysContent = linearSysContent;
        this.timestamp = timestamp;
        this.tvEnterpriseName = tvEnterpriseName;
        this.tvOpenApplyDetail = tvOpenApplyDetail;
        this.tvSysMsgColumnContent = tvSysMsgColumnContent;
        this.tvSysMsgTitle = tvSysMsgTitle;
    }

    /**
     * The concrete binding implements this by storing the message, marking itself dirty and asking
     * for a rebind of the status icon and label.
     */
    public abstract void setMessage(@Nullable NewImChatMessageEntity message);

    @Nullable
    public NewImChatMessageEntity getMessage() {
        return mMessage;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * params and the caller must add the returned root view itself.
     */
    @NonNull
    public static RowReceivedApplyAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceivedApplyAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowReceivedApplyAdminItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_apply_admin_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RowReceivedApplyAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container until
     * something adds it to one.
     */
    @NonNull
    @Deprecated
    public static RowReceivedApplyAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<RowReceivedApplyAdminItemLayoutBinding>inflateInternal(inflater, R.layout.row_received_apply_admin_item_layout, null, false, component);
    }

    /**
     * For a view that was already inflated from row_received_apply_admin_item_layout. Passing the
     * layout id lets the library pick the binding class for that view.
     */
    public static RowReceivedApplyAdminItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowReceivedApplyAdminItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowReceivedApplyAdminItemLayoutBinding)bind(component, view, R.layout.row_received_apply_admin_item_layout);
    }
}
