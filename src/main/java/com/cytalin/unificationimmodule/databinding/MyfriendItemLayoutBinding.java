/*
 * Typed handle for a friend list row: it exposes a catalog text view, an image view and an
 * enterprise-name text view. It also holds three bindable variables: a friend entity, a user
 * record and an identity record. Each variable has an abstract setter, which the concrete binding
 * implements, and a getter that returns the stored field. The static inflate and bind overloads
 * all resolve to the same row layout resource. When none is given, the default
 * DataBindingComponent is used.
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

import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class MyfriendItemLayoutBinding extends ViewDataBinding {
    public final TextView catalog;
    public final RoundImageView ivView;
    public final TextView tvEnterpriseName;
    // variables
    @Bindable
    protected ImFriendEntity mMyfriend;
    /**
     * Each variable is stored in its own field and starts as null, so each getter returns null
     * until its matching setter has run.
     */
    @Bindable
    protected DbUser mUser;
    @Bindable
    protected DbIdentityEntity mIdentity;

    /**
     * The view fields are final and are filled once here, from views the subclass has located in
     * the inflated layout.
     */
    protected MyfriendItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView catalog
            , RoundImageView ivView
            , TextView tvEnterpriseName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalog = catalog;
        this.ivView = ivView;
        this.tvEnterpriseName = tvEnterpriseName;
    }

    /**
     * The concrete binding supplies the three setters; the getters below read the protected fields
     * it writes.
     */
    public abstract void setMyfriend(@Nullable ImFriendEntity Myfriend);

    @Nullable
    public ImFriendEntity getMyfriend() {
        return mMyfriend;
    }

    public abstract void setUser(@Nullable DbUser User);

    @Nullable
    public DbUser getUser() {
        return mUser;
    }

    public abstract void setIdentity(@Nullable DbIdentityEntity Identity);

    @Nullable
    public DbIdentityEntity getIdentity() {
        return mIdentity;
    }

    @NonNull
    public static MyfriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyfriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (MyfriendItemLayoutBinding) ViewDataBinding.<MyfriendItemLayoutBinding>inflateInternal(inflater, R.layout.myfriend_item_layout, parent, attachToParent, component);
    }

    @NonNull
    public static MyfriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyfriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root takes no layout params from a container at inflation time.
        return (MyfriendItemLayoutBinding) ViewDataBinding.<MyfriendItemLayoutBinding>inflateInternal(inflater, R.layout.myfriend_item_layout, null, false, component);
    }

    public static MyfriendItemLayoutBinding bind(@NonNull View view) {
        // The result is passed on unchanged, so it can be null as in the two-argument form.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static MyfriendItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // May return null, as marked, when view cannot be bound with this friend row layout.
        return (MyfriendItemLayoutBinding) ViewDataBinding.<MyfriendItemLayoutBinding>bind(component, view, R.layout.myfriend_item_layout);
    }


}
