/*
 * Shows a bottom-anchored dialog with two wheels that wrap around, one for hours 00–23 and one for
 * minutes 00–59, and returns the chosen time as an "HH:mm" string. initView binds the views,
 * setListener attaches the fling listener, the adapters and the buttons, and prepareData then
 * fills the adapters and positions the wheels. The wheels open on the device's current time unless
 * a time string was passed in. The wheel positions are kept in mCurHour and mCurMinute, and
 * formatTime uses them as indexes into the label lists when OK is pressed.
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
import java.util.List;

/**
 * 选择小时分钟Dialog
 */
public class SelectHourMinutesDialog extends BaseDialog {
    private WheelView mHourWheel, mMinuteWheel;

    private List<String> mHour;
    private List<String> mMinute;
    private int hour;
    private int minute;
    private TextView tv_select_time_cancel, tv_select_time_ok;
    private TextView text_title;
    /**
     * Current wheel positions. Each label list starts at 0, so a position is also the hour or
     * minute value it shows.
     */
    private int mCurHour = 0, mCurMinute = 0;
    private String title;
    /**
     * Optional preset time. If it is left empty, the dialog opens at the current clock time.
     */
    private String time = "";

    public SelectHourMinutesDialog(Context context, String title) {
        super(context, R.layout.select_hour_minutes_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    public SelectHourMinutesDialog(Context context, String title, String time) {
        super(context, R.layout.select_hour_minutes_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(R.id.text_title);
        mHourWheel = (WheelView) view.findViewById(R.id.hour);
        mMinuteWheel = (WheelView) view.findViewById(R.id.minute);
        // Cyclic scrolling lets the wheels wrap, so scrolling past 23 leads back to 00 and past 59
        // back to 00.
        mHourWheel.setScrollCycle(true);
        mMinuteWheel.setScrollCycle(true);
        // setListener must run before prepareData, because prepareData casts each wheel's adapter
        // to WheelTextAdapter and would fail on a wheel that has no adapter yet.
        setListener();
        prepareData();
    }

    private void setListener() {
        TosGallery.OnEndFlingListener endFlingListener = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                TosGallery gallery = v;
                // One listener serves both wheels, so the gallery reference decides which field
                // receives the settled position.
                int position = gallery.getSelectedItemPosition();

                if (gallery == mHourWheel) {
                    setHour(position);
                } else if (gallery == mMinuteWheel) {
                    setMinute(position);
                }
            }
        };
        mHourWheel.setOnEndFlingListener(endFlingListener);
        mMinuteWheel.setOnEndFlingListener(endFlingListener);

        mHourWheel.setSoundEffectsEnabled(true);
        mMinuteWheel.setSoundEffectsEnabled(true);

        mHourWheel.setAdapter(new WheelTextAdapter(mContext));
        mMinuteWheel.setAdapter(new WheelTextAdapter(mContext));

        tv_select_time_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is only emitted while the dialog is on screen.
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

    /**
     * @return 返回dialog的宽高属性
     */
    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog fills the full screen width, and its height follows the layout content.
        params.width = DisplayUtil.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void prepareData() {
        text_title.setText(title);

        mHour = new ArrayList<String>();
        mMinute = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        // These are the defaults when no preset time is given; at 14:07, for example, the wheels
        // open on positions 14 and 7.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        for (int i = 0; i < 24; i++) {
            // Single digits are zero-padded so every label has two characters: 5 becomes "05",
            // while 12 stays "12".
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
        ((WheelTextAdapter) mHourWheel.getAdapter()).setData(mHour);
        ((WheelTextAdapter) mMinuteWheel.getAdapter()).setData(mMinute);

        setSelectDate(time);

        // Syncing the positions here means that pressing OK without touching the wheels returns
        // exactly the preselected time.
        mCurHour = hour;
        mCurMinute = minute;
    }

    public void setSelectDate(String time) {
        // A null or empty string keeps the current hour and minute; otherwise both values are read
        // from the string through CalendarUtil.
        if (!StringUtils.isEmpty(time)) {
            hour = CalendarUtil.getHour(time);
            minute = CalendarUtil.getMinute(time);
        }
        // Positions equal the values, so hour 9 selects the "09" row. This needs the wheels from
        // initView.
        mHourWheel.setSelection(hour);
        mMinuteWheel.setSelection(minute);
    }

    protected class WheelTextAdapter extends BaseAdapter {

        List<String> mData = null;
        Context mContext;

        public WheelTextAdapter(Context c) {
            mContext = c;
        }

        public void setData(List<String> contents) {
            mData = contents;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                tv = new TextView(mContext);
                // Each row is a third of the wheel's height, which gives three visible rows; a
                // 300px wheel, for example, gets 100px rows.
                tv.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (parent.getHeight() / 3)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(Color.parseColor("#666666"));
            } else {
                // Recycled rows keep their size and style, so only the text is reset below.
                tv = (TextView) convertView;
            }
            tv.setText(mData.get(position));
            return tv;
        }

        @Override
        public int getCount() {
            // Until setData runs, the wheel has no rows.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; the selection is read by position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    private void setHour(int num) {
        if (num != mCurHour) {
            mCurHour = num;
        }
    }

    private void setMinute(int num) {
        if (num != mCurMinute) {
            mCurMinute = num;
        }
    }

    private String formatTime() {
        StringBuilder builder = new StringBuilder();
        // The labels at the current positions are joined, so positions 9 and 5 give "09:05".
        builder.append(mHour.get(mCurHour));
        builder.append(":");
        builder.append(mMinute.get(mCurMinute));
        return builder.toString();
    }
}
