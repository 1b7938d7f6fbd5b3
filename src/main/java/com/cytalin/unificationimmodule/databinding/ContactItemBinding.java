/*
 * Declares the binding for the contact_item layout, with three views and three independent
 * bindable inputs: an ImContactEntity, a DbUser and a DbIdentityEntity. The concrete subclass
 * combines them to fill the text views and decide what is shown. The static factories all inflate
 * or bind this one layout, using either a given binding component or DataBindingUtil's default.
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

import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract  class ContactItemBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivUserAvator;
    @NonNull
    public final TextView tvEnterpriseName;
    @NonNull
    public final TextView tvUserName;
    /**
     * Each of these three fields is set only through its setter and may be null. The subclass
     * reads all three together when it rebinds.
     */
    @Bindable
    protected ImContactEntity mContact;
    @Bindable
    protected DbUser mUser;
    @Bindable
    protected DbIdentityEntity mIdentity;

    /**
     * The subclass passes in the avatar and both text views. The local field count is 0 because no
     * observable fields are watched.
     */
    protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RoundImageView ivUserAvator, TextView tvEnterpriseName, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUserAvator = ivUserAvator;
        this.tvEnterpriseName = tvEnterpriseName;
        this.tvUserName = tvUserName;
    }

    /**
     * As with setUser and setIdentity, the implementation only records a dirty bit and requests a
     * rebind.
     */
    public abstract void setContact(@Nullable ImContactEntity contact);

    @Nullable
    public ImContactEntity getContact() {
        return mContact;
    }

    public abstract void setUser(@Nullable DbUser user);

    @Nullable
    public DbUser getUser() {
        return mUser;
    }

    /**
     * The identity matters only when the contact has an enterprise id, because the subclass
     * compares the two ids to decide whether to show the enterprise name.
     */
    public abstract void setIdentity(@Nullable DbIdentityEntity identity);

    @Nullable
    public DbIdentityEntity getIdentity() {
        return mIdentity;
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the global default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object component) {
        // When attachToRoot is true, the result is added to root. When root is null, no parent
        // supplies layout parameters.
        return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, root, attachToRoot, component);
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached view tree, which the caller must add to a parent.
        return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, null, false, component);
    }

    public static ContactItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ContactItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from the contact_item layout.
        return (ContactItemBinding)bind(component, view, R.layout.contact_item);
    }
}
