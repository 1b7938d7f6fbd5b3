/*
 * Declares the binding for user_profile_from_qrcode_layout. It exposes fourteen id-bearing views
 * as public final fields and two bindable variables: a string map of user info and a Boolean
 * friend status. Its static factories inflate that layout or attach to an existing view, each
 * going through the framework's inflateInternal or bind with the layout id. The setters are left
 * to the subclass, which stores the value, marks it dirty and schedules a rebind.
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

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;

import java.util.Map;

public abstract class UserProfileFromQrcodeLayoutBinding extends ViewDataBinding {

    @Bindable
    protected Map<String, String> mUserInfo;
    @Bindable
    protected Boolean mFriendStatus;

    @SuppressWarnings("unchecked")
    protected UserProfileFromQrcodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
         TextView addfriend
        , LinearLayout header
        , ImageView ivAddfriend, LinearLayout linearAddfriend
        , LinearLayout linearSendMsg, LinearLayout linearUserOpt
        , NetStatusView netStatusView
        , NewTitleLeftView newtitleGroup, NewTitleLeftView newtitlePhone
        , NewTitleLeftView newtitleRelative, NewTitleLeftView newtitleUserSignature
        , ShapeLinearLayout scardviewSharCard
        , RoundImageView userHeadAvatar
        , View view
    ) {
        // Each view argument is stored as given. The subclass supplies them from the array built
        // by mapBindings, so the parameter order here must match the cast order there.
        super(_bindingComponent, _root, _localFieldCount);
        this.addfriend = addfriend;
        this.header = header;
        this.ivAddfriend = ivAddfriend;
        this.linearAddfriend = linearAddfriend;
        this.linearSendMsg = linearSendMsg;
        this.linearUserOpt = linearUserOpt;
        this.netStatusView = netStatusView;
        this.newtitleGroup = newtitleGroup;
        this.newtitlePhone = newtitlePhone;
        this.newtitleRelative = newtitleRelative;
        this.newtitleUserSignature = newtitleUserSignature;
        this.scardviewSharCard = scardviewSharCard;
        this.userHeadAvatar = userHeadAvatar;
        this.view = view;
    }

    /**
     * Implementations store the map and schedule a rebind. The views change on the next binding
     * pass, not during this call.
     */
    public abstract void setUserInfo(@Nullable Map<String, String> userInfo);

    /**
     * Gets the userInfo.
     */
    @Nullable
    public Map<String, String> getUserInfo() {
        return mUserInfo;
    }

    /**
     * Like setUserInfo, this updates the views only on the next binding pass.
     */
    public abstract void setFriendStatus(@Nullable Boolean friendStatus);

    /**
     * Gets the friendStatus.
     */
    @Nullable
    public Boolean getFriendStatus() {
        return mFriendStatus;
    }
    @NonNull
    public final TextView addfriend;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final ImageView ivAddfriend;
    @NonNull
    public final LinearLayout linearAddfriend;
    @NonNull
    public final LinearLayout linearSendMsg;
    @NonNull
    public final LinearLayout linearUserOpt;
    @NonNull
    public final NetStatusView netStatusView;
    @NonNull
    public final NewTitleLeftView newtitleGroup;
    /**
     * newtitlePhone and newtitleUserSignature also receive bound values from the map. The other
     * exposed views get nothing from the bindable variables.
     */
    @NonNull
    public final NewTitleLeftView newtitlePhone;
    @NonNull
    public final NewTitleLeftView newtitleRelative;
    @NonNull
    public final NewTitleLeftView newtitleUserSignature;
    @NonNull
    public final ShapeLinearLayout scardviewSharCard;
    @NonNull
    public final RoundImageView userHeadAvatar;
    @NonNull
    public final View view;

    @NonNull
    public static UserProfileFromQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserProfileFromQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // root supplies layout parameters, and the inflated view is added to it only when
        // attachToRoot is true.
        return ViewDataBinding.<UserProfileFromQrcodeLayoutBinding>inflateInternal(inflater, R.layout.user_profile_from_qrcode_layout, root, attachToRoot, component);
    }

    @NonNull
    public static UserProfileFromQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserProfileFromQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<UserProfileFromQrcodeLayoutBinding>inflateInternal(inflater, R.layout.user_profile_from_qrcode_layout, null, false, component);
    }

    public static UserProfileFromQrcodeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserProfileFromQrcodeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of user_profile_from_qrcode_layout for this cast to hold.
        return (UserProfileFromQrcodeLayoutBinding)bind(component, view, R.layout.user_profile_from_qrcode_layout);
    }
}
