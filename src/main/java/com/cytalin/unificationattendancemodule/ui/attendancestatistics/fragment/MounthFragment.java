/*
 * Shows one month of attendance statistics as a list of per-type counts and two top-three
 * rankings, one for overtime and one for lateness. onViewCreated sets the month to the current
 * yyyy-MM, wires the month picker, the attendance-group picker, the ranking clicks and the list
 * clicks, and then calls getmonth. getmonth sends the month and an optional group id to the
 * statistics endpoint. Its callback goes through onsuccess to setData, which fills the adapter and
 * both ranking sections. Each picker change and each reload from the status view runs the same
 * fetch again, and the screens opened from here receive the same date, group id and loginTokenInfo
 * fields.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MemberRank;
import com.cytalin.unificationapilibrary.attendance.entity.MonthStatisticDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.MonthStatisticsResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.databinding.FragmentMounthdataBinding;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.StatisticsAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.NewAttendStatSelectAttendGroupDialog;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 打卡统计月页面
 */
public class MounthFragment extends BaseKaoQinFragment {
    /**
     * Holds one row per statistics type. A row opens a detail screen only when its count is
     * positive.
     */
    private ListViewForScrollView forscrlistview;
    /**
     * Shows whether the last fetch failed, returned no data or returned data. Its reload listener
     * runs getmonth again.
     */
    private NetStatusView net_status_view;
    /**
     * Created in onViewCreated before the first fetch and reused for every response. setData
     * clears it and refills it on each response.
     */
    private StatisticsAdapter adapter;
    private FragmentMounthdataBinding fragmentMounthdataBinding;
    private View rootView;
    /**
     * Month in yyyy-MM form. It stays empty until onViewCreated sets the current month, and the
     * date picker replaces it. The same value is sent as strMonth and passed to every screen
     * opened from here.
     */
    private String date = "";
    /**
     * Null until the user picks a group, and null means all groups. A group whose key id is
     * "attend_group_all" is treated the same way: the request omits the group filter, and the
     * screens opened from here receive "attend_group_all".
     */
    private AttendanceGroupInfo selectAttendGroup;
    /**
     * Selects the account. It is used to build the Authorization token and the server URL for each
     * request, and it is forwarded to each launched activity.
     */
    private String loginTokenInfo;

