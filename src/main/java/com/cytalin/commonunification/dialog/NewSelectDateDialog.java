/*
 * Shows a bottom dialog with three wheels for year, month and day, and returns the chosen date as
 * a year-MM-dd string. initView gives each wheel a WheelTextAdapter and a shared end-of-fling
 * listener. prepareData then builds yearMonthMap, which maps each year string to the month labels
 * that year may offer, based on timeType and num. Stopping the year wheel reloads that year's
 * months and goes back to its first month. Stopping the month wheel rebuilds the day list through
 * prepareDayData, and stopping the day wheel only records the index. mCurYear holds a year value,
 * while mCurMonth and mCurDate are indexes that formatTime reads when OK is pressed.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 滚动通用 - 时间选择弹框   精确到日
 */
public class NewSelectDateDialog extends BaseDialog {
    /**
     * Two-digit month labels indexed like Calendar.MONTH, so MONTH_NAME[0] is "01". The same
     * strings key DAYS_PER_MONTH_MAP and fill the lists in yearMonthMap.
     */
    private static final String[] MONTH_NAME = {
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11",
            "12"
    };
    /**
     * Static, so every instance shares it. initView clears and refills it, and prepareDayData
     * replaces the February value with 28 or 29 per year.
     */
    private static final Map<String, Integer> DAYS_PER_MONTH_MAP = new LinkedMap();
    /**
     * Index into mDates of the chosen day, not the day number itself.
     */
    private int mCurDate = 0;
    /**
     * Index into mCurYear's month list in yearMonthMap, not a calendar month.
     */
    private int mCurMonth = 0;
    /**
     * The year value itself, used as the yearMonthMap key and as the first part of formatTime's
     * result.
     */
    private int mCurYear = 0;
    private WheelView mDateWheel;
    private WheelView mMonthWheel;
    private WheelView mYearWheel;
    private TextView tv_select_time_cancel, tv_select_time_ok, text_title;
    private String title;
    /**
     * When non-empty, setSelectDate parses it through CalendarUtil and it replaces today as the
     * first selection.
     */
    private String time = "";//默认选择时间
    private String timeType = "0";//时间类型
    private int num = 0;//num代表月,年为： 时间类型下拉时，个数为0全部展示，非0 展示近 多个/12个月

