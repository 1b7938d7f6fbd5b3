/*
 * Shows a bottom-anchored dialog for picking two times at once, a left pair and a right pair of
 * wheels that wrap around. Each pair has an hour wheel (00–23) and a minute wheel (00–59), and the
 * dialog returns both picks as a two-element string array. initView binds the four wheels,
 * setListener gives each pair its own fling listener plus adapters and buttons, and prepareData
 * fills the lists and positions the wheels. Both pairs start on the same time, either the current
 * clock time or the one passed in. The four mCur fields hold the settled positions, which
 * formatTime1 and formatTime2 read when OK is pressed.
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
 * 选择小时分钟Dialog（两组）
 */
public class SelectHourMinutesGroupDialog extends BaseDialog {
    private WheelView mHourWheel, mMinuteWheel, mHourWheel_right, mMinuteWheel_right;

    private List<String> mHour, mHour_right;
    private List<String> mMinute, mMinute_right;
    private int hour, hour_right;
    private int minute, minute_right;
    private TextView tv_select_time_cancel, tv_select_time_ok;
    private TextView text_title;
    /**
     * These are the current positions of the four wheels. Since each label list starts at 0, every
     * position equals the hour or minute it shows.
     */
    private int mCurHour = 0, mCurMinute = 0, mCurHour_right = 0, mCurMinute_right = 0;
    private String title;
    /**
     * Optional preset time, applied to both pairs. If it is left empty, both pairs open at the
     * current clock time.
     */
    private String time = "";

    public SelectHourMinutesGroupDialog(Context context, String title) {
        super(context, R.layout.select_hour_minutes_group_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    public SelectHourMinutesGroupDialog(Context context, String title, String time) {
        super(context, R.layout.select_hour_minutes_group_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(R.id.text_title);
        mHourWheel = (WheelView) view.findViewById(R.id.hour_left);
        mMinuteWheel = (WheelView) view.findViewById(R.id.minute_left);
        mHourWheel_right = (WheelView) view.findViewById(R.id.hour_right);
        mMinuteWheel_right = (WheelView) view.findViewById(R.id.minute_right);
        // All four wheels wrap, so scrolling past 23 returns to 00 and past 59 returns to 00.
        mHourWheel.setScrollCycle(true);
        mMinuteWheel.setScrollCycle(true);
        mHourWheel_right.setScrollCycle(true);
        mMinuteWheel_right.setScrollCycle(true);
        // Adapters are set inside setListener, and prepareData casts them to WheelTextAdapter, so
        // this order must be kept.
        setListener();
        prepareData();
    }

    private void setListener() {
        TosGallery.OnEndFlingListener endFlingListener_left = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                TosGallery gallery = v;
                int position = gallery.getSelectedItemPosition();

                // This listener is attached only to the left pair; its gallery check sends the
                // position to the left hour or left minute.
                if (gallery == mHourWheel) {
                    setHour(position);
                } else if (gallery == mMinuteWheel) {
                    setMinute(position);
                }
            }
        };

        TosGallery.OnEndFlingListener endFlingListener_right = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                TosGallery gallery = v;
                int position = gallery.getSelectedItemPosition();

                // The right pair has its own listener and updates only the right-side positions,
                // so the two groups never overwrite each other.
                if (gallery == mHourWheel_right) {
                    setHour_right(position);
                } else if (gallery == mMinuteWheel_right) {
                    setMinute_right(position);
                }
            }
        };

        mHourWheel.setOnEndFlingListener(endFlingListener_left);
        mMinuteWheel.setOnEndFlingListener(endFlingListener_left);
        mHourWheel_right.setOnEndFlingListener(endFlingListener_right);
        mMinuteWheel_right.setOnEndFlingListener(endFlingListener_right);

        mHourWheel.setSoundEffectsEnabled(true);
        mMinuteWheel.setSoundEffectsEnabled(true);
        mHourWheel_right.setSoundEffectsEnabled(true);
        mMinuteWheel_right.setSoundEffectsEnabled(true);

        mHourWheel.setAdapter(new WheelTextAdapter(mContext));
        mMinuteWheel.setAdapter(new WheelTextAdapter(mContext));
        mHourWheel_right.setAdapter(new WheelTextAdapter(mContext));
        mMinuteWheel_right.setAdapter(new WheelTextAdapter(mContext));

