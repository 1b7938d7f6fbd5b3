/*
 * Shows a bottom sheet with a year wheel and a month wheel, and returns the chosen pair as the
 * year, a hyphen and a two-digit month label. initView wires the wheels and buttons, then
 * prepareData builds yearMonthMap from the current Calendar year and month according to timeType
 * and num, loads the year wheel and the current year's months, and sets the starting selection.
 * Flinging a wheel updates mCurYear or mCurMonth, and a year change swaps the month wheel's list
 * for that year's list. The OK button formats the pair through the map, so mCurMonth must stay a
 * valid index into the list of mCurYear.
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

public class SelectYearMonthDateDialog extends BaseDialog {
    /**
     * Two-digit labels indexed by zero-based Calendar month, so MONTH_NAME[0] is "01"; every month
     * list in yearMonthMap holds these same strings, and formatTime returns them as the month
     * part.
     */
    private static final String[] MONTH_NAME = new String[]{"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12"};
    private TextView tv_select_time_cancel;
    private TextView tv_select_time_ok;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    /**
     * Position inside the month list of mCurYear, not a month number: in a list that starts at
     * "03", position 0 stands for "03".
     */
    private int mCurMonth = 0;
    /**
     * Year number used as the key into yearMonthMap both when switching month lists and when
     * formatting the result.
     */
    private int mCurYear = 0;
    private TextView text_title;
    private String title;
    /**
     * Optional preset read by setSelectDate; the empty default keeps the system year selected.
     */
    private String time = "";
    private String timeType = "0";
    /**
     * Month span read only by timeType "3"; zero or less there falls back to the range of 100
     * years either side.
     */
    private int num = 0;
    /**
     * year and month start as the system year and zero-based month and may be replaced by
     * setSelectDate; startYear is always year minus 100.
     */
    private int year, month, startYear;

    //0显示前后100年，1系统当前时间，2显示一年全部月，3当前时间一年内包括当前月
    private Map<String, List<String>> yearMonthMap = new LinkedMap();

    /**
     * Leaves timeType at "0" and time empty, so the wheels span 100 years either side with the
     * current year and month selected.
     */
    public SelectYearMonthDateDialog(Context context, String title) {
        super(context, R.layout.month_time_dialog,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    /**
     * Same as the two-argument form, but also keeps time, which setSelectDate uses to pick the
     * starting year.
     */
    public SelectYearMonthDateDialog(Context context, String title, String time) {
        super(context, R.layout.month_time_dialog,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    /**
     * @param title
     * @param timeType "0"显示前后100年，"1"系统当前时间，"2"显示一年全部月,"3"当前时间一年内包括当前月
     * @param num      一年的标识用12表示
     */
    public SelectYearMonthDateDialog(Context context, String title, String timeType, int num) {
        super(context, R.layout.month_time_dialog,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.timeType = timeType;
        this.num = num;
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(R.id.text_title);
        mYearWheel = (WheelView) view.findViewById(R.id.year);
        mMonthWheel = (WheelView) view.findViewById(R.id.month);
        // The adapters are attached in setListener, so it must run before prepareData, which casts
        // and fills those adapters.
        setListener();
        prepareData();
    }

    private void setListener() {
        TosGallery.OnEndFlingListener endListener = new TosGallery.OnEndFlingListener() {

            @Override
            public void onEndFling(TosGallery gallery) {
                // The month wheel stores the raw position because mCurMonth is an index into the
                // current list; the year wheel's item text is parsed back to an int so setYear can
                // look up that year's month list.
                int pos = gallery.getSelectedItemPosition();
                if (gallery == mMonthWheel) {
                    setMonth(pos);
                } else if (gallery == mYearWheel) {
                    setYear(Integer.parseInt(((WheelTextAdapter) mYearWheel.getAdapter()).getItem(pos)));
                }
            }
        };
        mYearWheel.setOnEndFlingListener(endListener);
        mMonthWheel.setOnEndFlingListener(endListener);
        mMonthWheel.setSoundEffectsEnabled(true);
        mYearWheel.setSoundEffectsEnabled(true);
        mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
        mYearWheel.setAdapter(new WheelTextAdapter(mContext));
        tv_select_time_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is returned only while the dialog is still showing, so a late click
                // after closing returns nothing.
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
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full screen width; the height follows the layout content.
        p.width = DisplayUtil.widthPixels;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return p;
    }

    private void prepareData() {
        text_title.setText(title);
        int yearListEnd;
        List<String> yearList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        startYear = year - 100;
        // Cleared so a repeated call does not mix in lists from an earlier timeType or date.
        yearMonthMap.clear();
        if ("0".equals(timeType)) {
            // Each of the 201 years from year-100 to year+100 gets its own list of all twelve
            // labels.
            yearListEnd = year + 100;
            for (int i = startYear; i <= yearListEnd; i++) {
                yearList.add(String.valueOf(i));
                List<String> monthsList = new ArrayList<>();
                Collections.addAll(monthsList, MONTH_NAME);
                yearMonthMap.put(String.valueOf(i), monthsList);
            }
        } else if ("1".equals(timeType)) {
            // Only the current year with only the current month, so each wheel holds a single
            // item.
            yearList.add(String.valueOf(year));
            List<String> monthsList = new ArrayList<>();
            monthsList.add(MONTH_NAME[month]);
            yearMonthMap.put(String.valueOf(year), monthsList);
        } else if ("2".equals(timeType)) {
            // The current year alone, with all twelve months.
            yearList.add(String.valueOf(year));
            List<String> monthsList = new ArrayList<>();
            Collections.addAll(monthsList, MONTH_NAME);
            yearMonthMap.put(String.valueOf(year), monthsList);
        } else if ("3".equals(timeType)) {//当前时间一年内
            // For num from 1 to 11 (y == 0) the range ends at the current month and spans num+1
            // months; for num of 12 or more it spans at most num months, counting the current one.
            if (num > 0) {
                int y = num / 12;
                if (y == 0) {
                    // The current month and the num months before it all fit in this year.
                    // Example: month 5 ("06") with num 3 starts at index 2, and the size check
                    // stops after four labels, "03" to "06".
                    if (num < (month + 1)) {
                        yearList.add(String.valueOf(year));
                        List<String> monthsList = new ArrayList<>();
                        for (int i = month - num; i < MONTH_NAME.length; i++) {
                            if (monthsList.size() > num) {
                                continue;
                            }
                            monthsList.add(MONTH_NAME[i]);
                        }
                        yearMonthMap.put(String.valueOf(year), monthsList);
                    } else {
                        // The range crosses into the previous year, which is listed first on the
                        // wheel. Example: month 1 ("02") with num 3 gives "01","02" for this year,
                        // and the previous year starts at index 12-(3-1)=10, giving "11","12".
                        yearList.add(String.valueOf(year - 1));
                        yearList.add(String.valueOf(year));
                        List<String> monthsList = new ArrayList<>();
                        for (int i = 0; i <= month; i++) {
                            monthsList.add(MONTH_NAME[i]);
                        }
                        yearMonthMap.put(String.valueOf(year), monthsList);
                        monthsList = new ArrayList<>();
                        for (int i = 12 - (num - month); i <= 11; i++) {
                            monthsList.add(MONTH_NAME[i]);
                        }
                        yearMonthMap.put(String.valueOf(year - 1), monthsList);
                    }

                } else {
                    // count tracks the months collected so far. The current year contributes
                    // January through the current month, and each earlier year is filled backwards
                    // from December only while count is below num. Example: month 3 ("04") with
                    // num 12 gives "01"–"04" this year and "05"–"12" last year; years are listed
                    // newest first.
                    int count = 0;
                    for (int i = 0; i < y + 1; i++) {
                        yearList.add(String.valueOf(year - i));
                        List<String> monthsList = new ArrayList<>();
                        int a = month;
                        if (i == 0) {
                            while (a >= 0) {
                                monthsList.add(0, MONTH_NAME[a]);
                                a--;
                            }
                            count = monthsList.size();
                            yearMonthMap.put(String.valueOf(year - i), monthsList);
                        } else {
                            monthsList = new ArrayList<>();
                            int b = 11;
                            while (b >= 0) {
                                if (count < num) {
                                    monthsList.add(0, MONTH_NAME[b]);
                                    count++;
                                }
                                b--;
                            }
                            yearMonthMap.put(String.valueOf(year - i), monthsList);
                            // A year that received no months is dropped from the wheel, but its
                            // empty list stays in the map. Example: num 12 in December fills the
                            // whole current year and leaves the previous year empty.
                            if (monthsList.isEmpty()) {
                                yearList.remove(yearList.size() - 1);
                            }
                        }
                    }
                }
            } else {
                // With num of zero or less, mode "3" uses the same range as mode "0".
                yearListEnd = year + 100;
                for (int i = startYear; i <= yearListEnd; i++) {
                    yearList.add(String.valueOf(i));
                    List<String> monthsList = new ArrayList<>();
                    Collections.addAll(monthsList, MONTH_NAME);
                    yearMonthMap.put(String.valueOf(i), monthsList);
                }
            }
        }
        // A wheel loops around only when it has more than five entries.
        if (yearList.size() > 5) {
            mYearWheel.setScrollCycle(true);
        } else {
            mYearWheel.setScrollCycle(false);
        }
        if (yearMonthMap.get("" + year).size() > 5) {
            mMonthWheel.setScrollCycle(true);
        } else {
            mMonthWheel.setScrollCycle(false);
        }

        ((WheelTextAdapter) mYearWheel.getAdapter()).setData(yearList);
        // Position of the system month within the current year's list, taken before setSelectDate
        // may overwrite year and month; in mode "1" it is 0.
        int curMonthPos = yearMonthMap.get("" + year).indexOf(MONTH_NAME[month]);
        // May move year to the preset's year; the month wheel below then shows that year's list.
        setSelectDate(time);
        mCurYear = year;
        ((WheelTextAdapter) mMonthWheel.getAdapter()).setData(yearMonthMap.get("" + year));
        mMonthWheel.setSelection(curMonthPos);
        // Set to the same position as the wheel, so formatTime matches what is shown even if no
        // fling ever happens.
        mCurMonth = curMonthPos;
    }

    /**
     * Parses the preset with CalendarUtil and selects its year on the year wheel; an empty string
     * keeps the system year. The parsed month is stored zero-based, but only the year is selected
     * here. A year absent from the list gives position -1 from getPosition.
     */
    public void setSelectDate(String time) {
        if (!StringUtils.isEmpty(time)) {
            year = CalendarUtil.getYear(time);
            month = CalendarUtil.getMonth(time) - 1;
        }
        mYearWheel.setSelection(((WheelTextAdapter) mYearWheel.getAdapter()).getPosition("" + (year)));
    }

    /**
     * Swaps the month wheel to the chosen year's list and resets to its first entry, because the
     * old position may not exist in the new list.
     */
    private void setYear(int year) {
        mCurYear = year;
        if (yearMonthMap.get("" + mCurYear).size() > 5) {
            mMonthWheel.setScrollCycle(true);
        } else {
            mMonthWheel.setScrollCycle(false);
        }

        ((WheelTextAdapter) mMonthWheel.getAdapter()).setData(yearMonthMap.get("" + mCurYear));
        setMonth(0);
        mMonthWheel.setSelection(mCurMonth);
    }

    private void setMonth(int month) {
        mCurMonth = month;
    }

    /**
     * Looks up the label at mCurMonth in mCurYear's list. Example: position 0 in a list starting
     * "03" gives the year, a hyphen and "03".
     */
    private String formatTime() {
        String year = "" + mCurYear;
        return year + "-" + yearMonthMap.get(year).get(mCurMonth);
    }

    /**
     * String adapter shared by both wheels; setData replaces the backing list and refreshes the
     * wheel.
     */
    protected class WheelTextAdapter extends BaseAdapter {
        List<String> mData = null;
        Context mContext;

        public WheelTextAdapter(Context context) {
            this.mContext = context;
        }

        public void setData(List<String> list) {
            this.mData = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public String getItem(int position) {
            // Returns "" when no data has been set yet.
            return mData != null ? mData.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public int getPosition(String str) {
            // indexOf gives -1 when the string is absent; it needs setData to have run first.
            return mData.indexOf(str);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = null;
            if (convertView == null) {
                text = new TextView(mContext);
                // Each row is a third of the wheel's height, so three rows are visible at once.
                int padding = parent.getHeight() / 3;
                TosGallery.LayoutParams lp = new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, padding);
                text.setLayoutParams(lp);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setTextColor(Color.parseColor("#666666"));
                convertView = text;
            } else {
                // Recycled rows keep their size and style; only the text changes.
                text = (TextView) convertView;
            }

            text.setText(mData.get(position));
            return convertView;
        }
    }
}
