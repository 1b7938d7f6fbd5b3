/*
 * Shows one member's monthly attendance statistics. onViewCreated binds the views, takes the month
 * from ExtraDataUtil (or the current month) and calls getMyAttInfo, which builds headers and query
 * parameters and requests member statistics. The response goes to onsuccess, which fills the name,
 * group label and avatar, hands memberList to MyAttendanceAdapter, expands the group whose type
 * matches index, and sets the NetStatusView state. The month picker and the reload listener both
 * rerun getMyAttInfo. A child click opens that day's punch detail using the stored
 * statisticUserData, as a "mine" or "admin" query depending on whether an identityId is stored in
 * ExtraDataUtil.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.ChildItem;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticUserDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.StatisticsUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.MyAttendanceAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyAttendanceFragment extends BaseKaoQinFragment {

    private View rootView;

    /**
     * Token string handed to AttendanceApplication to get the Authorization value, the business
     * server URL and, for "mine" queries, the identity id.
     */
    private String loginTokenInfo;

    /**
     * Puts the token into the arguments so onCreate can restore it, and records "mine" as
     * queryType under the AttendStatisticsByUserActivity key of ExtraDataUtil.
     */
    public MyAttendanceFragment(String tabid, String loginTokenInfo) {
        super(tabid);
        this.loginTokenInfo = loginTokenInfo;
        getArguments().putString("loginTokenInfo", loginTokenInfo);
        ExtraDataUtil.getInstance().put("AttendStatisticsByUserActivity", "queryType", "mine");
    }

    /**
     * Leaves the fields unset; onCreate fills them from the arguments if any were stored.
     */
    public MyAttendanceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the token and group id that the constructors saved; without arguments both keep
        // their current values.
        if (getArguments() != null) {
            loginTokenInfo = getArguments().getString("loginTokenInfo");
            attendGroupId = getArguments().getString("attendGroupId");
        }
    }

    /**
     * Switches between loading, has-data, no-data and failure states; its reload listener shows
     * loading and reruns getMyAttInfo.
     */
    private NetStatusView net_status_view;

    /**
     * 考勤日期
     */
    private String date = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same kept layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_myattendance, container, false);
        }
        return rootView;
    }

    private ExpandableListView attendance_info_group;
    private RoundImageView riv_user_avator;
    private TextView text_name;
    private TextView text_deparment;
    private TextView text_time;
    private TextView tv_static_month_label;
    private MyAttendanceAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the lines below, since nothing else in this class assigns the view
        // fields they use.
        ViewBindUtil.bindViews(this, rootView);
        adapter = new MyAttendanceAdapter();
        attendance_info_group.setAdapter(adapter);
        tv_static_month_label.setText(UserInfoUtils.getStringWithLang("attendance.staticMonthLabel"));
        // A missing or blank stored value falls back to the current month in "yyyy-MM" form, e.g.
        // "2024-05".
        date = StringUtils.nullToString(ExtraDataUtil.getInstance().get("attend_date"));
        if (StringUtils.isBlank(date)) {
            date = CalendarUtil.getCurrentDate("yyyy-MM");
        }
        // Display only, e.g. "2024-05" is shown as "2024年05月"; the request keeps the yyyy-MM value
        // in date.
        text_time.setText(CalendarUtil.StringFormat(date, "yyyy-MM", "yyyy年MM月"));

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMyAttInfo();
            }
        });

        text_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String attend_statistic_limit_type = ShareInfo.newInstance(getContext()).getString("attendance_statistic_limit_type");
                String attend_statistic_limit_amount = ShareInfo.newInstance(getContext()).getString("attendance_statistic_limit_amount");
                String identityIdStr = StringUtils.nullToString(ExtraDataUtil.getInstance().get("identityId"));

                // Without a stored identityId the query is "mine" and the saved ShareInfo limits
                // apply; otherwise type and amount are both forced to "0".
                String query_type = StringUtils.isBlank(identityIdStr) ? "mine" : "admin";
                if ("mine".equals(query_type)) {
                    // A blank type becomes "0", and type "3" with a blank amount also falls back
                    // to "0", so in this branch type 3 always comes with an amount.
                    attend_statistic_limit_type = StringUtils.isBlank(attend_statistic_limit_type) ? "0" : attend_statistic_limit_type;
                    if ("3".equals(attend_statistic_limit_type) && StringUtils.isBlank(attend_statistic_limit_amount)) {
                        attend_statistic_limit_type = "0";
                    }
                } else {
                    attend_statistic_limit_type = "0";
                    attend_statistic_limit_amount = "0";
                }

                new SelectYearMonthDateDialog(getActivity(), title, attend_statistic_limit_type, StringUtils.toInt(attend_statistic_limit_amount, 0)).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The dialog returns the month as "yyyy-MM"; date is updated before
                        // getMyAttInfo so the request uses the newly picked month.
                        text_time.setText(CalendarUtil.StringFormat(obj.toString(), "yyyy-MM", "yyyy年MM月"));
                        date = obj.toString();

                        getMyAttInfo();
                    }
                });
            }
        }, null));

        // Focus is taken here and again in setUserVisibleHint whenever the tab becomes visible.
        attendance_info_group.setFocusable(true);
        attendance_info_group.requestFocus();
        attendance_info_group.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ChildItem item = adapter.getChild(groupPosition, childPosition);
                LogUtils.paintE(true, "item>>>>>" + item, this);
                LogUtils.paintE(true, "statisticUserData>>>>>" + statisticUserData, this);
                if (statisticUserData != null) {
                    LogUtils.paintE(true, "statisticUserData.memberInfo>>>>>" + statisticUserData.memberInfo, this);
                }
                // The detail page opens only after a response has filled statisticUserData and its
                // memberInfo; before that the click is just consumed.
                if (statisticUserData != null && statisticUserData.memberInfo != null && item != null) {
                    // Drops the weekday, e.g. "2024-05-06 (Mon)" becomes "2024-05-06".
                    String date = CalendarUtil.StringFormat(item.date, "yyyy-MM-dd (EE)", "yyyy-MM-dd");

                    String identityIdStr = StringUtils.nullToString(ExtraDataUtil.getInstance().get("identityId"));
                    String identityId = "";
                    // No stored identityId means the token's own identity and query_type "mine";
                    // otherwise the stored id is used with "admin".
                    if (StringUtils.isBlank(identityIdStr)) {
                        identityId = AttendanceApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo);
                    } else {
                        identityId = StringUtils.nullToString(ExtraDataUtil.getInstance().get("identityId"));
                    }
                    String query_type = StringUtils.isBlank(identityIdStr) ? "mine" : "admin";
                    UserInfoUtils.openUserDakaInfo(getContext(), loginTokenInfo, identityId, statisticUserData.memberInfo.memberName, statisticUserData.memberInfo.memberPhoto, date, query_type);
                }

                // Returning true marks every child click as handled, whether or not the detail
                // page opened.
                return true;
            }
        });


        getMyAttInfo();
    }

    /**
     * Notifies the fragment that its visibility changed.
     * If the hint changes before the fragment's lifecycle starts, none of the related callbacks
     * such as {@link #onResume()} will be called immediately; they will only be called the next
     * time the fragment's lifecycle runs. As a result, you should be sure to do any possible
     * real work in {@link #onResume()} instead of this method.
     *
     * @param isVisibleToUser true if this fragment's UI is currently visible to the user (default),
     *                        false if it is not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only refocuses the list; the null check covers a hint that arrives before onViewCreated
        // has bound it.
        if (isVisibleToUser) {
            if (attendance_info_group != null) {
                attendance_info_group.requestFocus();
            }
        }
    }

    public ExpandableListView getAttendance_info_group() {
        return attendance_info_group;
    }

    /**
     * Attendance group filter; an empty value or "attend_group_all" sends no attendgroupId
     * parameter.
     */
    private String attendGroupId;

    /**
     * Saves the group id into the arguments for onCreate to restore; tabId, index and title go to
     * BaseKaoQinFragment.
     */
    public MyAttendanceFragment(String tabId, String index, String title, String attendGroupId) {
        super(tabId, index, title);
        this.attendGroupId = attendGroupId;
        getArguments().putString("attendGroupId", attendGroupId);
    }

    /**
     * Payload of the last valid response, read by the child click listener for the member name and
     * photo.
     */
    private StatisticUserDataEntity statisticUserData;

    private void getMyAttInfo() {

        // Authorization is added to the map returned by getHeader, with a null token turned into
        // empty text.
        Map<String, String> head = AttendanceApplication.getAppImp().getHeader();
        head.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // LinkedMap keeps the parameters in insertion order: strMonth, then any memberId,
        // identityId and attendgroupId.
        Map<String, String> params = new LinkedMap();
        params.put("strMonth", date);
        // memberId is sent only when the inherited keyid is non-empty.
        if (!StringUtils.isEmpty(keyid)) {
            params.put("memberId", keyid);
        }

        // As in onViewCreated, a missing identityId becomes an empty string and is left out.
        String identityIdStr = StringUtils.nullToString(ExtraDataUtil.getInstance().get("identityId"));
        if (!StringUtils.isEmpty(identityIdStr)) {
            params.put("identityId", identityIdStr);
        }

        if (!StringUtils.isEmpty(attendGroupId) && !"attend_group_all".equals(attendGroupId)) {
            params.put("attendgroupId", attendGroupId);
        }

        // The server URL is derived from the token whenever the API asks for it; the response is
        // handed to onsuccess.
        AttendanceRequestApi.getMemberStatistics(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, head, params, new RequestListener<StatisticsUserResponse>() {
            @Override
            public void requestCallBack(StatisticsUserResponse obj) {
                onsuccess(obj);
            }
        });
    }

    private void onsuccess(StatisticsUserResponse obj) {
        // A null or invalid response shows the failure state; a valid response with no payload
        // shows the no-data state.
        if (obj != null) {
            if (obj.isVaild()) {
                statisticUserData = obj.getData();
                if (statisticUserData != null) {
                    if (statisticUserData.memberInfo != null) {
                        // An empty group name shows the no-group text instead of the "group: name"
                        // label.
                        if (!StringUtils.isEmpty(statisticUserData.memberInfo.attendgroupName)) {
                            text_deparment.setText(UserInfoUtils.getStringWithLang("attendance.attendanceGroup") + ": " + statisticUserData.memberInfo.attendgroupName);
                        } else {
                            text_deparment.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
                        }
                        text_name.setText(statisticUserData.memberInfo.memberName);

                        ImageLoader.getInstance().displayImage(
                                UserInfoUtils.getAvatarUrl(statisticUserData.memberInfo.memberPhoto),
                                riv_user_avator,
                                AttendanceApplication.userLogoDisplayImgOption
                        );
                    }
                    // memberList goes to both the adapter and setGroupExpand; a null list is not
                    // passed to setGroupExpand.
                    adapter.setData(statisticUserData.memberList);

                    if (statisticUserData.memberList != null) {
                        setGroupExpand(statisticUserData.memberList);
                    }

                    // Has-data is set whenever the payload exists, even if memberList is null or
                    // empty, since only the payload itself is checked.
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

    /**
     * Scans every group without stopping, so the last one whose type equals the inherited index is
     * expanded, e.g. types ["1","2","2"] with index "2" expand group 2; with no match nothing
     * expands.
     */
    public void setGroupExpand(List<CheckTypeEntity> datas) {
        int expandGroupCount = datas.size();
        int expandGroup = -1; //展开指定

        for (int i = 0; i < expandGroupCount; i++) {
            CheckTypeEntity groupItem = datas.get(i);
            if (index.equals(groupItem.type)) {
                expandGroup = i;
            }
        }
        if (expandGroup != -1) {
            attendance_info_group.expandGroup(expandGroup);
        }
    }

    /**
     * Returns the inherited title field.
     */
    @Override
    public String getTitle() {
        return title;
    }
}
