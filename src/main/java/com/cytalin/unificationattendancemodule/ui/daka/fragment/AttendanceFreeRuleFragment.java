/*
 * Edits the free clock-in ("自由打卡") rule of an attendance group: whether out-of-office clock-ins
 * are allowed, and which weekdays count as workdays. A seven-day Monday-to-Sunday default list is
 * built whenever the view is created. When a group was passed in, its switch state and weekday
 * flags then overwrite that default. Tapping the workday row opens KaoqinDateSettingActivity with
 * the list. The edited list comes back through an EventBus event that replaces weekDayLocalList
 * and refreshes the summary text. toRuleMap reads the switch and the list into a request map, so
 * it needs the view to have been created first.
 */
package com.cytalin.unificationattendancemodule.ui.daka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoqinDateSettingActivity;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 自由打卡规则
 */
public class AttendanceFreeRuleFragment extends BaseKaoQinFragment implements View.OnClickListener {

    /**
     * The view is cached, so a later onCreateView returns the same view instead of inflating it
     * again.
     */
    private View rootView;

    /**
     * This is null when the no-argument constructor is used; it is then treated as a rule without
     * an existing group, so no keyId is sent.
     */
    private AttendanceGroupInfo attendgroupInfo;
    /**
     * This one list is shared by the display text, the extra sent to the settings screen and
     * toRuleMap, and the event handler can replace it wholesale.
     */
    private List<WeekDayEntity> weekDayLocalList;

    private SwitchButton switch_attend_waiqin;
    private NewTitleView kaoqin_work_day;

    public AttendanceFreeRuleFragment(AttendanceGroupInfo attendgroupInfo) {
        this.attendgroupInfo = attendgroupInfo;
    }

    public AttendanceFreeRuleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.attendancefreerule_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBindUtil.bindViews(this, view);

        // The default list must exist before initDataToUi, which clears it and refills it.
        initWeekDayData();

        if (attendgroupInfo != null) {
            initDataToUi();
        }

        setListener();

        // Registered on the first view creation only; unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        switch_attend_waiqin.setOnClickListener(new ClickProxy(1000, this, null));
        kaoqin_work_day.setOnClickListener(new ClickProxy(1000, this, null));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kaoqin_work_day) {

            Intent intent = new Intent(getActivity(), KaoqinDateSettingActivity.class);
            // Changes are not read back from an activity result here; the updated list arrives
            // later in onEventMainThread.
            intent.putExtra("weekDayList", (Serializable) weekDayLocalList);
            intent.putExtra("from", "freeworkday");

            startActivity(intent);

        } else if (id == R.id.switch_attend_waiqin) {

            // The click flips the switch to the opposite of its current state.
            if (!switch_attend_waiqin.isSwitchOpen()) {

                switch_attend_waiqin.openSwitch();
            } else {

                switch_attend_waiqin.closeSwitch();
            }

        }
    }

    /**
     * 功能将考勤设置日期修改的出现刷新UI
     *
     * @param eventBusObject
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        // Events of any other type are ignored.
        if ("set_kaoqin_free_week_day".equals(eventBusObject.getType())) {

            weekDayLocalList = (List<WeekDayEntity>) eventBusObject.getObject();
            String weekDayString = "";
            for (WeekDayEntity weekDayEntity : weekDayLocalList) {
                if ("1".equals(weekDayEntity.getWorkdayFlag())) {
                    weekDayString += "、" + weekDayEntity.getWeek();
                }
            }
            // Each workday adds "、" plus its label, and the leading separator is then cut off.
            // With flags set for 一 and 三, "、一、三" becomes "一、三" and then "每周一、三". With no workdays
            // the string stays empty and the text is just "每周".
            weekDayString = StringUtils.isEmpty(weekDayString) ? weekDayString : weekDayString.substring(1);

            weekDayString = "每周" + weekDayString;

            kaoqin_work_day.setSelectType(weekDayString, weekDayString);
        }
    }

    public Map<String, Object> toRuleMap() {
        Map<String, Object> objectMap = new HashMap<>();
        // For this rule, attendType is always "3", and outworkCheckFlag is "1" or "0" depending on
        // the switch.
        objectMap.put("attendType", "3");
        objectMap.put("outworkCheckFlag", switch_attend_waiqin.isSwitchOpen() ? "1" : "0");

        if (attendgroupInfo != null) {
            objectMap.put("keyId", attendgroupInfo.getKeyId());
        }

        List<Map<String, String>> weekdayList = new ArrayList<>();
        // Each entry sends the weekday code (Sunday is "0") and its flag, in list order.
        for (WeekDayEntity weekDayEntity : weekDayLocalList) {
            Map<String, String> weekMap = new HashMap<>();
            weekMap.put("weekday", weekDayEntity.getWeekDay());
            weekMap.put("workdayFlag", weekDayEntity.getWorkdayFlag());
            weekdayList.add(weekMap);
        }
        objectMap.put("weekdayList", weekdayList);
        return objectMap;
    }

    private void initDataToUi() {
        if ("1".equals(attendgroupInfo.getOutworkCheckFlag())) {
            switch_attend_waiqin.openSwitch();
        } else {
            switch_attend_waiqin.closeSwitch();
        }

        weekDayLocalList.clear();
        // The label comes from the position i, while the weekday code comes from the server item.
        // A converted label of "七" is shown as "日", and a weekday code of "0" gets "7" as the
        // fourth argument, matching the Sunday entry of the default list.
        for (int i = 0, size = attendgroupInfo.getWeekdayList().size(); i < size; i++) {
            WeekDayInfoEntity weekDayInfoEntity = attendgroupInfo.getWeekdayList().get(i);
            String week = StringUtils.convert(i + 1);
            WeekDayEntity weekDayEntity = new WeekDayEntity(!"七".equals(week) ? week : "日", weekDayInfoEntity.getWeekday(), null, "0".equals(weekDayInfoEntity.getWeekday()) ? "7" : weekDayInfoEntity.getWeekday());
            weekDayEntity.setWorkdayFlag(weekDayInfoEntity.getWorkdayFlag());
            weekDayLocalList.add(weekDayEntity);
        }

        // The summary is built the same way as in onEventMainThread, so the text reads the same on
        // first load and after an edit.
        String weekDayString = "";
        for (WeekDayEntity weekDayEntity : weekDayLocalList) {
            if ("1".equals(weekDayEntity.getWorkdayFlag())) {
                weekDayString += "、" + weekDayEntity.getWeek();
            }
        }
        weekDayString = StringUtils.isEmpty(weekDayString) ? weekDayString : weekDayString.substring(1);

        weekDayString = "每周" + weekDayString;

        kaoqin_work_day.setSelectType(weekDayString, weekDayString);
    }

    private void initWeekDayData() {
        weekDayLocalList = new ArrayList<>();//1-6表示周一到周六，0表示周日
        weekDayLocalList.add(new WeekDayEntity("一", "1", null, "1"));
        weekDayLocalList.add(new WeekDayEntity("二", "2", null, "2"));
        weekDayLocalList.add(new WeekDayEntity("三", "3", null, "3"));
        weekDayLocalList.add(new WeekDayEntity("四", "4", null, "4"));
        weekDayLocalList.add(new WeekDayEntity("五", "5", null, "5"));
        weekDayLocalList.add(new WeekDayEntity("六", "6", null, "6"));
        // Sunday is placed last in display order with code "0"; its fourth argument is "7", unlike
        // the other days, where it equals the code.
        weekDayLocalList.add(new WeekDayEntity("日", "0", null, "7"));
    }
}
