/*
 * Declares the binding for the pick_user_activity layout. It exposes seventeen final view fields,
 * among them a tab layout, a pull-to-refresh list, a ClearEditText, a network status view and
 * three user-picker views, plus static factories that inflate or bind the layout. The subclass
 * constructor fills the fields once from its mapped views, and they never change afterwards; no
 * bindable variables are declared. Overloads without a component argument use the default
 * component and forward to the deprecated overloads, which call into ViewDataBinding.
 */
package com.cytalin.commonunification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;

public abstract class PickUserActivityBinding extends ViewDataBinding {

    /**
     * Each field holds the view from a fixed slot of the subclass's bindings array; for example,
     * actionbar comes from slot 3 and tabPickUser from slot 1.
     */
    @NonNull
    public final com.cytalin.commonunification.ui.actionbarview.ActionBarView actionbar;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.ClearEditText etSearchRecord;
    @NonNull
    public final android.widget.FrameLayout frameSearchView;
    @NonNull
    public final android.widget.LinearLayout linearPickGroup;
    @NonNull
    public final android.widget.LinearLayout linearPickRecord;
    @NonNull
    public final android.widget.LinearLayout linearSelect;
    @NonNull
    public final android.widget.LinearLayout linearTab;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView listviewOrganSearch;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusViewSearchOrgan;
    @NonNull
    public final com.cytalin.commonunification.view.PickUserFromContractView pickUserFromContact;
    @NonNull
    public final com.cytalin.commonunification.view.PickUserFromFriendView pickUserFromFriend;
    @NonNull
    public final com.cytalin.commonunification.view.PickUserFromOrganView pickUserFromOrgan;
    @NonNull
    public final android.widget.RelativeLayout searchBarView;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout shapeLinearOk;
    @NonNull
    public final com.cytalin.commonunification.ui.customtab.view.MyTabLayout tabPickUser;
    @NonNull
    public final android.widget.TextView tvSelectCount;
    @NonNull
    public final android.widget.TextView tvSelectOk;

    /**
     * Fields are assigned by position, so this parameter order must match the casts in the
     * subclass constructor. Swapping two parameters of the same type, such as the LinearLayouts,
     * would still compile but would bind the wrong views.
     */
    protected PickUserActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cytalin.commonunification.ui.actionbarview.ActionBarView actionbar
        , com.cytalin.unificationmanagement.library.customview.ClearEditText etSearchRecord
        , android.widget.FrameLayout frameSearchView
        , android.widget.LinearLayout linearPickGroup
        , android.widget.LinearLayout linearPickRecord
        , android.widget.LinearLayout linearSelect
        , android.widget.LinearLayout linearTab
        , com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView listviewOrganSearch
        , com.cytalin.unificationmanagement.library.customview.NetStatusView netStatusViewSearchOrgan
        , com.cytalin.commonunification.view.PickUserFromContractView pickUserFromContact
        , com.cytalin.commonunification.view.PickUserFromFriendView pickUserFromFriend
        , com.cytalin.commonunification.view.PickUserFromOrganView pickUserFromOrgan
        , android.widget.RelativeLayout searchBarView
        , com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout shapeLinearOk
        , com.cytalin.commonunification.ui.customtab.view.MyTabLayout tabPickUser
        , android.widget.TextView tvSelectCount
        , android.widget.TextView tvSelectOk
        ) {
        // The subclass passes 0 here because it tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbar = actionbar;
        this.etSearchRecord = etSearchRecord;
        this.frameSearchView = frameSearchView;
        this.linearPickGroup = linearPickGroup;
        this.linearPickRecord = linearPickRecord;
        this.linearSelect = linearSelect;
        this.linearTab = linearTab;
        this.listviewOrganSearch = listviewOrganSearch;
        this.netStatusViewSearchOrgan = netStatusViewSearchOrgan;
        this.pickUserFromContact = pickUserFromContact;
        this.pickUserFromFriend = pickUserFromFriend;
        this.pickUserFromOrgan = pickUserFromOrgan;
        this.searchBarView = searchBarView;
        this.shapeLinearOk = shapeLinearOk;
        this.tabPickUser = tabPickUser;
        this.tvSelectCount = tvSelectCount;
        this.tvSelectOk = tvSelectOk;
    }

    @NonNull
    public static PickUserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set app-wide through DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PickUserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates pick_user_activity and returns the binding created for it;
        // attachToRoot has the usual LayoutInflater meaning.
        return ViewDataBinding.<PickUserActivityBinding>inflateInternal(inflater, R.layout.pick_user_activity, root, attachToRoot, component);
    }
    @NonNull
    public static PickUserActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PickUserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root has no parent layout params until it is added to a
        // container.
        return ViewDataBinding.<PickUserActivityBinding>inflateInternal(inflater, R.layout.pick_user_activity, null, false, component);
    }
    public static PickUserActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PickUserActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from pick_user_activity.
        return (PickUserActivityBinding)bind(component, view, R.layout.pick_user_activity);
    }
}
