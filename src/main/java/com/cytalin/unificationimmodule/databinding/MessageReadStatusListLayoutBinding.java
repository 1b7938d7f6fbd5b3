/*
 * Typed handle for the message read-status list screen: it exposes the action bar, the
 * pull-to-refresh list, the network status view and the tab layout, and offers static inflate and
 * bind entry points. Every overload funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource. When the caller gives no
 * DataBindingComponent, the default one is used. The view fields are final and set once in the
 * constructor, so a subclass must hand over the views it has already located.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

public abstract class MessageReadStatusListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarView actionbar;
    @NonNull
    public final PullToRefreshListView listviewMsgReadstatus;
    @NonNull
    public final NetStatusView netStatusView;
    @NonNull
    public final MyTabLayout tabMessageReadstatus;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
     * already cast by the subclass constructor.
     */
    protected MessageReadStatusListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ActionBarView actionbar
            , PullToRefreshListView listviewMsgReadstatus
            , NetStatusView netStatusView
            , MyTabLayout tabMessageReadstatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbar = actionbar;
        this.listviewMsgReadstatus = listviewMsgReadstatus;
        this.netStatusView = netStatusView;
        this.tabMessageReadstatus = tabMessageReadstatus;
    }

    @NonNull
    public static MessageReadStatusListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated root is added to parent. Parent may be null, in
        // which case nothing is attached.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageReadStatusListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (MessageReadStatusListLayoutBinding) ViewDataBinding.<MessageReadStatusListLayoutBinding>inflateInternal(inflater, R.layout.message_read_status_list_layout, parent, attachToParent, component);
    }

    @NonNull
    public static MessageReadStatusListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageReadStatusListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root is inflated detached and takes no layout params from a
        // container.
        return (MessageReadStatusListLayoutBinding) ViewDataBinding.<MessageReadStatusListLayoutBinding>inflateInternal(inflater, R.layout.message_read_status_list_layout, null, false, component);
    }

    public static MessageReadStatusListLayoutBinding bind(@NonNull View view) {
        // The result is passed on unchanged, so it can be null just as the two-argument form can.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static MessageReadStatusListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // May return null, as the annotation marks, when no binding can be made for view with this
        // layout.
        return (MessageReadStatusListLayoutBinding) ViewDataBinding.<MessageReadStatusListLayoutBinding>bind(component, view, R.layout.message_read_status_list_layout);
    }


}
