/*
 * Shows a bottom dialog with five cyclic wheels for year, month, day, hour and minute, and returns
 * the picked moment as a "year-month-day hour:minute:00" string. initView binds the wheels.
 * setListener then gives each wheel a WheelTextAdapter and one shared end-of-fling listener, and
 * prepareData fills the lists from the current clock, applies an optional start time and seeds the
 * mCur fields. When a wheel stops, its position is written into the matching mCur field, and a
 * change of year or month rebuilds the day list so its length fits that month. formatTime reads
 * the mCur fields back through the same label lists when OK is pressed.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SelectDateDialog extends BaseDialog {
    private TextView tv_select_time_cancel;
    private TextView tv_select_time_ok;
    private TextView text_title;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDateWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;

    /**
     * First year on the year wheel; wheel position p stands for the year startYear + p.
     */
    private int startYear;
    /**
     * Start values: month is zero-based (0 is January) and day is one-based, and setSelectDate
     * turns them into wheel positions.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;


    /**
     * Current picks read by formatTime: mCurYear holds the real year, while the others hold wheel
     * positions, so mCurMonth 0 is January and mCurDate 0 is the 1st.
     */
    private int mCurDate = 0;
    private int mCurMonth = 0;
    private int mCurYear = 0;
    private int mCurHour = 0;
    private int mCurMinute = 0;
    private String title;
    /**
     * Optional start time; an empty value makes the dialog open at the current moment.
     */
    private String time = "";

    /**
     * Days in each zero-based month of a non-leap year; prepareDayData adds one day to February in
     * leap years.
     */
    private static final int[] DAYS_PER_MONTH = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };

    /**
     * Index i is the two-digit label for zero-based month i, so a month field can index this array
     * directly.
     */
    private static final String[] MONTH_NAME = {
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
    };

    /**
     * Label lists are kept as fields because formatTime indexes them with the mCur positions.
     */
    private List<String> mMonths;
    private List<String> mDates;
    private List<String> mHour;
    private List<String> mMinute;


    public SelectDateDialog(Context context, String title) {
        super(context, R.layout.time_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM,
                false, true);
        this.title = title;
    }

    public SelectDateDialog(Context context, String title, String time) {
        super(context, R.layout.time_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM,
                false, true);
        this.title = title;
        this.time = time;
    }

    /**
     * Gregorian rule: 2024 is a leap year, 1900 is not (divisible by 100 but not by 400), and 2000
     * is (divisible by 400).
     */
    private boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    @Override
    public void initView(View contentView) {
        tv_select_time_cancel = contentView.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = contentView.findViewById(R.id.tv_select_time_ok);
        text_title = contentView.findViewById(R.id.text_title);

        mYearWheel = (WheelView) contentView.findViewById(R.id.year);
        mMonthWheel = (WheelView) contentView.findViewById(R.id.month);
        mDateWheel = (WheelView) contentView.findViewById(R.id.day);
        mHourWheel = (WheelView) contentView.findViewById(R.id.hour);
        mMinuteWheel = (WheelView) contentView.findViewById(R.id.minute);


        // Cyclic scrolling lets each wheel wrap from its last entry back to its first.
        mYearWheel.setScrollCycle(true);
        mMonthWheel.setScrollCycle(true);
        mDateWheel.setScrollCycle(true);
        mHourWheel.setScrollCycle(true);
        mMinuteWheel.setScrollCycle(true);

        // setListener must run first, because it installs the WheelTextAdapter on each wheel that
        // prepareData then casts and fills.
        setListener();
        prepareData();
    }

    private void setListener() {
        TosGallery.OnEndFlingListener listener = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                // One listener serves all five wheels. The wheel that stopped is found by identity
                // and its position goes to the matching setter; for the year wheel, startYear is
                // added first to turn the position into a real year.
                TosGallery view = v;
                int value = view.getSelectedItemPosition();
                if (view == mDateWheel) {
                    setDate(value);
                } else if (view == mMonthWheel) {
                    setMonth(value);
                } else if (view == mYearWheel) {
                    setYear(startYear + value);
                } else if (view == mHourWheel) {
                    setHour(value);
                } else if (view == mMinuteWheel) {
                    setMinute(value);
                }
            }
        };

        mYearWheel.setOnEndFlingListener(listener);
        mMonthWheel.setOnEndFlingListener(listener);
        mDateWheel.setOnEndFlingListener(listener);
        mHourWheel.setOnEndFlingListener(listener);
        mMinuteWheel.setOnEndFlingListener(listener);

        mDateWheel.setSoundEffectsEnabled(true);
        mMonthWheel.setSoundEffectsEnabled(true);
        mYearWheel.setSoundEffectsEnabled(true);
        mHourWheel.setSoundEffectsEnabled(true);
        mMinuteWheel.setSoundEffectsEnabled(true);

        mDateWheel.setAdapter(new WheelTextAdapter(mContext));
        mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
        mYearWheel.setAdapter(new WheelTextAdapter(mContext));
        mHourWheel.setAdapter(new WheelTextAdapter(mContext));
        mMinuteWheel.setAdapter(new WheelTextAdapter(mContext));

        tv_select_time_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK returns a value only while the dialog is showing, and that value is built
                // from the mCur fields, not from the wheels' live positions.
                if (isShowing()) {
                    tipCloseAndReturn(formatTime());
                }
            }
        }, null));

        tv_select_time_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Sets the width to DisplayUtil.widthPixels and lets the height wrap the wheels, editing
        // the window's own attributes object.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    private void prepareData() {
        text_title.setText(title);
        List<String> mYears = new ArrayList<>();
        mMonths = new ArrayList<>();
        mDates = new ArrayList<>();
        mHour = new ArrayList<>();
        mMinute = new ArrayList<>();
        // Defaults come from the device clock; Calendar's month is zero-based, which matches the
        // indexes of MONTH_NAME and DAYS_PER_MONTH.
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);

        // The year wheel spans 201 years centred on the current one; for example, in 2024 it runs
        // from 1924 to 2124, so position 100 is 2024.
        startYear = year - 100;
        int endYear = year + 100;
        for (int i = startYear; i <= endYear; i++) {
            mYears.add(String.valueOf(i));
        }

        Collections.addAll(mMonths, MONTH_NAME);

        // Hour and minute labels are zero-padded and each label's index equals its value, so a
        // wheel position is the hour or minute itself.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mHour.add("0" + i);
            } else {
                mHour.add("" + i);
            }

        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinute.add("0" + i);
            } else {
                mMinute.add("" + i);
            }

        }

        ((WheelTextAdapter) (mYearWheel.getAdapter())).setData(mYears);
        ((WheelTextAdapter) (mMonthWheel.getAdapter())).setData(mMonths);
        ((WheelTextAdapter) (mHourWheel.getAdapter())).setData(mHour);
        ((WheelTextAdapter) (mMinuteWheel.getAdapter())).setData(mMinute);
        // Days are built for the current month before setSelectDate, which rebuilds them only when
        // a start time is given.
        prepareDayData(year, month);
        setSelectDate(time);

        // Seeding happens after setSelectDate so that the mCur fields reflect a parsed start time;
        // it also overwrites the mCurDate set inside prepareDayData with day - 1.
        mCurYear = year;
        mCurMonth = month;
        mCurDate = day - 1;

        mCurHour = hour;
        mCurMinute = minute;
    }

    private void prepareDayData(int year, int month) {
        mDates.clear();

        // month must be 0 to 11, or the array lookup fails.
        int day = DAYS_PER_MONTH[month];
        // month is zero-based, so 1 is February
        if (1 == month && isLeapYear(year)) {
            day++;
        }

        // Labels run from 01 to the month's length; i below 9 gets a leading zero, so i = 8 gives
        // 09 and i = 9 gives 10.
        for (int i = 0; i < day; i++) {
            if (i < 9) {
                mDates.add("0" + String.valueOf(i + 1));
            } else {
                mDates.add(String.valueOf(i + 1));
            }
        }

        ((WheelTextAdapter) (mDateWheel.getAdapter())).setData(mDates);

        // After the new data is set, the date pick is read again from the day wheel's current
        // position.
        setDate(mDateWheel.getSelectedItemPosition());
    }

    public void setSelectDate(String time) {
        // A non-empty time replaces the defaults: CalendarUtil's month is shifted to zero-based
        // and the day list is rebuilt for that month. mCurYear, mCurMonth, mCurHour and mCurMinute
        // are not changed here, so outside prepareData only the fling setters update them.
        if (!(StringUtils.isEmpty(time))) {
            year = CalendarUtil.getYear(time);
            month = CalendarUtil.getMonth(time) - 1;
            day = CalendarUtil.getDay(time);

            hour = CalendarUtil.getHour(time);
            minute = CalendarUtil.getMinute(time);
            prepareDayData(year, month);
        }
        // Fields become wheel positions here: the year must lie between startYear and startYear +
        // 200 to land on a wheel row, and day - 1 converts the one-based day into a position.
        mYearWheel.setSelection(year - startYear);
        mMonthWheel.setSelection(month);
        mDateWheel.setSelection(day - 1);

        mHourWheel.setSelection(hour);
        mMinuteWheel.setSelection(minute);
    }

    private void setDate(int curDate) {
        if (curDate != mCurDate) {
            mCurDate = curDate;
        }
    }

    /**
     * Only February's length depends on the year, so a year change rebuilds the day list only when
     * the current month is February; for example, moving from 2024 to 2023 in February cuts 29
     * days to 28.
     */
    private void setYear(int curYear) {
        if (curYear != mCurYear) {
            mCurYear = curYear;

        }

        if (mCurMonth == 1) {
            prepareDayData(mCurYear, mCurMonth);
        }
    }


    /**
     * A month change rebuilds the day list to the new month's length and reads the day position
     * again.
     */
    private void setMonth(int curMonth) {
        if (curMonth != mCurMonth) {
            mCurMonth = curMonth;
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    /**
     * Besides storing the hour, this rebuilds the day list for the unchanged year and month, which
     * copies the day wheel's position into mCurDate again.
     */
    private void setHour(int curHour) {
        if (curHour != mCurHour) {
            mCurHour = curHour;
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    /**
     * Like setHour, this stores the minute and rebuilds the day list, refreshing mCurDate.
     */
    private void setMinute(int curMinute) {
        if (curMinute != mCurMinute) {
            mCurMinute = curMinute;
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    /**
     * The year is written as a plain number and the other parts through the label lists; for
     * example, year 2024, month 1, date 28, hour 9 and minute 5 give 2024-02-29 09:05:00, and the
     * seconds are always 00.
     */
    private String formatTime() {
        String time = "";
        time = time + mCurYear;

        time = time + "-" + mMonths.get(mCurMonth);
        time = time + "-" + mDates.get(mCurDate);

        time = time + " " + mHour.get(mCurHour) + ":" + mMinute.get(mCurMinute) + ":00";
        return time;
    }


    /**
     * Wheel adapter that only supplies text rows; getItem returns null and getItemId returns 0, so
     * selections are handled by position alone.
     */
    protected class WheelTextAdapter extends BaseAdapter {
        Context mContext;

        List<String> mData = null;

        public WheelTextAdapter(Context context) {
            mContext = context;
        }

        /**
         * Keeps a reference to the given list, so prepareDayData's clearing and refilling of
         * mDates change what this adapter shows; notifyDataSetChanged makes the wheel refresh.
         */
        public void setData(List<String> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before setData is called there is no list, and that counts as zero rows.
            int count = 0;
            if (mData != null) {
                count = mData.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            TextView textView = null;

            // A new row is sized to a third of the wheel's height, so three rows fill the visible
            // area; a recycled row keeps its earlier size and style and only gets new text.
            if (convertView == null) {
                view = new TextView(mContext);
                textView = (TextView) view;
                int height = parent.getHeight() / 3;
                view.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                textView.setTextColor(Color.parseColor("#666666"));
            } else {
                view = convertView;
            }

            if (textView == null) {
                textView = (TextView) view;
            }

            textView.setText(mData.get(position));
            return view;
        }
    }

}
