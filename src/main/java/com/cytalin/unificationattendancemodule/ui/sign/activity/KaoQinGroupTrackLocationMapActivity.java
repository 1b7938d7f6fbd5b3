/*
 * Shows, on a map and in a horizontal list, where the members of the user's attendance group
 * signed in on the day given by the "markDate" extra. onCreate reads that date, sets up the list
 * and the map helper, wires the listeners and then requests the group's sign-in footprints for
 * that date. The response handler redraws the map with one marker per record whose coordinates
 * parse, fills the list and switches the NetStatusView between success, empty and failed states.
 * The reload button repeats the same request, and onDestroy releases the map helper.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.KaoQinGroupTrackLocationMapAdapter;
import com.cytalin.unificationattendancemodule.ui.util.KaoQinGroupLocationMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 考勤分组的足迹分布
 */

public class KaoQinGroupTrackLocationMapActivity extends CommonActivity {

    /**
     * Used by the page as already bound, like the other view fields; none of them is assigned in
     * this class.
     */
    private ActionBarView actionbar;
    /**
     * 地图帮助类
     */
    private KaoQinGroupLocationMapHelper mapHelper;
    private RecyclerView recyclerView;
    private KaoQinGroupTrackLocationMapAdapter adapter;
    private NetStatusView net_status_view;
    private View container;
    private String markDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is in place while the base class's
        // onCreate runs.
        setContentView(R.layout.footmark_distribution_activity1);
        super.onCreate(savedInstanceState);

        // May be null if the caller omitted the extra; it is sent unchanged as "strDate".
        markDate = getIntent().getStringExtra("markDate");
        initView();
        // Must run before the request below, because the response handler reads
        // mapHelper.mBaiduMap.
        initMapView();
        setListener();
        getKaoQinGroupTrackDistribution();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.attendanceTrack"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the sign-in records scroll sideways under the map.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new KaoQinGroupTrackLocationMapAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                finish();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state before refetching; the response handler replaces it with
                // success, empty or failed.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getKaoQinGroupTrackDistribution();
            }
        });
    }

    private void initMapView() {
        TextureMapView mapView = findViewById(R.id.bmapView);
        mapHelper = new KaoQinGroupLocationMapHelper(mapView, this);
    }

    private void getKaoQinGroupTrackDistribution() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Puts the login token into the header map returned by getHeader() as "Authorization".
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> params = new LinkedMap();
        params.put("strDate", markDate);

        AttendanceRequestApi.getTeamSignFootList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server address comes from the inherited loginTokenInfo, the same object the
                // token came from.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }

        }, header, params, new RequestListener<TrackByTeamResponse>() {

            @Override
            public void requestCallBack(TrackByTeamResponse result) {
                kaoqinTrackDistributionSuccess(result);
            }
        });
    }

    /**
     * Maps the response to the screen. A null result hides the content container and shows the
     * failure view. A result that is not valid clears the markers and shows the failure view, but
     * leaves the container visible. A valid result with no data shows the empty view. A valid
     * result with records loads the list and adds one marker per record.
     */
    private void kaoqinTrackDistributionSuccess(TrackByTeamResponse result) {
        if (result != null) {
            container.setVisibility(View.VISIBLE);
            if (result.isVaild()) {
                // Clears earlier markers so a reload does not stack new markers on top of old
                // ones.
                if (mapHelper.mBaiduMap != null) {
                    mapHelper.mBaiduMap.clear();
                }
                TrackByTeamDataEntity trackByTeamDataEntity = result.getData();
                if (trackByTeamDataEntity != null) {
                    if (trackByTeamDataEntity.signinList != null && trackByTeamDataEntity.signinList.size() > 0) {
                        // The list gets every record, including ones with no position, so it can
                        // hold more entries than the map has markers.
                        adapter.setDatas(trackByTeamDataEntity.signinList);
                        for (int i = 0, count = trackByTeamDataEntity.signinList.size(); i < count; i++) {
                            TrackByTeamDataEntity.SigninList trackDistribution = trackByTeamDataEntity.signinList.get(i);
                            String latitude = trackDistribution.locationLat;
                            String longitude = trackDistribution.locationLon;
                            // Records missing either coordinate are listed but get no marker.
                            if (!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitude)) {
                                try {
                                    double latitudeDouble = Double.parseDouble(latitude);
                                    double longitudeDouble = Double.parseDouble(longitude);
                                    String realName = trackDistribution.memberName;
                                    String memberPhoto = trackDistribution.memberPhoto;
                                    memberPhoto = UserInfoUtils.getAvatarUrl(memberPhoto);

                                    // Each marker shows the member's name and avatar URL at the
                                    // parsed position.
                                    mapHelper.showMap(latitudeDouble, longitudeDouble, realName, memberPhoto);

                                } catch (Exception e) {
                                    // A coordinate that does not parse, such as a longitude of
                                    // "abc", throws NumberFormatException. Only that record's
                                    // marker is skipped, and the loop goes on.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Set even if no record had usable coordinates, since it depends only on
                        // the list being non-empty.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        //没有数据
                        adapter.setDatas(null);
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    //没有数据
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                if (mapHelper.mBaiduMap != null) {
                    mapHelper.mBaiduMap.clear();
                }
                //失败
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            container.setVisibility(View.GONE);
            //失败
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map helper is released after super.onDestroy().
        mapHelper.onDestroy();
    }

}
