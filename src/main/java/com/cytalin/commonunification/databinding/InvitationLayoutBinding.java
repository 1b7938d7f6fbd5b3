/*
 * Declares the binding contract for the invitation layout. It holds public fields for a
 * RecyclerView and three card views, plus two bindable variables that a subclass sets through the
 * abstract setters. Static factories inflate or bind the invitation_layout resource. Each overload
 * without a component argument passes the default component to its deprecated counterpart, which
 * hands the work to ViewDataBinding.
 */
package com.cytalin.commonunification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.InvitationShareActivity;

import java.util.Map;

public abstract class InvitationLayoutBinding extends ViewDataBinding {

    /**
     * Filled once by the subclass constructor from its mapped views and final after that.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerCategory;
    public final com.meetsl.scardview.SCardView scardviewInvitationSelectCompany;
    public final com.meetsl.scardview.SCardView scardviewShareDownload;
    public final com.meetsl.scardview.SCardView scardviewShareJoin;
    /**
     * Returned by getInvitationShareActivity. The subclass setter writes it and marks it dirty so
     * the next rebind reads the new value.
     */
    @Bindable
    protected InvitationShareActivity mInvitationShareActivity;
    /**
     * The subclass reads the keys enterpriseName, organId, enterpriseId and organName from this
     * map. It may be null.
     */
    @Bindable
    protected Map<String, String> mShareParams;

    protected InvitationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerCategory
        , com.meetsl.scardview.SCardView scardviewInvitationSelectCompany
        , com.meetsl.scardview.SCardView scardviewShareDownload
        , com.meetsl.scardview.SCardView scardviewShareJoin
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerCategory = recyclerCategory;
        this.scardviewInvitationSelectCompany = scardviewInvitationSelectCompany;
        this.scardviewShareDownload = scardviewShareDownload;
        this.scardviewShareJoin = scardviewShareJoin;
    }
    /**
     * An implementation has to store the value and request a rebind itself; the getter below only
     * returns the stored field.
     */
    public abstract void setInvitationShareActivity(@Nullable InvitationShareActivity invitationShareActivity);
    @Nullable
    public InvitationShareActivity getInvitationShareActivity() {
        return mInvitationShareActivity;
    }
    public abstract void setShareParams(@Nullable Map<String, String> shareParams);
    @Nullable
    public Map<String, String> getShareParams() {
        return mShareParams;
    }

    @NonNull
    public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params; with true, the inflated view
        // is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<InvitationLayoutBinding>inflateInternal(inflater, R.layout.invitation_layout, root, attachToRoot, component);
    }
    @NonNull
    public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is inflated detached and without parent layout params.
        return ViewDataBinding.<InvitationLayoutBinding>inflateInternal(inflater, R.layout.invitation_layout, null, false, component);
    }
    public static InvitationLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static InvitationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast assumes the view was inflated from
        // invitation_layout.
        return (InvitationLayoutBinding)bind(component, view, R.layout.invitation_layout);
    }
}