    /**
     * Leaves time empty, timeType "0" and num 0, so the wheels open on today across the full
     * 201-year range.
     */
    public NewSelectDateDialog(Context context, String title) {
        super(context, R.layout.new_time_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    public NewSelectDateDialog(Context context, String title, String time) {
        super(context, R.layout.new_time_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    //与时间段展示相关
    public NewSelectDateDialog(Context context, String title, String timeType, int num) {
        // Time stays empty here, so the first selection is today inside the range that timeType
        // and num define.
        super(context, R.layout.new_time_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.timeType = timeType;
        this.num = num;
    }

    /**
     * Year strings in insertion order, each mapped to the month labels that year offers. A
     * position in one of these lists is what mCurMonth stores.
     */
    private Map<String, List<String>> yearMonthMap = new LinkedMap();
    private List<String> mDates;
    private int day;
    /**
     * 0-based month as from Calendar.MONTH; setSelectDate subtracts one from CalendarUtil's month
     * to keep the same base.
     */
    private int month;
    private int startYear;
    private int year;

    /**
     * A year is leap if divisible by 4 but not by 100, or divisible by 400, so 1900 is not leap
     * and 2000 is.
     */
    private boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }


    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(R.id.text_title);
        mYearWheel = (WheelView) view.findViewById(R.id.year);
        mMonthWheel = (WheelView) view.findViewById(R.id.month);
        mDateWheel = (WheelView) view.findViewById(R.id.day);

//        设置可循环滚动
        mYearWheel.setScrollCycle(true);
        mMonthWheel.setScrollCycle(true);
        mDateWheel.setScrollCycle(true);

        DAYS_PER_MONTH_MAP.clear();
        DAYS_PER_MONTH_MAP.put("01", 31);
        DAYS_PER_MONTH_MAP.put("02", 28);
        DAYS_PER_MONTH_MAP.put("03", 31);
        DAYS_PER_MONTH_MAP.put("04", 30);
        DAYS_PER_MONTH_MAP.put("05", 31);
        DAYS_PER_MONTH_MAP.put("06", 30);
        DAYS_PER_MONTH_MAP.put("07", 31);
        DAYS_PER_MONTH_MAP.put("08", 31);
        DAYS_PER_MONTH_MAP.put("09", 30);
        DAYS_PER_MONTH_MAP.put("10", 31);
        DAYS_PER_MONTH_MAP.put("11", 30);
        DAYS_PER_MONTH_MAP.put("12", 31);
        // setListener must run first, because it installs the adapters that prepareData casts and
        // fills.
        setListener();
        prepareData();
    }

    private void setListener() {
        TosGallery.OnEndFlingListener l = new TosGallery.OnEndFlingListener() {

            @Override
            public void onEndFling(TosGallery v) {
                int pos = v.getSelectedItemPosition();

                LogUtils.paintE(true, "pos=" + pos, this);
                if (v == mDateWheel) {
                    setDate(pos);
                } else if (v == mMonthWheel) {
                    setMonth(pos);
                } else if (v == mYearWheel) {
                    // The position is turned back into a year by parsing the adapter's label,
                    // because mCurYear stores the year value rather than an index.
                    setYear(Integer.parseInt(((WheelTextAdapter) mYearWheel.getAdapter()).getItem(pos)));
                }
            }
        };

        mYearWheel.setOnEndFlingListener(l);
        mMonthWheel.setOnEndFlingListener(l);
        mDateWheel.setOnEndFlingListener(l);

        mDateWheel.setSoundEffectsEnabled(true);
        mMonthWheel.setSoundEffectsEnabled(true);
        mYearWheel.setSoundEffectsEnabled(true);

        mDateWheel.setAdapter(new WheelTextAdapter(mContext));
        mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
        mYearWheel.setAdapter(new WheelTextAdapter(mContext));

        // OK returns formatTime's result only while the dialog is showing. Both buttons are
        // wrapped in ClickProxy with 1000L.
        tv_select_time_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    tipCloseAndReturn(formatTime());
                }
            }
        }, null));
        tv_select_time_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full display width, with height wrapping the layout.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void prepareData() {
        text_title.setText(title);
        List<String> yearList = new ArrayList<>();
        mDates = new ArrayList<>();
        // Today's date is the starting selection unless time overrides it in setSelectDate.
        Calendar localCalendar = Calendar.getInstance();
        year = localCalendar.get(Calendar.YEAR);
        month = localCalendar.get(Calendar.MONTH);
        day = localCalendar.get(Calendar.DATE);
        // The lower bound of the unrestricted range; modes 0 and 3 with num 0 run from here to
        // year + 100.
        startYear = year - 100;
        yearMonthMap.clear();

        if ("0".equals(timeType)) {
            //时间类型为不限，完全展示
            int count = year + 100;
            // 201 years in all, each offered all twelve months.
            for (int i = startYear; i <= count; i++) {
                yearList.add(String.valueOf(i));
                List<String> month = new ArrayList<>();
                Collections.addAll(month, MONTH_NAME);
                yearMonthMap.put(String.valueOf(i), month);
            }
        } else if ("1".equals(timeType)) {
            //只展示当年数据,且只能选当月
            yearList.add(String.valueOf(year));
            List<String> months = new ArrayList<>();
            // Only the current month, so monthIndex later becomes 0.
            months.add(MONTH_NAME[month]);
            yearMonthMap.put(String.valueOf(year), months);
        } else if ("2".equals(timeType)) {
            //只展示当年数据,可选全年月份
            yearList.add(String.valueOf(year));
            List<String> month = new ArrayList<>();
            Collections.addAll(month, MONTH_NAME);
            yearMonthMap.put(String.valueOf(year), month);

        } else if ("3".equals(timeType)) {
            //时间类型为 展示时间段
            if (num > 0) {
                // Whole years inside num, e.g. num 14 gives 1 and num 11 gives 0.
                int temp = num / 12; //向下取整
                if (temp == 0) {
                    //只有一年 取个数值
                    if (num < month + 1) {
                        //   num小于 当前月,说明只展示当年数据 在month之前的数据不展示,即包含当月
                        yearList.add(String.valueOf(year));
                        List<String> months = new ArrayList<>();
                        // Lists the current month plus num earlier ones. With month 5 (June) and
                        // num 3, j runs from 2 and stops once four labels "03" to "06" are added.
                        int currentMonth = month - num;
                        //从当月向前推，推num个
                        for (int j = currentMonth; j < MONTH_NAME.length; j++) {
                            if (months.size() <= num) {
                                months.add(MONTH_NAME[j]);
                            }
                        }
                        yearMonthMap.put(String.valueOf(year), months);
                    } else {
                        //需要 展示 上年剩余的
                        yearList.add(String.valueOf(year - 1));
                        yearList.add(String.valueOf(year));

                        List<String> months = new ArrayList<>();
                        for (int j = 0; j <= month; j++) {
                            months.add(MONTH_NAME[j]);
                        }
                        yearMonthMap.put(String.valueOf(year), months);

                        List<String> months2 = new ArrayList<>();
                        // Lists all months up to the current one this year, and the rest from last
                        // year's end. With month 2 (March) and num 5, this year gets "01" to "03"
                        // and count is 9, so last year gets "10" to "12".
                        int count = 12 - (num - month);
                        for (int j = count; j <= 11; j++) {
                            months2.add(MONTH_NAME[j]);
                        }
                        yearMonthMap.put(String.valueOf(year - 1), months2);

                    }
                } else {
                    // Running total of months already listed; earlier years are filled from
                    // December backwards until it reaches num, and a year left with no months is
                    // not listed.
                    int hasMonth = 0;
                    // Years are listed newest first. With month 2 and num 14, i=0 gives "01" to
                    // "03" (hasMonth 3), and i=1 adds "12" down to "02" until hasMonth reaches 14.
                    for (int i = 0; i < temp + 1; i++) {
                        yearList.add(String.valueOf(year - i));

                        List<String> months = new ArrayList<>();
                        int currentMonth = month;
                        if (i == 0) {
                            for (int j = currentMonth; j >= 0; j--) {
                                months.add(0, MONTH_NAME[j]);
                            }
                            hasMonth = months.size();//记录已有月数
                            yearMonthMap.put(String.valueOf(year - i), months);
                        } else {
                            List<String> months2 = new ArrayList<>();
                            for (int j = 11; j >= 0; j--) {
                                if (hasMonth < num) {
                                    months2.add(0, MONTH_NAME[j]);
                                    hasMonth += 1;
                                }
                            }
                            // A year that ended up with no months is dropped from yearList and
                            // never added to yearMonthMap.
                            if (months2.isEmpty()) {
                                yearList.remove(yearList.size() - 1);
                            } else {
                                yearMonthMap.put(String.valueOf(year - i), months2);
                            }
                        }
                    }
                }
            } else {
//                存在 时间类型为 展示时间段 num为0 ，全年
                int count = year + 100;
                // num 0 in mode 3 falls back to the same 201-year range as mode 0.
                for (int i = startYear; i <= count; i++) {
                    yearList.add(String.valueOf(i));
                    List<String> month = new ArrayList<>();
                    Collections.addAll(month, MONTH_NAME);
                    yearMonthMap.put(String.valueOf(i), month);
                }
            }
        }

        //年份超过5个时才循环滚动
        if (yearList.size() > 5) {
            mYearWheel.setScrollCycle(true);
        } else {
            mYearWheel.setScrollCycle(false);
        }
        ((WheelTextAdapter) mYearWheel.getAdapter()).setData(yearList);
        // Must follow setData, because it looks up the year's position in the adapter. It may also
        // replace year, month and day from time.
        setSelectDate(time);
        // Turns the 0-based calendar month into a position in that year's month list.
        int monthIndex = yearMonthMap.get(String.valueOf(year)).indexOf(MONTH_NAME[month]);
        // prepareDayData resets the day wheel to index 0, which is why the day selection is
        // applied further down.
        prepareDayData(year, monthIndex);
        mCurYear = year;

        //月份超过5个时才循环滚动
        if (yearMonthMap.get(String.valueOf(year)).size() > 5) {
            mMonthWheel.setScrollCycle(true);
        } else {
            mMonthWheel.setScrollCycle(false);
        }
        ((WheelTextAdapter) mMonthWheel.getAdapter()).setData(yearMonthMap.get(String.valueOf(year)));
        mMonthWheel.setSelection(monthIndex);
        // day is 1-based while wheel positions start at 0.
        mDateWheel.setSelection(day - 1);
        mCurMonth = monthIndex;
        mCurDate = day - 1;
    }

    /**
     * 准备天数数据 一月31号 二月28号 三月31号 四月30号 五月31号 六月30号 七月31号 八月31号 九月30号 十月31号 十一月30号 十二月31号
     */
    private void prepareDayData(int year, int monthIndex) {

        mDates.clear();
        // monthIndex is a position in the year's own list, so a range mode that starts at "03"
        // maps index 0 to "03", not "01".
        String month = yearMonthMap.get(String.valueOf(year)).get(monthIndex);
        int daysOfMonth = DAYS_PER_MONTH_MAP.get(month);
        // The shared map always holds 28 for February; the real count depends on the year passed
        // in.
        if ("02".equals(month)) {
            //闰年
            if (isLeapYear(year)) {
                daysOfMonth = 29;
            } else {
                daysOfMonth = 28;
            }
        }
        // Labels are zero-padded: i=0 gives "01", i=8 gives "09" and i=9 gives "10".
        for (int i = 0; i < daysOfMonth; i++) {
            if (i < 9) {
                String d = "0" + (i + 1);
                mDates.add(d);
            } else {
                mDates.add(String.valueOf(i + 1));
            }
        }
        ((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);
        // Every rebuild sends the day back to the first of the month, both on screen and in
        // mCurDate.
        mDateWheel.setSelection(0);
        setDate(0);
    }

    private void setSelectDate(String date) {
        if (!StringUtils.isEmpty(date)) {
            year = CalendarUtil.getYear(date);
            month = CalendarUtil.getMonth(date);
            month = month - 1;
            day = CalendarUtil.getDay(date);
        }
        // Selects the year by matching its label in the year adapter.
        mYearWheel.setSelection(((WheelTextAdapter) mYearWheel.getAdapter()).getPosition(year + ""));
    }

    private void setDate(int pos) {
        mCurDate = pos;
    }

    private void setYear(int year) {
        mCurYear = year;
        //月份超过5个时才循环滚动
        if (yearMonthMap.get(String.valueOf(mCurYear)).size() > 5) {
            mMonthWheel.setScrollCycle(true);
        } else {
            mMonthWheel.setScrollCycle(false);
        }
        ((WheelTextAdapter) mMonthWheel.getAdapter()).setData(yearMonthMap.get(String.valueOf(mCurYear)));
        // A year change always moves to the first month in that year's list, which also rebuilds
        // the days and resets the day to index 0.
        setMonth(0);
        mMonthWheel.setSelection(mCurMonth);
        if (mCurMonth == 1) {
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    private void setMonth(int month) {
        mCurMonth = month;
        prepareDayData(mCurYear, mCurMonth);
    }

    //点击了确认
    private String formatTime() {
        // Builds the year, then the label of the chosen month and day from the current lists, e.g.
        // month list "01" to "12" with mCurMonth 4 and mCurDate 8 gives "-05-09".
        return mCurYear + "-" + yearMonthMap.get(mCurYear + "").get(mCurMonth) + "-" + mDates.get(mCurDate);
    }

    /**
     * Serves a list of strings to one wheel; setData swaps the list and asks the wheel to redraw.
     */
    protected class WheelTextAdapter extends BaseAdapter {
        Context mContext;
        List<String> mData = null;

        public WheelTextAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<String> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public int getPosition(String data) {
            // Exact string match on the label, as from List.indexOf.
            return mData.indexOf(data);
        }

        @Override
        public int getCount() {
            // A wheel whose data has not been set shows no items.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public String getItem(int position) {
            if (mData != null) {
                return mData.get(position);
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView tv = null;
            if (convertView == null) {
                tv = new TextView(mContext);
                // Row height is a third of the wheel's height, so three rows fill it. This is set
                // only on newly created views.
                int height = parent.getHeight() / 3;
                tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, height));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(Color.parseColor("#666666"));
            } else {
                tv = (TextView) convertView;
            }
            // A recycled view keeps its size and style, and only its text changes.
            tv.setText(mData.get(position));
            return tv;
        }
    }
}