    public MounthFragment(String title, String loginTokenInfo) {
        super(title);
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Builds the view only on the first call and returns the cached root on later calls, so the
     * binding and its state survive view recreation. The root that is returned is always the
     * data-binding root, because onViewCreated reaches every widget through
     * fragmentMounthdataBinding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mounthdata, container, false);
            fragmentMounthdataBinding = DataBindingUtil.inflate(inflater , R.layout.fragment_mounthdata , container , false);
            rootView = fragmentMounthdataBinding.getRoot();
        }

        return rootView;
    }

    /**
     * 网络请求月统计数据接口
     */
    private void getmonth() {
        // The header map comes from the application object. An Authorization entry is put into it
        // on each call, so the current token is sent.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        // Only strMonth is always sent. attendgroupId is added only for a concrete group. For
        // example, with no selection, or with the "attend_group_all" entry, the request asks for
        // all groups.
        Map<String , String> params = new LinkedMap();
        params.put("strMonth", date);
        if (selectAttendGroup != null && !"attend_group_all".equals(selectAttendGroup.getKeyId())) {
            params.put("attendgroupId", selectAttendGroup.getKeyId());
        }
        // The server URL is resolved from loginTokenInfo when the request asks for it, not
        // captured once.
        AttendanceRequestApi.getStatisticsMonth(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<MonthStatisticsResponse>() {
            @Override
            public void requestCallBack(MonthStatisticsResponse monthStatisticsResponse) {
                onsuccess(monthStatisticsResponse);
            }
        });
    }

    /**
     * A null response and a response that fails isVaild are treated the same way: the status view
     * switches to its failed state, and the list and rankings keep whatever they showed before.
     */
    private void onsuccess(MonthStatisticsResponse monthStatisticsResponse) {
        if (monthStatisticsResponse != null) {
            if (monthStatisticsResponse.isVaild()) {
                setData(monthStatisticsResponse);
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before anything below touches net_status_view or forscrlistview.
        ViewBindUtil.bindViews(this, view);

        // Both ranking headers open the same activity. currentTab 1 selects the overtime tab and 2
        // selects the late tab, and only the late one also passes from=statMonth. Each click reads
        // date and selectAttendGroup at that moment, so the current filters are passed on.
        view.findViewById(R.id.linear_rank_over).setOnClickListener(new ClickProxy(1000 , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity")
                        .putExtra("currentTab", 1)
                        .putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all")
                        .putExtra("selectDate", date)
                        .putExtra("loginTokenInfo", loginTokenInfo));
            }
        }, null));

        view.findViewById(R.id.linear_rank_later).setOnClickListener(new ClickProxy(1000 , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity")
                        .putExtra("currentTab", 2)
                        .putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all")
                        .putExtra("from", "statMonth")
                        .putExtra("selectDate", date)
                        .putExtra("loginTokenInfo", loginTokenInfo));
            }
        }, null));
        // date must be set before the first getmonth call below, or the request would carry an
        // empty strMonth.
        date = CalendarUtil.getCurrentDate("yyyy-MM");
        fragmentMounthdataBinding.xialaKaoqinStatSelectTime.setTextData(date);
        // The label starts at all groups, which matches selectAttendGroup being null.
        fragmentMounthdataBinding.xialaKaoqinStatSelectAttendGroup.setTextData("全部");

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                getmonth();
            }
        });
        // The adapter is created before getmonth, because setData uses it as soon as a response
        // arrives.
        adapter = new StatisticsAdapter(getActivity());
        getmonth();

        forscrlistview.setOnItemClickListener(new OnItemClickProxy(1000 , new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list holds CheckTypeEntity rows. Their count is a string, so it is parsed
                // here. Nothing opens for an empty count or a count of zero or less. For example,
                // a count of "3" opens MonthStaticInfoActivity with count "3", and "0" does
                // nothing.
                CheckTypeEntity item = (CheckTypeEntity) parent.getAdapter().getItem(position);
                String count = item.count;
                if (!StringUtils.isEmpty(count)) {
                    int countInt = Integer.parseInt(count);
                    if (countInt > 0) {
                        Intent intent = StartActivityTools.getActivityIntent(getActivity(),
                                "MonthStaticInfoActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("count", String.valueOf(countInt)).putExtra("type", item.type).putExtra("title", item.name).putExtra("date", date)
                                .putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all");
                        startActivity(intent);
                    }
                }
            }
        }, null));
        //月统计选择日期
        fragmentMounthdataBinding.xialaKaoqinStatSelectTime.setOnClickListener(new ClickProxy(1000 , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state when the dialog opens. The outside-touch dismiss
                // listener flips it back, and these two toggles work as a pair.
                fragmentMounthdataBinding.xialaKaoqinStatSelectTime.setSelected(!fragmentMounthdataBinding.xialaKaoqinStatSelectTime.isSelected());
                SelectYearMonthDateDialog selectYearMonthDateDialog = new SelectYearMonthDateDialog(getActivity(), title);
                selectYearMonthDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // Stores the picked month as its string form in date, updates the label
                        // and fetches again with the new month.
                        fragmentMounthdataBinding.xialaKaoqinStatSelectTime.setTextData(obj.toString());
                        date = obj.toString();
                        getmonth();
                    }
                });
                selectYearMonthDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        fragmentMounthdataBinding.xialaKaoqinStatSelectTime.setSelected(!fragmentMounthdataBinding.xialaKaoqinStatSelectTime.isSelected());
                    }
                });
            }
        }, null));
        fragmentMounthdataBinding.xialaKaoqinStatSelectAttendGroup.setOnClickListener(new ClickProxy(1000 , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentMounthdataBinding.xialaKaoqinStatSelectAttendGroup.setSelected(!fragmentMounthdataBinding.xialaKaoqinStatSelectAttendGroup.isSelected());
                // The current selection is handed to the dialog. The picked AttendanceGroupInfo
                // replaces selectAttendGroup, and its name becomes the label. A refetch then
                // applies it as the attendgroupId filter.
                NewAttendStatSelectAttendGroupDialog selectAttendGroupDialog = new NewAttendStatSelectAttendGroupDialog(getActivity(), selectAttendGroup, loginTokenInfo);
                selectAttendGroupDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        selectAttendGroup = (AttendanceGroupInfo) obj;
                        fragmentMounthdataBinding.xialaKaoqinStatSelectAttendGroup.setTextData(selectAttendGroup.getAttendgroupName());
                        getmonth();
                    }
                });
                selectAttendGroupDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        fragmentMounthdataBinding.xialaKaoqinStatSelectAttendGroup.setSelected(!fragmentMounthdataBinding.xialaKaoqinStatSelectAttendGroup.isSelected());
                    }
                });
            }
        }, null));
    }

    /**
     * A response with null data shows the no-data state and leaves the list and rankings
     * unchanged. Otherwise the adapter is cleared, filled from statisticsList and attached to the
     * list, and then both ranking sections are rebuilt.
     */
    private void setData(MonthStatisticsResponse monthStatisticsResponse) {
        MonthStatisticDataEntity data = monthStatisticsResponse.getData();
        // 设置统计数据
        if (data != null) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            adapter.clear();
            adapter.addData(data.statisticsList);
            forscrlistview.setAdapter(adapter);
            //加班
            fragmentMounthdataBinding.linearRankOver.setVisibility(View.GONE);
            fragmentMounthdataBinding.linearOverRankNodata.setVisibility(View.GONE);

            fragmentMounthdataBinding.rankOverFirst.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.rankOverSecond.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.rankOverThird.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.viewLineOver1.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.viewLineOver2.setVisibility(View.INVISIBLE);

            // A non-empty overList shows the ranking container, and an empty or null one shows the
            // no-data container instead. Up to three members are placed in order. The first
            // divider appears with the second member and the second divider with the third. For
            // example, with two members the first two slots and the first divider become visible.
            // The third slot gets the "虚位以待" text and an empty image but stays invisible, because
            // it was made invisible above.
            if (data.overList != null && data.overList.size() > 0) {
                fragmentMounthdataBinding.linearRankOver.setVisibility(View.VISIBLE);
                if (data.overList != null && data.overList.size() > 0) {
                    MemberRank rankMember1 = data.overList.get(0);
                    fragmentMounthdataBinding.rankOverFirst.setBottomText(rankMember1.memberName);
                    // The avatar URL is built from memberPhoto, and the same display options are
                    // used for every slot.
                    fragmentMounthdataBinding.rankOverFirst.setMiddleImg(UserInfoUtils.getAvatarUrl(rankMember1.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    fragmentMounthdataBinding.rankOverFirst.setVisibility(View.VISIBLE);
                } else {
                    fragmentMounthdataBinding.rankOverFirst.setBottomText("虚位以待");
                    fragmentMounthdataBinding.rankOverFirst.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (data.overList != null && data.overList.size() > 1) {
                    MemberRank rankMember1 = data.overList.get(1);
                    fragmentMounthdataBinding.rankOverSecond.setBottomText(rankMember1.memberName);
                    fragmentMounthdataBinding.rankOverSecond.setMiddleImg(UserInfoUtils.getAvatarUrl(rankMember1.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    fragmentMounthdataBinding.rankOverSecond.setVisibility(View.VISIBLE);
                    fragmentMounthdataBinding.viewLineOver1.setVisibility(View.VISIBLE);
                } else {
                    fragmentMounthdataBinding.rankOverSecond.setBottomText("虚位以待");
                    fragmentMounthdataBinding.rankOverSecond.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (data.overList != null && data.overList.size() > 2) {
                    MemberRank rankMember1 = data.overList.get(2);
                    fragmentMounthdataBinding.rankOverThird.setBottomText(rankMember1.memberName);
                    fragmentMounthdataBinding.rankOverThird.setMiddleImg(UserInfoUtils.getAvatarUrl(rankMember1.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    fragmentMounthdataBinding.rankOverThird.setVisibility(View.VISIBLE);
                    fragmentMounthdataBinding.viewLineOver2.setVisibility(View.VISIBLE);
                } else {
                    fragmentMounthdataBinding.rankOverThird.setBottomText("虚位以待");
                    fragmentMounthdataBinding.rankOverThird.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
            } else {
                fragmentMounthdataBinding.linearOverRankNodata.setVisibility(View.VISIBLE);
            }
            //迟到
            fragmentMounthdataBinding.linearLaterRankNodata.setVisibility(View.GONE);
            fragmentMounthdataBinding.linearRankLater.setVisibility(View.GONE);

            fragmentMounthdataBinding.rankLaterFirst.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.rankLaterSecond.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.rankLaterThird.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.viewLineLater1.setVisibility(View.INVISIBLE);
            fragmentMounthdataBinding.viewLineLater2.setVisibility(View.INVISIBLE);

            // An empty or null lateList shows the late no-data container. Otherwise up to three
            // members fill the slots in rank order, with the same rules for dividers and
            // placeholders as the overtime section.
            if (data.lateList != null && data.lateList.size() > 0) {
                fragmentMounthdataBinding.linearRankLater.setVisibility(View.VISIBLE);
                if (data.lateList != null && data.lateList.size() > 0) {
                    MemberRank rankMember1 = data.lateList.get(0);
                    fragmentMounthdataBinding.rankLaterFirst.setBottomText(rankMember1.memberName);
                    fragmentMounthdataBinding.rankLaterFirst.setMiddleImg(UserInfoUtils.getAvatarUrl(rankMember1.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    fragmentMounthdataBinding.rankLaterFirst.setVisibility(View.VISIBLE);
                } else {
                    fragmentMounthdataBinding.rankLaterFirst.setBottomText("虚位以待");
                    fragmentMounthdataBinding.rankLaterFirst.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (data.lateList != null && data.lateList.size() > 1) {
                    MemberRank rankMember1 = data.lateList.get(1);
                    fragmentMounthdataBinding.rankLaterSecond.setBottomText(rankMember1.memberName);
                    fragmentMounthdataBinding.rankLaterSecond.setMiddleImg(UserInfoUtils.getAvatarUrl(rankMember1.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    fragmentMounthdataBinding.rankLaterSecond.setVisibility(View.VISIBLE);
                    fragmentMounthdataBinding.viewLineLater1.setVisibility(View.VISIBLE);
                } else {
                    fragmentMounthdataBinding.rankLaterSecond.setBottomText("虚位以待");
                    fragmentMounthdataBinding.rankLaterSecond.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (data.lateList != null && data.lateList.size() > 2) {
                    MemberRank rankMember1 = data.lateList.get(2);
                    fragmentMounthdataBinding.rankLaterThird.setBottomText(rankMember1.memberName);
                    fragmentMounthdataBinding.rankLaterThird.setMiddleImg(UserInfoUtils.getAvatarUrl(rankMember1.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    fragmentMounthdataBinding.rankLaterThird.setVisibility(View.VISIBLE);
                    fragmentMounthdataBinding.viewLineLater2.setVisibility(View.VISIBLE);
                } else {
                    fragmentMounthdataBinding.rankLaterThird.setBottomText("虚位以待");
                    fragmentMounthdataBinding.rankLaterThird.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
            } else {
                fragmentMounthdataBinding.linearLaterRankNodata.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached when the response is valid but carries no data object.
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }

    /**
     * Returns the title passed to the constructor, which is also used as the month picker dialog's
     * title.
     */
    @Override
    public String getTitle() {
        return title;
    }
}