        tv_select_time_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is only emitted while the dialog is showing. The array holds the left
                // time first and the right time second.
                if (isShowing()) {
                    tipCloseAndReturn(formatTimeAll());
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
        mHour_right = new ArrayList<String>();
        mMinute_right = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // The right pair reads the same calendar instance, so both groups default to the same
        // moment, e.g. 14:07 on both sides.
        hour_right = calendar.get(Calendar.HOUR_OF_DAY);
        minute_right = calendar.get(Calendar.MINUTE);

        for (int i = 0; i < 24; i++) {
            // Hours are zero-padded to two characters, so 3 becomes "03" and the list index
            // matches the value.
            if (i < 10) {
                mHour.add("0" + i);
            } else {
                mHour.add("" + i);
            }
        }
        // The minute list uses the same padding, e.g. 7 becomes "07" at index 7.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinute.add("0" + i);
            } else {
                mMinute.add("" + i);
            }
        }
        // The right pair gets its own lists with identical contents, built the same way.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mHour_right.add("0" + i);
            } else {
                mHour_right.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinute_right.add("0" + i);
            } else {
                mMinute_right.add("" + i);
            }
        }
        ((WheelTextAdapter) mHourWheel.getAdapter()).setData(mHour);
        ((WheelTextAdapter) mMinuteWheel.getAdapter()).setData(mMinute);
        ((WheelTextAdapter) mHourWheel_right.getAdapter()).setData(mHour_right);
        ((WheelTextAdapter) mMinuteWheel_right.getAdapter()).setData(mMinute_right);

        setSelectDate(time);
        // The same preset string positions both pairs, so with "08:30" both sides open on 08 and
        // 30.
        setSelectDate_right(time);
        // These assignments repeat what the two setSelectDate calls already stored; they leave the
        // fields equal to the wheel positions, so OK without scrolling returns the shown times.
        mCurHour = hour;
        mCurMinute = minute;
        mCurHour_right = hour_right;
        mCurMinute_right = minute_right;
    }

    public void setSelectDate(String time) {
        // A null or empty string keeps the existing left values; otherwise the hour and minute are
        // read from the string through CalendarUtil.
        if (!StringUtils.isEmpty(time)) {
            hour = CalendarUtil.getHour(time);
            minute = CalendarUtil.getMinute(time);
        }
        mHourWheel.setSelection(hour);
        mMinuteWheel.setSelection(minute);
        // The stored positions are updated along with the wheels, so a later call to this public
        // method is reflected in the result without any fling.
        mCurHour = hour;
        mCurMinute = minute;
    }

    /**
     * Works like setSelectDate but only on the right pair; it likewise needs the wheels bound by
     * initView.
     */
    public void setSelectDate_right(String time) {
        if (!StringUtils.isEmpty(time)) {
            hour_right = CalendarUtil.getHour(time);
            minute_right = CalendarUtil.getMinute(time);
        }
        mHourWheel_right.setSelection(hour_right);
        mMinuteWheel_right.setSelection(minute_right);
        mCurHour_right = hour_right;
        mCurMinute_right = minute_right;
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
                // Each row is a third of the wheel height, which gives three visible rows; a 240px
                // wheel, for example, gets 80px rows.
                tv.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (parent.getHeight() / 3)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(Color.parseColor("#666666"));
            } else {
                // Recycled rows keep their size and style, so only the text is replaced.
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
            // No item objects are exposed; callers use positions directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    private void setHour(int num) {
        // The guard only skips an assignment that would not change anything, so the result is the
        // same as assigning num outright.
        if (num != mCurHour) {
            mCurHour = num;
        }
    }

    private void setHour_right(int num) {
        if (num != mCurHour_right) {
            mCurHour_right = num;
        }
    }

    private void setMinute(int num) {
        if (num != mCurMinute) {
            mCurMinute = num;
        }
    }

    private void setMinute_right(int num) {
        if (num != mCurMinute_right) {
            mCurMinute_right = num;
        }
    }

    private String formatTime1() {
        StringBuilder builder = new StringBuilder();
        // The left labels at the current positions are joined, e.g. positions 9 and 5 give
        // "09:05".
        builder.append(mHour.get(mCurHour));
        builder.append(":");
        builder.append(mMinute.get(mCurMinute));
        return builder.toString();
    }

    private String formatTime2() {
        StringBuilder builder = new StringBuilder();
        // The right pair is formatted the same way from its own lists, e.g. positions 18 and 30
        // give "18:30".
        builder.append(mHour_right.get(mCurHour_right));
        builder.append(":");
        builder.append(mMinute_right.get(mCurMinute_right));
        return builder.toString();
    }

    private String[] formatTimeAll() {
        // The order is fixed: index 0 is the left time and index 1 is the right time.
        return new String[]{formatTime1(), formatTime2()};
    }
}
