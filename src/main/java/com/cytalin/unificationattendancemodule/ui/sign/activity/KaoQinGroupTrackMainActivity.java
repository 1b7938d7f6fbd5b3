/*
 * Shows the attendance group's footprint records for one day, defaulting to today in yyyy-MM-dd
 * format, in two switchable panes: the newest sign-ins and the members who have not signed in,
 * each with a count. getTeamFootmark fetches both lists for markDate, and teamFootMarkSuccess
 * hands them to the two pane views and sets the counts. Picking a date in the dialog updates
 * markDate, pushes it to both panes and fetches again. The "track" link opens the group map screen
 * for the same date, and the right action-bar item opens the user's personal footprint page for
 * that day and its month. The map view is sized to 40% of the screen and wrapped in a
 * SimpleMapHelper, which is only created and released here.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.util.SimpleMapHelper;
import com.cytalin.unificationattendancemodule.ui.view.TrackListNewSignView;
import com.cytalin.unificationattendancemodule.ui.view.TrackListNoSignView;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 考勤组的足迹记录
 */
public class KaoQinGroupTrackMainActivity extends CommonActivity implements View.OnClickListener {

    private ActionBarView actionbar;
    private SimpleMapHelper mapHelper;
    private TextView latestnum, nosignnum, latesttext, nosigntext;
    private FrameLayout mViewPager1, mViewPager2;
    private TrackListNewSignView trackListNewSignView;
    private TrackListNoSignView trackListNoSignView;
    private String markDate;
    private NetStatusView net_status_view;
    private TextView tv_select_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaoqin_group);
        super.onCreate(savedInstanceState);
        // Today's date in yyyy-MM-dd form, the same format the date dialog and the map screen use.
        markDate = CalendarUtil.getCurrentDate("yyyy-MM-dd");
        // initView runs first, so the text views exist when initNavigationHSV calls changeView(0).
        initView();
        initNavigationHSV();
        setListener();
        // Both panes get the date before the first fetch; the date-dialog callback later repeats
        // this same order.
        trackListNewSignView.setdate(markDate);
        trackListNoSignView.setdate(markDate);
        getTeamFootmark();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.attendanceCompanyTrack"));
        latesttext.setText(UserInfoUtils.getStringWithLang("attendance.newSign"));
        nosigntext.setText(UserInfoUtils.getStringWithLang("attendance.noSign"));
        TextureMapView mapView = (TextureMapView) findViewById(R.id.bmapView);
        // Sets the map height to 40% of the screen height, truncated to an int; for example, 2000
        // px gives 800 px. The width fills the parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.4));
        mapView.setLayoutParams(layoutParams);
        tv_select_time.setText(markDate);
        TextView tv_track = findViewById(R.id.tv_track);
        tv_track.setText(UserInfoUtils.getStringWithLang("attendance.attendanceTrack"));
        // Clicks go through ClickProxy with 1000L and reach this activity's onClick, which
        // branches on R.id.tv_track.
        tv_track.setOnClickListener(new ClickProxy(1000L, this, null));
        initTitleLatestView();
        initTitleNoSignView();
        // Resets both tabs to black and then highlights the "latest" tab. changeView(0) in
        // initNavigationHSV applies the same highlight again.
        clearTitleStatus();
        latestnum.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
        latesttext.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
        mapHelper = new SimpleMapHelper(true, mapView, this);
    }

    private void initTitleLatestView() {
        findViewById(R.id.latest_ll).setOnClickListener(new ClickProxy(1000L, this, null));
    }

    private void initTitleNoSignView() {
        findViewById(R.id.nosign_ll).setOnClickListener(new ClickProxy(1000L, this, null));
    }

    /**
     * Needed before each changeView call, because changeView only recolors the chosen tab. Without
     * the reset, both tabs would stay highlighted after switching.
     */
    private void clearTitleStatus() {
        nosignnum.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
        nosigntext.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
        latestnum.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
        latesttext.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
    }

    /**
     * Each pane view's root is placed in its own FrameLayout. removeAllViews ensures each
     * container holds exactly one child. Switching panes is then done by toggling visibility in
     * changeView.
     */
    private void initNavigationHSV() {
        trackListNewSignView = new TrackListNewSignView(this);

        mViewPager1.removeAllViews();
        mViewPager1.addView(trackListNewSignView.getRootView());

        trackListNoSignView = new TrackListNoSignView(this);

        mViewPager2.removeAllViews();
        mViewPager2.addView(trackListNoSignView.getRootView());

        changeView(0);
    }

    /**
     * An id of 0 shows the "latest sign-in" pane; any other value shows the "not signed in" pane.
     */
    private void changeView(int id) {
        if (id == 0) {
            mViewPager1.setVisibility(View.VISIBLE);
            mViewPager2.setVisibility(View.GONE);
            latestnum.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
            latesttext.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
        } else {
            mViewPager2.setVisibility(View.VISIBLE);
            mViewPager1.setVisibility(View.GONE);
            nosignnum.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
            nosigntext.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
        }
    }

    private void setListener() {
        List<ActionBarItem> menus = new ArrayList<>();
        ActionBarItem item = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return UserInfoUtils.getStringWithLang("common.mine");
            }
        };
        // The listener below treats any tab id other than "back" as this "myTrack" item.
        item.setTabId("myTrack");
        menus.add(item);
        actionbar.setActionBarRightData(true, menus);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                if ("back".equals(customTabEntity.getTabId())) {
                    finish();
                } else {
                    Date date = CalendarUtil.stringToDate(markDate);
                    String currentDay = "";
                    if (date != null) {
                        // Takes the month from markDate, giving its yyyy-MM prefix. If
                        // stringToDate returns null, "markMonth" is sent as an empty string.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        currentDay = format.format(date);
                    }
                    //进入个人足迹分布列表页面
                    Intent intent1 = StartActivityTools.getActivityIntent(KaoQinGroupTrackMainActivity.this, "PersonTrackDetailActivity");
                    intent1.putExtra("loginTokenInfo", loginTokenInfo);
                    intent1.putExtra("markMonth", currentDay);
                    // The extra named "markMonth" carries the month built in currentDay. The full
                    // day goes separately as "currentDay".
                    intent1.putExtra("currentDay", markDate);
                    intent1.putExtra("memberName", AttendanceApplication.getAppImp().getLoginTokenInfoRealName(""));
                    intent1.putExtra("memberPhoto", AttendanceApplication.getAppImp().getLoginTokenInfoAvator(""));
                    intent1.putExtra("title", UserInfoUtils.getStringWithLang("common.mine"));
                    startActivity(intent1);
                }
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getTeamFootmark();
            }
        });
        tv_select_time.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewSelectDateDialog(KaoQinGroupTrackMainActivity.this, "选择时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog result is cast to String and used as the new date. The
                        // display, both panes and the fetch all follow it.
                        markDate = (String) result;
                        tv_select_time.setText(markDate);
                        trackListNewSignView.setdate(markDate);
                        trackListNoSignView.setdate(markDate);
                        getTeamFootmark();
                    }
                });
            }
        }, null));
    }

    private void getTeamFootmark() {

        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // The header map from getHeader() gets the login token under "Authorization", just as on
        // the map screen.
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> params = new LinkedMap();
        params.put("strDate", markDate);

        AttendanceRequestApi.getSignFootMarkList(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<TrackByTeamResponse>() {

            @Override
            public void requestCallBack(TrackByTeamResponse result) {
                // Both a null result and one that is not valid show the failure view. The panes
                // and counts keep their previous contents.
                if (result != null) {
                    if (result.isVaild()) {
                        teamFootMarkSuccess(result);
                    } else {
                        //数据加载失败
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    //数据加载失败
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    private void teamFootMarkSuccess(TrackByTeamResponse result) {
        TrackByTeamDataEntity trackByTeamDataEntity = result.getData();
        // Any non-null data counts as success, even when both lists are empty.
        if (trackByTeamDataEntity != null) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            trackListNewSignView.addDatas(trackByTeamDataEntity.signinList);
            trackListNoSignView.addDatas(trackByTeamDataEntity.signinNoList);
            // The counts come from the entity's own count getters. They are joined to "" to turn
            // the numbers into text.
            latestnum.setText("" + trackByTeamDataEntity.getSigninCount());
            nosignnum.setText("" + trackByTeamDataEntity.getSigninNoListCount());
        } else {
            //数据没有
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_track) {
            Intent intent = StartActivityTools.getActivityIntent(KaoQinGroupTrackMainActivity.this, "KaoQinGroupTrackLocationMapActivity");
            intent.putExtra("loginTokenInfo", loginTokenInfo);
            // This is the "markDate" extra that the map screen reads in its onCreate.
            intent.putExtra("markDate", markDate);
            startActivity(intent);
        } else if (resId == R.id.latest_ll) {
            // Clears the highlight on both tabs before changeView highlights the one tapped.
            clearTitleStatus();
            changeView(0);
        } else if (resId == R.id.nosign_ll) {
            clearTitleStatus();
            changeView(1);
        }
    }

    @Override
    public void onDestroy() {
        // Here the map helper is released before super.onDestroy(), the reverse of the order in
        // the map screen.
        mapHelper.onDestroy();
        super.onDestroy();
    }

}
