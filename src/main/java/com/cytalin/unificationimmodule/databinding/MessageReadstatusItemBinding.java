/*
 * Typed handle for one row of the message read-status list: it exposes the avatar image and
 * read-time text views and holds a MsgReadUserEntity variable. Callers supply the entity through
 * setMsgReadUser, which the concrete binding implements, and getMsgReadUser returns the stored
 * field. The static inflate and bind overloads all resolve to the same row layout resource. When
 * no DataBindingComponent is given, the default one is used.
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

import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class MessageReadstatusItemBinding extends ViewDataBinding {
    public final RoundImageView ivUserAvator;
    public final TextView tvMsgReadTime;
    // variables
    @Bindable
    protected MsgReadUserEntity mMsgReadUser;

    protected MessageReadstatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RoundImageView ivUserAvator
            , TextView tvMsgReadTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUserAvator = ivUserAvator;
        this.tvMsgReadTime = tvMsgReadTime;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind, so the views change on
     * the next binding pass rather than during this call.
     */
    public abstract void setMsgReadUser(@Nullable MsgReadUserEntity MsgReadUser);

    @Nullable
    public MsgReadUserEntity getMsgReadUser() {
        return mMsgReadUser;
    }

    @NonNull
    public static MessageReadstatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageReadstatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Passing attachToParent false with a non-null parent still lets parent supply layout
        // params to the root while leaving attachment to the caller.
        return (MessageReadstatusItemBinding) ViewDataBinding.<MessageReadstatusItemBinding>inflateInternal(inflater, R.layout.message_readstatus_item, parent, attachToParent, component);
    }

    @NonNull
    public static MessageReadstatusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageReadstatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, the row's root gets no layout params until a container adds
        // it.
        return (MessageReadstatusItemBinding) ViewDataBinding.<MessageReadstatusItemBinding>inflateInternal(inflater, R.layout.message_readstatus_item, null, false, component);
    }

    public static MessageReadstatusItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static MessageReadstatusItemBinding bind(@NonNull View view, @Nullable Object component) {
        // May return null, as marked, when view cannot be bound with this row layout.
        return (MessageReadstatusItemBinding) ViewDataBinding.<MessageReadstatusItemBinding>bind(component, view, R.layout.message_readstatus_item);
    }


}
