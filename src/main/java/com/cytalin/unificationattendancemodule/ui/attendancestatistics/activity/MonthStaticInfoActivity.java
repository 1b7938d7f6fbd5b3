/*
 * Lists the members counted in one month's statistic for a given attendance type, and opens a
 * member's personal statistics when a row is tapped. onCreate reads the count, type, month, title
 * and group id from the intent. initview wires the list, reload and click handlers and starts
 * getmonth, whose response onsuccess loads into the adapter while switching the status view
 * between data, no data and failure. A tap stores the member's identityId and the month in
 * ExtraDataUtil before starting MemberAttendanceActivity.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.MemStatisticEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MouthInfoDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.MouthInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.StatisticsMonthAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MonthStaticInfoActivity extends CommonActivity {
    private TextView tv_current_date;
    private ListView listview;
    private TextView text_attend;
    private StatisticsMonthAdapter adapter;
    private String count;
    /**
     * Month string sent as strMonth and shown in the header; the "date" extra replaces the initial
     * empty value, and becomes null if the extra is absent.
     */
    private String date = "";
    private String type;
    private String title;
    private ActionBarView actionbar;//actionbar
    private NetStatusView net_status_view;// 网络监听
    private String attendGroupId;//考勤组id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.month_static_people_activity);
        super.onCreate(savedInstanceState);
        count = getIntent().getStringExtra("count");
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        title = getIntent().getStringExtra("title");
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        initview();
    }


    private void initview() {
        actionbar.setLightStatusBar();
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tabEntity) {
                finish();
            }
        });
        actionbar.setActionBarTitle(title);
        adapter = new StatisticsMonthAdapter(context);
        listview.setAdapter(adapter);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                // The reload action repeats the same request with the same month, type and group.
                getmonth();
            }
        });
        tv_current_date.setText(date);
        // Clicks pass through OnItemClickProxy with a 1000L argument; each tap reads the clicked
        // member from the list's adapter.
        listview.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemStatisticEntity memstatisticEntity = (MemStatisticEntity) parent.getAdapter().getItem(position);
                // KaoQinStatisticsActivity clears these same two keys when the user switches tabs,
                // so they stay set only for the screen opened here.
                ExtraDataUtil.getInstance().put("identityId", memstatisticEntity.identityId);
                ExtraDataUtil.getInstance().put("attend_date", date);
                startActivity(new Intent(MonthStaticInfoActivity.this,
                        MemberAttendanceActivity.class).putExtra("memberId", memstatisticEntity.memberId)
                        .putExtra("type", type)
                        .putExtra("attendGroupId", attendGroupId)
                        .putExtra("loginTokenInfo", loginTokenInfo));
            }
        }, null));
        getmonth();
        // The count comes straight from the intent and is not checked; if the extra is absent,
        // Java string concatenation makes the text read "考勤人数null人".
        text_attend.setText("考勤人数" + count + "人");

    }

    /**
     * 请求接口
     */
    private void getmonth() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> body = new LinkedMap();
        body.put("strMonth", date);
        body.put("attendanceType", type);
        // The group filter is sent only for a specific group; an empty id or "attend_group_all"
        // leaves attendgroupId out of the body.
        if (!StringUtils.isEmpty(attendGroupId) && !"attend_group_all".equals(attendGroupId)) {
            body.put("attendgroupId", attendGroupId);
        }
        AttendanceRequestApi.getStatisticsMemberListByMonth(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, body, new RequestListener<MouthInfoResponse>() {
            @Override
            public void requestCallBack(MouthInfoResponse response) {
                onsuccess(response);
            }
        });


    }


    /**
     * 请求数据成功、失败返回结果
     */
    private void onsuccess(MouthInfoResponse result) {
        // Null and invalid responses both show the failure view and keep the rows already in the
        // adapter; only a valid response clears them.
        if (result != null) {
            if (result.isVaild()) {
                adapter.clear();
                if (result.getData() != null) {
                    // A valid response with null data leaves the list empty, so the no-data view
                    // is shown below.
                    adapter.addData(((MouthInfoDataEntity) result.getData()).getMemberList());
                }
                // The view state follows the adapter's count after the new rows have been added.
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
