/*
 * Shows one user's attendance statistics for a chosen date: avatar, name, attendance group, a
 * horizontal list of leave entries and a pull-to-refresh list of time-axis items. initView reads
 * identityId and queryType from the intent, and the date, name and avatar id from ExtraDataUtil.
 * statisticsAttendanceInfoByUser then sends identityId and the shown date text to the statistics
 * endpoint and fills both adapters from the response. The same request runs on create, on
 * pull-to-refresh and on reload from the status view. The date picker's limits depend on whether
 * queryType is "mine".
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.attendance.NewStatisticsAttendInfoDataEntity;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupEntity;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.AttendStatisticsByUserListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendQingjiaListAdapter;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 个人考勤统计详情
 */
public class AttendStatisticsByUserActivity extends CommonActivity {
    private ActionBarView actionbar;
    private PullToRefreshListView listview_tv_statistics;
    private NetStatusView net_status_view;

    private RecyclerView recycler_qingjia_list;

    private AttendStatisticsByUserListAdapter statisticsByUserListAdapter;

    private AttendQingjiaListAdapter attendQingjiaListAdapter;

    /**
     * initView replaces the empty default with the intent extra, which is null if the intent does
     * not carry it.
     */
    private String identityId = ""; //用户标识符

    private LeftTxtRightIconView lv_select_time;

    private LinearLayout linear_qingjia_info;

    /**
     * Only the exact value "mine" counts as viewing one's own record. Any other value, including
     * null, is treated as viewing someone else.
     */
    private String queryType = "";

    private RoundImageView iv_statistics_user_avator;

