/*
 * Declares typed references to the views of the new_fragment_daydata layout, together with two
 * binding variables, a DayStatisticsDataEntity and a DayFragment. Instances come only from the
 * static inflate and bind methods, which delegate to ViewDataBinding and return a concrete
 * subclass. That subclass passes every found view to the constructor and implements the two
 * abstract setters. Callers set the data and the fragment after creation, and each getter returns
 * whatever was last stored. The views include ImageView, TextView and LinearLayout groups whose
 * names share suffixes, two rank rows of three (Early and Later) with dividers and no-data
 * layouts, two LeftTxtRightIconView selectors and a NetStatusView.
 */
package com.cytalin.unificationattendancemodule.databinding;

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

import com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment;
import com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

public abstract class NewFragmentDaydataBinding extends ViewDataBinding {
    /**
     * There are nine ImageView fields, ivAttendDakaCount plus eight ivProgress ones. Each shares
     * its name suffix with a TextView and a LinearLayout, for example ivProgressKuang, tvKuang and
     * linearKuang. Like every view field here, each is final and set once in the constructor.
     */
    @NonNull
    public final ImageView ivAttendDakaCount;
    @NonNull
    public final ImageView ivProgressEarlyOut;
    @NonNull
    public final ImageView ivProgressKuang;
    @NonNull
    public final ImageView ivProgressLater;
    @NonNull
    public final ImageView ivProgressLeave;
    @NonNull
    public final ImageView ivProgressOut;
    @NonNull
    public final ImageView ivProgressQue;
    @NonNull
    public final ImageView ivProgressSign;
    @NonNull
    public final ImageView ivProgressTrip;
    /**
     * There are seventeen LinearLayout fields in alphabetical order. Their type cannot tell them
     * apart, so anything that passes them by position must follow the constructor's order exactly.
     */
    @NonNull
    public final LinearLayout linearAttend;
    @NonNull
    public final LinearLayout linearAttendAll;
    @NonNull
    public final LinearLayout linearAttendOut;
    @NonNull
    public final LinearLayout linearDakaCount;
    @NonNull
    public final LinearLayout linearDakaTypeCount;
    @NonNull
    public final LinearLayout linearEarlyOut;
    @NonNull
    public final LinearLayout linearEarlyRankNodata;
    @NonNull
    public final LinearLayout linearKuang;
    @NonNull
    public final LinearLayout linearLater;
    @NonNull
    public final LinearLayout linearLaterRankNodata;
    @NonNull
    public final LinearLayout linearLeave;
    @NonNull
    public final LinearLayout linearOut;
    @NonNull
    public final LinearLayout linearQue;
    @NonNull
    public final LinearLayout linearRankLater;
    /**
     * Unlike rankEarlyFirst, viewLineEarly1 and linearEarlyRankNodata, this field is named Zaodao,
     * so searching for Early will not find it.
     */
    @NonNull
    public final LinearLayout linearRankZaodao;
    @NonNull
    public final LinearLayout linearSign;
    @NonNull
    public final LinearLayout linearTrip;
    @NonNull
    public final NetStatusView netStatusView;
    /**
     * The month binding uses the same view type for its rankOver and rankLater fields; here the
     * two groups are named Early and Later.
     */
    @NonNull
    public final ImgByTopTxtByBottomView rankEarlyFirst;
    @NonNull
    public final ImgByTopTxtByBottomView rankEarlySecond;
    @NonNull
    public final ImgByTopTxtByBottomView rankEarlyThird;
    @NonNull
    public final ImgByTopTxtByBottomView rankLaterFirst;
    @NonNull
    public final ImgByTopTxtByBottomView rankLaterSecond;
    @NonNull
    public final ImgByTopTxtByBottomView rankLaterThird;
    /**
     * There are eleven TextView fields. tvAttendOutCount and tvAttendTotalCount have no ImageView
     * with a matching name; the other nine each do.
     */
    @NonNull
    public final TextView tvAttendDakaCount;
    @NonNull
    public final TextView tvAttendOutCount;
    @NonNull
    public final TextView tvAttendTotalCount;
    @NonNull
    public final TextView tvEarlyOut;
    @NonNull
    public final TextView tvKuang;
    @NonNull
    public final TextView tvLater;
    @NonNull
    public final TextView tvLeave;
    @NonNull
    public final TextView tvOut;
    @NonNull
    public final TextView tvQue;
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final TextView tvTrip;
    @NonNull
    public final View viewLineEarly1;
    @NonNull
    public final View viewLineEarly2;
    @NonNull
    public final View viewLineLater1;
    @NonNull
    public final View viewLineLater2;
    /**
     * Note the lower-case g in Attendgroup. The month binding spells it
     * xialaKaoqinStatSelectAttendGroup, so code shared by both bindings must use each spelling.
     */
    @NonNull
    public final LeftTxtRightIconView xialaKaoqinStatSelectAttendgroup;
    @NonNull
    public final LeftTxtRightIconView xialaKaoqinStatSelectTime;
    /**
     * Protected so the concrete subclass's setter can store into it. It stays null until
     * setDayStatisticsData runs, so anything that reads it before then sees null.
     */
    @Bindable
    protected DayStatisticsDataEntity mDayStatisticsData;
    /**
     * Also null until setDayFragment runs; once set, the binding holds a reference to the fragment
     * for as long as the binding is kept.
     */
    @Bindable
    protected DayFragment mDayFragment;

