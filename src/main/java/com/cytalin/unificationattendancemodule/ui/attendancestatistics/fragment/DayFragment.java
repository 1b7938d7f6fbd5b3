/*
 * Shows one day's attendance statistics for a chosen date and attendance group, and opens detail
 * screens from the figures. onViewCreated sets the date to today and fetches; the date and group
 * pickers in onClick change the date and selectAttendGroup fields and fetch again, and the
 * network-status view's reload does the same. getDayStatistic sends the date and an optional group
 * id, with a token header, to a server address looked up on each call, and the response goes to
 * onsuccess. onsuccess fills the early and late top-three rankings and, through
 * setImgDrawableLevel, the per-category counts and progress bars. setImgDrawableLevel also stores
 * each count in its image view's tag, which onClick reads back to decide whether to open a member
 * list and what count to pass.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MemberRank;
import com.cytalin.unificationapilibrary.attendance.response.DayStatisticsResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.databinding.NewFragmentDaydataBinding;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity.PeopleAttendanceListActivity;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.NewAttendStatSelectAttendGroupDialog;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Fragment that keeps the selected date and group between fetches; each valid response with data
 * resets and redraws every ranking slot and every count that setImgDrawableLevel handles.
 */
public class DayFragment extends BaseKaoQinFragment {
    /**
     * Created once in onCreateView and reused with the cached root view; onViewCreated, onClick
     * and onsuccess all write through it, so it must exist before any of them run.
     */
    private NewFragmentDaydataBinding newFragmentDaydataBinding;
    /**
     * Day to query, as yyyy-MM-dd text; replaced with today in onViewCreated and by the date
     * dialog, and sent both as strDate in the request and as selectDate or date in every detail
     * intent.
     */
    private String date = "";
    /**
     * Null until a group is picked, which means all groups: the label shows 全部, the request omits
     * attendgroupId and intents pass attend_group_all. A picked group whose key is
     * attend_group_all is also sent without attendgroupId.
     */
    private AttendanceGroupInfo selectAttendGroup;
    /**
     * Kept across view recreation so onCreateView inflates the layout only the first time; later
     * calls return the same tree and the same binding.
     */
    private View rootView;
    /**
     * No statement in this class assigns it; it is first used after ViewBindUtil.bindViews(this,
     * view) in onViewCreated, and onsuccess moves it to the has-data, no-data or failed state.
     */
    private NetStatusView net_status_view;
    /**
     * Passed to the application to look up the Authorization token and the business server URL,
     * and forwarded to every screen and dialog this fragment opens.
     */
    private String loginTokenInfo;

