/*
 * Shows the members counted under one attendance type on one date, with the title, head count and
 * date passed in by the caller. In onCreate the intent extras are read first, then the views and
 * listeners are set up, then the member list is requested. The request puts the authorization
 * header, date, type and an optional group filter into a call to the attendance API. onsuccess
 * fills the adapter and switches net_status_view between data, empty and failed states. The reload
 * button on that view repeats the same request, and tapping a row opens that member's check-in
 * details for the same date.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.DayInfoDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MemStatisticEntity;
import com.cytalin.unificationapilibrary.attendance.response.DayInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.PeopleAttendanceAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 描述：人员考勤列表
 */
public class PeopleAttendanceListActivity extends CommonActivity {


    private ListView listview; //考勤人员列表
    private String title; //标题名称
    private String count;  //考勤人数
    private String type;  //考勤类型
    private String date = "";  //考勤日期
    private ActionBarView actionbar;
    private PeopleAttendanceAdapter adapter;
    private NetStatusView net_status_view;
    private String attendGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any work the superclass does in onCreate
        // already finds this content view in place.
        setContentView(R.layout.activity_attendance_list);
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        count = getIntent().getStringExtra("count");
        type = getIntent().getStringExtra("type");
        // This replaces the empty default. The date read here is used for the header text, the
        // request parameter and the detail screen opened on row taps.
        date = getIntent().getStringExtra("date");
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        initview();
        setListener();
        // The request is sent only after the listeners are attached, so a failed state shown by
        // net_status_view can already be retried through reload.
        getPeopleAttend();
    }

    private void initview() {
        actionbar.setLightStatusBar();

        actionbar.setActionBarTitle(title);
        adapter = new PeopleAttendanceAdapter(this);
        TextView text_count = findViewById(R.id.text_count);
        TextView tv_current_date = findViewById(R.id.tv_current_date);
        listview.setAdapter(adapter);
        // The count string is shown exactly as passed in, for example "12" becomes 考勤人数12人.
        text_count.setText("考勤人数" + count + "人");
        tv_current_date.setText(date);
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {

            @Override
            public void onActionBarClick(View view, CustomTabEntity tabEntity) {
                finish();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                getPeopleAttend();
            }
        });
        // OnItemClickProxy wraps the real listener, and its value 1000 and null argument are
        // passed through as given.
        listview.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because onsuccess fills the adapter from
                // DayInfoDataEntity.getMemberList, which supplies MemStatisticEntity rows.
                MemStatisticEntity item = (MemStatisticEntity) parent.getAdapter().getItem(position);

                // The detail screen gets the same date as this list, so it shows the member's
                // records for the day being viewed.
                UserInfoUtils.openUserDakaInfo(PeopleAttendanceListActivity.this,
                        loginTokenInfo, item.identityId, item.memberName, item.memberPhoto, date, "admin");
            }
        }, null));


    }

    /**
     * 查看人员考勤统计
     */
    private void getPeopleAttend() {
        // The shared header map is completed with the login token, which goes through
        // StringUtils.nullToString.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // LinkedMap keeps insertion order, so the parameters go out as date, type and then the
        // optional group.
        Map params = new LinkedMap();
        params.put("strDate", date);//考勤日期
        params.put("attendanceType", type);//考勤类型
        // The value attend_group_all means no group filter, so attendgroupId is left out. Any
        // other value, null included, is sent as attendgroupId.
        if (!"attend_group_all".equals(attendGroupId)) {
            params.put("attendgroupId", attendGroupId);
        }
        AttendanceRequestApi.getAttendanceStatisticsUserList(new ConfigServer() {

            @Override
            public String getServerUrl() {
                // The business URL is looked up from loginTokenInfo at the moment the API asks for
                // it, not when the request object is built.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<DayInfoResponse>() {

            @Override
            public void requestCallBack(DayInfoResponse response) {
                // Every response goes to onsuccess, including null, which onsuccess shows as a
                // failure.
                onsuccess(response);
            }
        });

    }

    /**
     * The adapter is cleared only on a valid response, so a failed refresh keeps the rows already
     * shown. For example, a valid response with three members gives NET_SUCCESS_HAS_DATA. A valid
     * response with null data leaves the list empty and gives NET_SUCCESS_NO_DATA.
     */
    private void onsuccess(DayInfoResponse response) {
        if (null != response) {
            if (response.isVaild()) {
                adapter.clear();
                if (null != response.getData()) {
                    adapter.addData(((DayInfoDataEntity) response.getData()).getMemberList());
                }
                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }
}
