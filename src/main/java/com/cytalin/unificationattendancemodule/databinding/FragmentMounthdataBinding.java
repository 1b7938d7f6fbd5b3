/*
 * Holds typed references to the views of the fragment_mounthdata layout and supplies the static
 * entry points that create them. Callers either inflate the layout through one of the inflate
 * overloads or wrap an already inflated view with bind. Both paths go through ViewDataBinding,
 * which builds a concrete subclass that passes the found views to the protected constructor. No
 * binding variables are declared, so after creation callers only read the public view fields. The
 * views form two parallel groups, Over and Later, each with three rank views, two divider views, a
 * row layout and a no-data layout.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

public abstract class FragmentMounthdataBinding extends ViewDataBinding {
    /**
     * Every view field is final and set exactly once in the constructor, so a binding always
     * refers to the same views for its whole life.
     */
    @NonNull
    public final ListViewForScrollView forscrlistview;
    @NonNull
    public final LinearLayout linearLaterRankNodata;
    @NonNull
    public final LinearLayout linearOverRankNodata;
    @NonNull
    public final LinearLayout linearRankLater;
    @NonNull
    public final LinearLayout linearRankOver;
    @NonNull
    public final NetStatusView netStatusView;
    @NonNull
    public final ImgByTopTxtByBottomView rankLaterFirst;
    @NonNull
    public final ImgByTopTxtByBottomView rankLaterSecond;
    @NonNull
    public final ImgByTopTxtByBottomView rankLaterThird;
    @NonNull
    public final ImgByTopTxtByBottomView rankOverFirst;
    @NonNull
    public final ImgByTopTxtByBottomView rankOverSecond;
    @NonNull
    public final ImgByTopTxtByBottomView rankOverThird;
    @NonNull
    public final View viewLineLater1;
    @NonNull
    public final View viewLineLater2;
    @NonNull
    public final View viewLineOver1;
    @NonNull
    public final View viewLineOver2;
    @NonNull
    public final LeftTxtRightIconView xialaKaoqinStatSelectAttendGroup;
    @NonNull
    public final LeftTxtRightIconView xialaKaoqinStatSelectTime;

    /**
     * View arguments arrive in the same alphabetical order as the fields. The types alone cannot
     * tell apart the four LinearLayouts or the six rank views, so a subclass that swaps two of
     * them still compiles but exposes the wrong view. _localFieldCount tells the base class how
     * many observable fields it must track.
     */
    protected FragmentMounthdataBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ListViewForScrollView forscrlistview, LinearLayout linearLaterRankNodata,
        LinearLayout linearOverRankNodata, LinearLayout linearRankLater, LinearLayout linearRankOver,
        NetStatusView netStatusView, ImgByTopTxtByBottomView rankLaterFirst,
        ImgByTopTxtByBottomView rankLaterSecond, ImgByTopTxtByBottomView rankLaterThird,
        ImgByTopTxtByBottomView rankOverFirst, ImgByTopTxtByBottomView rankOverSecond,
        ImgByTopTxtByBottomView rankOverThird, View viewLineLater1, View viewLineLater2,
        View viewLineOver1, View viewLineOver2, LeftTxtRightIconView xialaKaoqinStatSelectAttendGroup,
        LeftTxtRightIconView xialaKaoqinStatSelectTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forscrlistview = forscrlistview;
        this.linearLaterRankNodata = linearLaterRankNodata;
        this.linearOverRankNodata = linearOverRankNodata;
        this.linearRankLater = linearRankLater;
        this.linearRankOver = linearRankOver;
        this.netStatusView = netStatusView;
        this.rankLaterFirst = rankLaterFirst;
        this.rankLaterSecond = rankLaterSecond;
        this.rankLaterThird = rankLaterThird;
        this.rankOverFirst = rankOverFirst;
        this.rankOverSecond = rankOverSecond;
        this.rankOverThird = rankOverThird;
        this.viewLineLater1 = viewLineLater1;
        this.viewLineLater2 = viewLineLater2;
        this.viewLineOver1 = viewLineOver1;
        this.viewLineOver2 = viewLineOver2;
        this.xialaKaoqinStatSelectAttendGroup = xialaKaoqinStatSelectAttendGroup;
        this.xialaKaoqinStatSelectTime = xialaKaoqinStatSelectTime;
    }

    @NonNull
    public static FragmentMounthdataBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the form to use when no custom component was configured; it ends in the overload
        // below, which inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMounthdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, nothing is attached, so the caller must add
        // getRoot() to a container itself.
        return ViewDataBinding.<FragmentMounthdataBinding>inflateInternal(inflater, R.layout.fragment_mounthdata, null, false, component);
    }

    @NonNull
    public static FragmentMounthdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMounthdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters for the inflated tree, and attachToRoot decides whether
        // that tree is also added to root.
        return ViewDataBinding.<FragmentMounthdataBinding>inflateInternal(inflater, R.layout.fragment_mounthdata, root, attachToRoot, component);
    }

    public static FragmentMounthdataBinding bind(@NonNull View view) {
        // The view must come from fragment_mounthdata; the overload below casts the base lookup
        // result to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMounthdataBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the base bind returns the binding for this layout id.
        return (FragmentMounthdataBinding)bind(component, view, R.layout.fragment_mounthdata);
    }
}