    /**
     * View arguments follow the fields' alphabetical order. Swapping two arguments of the same
     * type still compiles but binds the wrong view. _localFieldCount goes to the base class as the
     * number of observable fields it must track.
     */
    protected NewFragmentDaydataBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAttendDakaCount, ImageView ivProgressEarlyOut, ImageView ivProgressKuang,
        ImageView ivProgressLater, ImageView ivProgressLeave, ImageView ivProgressOut,
        ImageView ivProgressQue, ImageView ivProgressSign, ImageView ivProgressTrip,
        LinearLayout linearAttend, LinearLayout linearAttendAll, LinearLayout linearAttendOut,
        LinearLayout linearDakaCount, LinearLayout linearDakaTypeCount, LinearLayout linearEarlyOut,
        LinearLayout linearEarlyRankNodata, LinearLayout linearKuang, LinearLayout linearLater,
        LinearLayout linearLaterRankNodata, LinearLayout linearLeave, LinearLayout linearOut,
        LinearLayout linearQue, LinearLayout linearRankLater, LinearLayout linearRankZaodao,
        LinearLayout linearSign, LinearLayout linearTrip, NetStatusView netStatusView,
        ImgByTopTxtByBottomView rankEarlyFirst, ImgByTopTxtByBottomView rankEarlySecond,
        ImgByTopTxtByBottomView rankEarlyThird, ImgByTopTxtByBottomView rankLaterFirst,
        ImgByTopTxtByBottomView rankLaterSecond, ImgByTopTxtByBottomView rankLaterThird,
        TextView tvAttendDakaCount, TextView tvAttendOutCount, TextView tvAttendTotalCount,
        TextView tvEarlyOut, TextView tvKuang, TextView tvLater, TextView tvLeave, TextView tvOut,
        TextView tvQue, TextView tvSign, TextView tvTrip, View viewLineEarly1, View viewLineEarly2,
        View viewLineLater1, View viewLineLater2, LeftTxtRightIconView xialaKaoqinStatSelectAttendgroup,
        LeftTxtRightIconView xialaKaoqinStatSelectTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAttendDakaCount = ivAttendDakaCount;
        this.ivProgressEarlyOut = ivProgressEarlyOut;
        this.ivProgressKuang = ivProgressKuang;
        this.ivProgressLater = ivProgressLater;
        this.ivProgressLeave = ivProgressLeave;
        this.ivProgressOut = ivProgressOut;
        this.ivProgressQue = ivProgressQue;
        this.ivProgressSign = ivProgressSign;
        this.ivProgressTrip = ivProgressTrip;
        this.linearAttend = linearAttend;
        this.linearAttendAll = linearAttendAll;
        this.linearAttendOut = linearAttendOut;
        this.linearDakaCount = linearDakaCount;
        this.linearDakaTypeCount = linearDakaTypeCount;
        this.linearEarlyOut = linearEarlyOut;
        this.linearEarlyRankNodata = linearEarlyRankNodata;
        this.linearKuang = linearKuang;
        this.linearLater = linearLater;
        this.linearLaterRankNodata = linearLaterRankNodata;
        this.linearLeave = linearLeave;
        this.linearOut = linearOut;
        this.linearQue = linearQue;
        this.linearRankLater = linearRankLater;
        this.linearRankZaodao = linearRankZaodao;
        this.linearSign = linearSign;
        this.linearTrip = linearTrip;
        this.netStatusView = netStatusView;
        this.rankEarlyFirst = rankEarlyFirst;
        this.rankEarlySecond = rankEarlySecond;
        this.rankEarlyThird = rankEarlyThird;
        this.rankLaterFirst = rankLaterFirst;
        this.rankLaterSecond = rankLaterSecond;
        this.rankLaterThird = rankLaterThird;
        this.tvAttendDakaCount = tvAttendDakaCount;
        this.tvAttendOutCount = tvAttendOutCount;
        this.tvAttendTotalCount = tvAttendTotalCount;
        this.tvEarlyOut = tvEarlyOut;
        this.tvKuang = tvKuang;
        this.tvLater = tvLater;
        this.tvLeave = tvLeave;
        this.tvOut = tvOut;
        this.tvQue = tvQue;
        this.tvSign = tvSign;
        this.tvTrip = tvTrip;
        this.viewLineEarly1 = viewLineEarly1;
        this.viewLineEarly2 = viewLineEarly2;
        this.viewLineLater1 = viewLineLater1;
        this.viewLineLater2 = viewLineLater2;
        this.xialaKaoqinStatSelectAttendgroup = xialaKaoqinStatSelectAttendgroup;
        this.xialaKaoqinStatSelectTime = xialaKaoqinStatSelectTime;
    }

    /**
     * Abstract, so storing the value and any resulting view update belong to the subclass; null is
     * accepted.
     */
    public abstract void setDayStatisticsData(@Nullable DayStatisticsDataEntity dayStatisticsData);
    @Nullable
    public DayStatisticsDataEntity getDayStatisticsData() {
        // Returns the last value stored in the field, or null if no setter has run.
        return mDayStatisticsData;
    }

    /**
     * Follows the same contract as setDayStatisticsData, but for the fragment variable; null is
     * accepted.
     */
    public abstract void setDayFragment(@Nullable DayFragment dayFragment);
    @Nullable
    public DayFragment getDayFragment() {
        return mDayFragment;
    }

    @NonNull
    public static NewFragmentDaydataBinding inflate(@NonNull LayoutInflater inflater) {
        // Default-component form; it ends in the overload below, which inflates
        // new_fragment_daydata with no parent and no attachment, so the caller must add getRoot()
        // to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewFragmentDaydataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated tree is returned without being
        // attached anywhere.
        return ViewDataBinding.<NewFragmentDaydataBinding>inflateInternal(inflater, R.layout.new_fragment_daydata, null, false, component);
    }

    @NonNull
    public static NewFragmentDaydataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Routes to the deprecated overload with the default component, keeping the caller's root
        // and attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewFragmentDaydataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters, and when attachToRoot is true the inflated tree is also
        // added to root.
        return ViewDataBinding.<NewFragmentDaydataBinding>inflateInternal(inflater, R.layout.new_fragment_daydata, root, attachToRoot, component);
    }

    public static NewFragmentDaydataBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated; it must come from new_fragment_daydata.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewFragmentDaydataBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the base bind returns the binding for this layout id.
        return (NewFragmentDaydataBinding)bind(component, view, R.layout.new_fragment_daydata);
    }
}
