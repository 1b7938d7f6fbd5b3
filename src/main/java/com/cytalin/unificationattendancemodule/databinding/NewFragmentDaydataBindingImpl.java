/*
 * Binds a day-statistics layout to two variables, a DayStatisticsDataEntity and a DayFragment, and
 * keeps three count labels and fifteen click targets in step with them. The setters store a
 * variable, set a dirty bit and request a rebind. executeBindings later takes and clears the dirty
 * bits under the object lock and pushes only the parts those bits cover to the views. Each
 * clickable view gets an OnClickListener carrying its own source id, and every click comes back
 * through _internalCallbackOnClick to the fragment's onClick. Click wiring and hiding the rank
 * views' top text run only on a full invalidation, while the count labels are rewritten whenever
 * the entity bit or the full-invalidation bit is pending.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationattendancemodule.BR;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.generated.callback.OnClickListener;

/**
 * Implements the click Listener interface itself, so each of the fifteen OnClickListener objects
 * built in the constructor calls back into this binding's _internalCallbackOnClick with its own
 * source id instead of holding a reference to the fragment.
 */
public class NewFragmentDaydataBindingImpl extends NewFragmentDaydataBinding implements com.cytalin.unificationattendancemodule.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout includes no other layouts, so mapBindings has none to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot in the bindings array for views found by id. The slots
     * listed here run from 25 to 50; slots 0 to 24 are filled by mapBindings from the layout's
     * binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once when the class loads and shared by every instance; mapBindings only reads it.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs one id with one slot. For example, linear_daka_count lands in slot 25,
        // and the private constructor reads that slot back as bindings[25] and casts it to
        // LinearLayout. A slot number here must therefore match the index used in that
        // constructor.
        sViewsWithIds.put(R.id.linear_daka_count, 25);
        sViewsWithIds.put(R.id.iv_attend_daka_count, 26);
        sViewsWithIds.put(R.id.linear_daka_type_count, 27);
        sViewsWithIds.put(R.id.iv_progress_later, 28);
        sViewsWithIds.put(R.id.tv_later, 29);
        sViewsWithIds.put(R.id.iv_progress_early_out, 30);
        sViewsWithIds.put(R.id.tv_early_out, 31);
        sViewsWithIds.put(R.id.iv_progress_leave, 32);
        sViewsWithIds.put(R.id.tv_leave, 33);
        sViewsWithIds.put(R.id.iv_progress_kuang, 34);
        sViewsWithIds.put(R.id.tv_kuang, 35);
        sViewsWithIds.put(R.id.iv_progress_out, 36);
        sViewsWithIds.put(R.id.tv_out, 37);
        sViewsWithIds.put(R.id.iv_progress_sign, 38);
        sViewsWithIds.put(R.id.tv_sign, 39);
        sViewsWithIds.put(R.id.iv_progress_trip, 40);
        sViewsWithIds.put(R.id.tv_trip, 41);
        sViewsWithIds.put(R.id.iv_progress_que, 42);
        sViewsWithIds.put(R.id.tv_que, 43);
        sViewsWithIds.put(R.id.view_line_early1, 44);
        sViewsWithIds.put(R.id.view_line_early2, 45);
        sViewsWithIds.put(R.id.linear_early_rank_nodata, 46);
        sViewsWithIds.put(R.id.view_line_later1, 47);
        sViewsWithIds.put(R.id.view_line_later2, 48);
        sViewsWithIds.put(R.id.linear_later_rank_nodata, 49);
        // Slot 50 is the highest index used, which is why the public constructor asks mapBindings
        // for an array of 51 entries; a slot above 50 would need that size raised as well.
        sViewsWithIds.put(R.id.net_status_view, 50);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback15;
    /**
     * Each listener field carries the source id that matches the number in its name, so
     * mCallback11 carries 11. executeBindings attaches these to views, and
     * _internalCallbackOnClick switches on that id. They are final and created once, so every
     * later full bind reattaches the same instances.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback3;

    /**
     * Lets mapBindings walk the inflated view tree under root and fill a 51-slot array, then hands
     * that array to the private constructor, which does the casting and setup.
     */
    public NewFragmentDaydataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array and passes the views to the superclass. It then captures the root
     * ScrollView, resets tags, builds the listeners and finally schedules the first bind, in that
     * order.
     */
    private NewFragmentDaydataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange always
        // returning false. The slot numbers below are not in ascending order. Every cast must
        // agree with the view type at its slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[50]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[18]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[22]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[23]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[48]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[1]
            );
        // Views that mapBindings located through layout binding tags have those tags set back to
        // null once they are captured into fields.
        this.linearAttend.setTag(null);
        this.linearAttendAll.setTag(null);
        this.linearAttendOut.setTag(null);
        this.linearEarlyOut.setTag(null);
        this.linearKuang.setTag(null);
        this.linearLater.setTag(null);
        this.linearLeave.setTag(null);
        this.linearOut.setTag(null);
        this.linearQue.setTag(null);
        this.linearRankLater.setTag(null);
        this.linearRankZaodao.setTag(null);
        this.linearSign.setTag(null);
        this.linearTrip.setTag(null);
        // Slot 0 is the root ScrollView; it is not passed to the superclass, so this class keeps
        // its own reference to it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rankEarlyFirst.setTag(null);
        this.rankEarlySecond.setTag(null);
        this.rankEarlyThird.setTag(null);
        this.rankLaterFirst.setTag(null);
        this.rankLaterSecond.setTag(null);
        this.rankLaterThird.setTag(null);
        this.tvAttendDakaCount.setTag(null);
        this.tvAttendOutCount.setTag(null);
        this.tvAttendTotalCount.setTag(null);
        this.xialaKaoqinStatSelectAttendgroup.setTag(null);
        this.xialaKaoqinStatSelectTime.setTag(null);
        // Marks root as belonging to this binding, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 15);
        mCallback11 = new OnClickListener(this, 11);
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 12);
        mCallback9 = new OnClickListener(this, 9);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback13 = new OnClickListener(this, 13);
        mCallback8 = new OnClickListener(this, 8);
        mCallback4 = new OnClickListener(this, 4);
        mCallback14 = new OnClickListener(this, 14);
        mCallback10 = new OnClickListener(this, 10);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        // Comes after every listener field is assigned, since the bind it schedules attaches those
        // fields to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.dayStatisticsData == variableId) {
            setDayStatisticsData((com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity) variable);
        }
        else if (BR.dayFragment == variableId) {
            setDayFragment((com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDayStatisticsData(@Nullable com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity DayStatisticsData) {
        this.mDayStatisticsData = DayStatisticsData;
        synchronized(this) {
            // OR-ing keeps bits already set by other pending changes, so two setter calls before
            // one pass are both applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dayStatisticsData);
        // requestRebind schedules a bind pass; all bits collected by then are applied together
        // when that pass runs.
        super.requestRebind();
    }
    @Override
    public void setDayFragment(@Nullable com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment DayFragment) {
        this.mDayFragment = DayFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dayFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during the pass
        // sets fresh bits, which trigger a later pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dayStatisticsDataStatisticsTotalCount = null;
        boolean boolendAttendOutCountYY0Count = false;
        java.lang.String dayStatisticsDataStatisticsAttendOutCount = null;
        // The fields are copied into locals once, so the whole pass works on one value even if a
        // setter replaces the field meanwhile.
        com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity dayStatisticsData = mDayStatisticsData;
        java.lang.String dayStatisticsDataStatisticsAttendCount = null;
        com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity.Statistics dayStatisticsDataStatistics = null;
        java.lang.String boolendTotalCountYY0CountDayStatisticsDataStatisticsTotalCount = null;
        java.lang.String dayStatisticsDataStatisticsAttendCountYY0Count = null;
        boolean boolendTotalCountYY0Count = false;
        java.lang.String boolendAttendOutCountYY0CountDayStatisticsDataStatisticsAttendOutCount = null;
        boolean boolendAttendCountYY0Count = false;
        com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;

        // 0x5 is 0x1 | 0x4, so the strings are recomputed when the entity changed or everything
        // was invalidated, but not when only the fragment changed.
        if ((dirtyFlags & 0x5L) != 0) {



                // The null checks chain down: a null entity or a null statistics object leaves all
                // three raw count strings null, and those nulls go into the isBlank tests
                // unchanged.
                if (dayStatisticsData != null) {
                    // read dayStatisticsData.statistics
                    dayStatisticsDataStatistics = dayStatisticsData.statistics;
                }


                // Each count is shown as read when isBlank does not report it blank, and as the
                // literal "0" otherwise. For example, a totalCount of "12" ends up as "12" in
                // tvAttendTotalCount.
                if (dayStatisticsDataStatistics != null) {
                    // read dayStatisticsData.statistics.totalCount
                    dayStatisticsDataStatisticsTotalCount = dayStatisticsDataStatistics.totalCount;
                    // read dayStatisticsData.statistics.attendanceCount
                    dayStatisticsDataStatisticsAttendCount = dayStatisticsDataStatistics.attendanceCount;
                    // read dayStatisticsData.statistics.attendanceOutCount
                    dayStatisticsDataStatisticsAttendOutCount = dayStatisticsDataStatistics.attendanceOutCount;
                }


                // read !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.totalCount)
                boolendTotalCountYY0Count = !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsDataStatisticsTotalCount);
                // read !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceCount)
                boolendAttendCountYY0Count = !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsDataStatisticsAttendCount);
                // read !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceOutCount)
                boolendAttendOutCountYY0Count = !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsDataStatisticsAttendOutCount);
            if((dirtyFlags & 0x5L) != 0) {
                if(boolendTotalCountYY0Count) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(boolendAttendCountYY0Count) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(boolendAttendOutCountYY0Count) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.totalCount) ? dayStatisticsData.statistics.totalCount : "0"
                boolendTotalCountYY0CountDayStatisticsDataStatisticsTotalCount = ((boolendTotalCountYY0Count) ? (dayStatisticsDataStatisticsTotalCount) : ("0"));
                // read !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceOutCount) ? dayStatisticsData.statistics.attendanceOutCount : "0"
                boolendAttendOutCountYY0CountDayStatisticsDataStatisticsAttendOutCount = ((boolendAttendOutCountYY0Count) ? (dayStatisticsDataStatisticsAttendOutCount) : ("0"));
                // read !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceCount) ? dayStatisticsData.statistics.attendanceCount : "0"
                dayStatisticsDataStatisticsAttendCountYY0Count = ((boolendAttendCountYY0Count) ? (dayStatisticsDataStatisticsAttendCount) : ("0"));
        }
        // Runs only when 0x4 is set, which happens through invalidateAll. The listeners and the
        // GONE arguments below depend on no variable, so this work is not repeated for data
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {



                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearAttend.setOnClickListener(mCallback3);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearAttendAll.setOnClickListener(mCallback5);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearAttendOut.setOnClickListener(mCallback4);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearEarlyOut.setOnClickListener(mCallback7);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearKuang.setOnClickListener(mCallback9);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearLater.setOnClickListener(mCallback6);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearLeave.setOnClickListener(mCallback8);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearOut.setOnClickListener(mCallback10);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearQue.setOnClickListener(mCallback13);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearRankLater.setOnClickListener(mCallback15);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearRankZaodao.setOnClickListener(mCallback14);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearSign.setOnClickListener(mCallback11);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.linearTrip.setOnClickListener(mCallback12);
            // Each of the six rank views gets View.GONE through the static hideTopText helper.
            // Because this sits in the 0x4 block, it is applied on full invalidation only.
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankEarlyFirst, android.view.View.GONE);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankEarlySecond, android.view.View.GONE);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankEarlyThird, android.view.View.GONE);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankLaterFirst, android.view.View.GONE);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankLaterSecond, android.view.View.GONE);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankLaterThird, android.view.View.GONE);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.xialaKaoqinStatSelectAttendgroup.setOnClickListener(mCallback2);
                // read com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment.onClick(android.view.View)
                this.xialaKaoqinStatSelectTime.setOnClickListener(mCallback1);
        }
        // Uses the same 0x5 mask as the computing block, so the labels are written only in passes
        // where their strings were just computed.
        if ((dirtyFlags & 0x5L) != 0) {

            // The attendance count goes to tvAttendDakaCount, the out count to tvAttendOutCount
            // and the total to tvAttendTotalCount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendDakaCount, dayStatisticsDataStatisticsAttendCountYY0Count);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendOutCount, boolendAttendOutCountYY0CountDayStatisticsDataStatisticsAttendOutCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendTotalCount, boolendTotalCountYY0CountDayStatisticsDataStatisticsTotalCount);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case from 1 to 15 does the same thing: it reads mDayFragment and, if that is not
        // null, passes the clicked view to its onClick. The source id is not forwarded, so the
        // fragment must tell the targets apart by the View argument. An id outside 1 to 15 matches
        // no case and does nothing.
        switch(sourceId) {
            // Id 1 comes from xialaKaoqinStatSelectTime and id 2 from
            // xialaKaoqinStatSelectAttendgroup, as wired in the 0x4 block of executeBindings.
            case 1: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                // A click that arrives before setDayFragment is called, or after the fragment is
                // set to null, is dropped here without error.
                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            // Ids 3, 4 and 5 come from linearAttend, linearAttendOut and linearAttendAll.
            case 3: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            // Ids 6 to 9 come from linearLater, linearEarlyOut, linearLeave and linearKuang.
            case 6: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            // Ids 10 to 13 come from linearOut, linearSign, linearTrip and linearQue.
            case 10: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            // Ids 14 and 15 come from linearRankZaodao and linearRankLater.
            case 14: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // dayFragment
                com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment dayFragment = mDayFragment;
                // dayFragment != null
                boolean dayFragmentJavaLangObjectNull = false;



                dayFragmentJavaLangObjectNull = (dayFragment) != (null);
                if (dayFragmentJavaLangObjectNull) {



                    dayFragment.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dayStatisticsData
        flag 1 (0x2L): dayFragment
        flag 2 (0x4L): null
        flag 3 (0x8L): !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceOutCount) ? dayStatisticsData.statistics.attendanceOutCount : "0"
        flag 4 (0x10L): !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceOutCount) ? dayStatisticsData.statistics.attendanceOutCount : "0"
        flag 5 (0x20L): !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.totalCount) ? dayStatisticsData.statistics.totalCount : "0"
        flag 6 (0x40L): !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.totalCount) ? dayStatisticsData.statistics.totalCount : "0"
        flag 7 (0x80L): !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceCount) ? dayStatisticsData.statistics.attendanceCount : "0"
        flag 8 (0x100L): !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dayStatisticsData.statistics.attendanceCount) ? dayStatisticsData.statistics.attendanceCount : "0"
    flag mapping end*/
}