    private TextView tv_statistics_user_name;
    private TextView tv_statistics_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.attend_statistics_by_user_layout);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        // The first load runs after setListener, so the refresh and reload hooks are already wired
        // when the request finishes.
        statisticsAttendanceInfoByUser();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("个人统计");
        // Refresh can only be triggered by pulling down from the top of the list.
        listview_tv_statistics.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        statisticsByUserListAdapter = new AttendStatisticsByUserListAdapter(this);
        listview_tv_statistics.setAdapter(statisticsByUserListAdapter);

        // The leave entries scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recycler_qingjia_list.setLayoutManager(linearLayoutManager);
        attendQingjiaListAdapter = new AttendQingjiaListAdapter(this);
        recycler_qingjia_list.setAdapter(attendQingjiaListAdapter);

        identityId = getIntent().getStringExtra("identityId");
        queryType = getIntent().getStringExtra("queryType");
        // Adding "" turns the stored value into text; if the value is null, the label shows the
        // word "null". This label's text is also the date sent with each request.
        lv_select_time.setTextData(ExtraDataUtil.getInstance().get("attend_date") + "");
        tv_statistics_user_name.setText(ExtraDataUtil.getInstance().get("attend_userName") + "");
        ImageLoader.getInstance().displayImage(
                UserInfoUtils.getAvatarUrl(
                                ExtraDataUtil.getInstance().get("attend_userAvatorId") + ""),
                iv_statistics_user_avator, AttendanceApplication.userLogoDisplayImgOption);
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tab) {
                finish();
            }
        });

        /**
         * 选择日期
         * */
        lv_select_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both limit settings are read from ShareInfo on every click, so the dialog always
                // uses the latest stored values.
                String showRecord2PreMonthState = ShareInfo.newInstance(AttendStatisticsByUserActivity.this)
                        .getString("attendance_statistic_limit_type");

                String attendLimitAmount = ShareInfo.newInstance(AttendStatisticsByUserActivity.this)
                        .getString("attendance_statistic_limit_amount");

                if ("mine".equals(queryType)) { //判断是不是看自己
                    if (StringUtils.isBlank(showRecord2PreMonthState)) {
                        showRecord2PreMonthState = "0";
                    }

                    if ("3".equals(showRecord2PreMonthState) && StringUtils.isBlank(attendLimitAmount)) {
                        //管理员设置只能查看2个月前的获取信息失败，则不限制。
                        showRecord2PreMonthState = "0";
                    }

                } else {//判断是不是看下属
                    // When viewing someone else, both the limit type and the amount are forced to
                    // "0", whatever is stored.
                    showRecord2PreMonthState = "0";
                    attendLimitAmount = "0";
                }

                // Worked cases: for "mine" with a blank type, the type is "0"; for "mine" with
                // type "3" and a blank amount, the type becomes "0"; otherwise, for "mine", the
                // stored values pass through. The amount is converted to an int with 0 as the
                // default argument.
                new NewSelectDateDialog(AttendStatisticsByUserActivity.this, "选择时间", showRecord2PreMonthState, StringUtils.toInt(attendLimitAmount, 0));
            }
        }, null));

        // Pull-to-refresh repeats the same query with the current identityId and date text.
        listview_tv_statistics.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                statisticsAttendanceInfoByUser();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                statisticsAttendanceInfoByUser();
            }
        });
    }


    /**
     * 根据用户标识与日期查询统计信息
     */
    private void statisticsAttendanceInfoByUser() {
        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        // The token is written into the header map returned by getHeader(), under "Authorization".
        headers.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("identityId", identityId);
        // The date is read from the label when the request is built, so a date picked in the
        // dialog affects only the next query.
        params.put("strDate", lv_select_time.getTextString());

        // The URL is the business base URL from the login token info followed by the by-user
        // statistics path.
        new Request<BaseResponse>().loadDataByPathQueryGet(
                AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + AttendanceHttpConfig.ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER,
                BaseResponse.class, null, headers, params,
                new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                        // The refresh indicator is stopped first, so it also ends on the early
                        // returns below.
                        listview_tv_statistics.onRefreshComplete();
                        // A null or invalid response, or data that cannot be converted, returns
                        // early and leaves the earlier adapters and status view as they were.
                        if (response == null) {
                            return;
                        }

                        // response相关判断
                        if (!response.isVaild()) {
                            return;
                        } else {
                            NewStatisticsAttendInfoDataEntity entity = MapUtil
                                    .convertMapToObj(response.getData(), NewStatisticsAttendInfoDataEntity.class);
                            if (entity == null) {
                                return;
                            }

                            // Clearing before adding makes each successful load replace the leave
                            // entries rather than append to them.
                            attendQingjiaListAdapter.clear();
                            attendQingjiaListAdapter.addData(entity.myApplyLeaveList);

                            // The leave count drives both the panel and the list adapter's flag.
                            // For example, 0 entries gives a GONE panel and setQingjiaFlag(false),
                            // while 1 or more gives a visible panel and true.
                            int qingjia_num = attendQingjiaListAdapter.getItemCount();
                            if (qingjia_num > 0) {
                                linear_qingjia_info.setVisibility(View.VISIBLE);
                                statisticsByUserListAdapter.setQingjiaFlag(true);
                            } else {
                                statisticsByUserListAdapter.setQingjiaFlag(false);
                                linear_qingjia_info.setVisibility(View.GONE);
                            }

                            // The group label shows "label:name" only when a group exists and its
                            // name is not empty. A missing group and an empty name both show the
                            // no-group text.
                            AttendanceGroupEntity attendgroup = entity.getAttendgroup();
                            if (attendgroup != null) {
                                if (!StringUtils.isEmpty(attendgroup.attendgroupName)) {
                                    tv_statistics_group.setText(UserInfoUtils.getStringWithLang("attendance.attendanceGroup") + ":" + attendgroup.attendgroupName);
                                } else {
                                    tv_statistics_group.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
                                }
                            } else {
                                tv_statistics_group.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
                            }

                            List<StatisticsAttendInfoEntity> timeAxisList = entity.getTimeAxisList();
                            // Every time-axis item has its type set to 1 before the list reaches
                            // the adapter.
                            int size = timeAxisList.size();
                            for (int i = 0; i < size; i++) {
                                timeAxisList.get(i).setListItemType(1); //这里需要设置成 type=1
                            }
                            statisticsByUserListAdapter.clear();
                            statisticsByUserListAdapter.addData(timeAxisList);

                            // The status view is chosen from the adapter's count after the refill,
                            // so an empty time axis shows the no-data state.
                            if (statisticsByUserListAdapter.getCount() > 0) {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            } else {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // On error the lists keep their earlier contents and only the status view
                        // switches to the failed state.
                        listview_tv_statistics.onRefreshComplete();
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume keeps loaded data shown; otherwise it sets no-data or failed, based on netConnected.
        net_status_view.setNetDisConnectView(statisticsByUserListAdapter.getCount() > 0 ? NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA
                : netConnected ? NetStatusView.NetStatus.NET_SUCCESS_NO_DATA : NetStatusView.NetStatus.NET_FAILD);
    }
}