    /**
     * Hands the tab title to the base class and keeps the login token info used by every request
     * and intent.
     */
    public DayFragment(String title, String loginTokenInfo) {
        super(title);
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Leaves loginTokenInfo null, so it reaches the application's token and URL lookups as null.
     */
    public DayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; a cached root is returned as is, keeping whatever data
        // is already bound to it. Passing false leaves attaching the view to the fragment
        // framework.
        if (rootView == null) {
            newFragmentDaydataBinding = DataBindingUtil.inflate(inflater, R.layout.new_fragment_daydata, container, false);
            rootView = newFragmentDaydataBinding.getRoot();
        }
        return rootView;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the reload listener is set on net_status_view further down.
        ViewBindUtil.bindViews(this, view);
        // Exposes this fragment to the layout binding, so bound expressions can reach its public
        // members such as onClick.
        newFragmentDaydataBinding.setDayFragment(this);
        // Each view creation resets the date to today, even when the cached root is reused, while
        // selectAttendGroup keeps its last value.
        date = CalendarUtil.getCurrentDate("yyyy-MM-dd");
        newFragmentDaydataBinding.xialaKaoqinStatSelectTime.setTextData(date);
        newFragmentDaydataBinding.xialaKaoqinStatSelectAttendgroup.setTextData(selectAttendGroup != null ? selectAttendGroup.getAttendgroupName() : "全部");
        // First fetch; unlike the reload path below, the status view is not switched to loading
        // before it.
        getDayStatistic();
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Show loading before refetching; onsuccess replaces it with has-data, no-data or
                // failed once the response arrives.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getDayStatistic();
            }
        });

        // Tints the attendance icon with the theme's primary color, read from user info under
        // colorRes.primary.
        ViewUtils.changeImgColor(newFragmentDaydataBinding.ivAttendDakaCount, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

    }


    /**
     * Dispatches on the clicked view's id. Ranking rows open the rank screen; count rows open
     * PeopleAttendanceListActivity with a numeric type code only when the shown count parses above
     * 0, so a row showing 0 or nothing opens nothing; the two pickers open dialogs whose results
     * trigger a refetch. Every branch uses the same group rule: the selected group's key, or
     * attend_group_all when none is selected.
     */
    public void onClick(View view) {
        String memberNum = null;
        if (R.id.linear_rank_zaodao == view.getId()) {//早到排行
            // Early ranking opens on tab 0 with the group id, date and token info.
            startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity").putExtra("currentTab", 0).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("selectDate", date).putExtra("loginTokenInfo", loginTokenInfo));
        } else if (R.id.linear_rank_later == view.getId()) {//晚到排行
            // Late ranking opens on tab 2 and also passes from=statDay, which the early branch
            // does not.
            startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity").putExtra("currentTab", 2).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("from", "statDay").putExtra("selectDate", date).putExtra("loginTokenInfo", loginTokenInfo));
        } else if (R.id.xiala_kaoqin_stat_select_time == view.getId()) {//下拉选择日期
            // Flips the picker's selected state on open; the dismiss listener below flips it back,
            // so the two toggles must stay paired.
            newFragmentDaydataBinding.xialaKaoqinStatSelectTime.setSelected(!newFragmentDaydataBinding.xialaKaoqinStatSelectTime.isSelected());
            NewSelectDateDialog newSelectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
            newSelectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object o) {
                    // The dialog's result is kept through toString, then shown on the picker and
                    // used for a new fetch.
                    date = o.toString();
                    newFragmentDaydataBinding.xialaKaoqinStatSelectTime.setTextData(date);
                    getDayStatistic();
                }
            });
            newSelectDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    newFragmentDaydataBinding.xialaKaoqinStatSelectTime.setSelected(!newFragmentDaydataBinding.xialaKaoqinStatSelectTime.isSelected());
                }
            });
        } else if (R.id.linear_attend_all == view.getId()) {//应到
            // Total and attendance counts are read from the text views rather than from a tag,
            // since setImgDrawableLevel is not called for them.
            memberNum = newFragmentDaydataBinding.tvAttendTotalCount.getText().toString();
            // Empty text becomes 0 so parseInt gets a number and the row stays inert.
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                // Here the count extra is the shown text itself; the tag-based branches below pass
                // the parsed number turned back into text, so a shown 05 would arrive there as 5.
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "应到").putExtra("type", "1").putExtra("date", date).putExtra("count", memberNum).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_attend == view.getId()) {//出勤
            memberNum = newFragmentDaydataBinding.tvAttendDakaCount.getText().toString();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                // Same guard and extras as the total row, with type 3.
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "出勤").putExtra("type", "3").putExtra("date", date).putExtra("count", memberNum).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_later == view.getId()) {//迟到
            // The tag is written only by setImgDrawableLevel, so before a statistics response has
            // been drawn the count is read as 0.
            memberNum = (String) newFragmentDaydataBinding.ivProgressLater.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "迟到").putExtra("type", "4").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_early_out == view.getId()) {//早退
            // Each tag-based branch follows the late branch exactly, differing only in the image
            // view, the title and the type code.
            memberNum = (String) newFragmentDaydataBinding.ivProgressEarlyOut.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "早退").putExtra("type", "5").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_que == view.getId()) {//缺卡
            memberNum = (String) newFragmentDaydataBinding.ivProgressQue.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "缺卡").putExtra("type", "6").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_kuang == view.getId()) {//旷工
            memberNum = (String) newFragmentDaydataBinding.ivProgressKuang.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "旷工").putExtra("type", "7").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_attend_out == view.getId()) {//外勤
            // The field-work count comes from text like the total and attendance rows, but its
            // count extra is passed through parseInt like the tag-based rows.
            memberNum = newFragmentDaydataBinding.tvAttendOutCount.getText().toString();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "外勤").putExtra("type", "8").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_trip == view.getId()) {//出差
            memberNum = (String) newFragmentDaydataBinding.ivProgressTrip.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "出差").putExtra("type", "9").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_leave == view.getId()) {//请假
            memberNum = (String) newFragmentDaydataBinding.ivProgressLeave.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "请假").putExtra("type", "10").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_out == view.getId()) {//外出
            memberNum = (String) newFragmentDaydataBinding.ivProgressOut.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "外出").putExtra("type", "11").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.linear_sign == view.getId()) {//签到
            memberNum = (String) newFragmentDaydataBinding.ivProgressSign.getTag();
            memberNum = StringUtils.isEmpty(memberNum) ? "0" : memberNum;
            if (Integer.parseInt(memberNum) > 0) {
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "签到").putExtra("type", "13").putExtra("date", date).putExtra("count", "" + Integer.parseInt(memberNum)).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("loginTokenInfo", loginTokenInfo));
            }
        } else if (R.id.xiala_kaoqin_stat_select_attendgroup == view.getId()) {//下拉选择考勤组
            // Same open and dismiss toggle pairing as the date picker.
            newFragmentDaydataBinding.xialaKaoqinStatSelectAttendgroup.setSelected(!newFragmentDaydataBinding.xialaKaoqinStatSelectAttendgroup.isSelected());
            // The dialog receives the current selection and token info; its callback replaces
            // selectAttendGroup, updates the label and refetches.
            NewAttendStatSelectAttendGroupDialog newAttendStatSelectAttendGroupDialog = new NewAttendStatSelectAttendGroupDialog(getActivity(), selectAttendGroup, loginTokenInfo);
            newAttendStatSelectAttendGroupDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object o) {
                    // The result is cast to AttendanceGroupInfo, so the dialog's callback must
                    // deliver that type.
                    selectAttendGroup = (AttendanceGroupInfo) o;
                    newFragmentDaydataBinding.xialaKaoqinStatSelectAttendgroup.setTextData(selectAttendGroup.getAttendgroupName());
                    getDayStatistic();
                }
            });
            newAttendStatSelectAttendGroupDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    newFragmentDaydataBinding.xialaKaoqinStatSelectAttendgroup.setSelected(!newFragmentDaydataBinding.xialaKaoqinStatSelectAttendgroup.isSelected());
                }
            });
        }
    }


    /**
     * Builds and sends the day-statistics request from the current date and selectAttendGroup; the
     * answer reaches onsuccess through the listener below.
     */
    private void getDayStatistic() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // The Authorization entry is put into the map returned by getHeader, with nullToString
        // applied to the token looked up from loginTokenInfo.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // LinkedMap keeps insertion order, so strDate precedes attendgroupId when both are
        // present.
        Map<String, String> param = new LinkedMap();
        param.put("strDate", date);
        // The group filter is added only for a real group; null or attend_group_all queries all
        // groups.
        if (selectAttendGroup != null && !"attend_group_all".equals(selectAttendGroup.getKeyId())) {
            param.put("attendgroupId", selectAttendGroup.getKeyId());
        }
        AttendanceRequestApi.getStatisticsDay(new ConfigServer() {

            @Override
            public String getServerUrl() {
                // The server address is looked up from loginTokenInfo each time getServerUrl is
                // called, not fixed when the request is built.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }


        }, header, param, new RequestListener<DayStatisticsResponse>() {
            @Override
            public void requestCallBack(DayStatisticsResponse dayStatisticsResponse) {
                // Every response, including null, goes to onsuccess, which also decides the status
                // view's state.
                onsuccess(dayStatisticsResponse);
            }
        });

    }

    /**
     * Maps the response to a network state: null or invalid gives failed, valid without data gives
     * no-data, and valid data is drawn first, so has-data appears only after every ranking and
     * count has been filled.
     */
    private void onsuccess(DayStatisticsResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                DayStatisticsDataEntity result = response.getData();
                // Bound before the null check, so a null result is also handed to the layout
                // binding.
                newFragmentDaydataBinding.setDayStatisticsData(result);
                if (result != null) {
                    //早到排行
                    newFragmentDaydataBinding.rankEarlyFirst.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.rankEarlySecond.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.rankEarlyThird.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.viewLineEarly1.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.viewLineEarly2.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.linearEarlyRankNodata.setVisibility(View.GONE);
                    newFragmentDaydataBinding.linearRankZaodao.setVisibility(View.GONE);
                    // With at least one member the container shows, and slot i is filled when the
                    // list has more than i entries. For a list of two, the first and second slots
                    // and the first divider show; the third slot gets the placeholder text and
                    // empty image but stays invisible.
                    if (result.earlyList != null && result.earlyList.size() > 0) {
                        newFragmentDaydataBinding.linearRankZaodao.setVisibility(View.VISIBLE);
                        if (result.earlyList != null && result.earlyList.size() > 0) {
                            MemberRank memberRank = result.earlyList.get(0);
                            newFragmentDaydataBinding.rankEarlyFirst.setBottomText(memberRank.memberName);
                            newFragmentDaydataBinding.rankEarlyFirst.setMiddleImg(UserInfoUtils.getAvatarUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankEarlyFirst.setVisibility(View.VISIBLE);
                        } else {
                            newFragmentDaydataBinding.rankEarlyFirst.setBottomText("虚位以待");
                            newFragmentDaydataBinding.rankEarlyFirst.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                        }
                        if (result.earlyList != null && result.earlyList.size() > 1) {
                            MemberRank memberRank = result.earlyList.get(1);
                            newFragmentDaydataBinding.rankEarlySecond.setBottomText(memberRank.memberName);
                            newFragmentDaydataBinding.rankEarlySecond.setMiddleImg(UserInfoUtils.getAvatarUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankEarlySecond.setVisibility(View.VISIBLE);
                            newFragmentDaydataBinding.viewLineEarly1.setVisibility(View.VISIBLE);
                        } else {
                            // The placeholder is written, but the slot keeps the INVISIBLE set at
                            // the top of this block.
                            newFragmentDaydataBinding.rankEarlySecond.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankEarlySecond.setBottomText("虚位以待");
                        }
                        if (result.earlyList != null && result.earlyList.size() > 2) {
                            MemberRank memberRank = result.earlyList.get(2);
                            newFragmentDaydataBinding.rankEarlyThird.setBottomText(memberRank.memberName);
                            newFragmentDaydataBinding.rankEarlyThird.setMiddleImg(UserInfoUtils.getAvatarUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankEarlyThird.setVisibility(View.VISIBLE);
                            newFragmentDaydataBinding.viewLineEarly2.setVisibility(View.VISIBLE);
                        } else {
                            newFragmentDaydataBinding.rankEarlyThird.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankEarlyThird.setBottomText("虚位以待");
                        }
                    } else {
                        // No early members: only the no-data row shows.
                        newFragmentDaydataBinding.linearEarlyRankNodata.setVisibility(View.VISIBLE);
                    }
                    //晚到排行
                    newFragmentDaydataBinding.linearLaterRankNodata.setVisibility(View.GONE);
                    newFragmentDaydataBinding.linearRankLater.setVisibility(View.GONE);
                    newFragmentDaydataBinding.rankLaterFirst.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.rankLaterSecond.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.rankLaterThird.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.viewLineLater1.setVisibility(View.INVISIBLE);
                    newFragmentDaydataBinding.viewLineLater2.setVisibility(View.INVISIBLE);
                    if (result.lateList != null && result.lateList.size() > 0) {
                        newFragmentDaydataBinding.linearRankLater.setVisibility(View.VISIBLE);
                        if (result.lateList != null && result.lateList.size() > 0) {
                            MemberRank memberRank = result.lateList.get(0);
                            newFragmentDaydataBinding.rankLaterFirst.setBottomText(memberRank.memberName);
                            newFragmentDaydataBinding.rankLaterFirst.setMiddleImg(UserInfoUtils.getAvatarUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankLaterFirst.setVisibility(View.VISIBLE);
                        } else {
                            newFragmentDaydataBinding.rankLaterFirst.setBottomText("虚位以待");
                            newFragmentDaydataBinding.rankLaterFirst.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                        }
                        if (result.lateList != null && result.lateList.size() > 1) {
                            MemberRank memberRank = result.lateList.get(1);
                            newFragmentDaydataBinding.rankLaterSecond.setBottomText(memberRank.memberName);
                            newFragmentDaydataBinding.rankLaterSecond.setMiddleImg(UserInfoUtils.getAvatarUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankLaterSecond.setVisibility(View.VISIBLE);
                            newFragmentDaydataBinding.viewLineLater1.setVisibility(View.VISIBLE);
                        } else {
                            newFragmentDaydataBinding.rankLaterSecond.setBottomText("虚位以待");
                            newFragmentDaydataBinding.rankLaterSecond.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                        }
                        if (result.lateList != null && result.lateList.size() > 2) {
                            MemberRank memberRank = result.lateList.get(2);
                            newFragmentDaydataBinding.rankLaterThird.setBottomText(memberRank.memberName);
                            newFragmentDaydataBinding.rankLaterThird.setMiddleImg(UserInfoUtils.getAvatarUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            newFragmentDaydataBinding.rankLaterThird.setVisibility(View.VISIBLE);
                            newFragmentDaydataBinding.viewLineLater2.setVisibility(View.VISIBLE);
                        } else {
                            newFragmentDaydataBinding.rankLaterThird.setBottomText("虚位以待");
                            newFragmentDaydataBinding.rankLaterThird.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                        }
                    } else {
                        // No late members: only the no-data row shows.
                        newFragmentDaydataBinding.linearLaterRankNodata.setVisibility(View.VISIBLE);
                    }
                    //应到
                    String att_all = result.statistics.totalCount;
                    //出勤
                    String attendanceCount = result.statistics.attendanceCount;
                    //迟到
                    String lateCount = result.statistics.lateCount;
                    // Each category bar is scaled against the total count; setImgDrawableLevel
                    // also writes the count text and the tag that onClick reads.
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressLater, newFragmentDaydataBinding.tvLater, lateCount, att_all);
                    //早退
                    String earlyCount = result.statistics.earlyCount;
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressEarlyOut, newFragmentDaydataBinding.tvEarlyOut, earlyCount, att_all);
                    //缺卡
                    String lackCount = result.statistics.lackCount;
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressQue, newFragmentDaydataBinding.tvQue, lackCount, att_all);
                    //旷工
                    String absenCount = result.statistics.absenCount;
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressKuang, newFragmentDaydataBinding.tvKuang, absenCount, att_all);
                    //出差
                    String travelCount = result.statistics.travelCount;
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressTrip, newFragmentDaydataBinding.tvTrip, travelCount, att_all);
                    //请假
                    String leaveCount = result.statistics.leaveCount;
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressLeave, newFragmentDaydataBinding.tvLeave, leaveCount, att_all);
                    //外出
                    String outCount = result.statistics.outCount;
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressOut, newFragmentDaydataBinding.tvOut, outCount, att_all);
                    //签到
                    String signinCount = result.statistics.signinCount;
                    setImgDrawableLevel(newFragmentDaydataBinding.ivProgressSign, newFragmentDaydataBinding.tvSign, signinCount, att_all);
                    // Set only after every category has been drawn.
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    // On this path the ranking views, progress bars and tags are left as they
                    // were.
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                // An invalid response shows the failed state, from which the reload listener can
                // fetch again.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }


    /**
     * Fills one category: the text shows the count, the tag keeps it for onClick, and the
     * ClipDrawable background level is count * 10000 / total with integer division. For 3 late out
     * of 12 the level is 2500; for 1 out of 3 it is 3333. The image view's background must be a
     * ClipDrawable or the cast fails.
     */
    private void setImgDrawableLevel(ImageView imageView, TextView textView, String sourceCount, String totalCount) {
        // An empty count becomes 0, so the text and tag show 0 and the level is 0.
        sourceCount = StringUtils.isEmpty(sourceCount) ? "0" : sourceCount;
        int rate = 0;
        // A total of "0" leaves the rate at 0 so the division never runs. Only the exact string
        // "0" is matched here; an empty total also leaves the rate at 0.
        if (!StringUtils.isEmpty(totalCount) && !"0".equals(totalCount)) {
            rate = Integer.parseInt(sourceCount) * 10000 / Integer.parseInt(totalCount);
        }
        ((ClipDrawable) imageView.getBackground()).setLevel(rate);
        textView.setText(sourceCount);
        // The tag stores the normalized string, so an empty count is read back in onClick as 0.
        imageView.setTag(sourceCount);
    }


}
