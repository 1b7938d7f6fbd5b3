/*
 * Edits an attendance group's rule: its shift, weekly workdays, special check and no-check dates,
 * Wi-Fi points, check-in locations with their range, the outwork switch and the extra-work rule.
 * Row clicks open separate editor activities. onEventMainThread takes EventBus events by their
 * type string and applies each payload to the fields and rows. When the fragment is built with an
 * AttendanceGroupInfo, initDataToUi fills everything from it after the default week exists.
 * toRuleMap reads the same state back into a nested map of strings and lists, and returns null
 * when no extra-work rule is chosen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.JiaBanRuleEntity;
import com.cytalin.unificationapilibrary.attendance.entity.LocationEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AddWifiActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendGroupSetNoCheckDateListActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendGroupSetTeShuDateListActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciSettingActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinAttendExtraWorkRulePuchActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoqinDateSettingActivity;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.SelectedLocationListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.SelectedWiFiListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AttendanceGudingRuleFragment extends BaseKaoQinFragment {

    private View rootView;

    /**
     * Lists the chosen check-in locations; the adapter reports the add row as view type 0, and
     * clicking that row starts location selection.
     */
    private SwipeMenuListViewForScrollView listview_location;

    private SelectedLocationListAdapter selectedLocationListAdapter;

    private SelectedWiFiListAdapter selectedWiFiListAdapter;

    private NewTitleView attend_location_rank;

    private SwipeMenuListViewForScrollView listview_wifi;

    private NewTitleView kaoqin_time;
    private NewTitleView jiaban_rule;

    private NewTitleView kaoqin_date;
    /**
     * Rows showing how many special check dates and no-check dates are set, counted from saveList
     * and saveNoCheckList.
     */
    private NewTitleView kaoqin_check_date, kaoqin_nocheck_date;
    private SwitchButton switch_attend_waiqin;
    /**
     * Seven weekday rows, Monday first, with Sunday using weekday code "0" and sort value "7"; the
     * whole list is replaced by a set_kaoqin_week_banci result and is passed to the week editor
     * again on the next edit.
     */
    private List<WeekDayEntity> weekDayLocalList;
    /**
     * Shift chosen for the group; while it is null, toRuleMap sends neither workrankId nor
     * weekdayList.
     */
    private BanCiEntity currentBanci;
    /**
     * Special check dates and exempt dates; while either is null, toRuleMap leaves out checkList
     * or checknoList respectively.
     */
    private List<TeshuDateEntity> saveList = null, saveNoCheckList = null;

    /**
     * Editing an existing group: onViewCreated loads this group into the views.
     */
    public AttendanceGudingRuleFragment(AttendanceGroupInfo attendgroupInfo) {
        this.attendgroupInfo = attendgroupInfo;
    }

    /**
     * Leaves attendgroupInfo null, so the views keep their defaults and toRuleMap sends no keyId.
     */
    public AttendanceGudingRuleFragment() {
    }

    /**
     * Group being edited, or null for a new one; its key is returned as keyId by toRuleMap.
     */
    private AttendanceGroupInfo attendgroupInfo;

    /**
     * 法定节假日上班标识
     */
    private String legalHolidaysFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept and handed back on later calls, so the same widgets are
        // reused; onViewCreated still runs again, creating new adapters and rebinding listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.attendancegudingrule_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are not assigned anywhere else, so this call has to populate them before
        // any of them is used below.
        ViewBindUtil.bindViews(this, view);
        listview_location.setFocusable(false);
        selectedLocationListAdapter = new SelectedLocationListAdapter(getActivity());
        listview_location.setAdapter(selectedLocationListAdapter);
        listview_location
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Passes the menu item index on; the only item, created in
                        // setListMenuView, is delete at index 0.
                        locationListMenuItemClick(position, index);
                    }
                });

        listview_location.setOnItemClickListener(new OnItemClickProxy(1000L,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        int type = selectedLocationListAdapter.getItemViewType(position);
                        // 类型 0 为添加地点项
                        if (type == 0) {
                            // Each new location takes the range from attend_location_rank, so
                            // picking a location is refused with a toast until a range has been
                            // entered.
                            if (attend_location_rank.getSelectType() != null) {
                                Intent ladapterIntent = StartActivityTools.getActivityIntent(
                                        getActivity(), "SelectLocationActivity");
                                startActivity(ladapterIntent);

                            } else {
                                ToastUtil.showToast(getActivity(), "请先设置有效范围");
                            }
                        }
                    }
                }, null));

        listview_wifi.setFocusable(false);
        selectedWiFiListAdapter = new SelectedWiFiListAdapter(getActivity());
        listview_wifi.setAdapter(selectedWiFiListAdapter);
        listview_wifi.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                wifiListMenuItemClick(position, index);

            }
        });

        kaoqin_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current shift, which is null for a new group that has no shift yet;
                // onEventMainThread applies a set_kaoqin_time_banci event as the new shift.
                startActivity(new Intent(getActivity(), AttendanceBanciSettingActivity.class)
                        .putExtra("currentBanci", currentBanci).putExtra("from", "ruleSetting"));
            }
        }, null));

        jiaban_rule.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KaoQinAttendExtraWorkRulePuchActivity.class);
                // The current rule id is passed only when a rule is selected, so a first choice
                // opens the editor without extraworkId.
                if(jiaban_rule.getSelectType() != null) {
                    intent.putExtra("extraworkId", jiaban_rule.getSelectType().getLabelValue());
                }
                startActivity(intent);
            }
        }, null));

        kaoqin_date.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Weekdays are edited only after a shift is chosen, since set_kaoqin_time_banci is
                // what assigns that shift to every day.
                if (kaoqin_time.getSelectType() == null) {
                    ToastUtil.showToast(getActivity(), "请选择考勤时间");
                    return;
                }
                // The list travels as a Serializable extra, so the editor gets a copy; its result
                // replaces weekDayLocalList on a set_kaoqin_week_banci event.
                startActivity(new Intent(getActivity(), KaoqinDateSettingActivity.class).putExtra(
                        "weekDayList", (Serializable) weekDayLocalList));

            }
        }, null));

        attend_location_rank.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text becomes both label and value of the range. It is read only when
                // a location is added, so locations already in the list keep the range they had.
                new SingleTxtInputDialog(getActivity(), "输入有效范围", "请输入有效范围", "2")
                        .tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object object) {
                                String result = (String) object;
                                attend_location_rank.setSelectType(result, result);
                            }
                        });

            }
        }, null));

        switch_attend_waiqin.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the switch; toRuleMap turns the open state into
                // outworkCheckFlag "1" and closed into "0".
                if (!switch_attend_waiqin.isSwitchOpen()) {
                    switch_attend_waiqin.openSwitch();
                } else {
                    switch_attend_waiqin.closeSwitch();
                }

            }
        }, null));

        kaoqin_check_date.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both date editors receive the current list, which is null when none has been
                // set; the lists come back as set_kaoqin_teshu_date and set_kaoqin_nocheck_date
                // events.
                startActivity(new Intent(getActivity(), AttendGroupSetTeShuDateListActivity.class)
                        .putExtra("teshuCheckList", (Serializable) saveList));
            }
        }, null));

        kaoqin_nocheck_date.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(
                        new Intent(getActivity(), AttendGroupSetNoCheckDateListActivity.class)
                                .putExtra("noCheckList", (Serializable) saveNoCheckList));
            }
        }, null));

        // Order matters: the default week must exist before initDataToUi clears and refills it,
        // and the adapters created above must exist before it fills them.
        initWeekDayData();

        if (attendgroupInfo != null) {
            initDataToUi();
        }
        setListMenuView();
        // Because the cached root view lets onViewCreated run more than once, registration is
        // guarded, since registering the same subscriber twice fails in EventBus; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Both swipe lists share one creator that gives every row a single red delete item 90 dp wide,
     * so menu index 0 means delete in both click handlers.
     */
    private void setListMenuView() {
        // 创建菜单项
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF0000")));
                // 菜单项标题
                deleteItem.setTitle("删除");
                // 设置标题颜色
                deleteItem.setTitleColor(Color.WHITE);
                // 设置标题文字大小
                deleteItem.setTitleSize(15);
                // 设置宽度并添加菜单项
                deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                menu.addMenuItem(deleteItem);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }
        };

        listview_wifi.setMenuCreator(creator);
        listview_location.setMenuCreator(creator);

    }

    /**
     * wifimenu点击事件
     */
    private void wifiListMenuItemClick(int position, int index) {
        // Index 0 removes the row from the adapter only; AddWifiActivity.checkmap is left as it
        // is, and an update_selected_wifi_list event rebuilds the list from that map.
        switch (index) {
            case 0:
                // delete
                selectedWiFiListAdapter.delete(position);
                break;
        }
    }

    /**
     * locationmenu点击事件
     */
    private void locationListMenuItemClick(int position, int index) {
        switch (index) {
            case 0:
                // delete
                selectedLocationListAdapter.delete(position);
                break;
        }
    }

    /**
     * 最后要把EventBus反注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every EventBusObject and dispatches on its type string; the
     * editors opened from onViewCreated report their choices through these types.
     */
    public void onEventMainThread(EventBusObject busObject) {
        if ("update_selected_wifi_list".equals(busObject.getType())) {
            // The list is rebuilt from the static map shared with AddWifiActivity, so each MAC
            // appears once and the map's own iteration order decides the row order.
            List<WiFiEntity> noDupMap = new ArrayList<>();
            for (String mac : AddWifiActivity.checkmap.keySet()) {
                noDupMap.add(AddWifiActivity.checkmap.get(mac));
            }
            selectedWiFiListAdapter.clear();
            selectedWiFiListAdapter.addData(noDupMap);

        } else if ("set_kaoqin_time_banci".equals(busObject.getType())) {
            // The new shift is written into every weekday row, replacing any per-day shift, while
            // the workday flags stay as they were.
            currentBanci = (BanCiEntity) busObject.getObject();
            kaoqin_time.setSelectType(currentBanci.getWorkrankName(), currentBanci.getKeyId());
            for (WeekDayEntity e : weekDayLocalList) {
                e.setBanci(currentBanci);
            }

        } else if ("set_kaoqin_week_banci".equals(busObject.getType())) {
            // Joins the names of rows flagged "1" with 、 and drops the leading separator: Monday
            // and Wednesday give 、一、三, then 一、三, shown as 每周一、三; with no workdays only 每周 remains.
            weekDayLocalList = (List<WeekDayEntity>) busObject.getObject();
            String selectd = "";
            // 设置上班日
            for (WeekDayEntity e : weekDayLocalList) {
                // 已选的上班日
                if ("1".equals(e.getWorkdayFlag())) {
                    selectd = selectd + "、" + e.getWeek();
                }
            }
            selectd = !StringUtils.isEmpty(selectd) ? selectd.substring(1) : selectd;
            kaoqin_date.setSelectType("每周" + selectd, "每周" + selectd);
        } else if ("set_location_list".equals(busObject.getType())) {
            PoiInfo poiInfo = (PoiInfo) busObject.getObject();
            LocationEntity locationEntity = new LocationEntity();
            // Coordinates are stored as strings, and the range is copied from the current range
            // selection when the location is added; with no range selected it stays unset.
            locationEntity.locationLat = poiInfo.location.latitude + "";
            locationEntity.locationLon = poiInfo.location.longitude + "";
            locationEntity.locationName = poiInfo.address;
            if (attend_location_rank.getSelectType() != null) {
                locationEntity.locationRank = attend_location_rank.getSelectType().getLabelValue();
            }
            selectedLocationListAdapter.addData(locationEntity);
        } else if ("set_kaoqin_teshu_date".equals(busObject.getType())) {
            saveList = (List<TeshuDateEntity>) busObject.getObject();
            // The row shows the number of dates, and 0 when the editor sends null.
            kaoqin_check_date.setSelectType(
                    "" + (saveList == null ? 0 : saveList.size()) + "",
                    "" + (saveList == null ? 0 : saveList.size()) + "");
        } else if ("set_kaoqin_nocheck_date".equals(busObject.getType())) {
            saveNoCheckList = (List<TeshuDateEntity>) busObject.getObject();
            kaoqin_nocheck_date.setSelectType(
                    "" + (saveNoCheckList == null ? 0 : saveNoCheckList.size()) + "",
                    "" + (saveNoCheckList == null ? 0 : saveNoCheckList.size()) + "");
        } else if ("set_kaoqin_holiday".equals(busObject.getType())) {
            // Only the message is kept here; toRuleMap sends it as legalHolidaysFlag when it is
            // not empty.
            legalHolidaysFlag = busObject.getMessage();
        }

        // This type is tested separately, after the chain above; the event carries a
        // JiaBanRuleEntity whose name and id fill the extra-work row.
        if(busObject.getType().equals("finish_add_attendgroup_adjiaban")) {
            JiaBanRuleEntity jiaBanRuleEntity = (JiaBanRuleEntity) busObject.getObject();
            jiaban_rule.setSelectType(jiaBanRuleEntity.getExtraworkRuleName(), jiaBanRuleEntity.getId());
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Builds the map used to save the rule. Wi-Fi and location rows are converted to string maps
     * with MapUtil. The optional entries legalHolidaysFlag, workrankId, keyId, weekdayList,
     * checkList and checknoList are added only when present. A null return means validation failed
     * and a toast has already been shown.
     */
    public Map<String, Object> toRuleMap() {
        Map<String, Object> ruleMap = new HashMap<String, Object>();
        List<Map<String, String>> wifiListMap = new ArrayList<Map<String, String>>();
        for (WiFiEntity entity : selectedWiFiListAdapter.getList()) {
            wifiListMap.add(MapUtil.convertObjectToMap(entity));
        }
        ruleMap.put("wifiList", wifiListMap);

        List<Map<String, String>> locationListMap = new ArrayList<Map<String, String>>();
        for (LocationEntity entity : selectedLocationListAdapter.getList()) {
            locationListMap.add(MapUtil.convertObjectToMap(entity));
        }
        ruleMap.put("locationList", locationListMap);
        // Every map built here carries attendType "1".
        ruleMap.put("attendType", "1");
        if(!StringUtils.isEmpty(legalHolidaysFlag)) {
            ruleMap.put("legalHolidaysFlag", legalHolidaysFlag);
        }
        ruleMap.put("outworkCheckFlag", !switch_attend_waiqin.isSwitchOpen() ? "0" : "1");
        if (currentBanci != null && !StringUtils.isEmpty(currentBanci.getKeyId())) {
            ruleMap.put("workrankId", currentBanci.getKeyId());
        }
        if (attendgroupInfo != null) {
            ruleMap.put("keyId", attendgroupInfo.getKeyId());
        }
        List<Map<String, String>> listLocalVO = new ArrayList<>();

        // Weekdays are sent only once a shift exists, and rows without a shift are skipped; each
        // entry holds the weekday code (0 for Sunday), that day's shift id and its workday flag.
        if (currentBanci != null) {
            for (WeekDayEntity e : weekDayLocalList) {
                Map<String, String> checkVO = new HashMap<String, String>();
                if (e.getBanci() != null) {
                    checkVO.put("weekday", e.getWeekDay());
                    checkVO.put("workrankId", e.getBanci().getKeyId());
                    checkVO.put("workdayFlag", e.getWorkdayFlag());
                    listLocalVO.add(checkVO);
                }
            }
            ruleMap.put("weekdayList", listLocalVO);
        }

        // Each special check date sends its date and shift id, so every entry needs a shift;
        // initDataToUi sets one on dates loaded from the group.
        if (saveList != null) {
            List<Map<String, String>> saveListMap = new ArrayList<>();
            for (TeshuDateEntity e : saveList) {
                Map<String, String> checkVO = new HashMap<String, String>();
                checkVO.put("checkDate", e.getCheckDate());
                checkVO.put("workrankId", e.getBanci().getKeyId());
                saveListMap.add(checkVO);
            }
            ruleMap.put("checkList", saveListMap);
        }
        // Exempt dates send only their date, with no shift.
        if (saveNoCheckList != null) {
            List<Map<String, String>> saveListMap = new ArrayList<>();
            for (TeshuDateEntity e : saveNoCheckList) {
                Map<String, String> checkVO = new HashMap<String, String>();
                checkVO.put("checknoDate", e.getChecknoDate());
                saveListMap.add(checkVO);
            }
            ruleMap.put("checknoList", saveListMap);
        }

        // Validation runs after the map is built, so a missing or blank extra-work rule discards
        // the work above and returns null.
        if (jiaban_rule.getSelectType() == null) {
            ToastUtil.showToast(getActivity(), "请选择加班规则");
            return null;
        }

        if (StringUtils.isBlank(jiaban_rule.getSelectType().getLabelValue())) {
            ToastUtil.showToast(getActivity(), "请选择加班规则");
            return null;
        }

        if(jiaban_rule.getSelectType() != null && !StringUtils.isBlank(jiaban_rule.getSelectType().getLabelValue())) {
            // LinkedMap keeps insertion order; it holds only the ruleId entry.
            Map<String, String> extraworkRuleMap = new LinkedMap();
            extraworkRuleMap.put("ruleId", jiaban_rule.getSelectType().getLabelValue());
            ruleMap.put("extraworkRule", extraworkRuleMap);
        }
        return ruleMap;
    }

    /**
     * Copies attendgroupInfo into the fields and rows. It runs only from onViewCreated, only when
     * attendgroupInfo is set, and after initWeekDayData. It iterates getWifiList and
     * getWeekdayList directly, so both must be non-null.
     */
    private void initDataToUi() {
        // The shift is rebuilt from the group's id and name only.
        currentBanci = new BanCiEntity();
        currentBanci.setKeyId(attendgroupInfo.getWorkrankId());
        currentBanci.setWorkrankName(attendgroupInfo.getWorkrankName());
        kaoqin_time.setSelectType(currentBanci.getWorkrankName(), currentBanci.getKeyId());
        // The static map is cleared first so that a previous group's Wi-Fi does not carry over;
        // group entries with the same MAC collapse into one.
        AddWifiActivity.checkmap.clear();
        for (WiFiEntity wifi : attendgroupInfo.getWifiList()) {
            AddWifiActivity.checkmap.put(wifi.getWifiMac(),
                    wifi);
        }
        List<WiFiEntity> noDupMap = new ArrayList<WiFiEntity>();
        for (String mac : AddWifiActivity.checkmap.keySet()) {
            noDupMap.add(AddWifiActivity.checkmap.get(mac));
        }
        selectedWiFiListAdapter.clear();
        selectedWiFiListAdapter.addData(noDupMap);

        selectedLocationListAdapter.clear();
        selectedLocationListAdapter.addData(attendgroupInfo.getLocationList());

        // 范围只取第一个地点的标识
        if (attendgroupInfo.getLocationList() != null && attendgroupInfo.getLocationList().size() > 0) {
            attend_location_rank.setSelectType(
                    attendgroupInfo.getLocationList().get(0).locationRank,
                    attendgroupInfo.getLocationList().get(0).locationRank);
        }

        // 设置每周上班数据
        weekDayLocalList.clear();
        // The default week is replaced by the group's rows, each given a shift holding only its
        // id. Display names follow list position, so the group's list is read Monday first; a
        // weekday code of "0" gets sort value "7".
        int size = attendgroupInfo.getWeekdayList().size();
        for (int i = 0; i < size; i++) {
            WeekDayInfoEntity w = attendgroupInfo.getWeekdayList().get(i);
            BanCiEntity b = new BanCiEntity();
            b.setKeyId(w.getWorkrankId());
            String weekday = StringUtils.convert(i + 1);
            // When the converted position reads 七 it is shown as 日, the name initWeekDayData uses
            // for Sunday.
            weekday = "七".equals(weekday) ? "日" : weekday;
            WeekDayEntity weekDayEntity = new WeekDayEntity(weekday, w.getWeekday(), b,
                    "0".equals(w.getWeekday()) ? "7" : w.getWeekday());
            weekDayEntity.setWorkdayFlag(w.getWorkdayFlag());
            weekDayLocalList.add(weekDayEntity);
        }

        // Same join as in the set_kaoqin_week_banci handler: workday names are separated by 、 and
        // the leading separator is removed.
        String holidaysSt = "";
        // 设置上班日
        for (WeekDayEntity e : weekDayLocalList) {
            // 已选的上班日
            if ("1".equals(e.getWorkdayFlag())) {
                holidaysSt = holidaysSt + "、" + e.getWeek();
            }
        }
        holidaysSt = !StringUtils.isEmpty(holidaysSt) ? holidaysSt.substring(1) : holidaysSt;
        kaoqin_date.setSelectType("每周" + holidaysSt, "每周" + holidaysSt);

        if ("1".equals(attendgroupInfo.getOutworkCheckFlag())) {
            switch_attend_waiqin.openSwitch();
        } else {
            switch_attend_waiqin.closeSwitch();
        }
        // Loaded check dates get a shift built from their workrankId, because toRuleMap reads
        // e.getBanci().getKeyId() for each of them.
        saveList = attendgroupInfo.getCheckList();
        int dateListSize = 0;
        if (saveList != null) {

            for (TeshuDateEntity checkTeshu : saveList) {
                BanCiEntity b = new BanCiEntity();
                b.setKeyId(checkTeshu.getWorkrankId());
                checkTeshu.setBanci(b);
            }
            dateListSize = saveList.size();
        }
        kaoqin_check_date.setSelectType("" + dateListSize + "", "" + dateListSize + "");
        saveNoCheckList = attendgroupInfo.getChecknoList();
        kaoqin_nocheck_date.setSelectType(
                "" + (saveNoCheckList == null ? 0 : saveNoCheckList.size()) + "",
                "" + (saveNoCheckList == null ? 0 : saveNoCheckList.size()) + "");

        // Without a rule on the group, the row stays empty and toRuleMap refuses to save until one
        // is picked.
        if(attendgroupInfo.extraworkRule != null) {
            jiaban_rule.setSelectType(attendgroupInfo.extraworkRule.getExtraworkRuleName(), attendgroupInfo.extraworkRule.getKeyId());
        }
    }

    /**
     * Default week, Monday to Sunday, with weekday codes 1 to 6 and then 0 for Sunday, and sort
     * value 7 for Sunday. Every row takes currentBanci as it is now, which is null on the first
     * view creation because initDataToUi only sets it afterwards.
     */
    private void initWeekDayData() {
        weekDayLocalList = new ArrayList<>();
        weekDayLocalList.add(new WeekDayEntity("一", "1", currentBanci, "1"));
        weekDayLocalList.add(new WeekDayEntity("二", "2", currentBanci, "2"));
        weekDayLocalList.add(new WeekDayEntity("三", "3", currentBanci, "3"));
        weekDayLocalList.add(new WeekDayEntity("四", "4", currentBanci, "4"));
        weekDayLocalList.add(new WeekDayEntity("五", "5", currentBanci, "5"));
        weekDayLocalList.add(new WeekDayEntity("六", "6", currentBanci, "6"));
        weekDayLocalList.add(new WeekDayEntity("日", "0", currentBanci, "7"));

    }
}
