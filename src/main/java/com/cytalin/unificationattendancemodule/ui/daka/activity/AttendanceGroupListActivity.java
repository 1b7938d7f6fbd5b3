/*
 * Lists attendance groups fetched from the server in a SettingListAdapter. A NetStatusView shows
 * the loading, has-data, no-data or failed state and offers a reload. Tapping a group opens
 * AttendGroupDetailActivity with the group's key id and name. The right action-bar button either
 * opens AddNewAttendanceActivity directly or shows an OptionListPop of four FunctionItems. Each
 * item's type code selects the screen that the popup callback opens. The activity is registered on
 * EventBus from onCreate to onDestroy and refetches the list when "update_attendgroup_list" is
 * posted.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceSettingListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity.AdminCheckUserTrackDetailActivity;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity.AttendanceConfigActivity;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.SettingListAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttendanceGroupListActivity extends CommonActivity {

    private ListView listview;
    private NetStatusView net_status_view;
    private SettingListAdapter adapter;

    private ActionBarView actionbar;

    /**
     * Built in initOptionData. The third FunctionItem argument is the type code that tipCallBack
     * switches on.
     */
    private List<FunctionItem> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attendancesetting);
        super.onCreate(savedInstanceState);
        initview();
        initOptionData();
        setListener();
        EventBus.getDefault().register(this);
    }

    private void initOptionData() {
        menuItems = new ArrayList<>();
        // The codes 1 to 4 must stay in step with the branches in tipCallBack; an item with any
        // other code would open nothing.
        menuItems.add(new FunctionItem(R.drawable.attend_remind_config_icon, "考勤提醒设置", 1));
        menuItems.add(new FunctionItem(R.drawable.attend_grouprule_config_icon, "定位设置", 2));
        menuItems.add(new FunctionItem(R.drawable.attend_grouprule_config_icon, "超级管理员查看", 3));
        menuItems.add(new FunctionItem(R.drawable.attend_grouprule_config_icon, "客户端开启定位", 4));
    }

    private void setListener() {
        ArrayList<ActionBarItem> actionBarItems = new ArrayList<>();
        // The right-side item has no title, only the em_add icon set below.
        ActionBarItem settingsItem = new ActionBarItem(){
            @Override
            public String getTabTitle() {
                return null;
            }
        };
        settingsItem.setIconResource(com.cytalin.instantmessage.library.R.drawable.em_add);
        // The click listener treats every tab id other than "back" as this button, so the
        // "settings" id is not checked explicitly.
        settingsItem.setTabId("settings");
        actionBarItems.add(settingsItem);
        actionbar.setActionBarRightData(true,actionBarItems);

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                // "back" finishes the screen. Every other id goes to the add flow.
                if ("back".equals(customTabEntity.getTabId())) {
                    finish();
                } else {
                    // the cold module goes straight to adding a group, others get the option menu
                    if("module_cold".equals(PropertiesUtil.readData(AttendanceGroupListActivity.this, "module_type", BaseApplication.config_file_path))){
                        startActivity(new Intent(AttendanceGroupListActivity.this, AddNewAttendanceActivity.class));
                    }else {
                        // A new popup is built on each click from the shared menuItems list.
                        OptionListPop optionListPop = new OptionListPop(AttendanceGroupListActivity.this, menuItems);
                        optionListPop.showAsDropDown(actionbar, new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object... object) {
                                // The callback takes the first argument as the chosen
                                // FunctionItem.
                                FunctionItem item = (FunctionItem) object[0];
                                if (item.getType() == 1) {
                                    startActivity(new Intent(AttendanceGroupListActivity.this, AttendanceRemindSettingActivity.class));
                                } else if (item.getType() == 2) {
                                    startActivity(new Intent(AttendanceGroupListActivity.this, AttendanceConfigActivity.class));
                                } else if (item.getType() == 3) {
                                    startActivity(new Intent(AttendanceGroupListActivity.this, AdminCheckUserTrackDetailActivity.class));
                                } else if (item.getType() == 4) {
                                    startActivity(new Intent(AttendanceGroupListActivity.this, XunLuoMainActivity.class));
                                }
                            }
                        });
                    }


                }
            }
        });
    }

    private void initview() {
        // The title and status-bar styling are applied before the list and its handlers are wired.
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("考勤设置");
        adapter = new SettingListAdapter(context);
        listview.setAdapter(adapter);
        // A reload first switches the status view to loading, then refetches; the final state is
        // set in attendanceGroupListSuccess.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                attendanceGroupList();
            }
        });
        listview.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, and a null item opens nothing.
                AttendanceGroupInfo attendanceGroupInfo = (AttendanceGroupInfo) parent.getAdapter().getItem(position);
                if(attendanceGroupInfo != null) {
                    Intent intent = new Intent(AttendanceGroupListActivity.this, AttendGroupDetailActivity.class);
                    intent.putExtra("attendGroupId", attendanceGroupInfo.getKeyId());
                    intent.putExtra("attendGroupName", attendanceGroupInfo.getAttendgroupName());
                    startActivity(intent);
                }
            }
        }, null));
        // The first fetch starts as soon as the views are wired.
        attendanceGroupList();
    }

    /**
     * The request uses the app header map and the business URL from AttendanceApplication. The
     * result goes to attendanceGroupListSuccess.
     */
    private void attendanceGroupList() {
        Map<String, String > header = AttendanceApplication.getAppImp().getHeader();
        AttendanceRequestApi.getAttendSettingGroupList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, new RequestListener<AttendanceSettingListResponse>() {
            @Override
            public void requestCallBack(AttendanceSettingListResponse attendanceSettingListResponse) {
                attendanceGroupListSuccess(attendanceSettingListResponse);
            }
        });
    }

    /**
     * A null or invalid response shows the failed state and keeps the current rows. A valid one
     * replaces the rows, and the resulting count picks the state: for example, an empty data list
     * leaves a count of 0 and shows the no-data view, while three groups show the has-data view.
     */
    private void attendanceGroupListSuccess(AttendanceSettingListResponse attendanceSettingListResponse) {
        if(attendanceSettingListResponse != null) {
            if(attendanceSettingListResponse.isVaild()) {
                adapter.clear();
                adapter.addData(attendanceSettingListResponse.getData());
                if(adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                }else{
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        }else{
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    /**
     * Runs on the main thread under greenrobot EventBus naming. Other event types are ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if("update_attendgroup_list".equals(eventBusObject.getType())) {
            attendanceGroupList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister matches the register at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }
}
