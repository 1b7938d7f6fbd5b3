/*
 * Shows a user's recorded track as markers and a line on a map that fills the top 40% of the
 * screen, with the same points listed below. onCreate builds the views, then setListener creates
 * the map helper and listeners, then getTrackData runs. Its background step reads point entities
 * from XunluoTraceDbService for the app's current user id and turns each point that has both
 * coordinates into a map overlay. onPostExecute then hands the overlays to
 * AdminCheckTrackMapHelper and the raw points to the list adapter. The map view's resume and
 * pause, and the helper's destroy, follow the activity lifecycle.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationapilibrary.attendance.entity.PointEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.AdminCheckUserTrackListAdapter;
import com.cytalin.unificationattendancemodule.ui.util.AdminCheckTrackMapHelper;
import com.cytalin.unificationattendancemodule.ui.util.XunluoTraceDbService;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * @Description: 管理员查看用户的轨迹详情
 */
public class AdminCheckUserTrackDetailActivity extends CommonActivity {
    private ActionBarView actionbar;
    private TextureMapView bmapView;
    private NetStatusView net_status_view;

    private XunluoTraceDbService xunluoTraceDbService;
    private AdminCheckTrackMapHelper mapHelper;
    private AdminCheckUserTrackListAdapter trackDetailListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.admin_check_user_track_activity);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        // This must run after setListener: onPostExecute uses mapHelper, and mapHelper is only
        // created there.
        getTrackData();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("管理员查看轨迹");
        // Gives the map a height of 40% of the screen; for example, heightPixels 2000 gives (int)
        // 800.0 = 800 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.4));
        bmapView.setLayoutParams(layoutParams);
        trackDetailListAdapter = new AdminCheckUserTrackListAdapter(context);
        ListView trackListView = findViewById(R.id.ListView_track);
        trackListView.setAdapter(trackDetailListAdapter);
        // The background task reads points through this service, so it has to exist before
        // getTrackData starts.
        xunluoTraceDbService = new XunluoTraceDbService(this, PointEntity.class);
    }

    private void setListener() {
        mapHelper = new AdminCheckTrackMapHelper(false, false, bmapView, this);
        // The status view starts in the has-data state. Reload first switches it to loading and
        // then fetches the track again.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getTrackData();
            }
        });

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tab) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        // The map helper is released before the base class tears the activity down.
        mapHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    private void getTrackData() {
        new AsyncTask<Void, Void, Map<String, Object>>() {
            @Override
            protected Map<String, Object> doInBackground(Void... params) {
                // The two keys written below, "pointList" and "overLayList", are the keys
                // onPostExecute casts back, so a key changed in one place must be changed in both.
                Map<String, Object> map = new LinkedMap();

                String userId = AttendanceApplication.getAppImp().getUserId();
                List<PointEntity> pointList = xunluoTraceDbService.getPointList(userId);
                List<MyOverLayInfo> overLayList = new ArrayList<>();
                // A point with an empty latitude or longitude is skipped only for the overlays.
                // For example, latitude "31.2" with an empty longitude still stays in pointList,
                // so the list can show more rows than the map has markers.
                for (PointEntity pointEntity : pointList) {
                    String latitudeStr = pointEntity.getLatitude();
                    String longitudeStr = pointEntity.getLongitude();
                    if (StringUtils.isEmpty(longitudeStr) || StringUtils.isEmpty(latitudeStr)) {
                        continue;
                    }
                    double currentLatitude = Double.parseDouble(latitudeStr);
                    double currentLongitude = Double.parseDouble(longitudeStr);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.location = new LatLng(currentLatitude, currentLongitude);
                    MyOverLayInfo myOverLayInfo = new MyOverLayInfo(poiInfo, "2");
                    overLayList.add(myOverLayInfo);
                }
                map.put("pointList", pointList);
                map.put("overLayList", overLayList);
                try {
                    // Waits 100 ms before handing back the result; if the sleep is interrupted,
                    // the exception is ignored and the map is returned anyway.
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                return map;
            }

            @Override
            protected void onPostExecute(Map<String, Object> map) {
                super.onPostExecute(map);
                List<PointEntity> pointList = (List<PointEntity>) map.get("pointList");
                List<MyOverLayInfo> overLayList = (List<MyOverLayInfo>) map.get("overLayList");

                // The overlays are set before showPointsLineInMap is called, so the line is drawn
                // from the list just loaded.
                mapHelper.setOverlayList(overLayList);
                mapHelper.showPointsLineInMap();

                // Clearing the adapter first means a reload replaces the rows instead of appending
                // them.
                trackDetailListAdapter.clear();
                trackDetailListAdapter.addData(pointList);



            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

}
