/*
 * Shows a Baidu map with start and stop buttons that begin and end location tracking through
 * AdminCheckTrackMapHelper, and a back icon that closes the screen. The helper and the
 * XunluoTraceDbService are created in initView before setListener wires the buttons that call the
 * helper. saveLocation works on a background task: it reads the current user's stored track
 * points, turns them into a parameter map with a thinned point list plus start, center and end
 * summaries, and returns the address of the last stored point.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.unificationapilibrary.attendance.entity.PointEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.util.AdminCheckTrackMapHelper;
import com.cytalin.unificationattendancemodule.ui.util.XunluoTraceDbService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.json.JSONObject;

public class XunLuoDaKaActivity extends CommonActivity {

    private TextureMapView bmapView;
    private TextView tv_start_dingwei;
    private TextView tv_stop_dingwei;

    private AdminCheckTrackMapHelper mapHelper;

    private XunluoTraceDbService xunluoTraceDbService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.xunluo_daka_activity);
        super.onCreate(savedInstanceState);
        setImmergeState(com.cytalin.commonunification.R.id.linear_bar);
        setActionBarTitle("定位绘线", com.cytalin.instantmessage.library.R.id.title);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        // Both helpers are built here, before setListener, so the click handlers find them
        // non-null when the buttons are pressed.
        mapHelper = new AdminCheckTrackMapHelper(false, true, bmapView, this);
        xunluoTraceDbService = new XunluoTraceDbService(this, PointEntity.class);
    }

    private void initData() {

    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back,
                com.cytalin.instantmessage.library.R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_start_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapHelper.dingWei(null);
            }
        });
        tv_stop_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapHelper.stopDingWei();
            }
        });
    }

    /**
     * Runs the conversion of stored points off the UI thread, and hands the last point's address
     * (or null) to onPostExecute.
     */
    private void saveLocation() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                Map<String, Object> parms = new HashedMap();

                parms.put("id", "");
                parms.put("userId", AttendanceApplication.getAppImp().getUserId());
                parms.put("startTime", "");
                parms.put("endTime", "");
                List<Map<String, Object>> pointList = new ArrayList<>();
                // Points are read for the current user; a null or empty list skips all building
                // and the task yields null.
                List<PointEntity> list = xunluoTraceDbService.getPointList(AttendanceApplication.getAppImp().getUserId());
                if (list != null && !list.isEmpty()) {
                    // Above 20 points the track is thinned: the first point, then every step-th
                    // point, then the last. With 20 or fewer, every point is copied and the last
                    // point is then appended as the closing entry.
                    if (list.size() > 20) {
                        PointEntity firstPoint = list.get(0);
                        Map<String, Object> firstPointMap = new HashedMap();
                        firstPointMap.put("pointTime", firstPoint.getPointTime());
                        firstPointMap.put("longitude", firstPoint.getLongitude());
                        firstPointMap.put("latitude", firstPoint.getLatitude());
                        // The index is read before the add, so it always equals the entry's
                        // position in pointList, starting at 0.
                        firstPointMap.put("index", pointList.size());
                        firstPointMap.put("type", firstPoint.getType());
                        firstPointMap.put("imgId", "");
                        pointList.add(firstPointMap);
                        // sample roughly 18 intermediate points
                        int allLength = list.size() - 1;
                        // With more than 20 points allLength is at least 20, so step is at least 1
                        // and the loop advances. Example: 40 points gives allLength 39 and step 2,
                        // so the loop takes positions 2, 4, … 38 (19 entries); with the first and
                        // closing entries that makes 21.
                        int step = allLength / 18;
                        for (int i = step; i < list.size(); i += step) {
                            PointEntity item = list.get(i);
                            Map<String, Object> itemPointMap = new HashedMap();
                            itemPointMap.put("pointTime", item.getPointTime());
                            itemPointMap.put("longitude", item.getLongitude());
                            itemPointMap.put("latitude", item.getLatitude());
                            itemPointMap.put("index", pointList.size());
                            itemPointMap.put("type", item.getType());
                            itemPointMap.put("imgId", "");
                            pointList.add(itemPointMap);
                        }
                    } else {
                        for (PointEntity item : list) {
                            Map<String, Object> pointMap = new HashedMap();
                            pointMap.put("pointTime", item.getPointTime());
                            pointMap.put("longitude", item.getLongitude());
                            pointMap.put("latitude", item.getLatitude());
                            pointMap.put("index", pointList.size());
                            pointMap.put("type", item.getType());
                            pointMap.put("imgId", "");
                            pointList.add(pointMap);
                        }
                    }

                    // The closing entry is added in both branches, and its index is the pointList
                    // size at that moment.
                    PointEntity end = list.get(list.size() - 1);
                    Map<String, Object> endMap = new HashedMap();
                    endMap.put("pointTime", end.getPointTime());
                    endMap.put("longitude", end.getLongitude());
                    endMap.put("latitude", end.getLatitude());
                    endMap.put("index", pointList.size());
                    endMap.put("type", end.getType());
                    endMap.put("imgId", "");
                    pointList.add(endMap);
                    // The list is serialized here, before the start and end maps are trimmed
                    // below, so the pointList JSON keeps index and pointTime on every entry.
                    parms.put("pointList", new Gson().toJson(pointList));

                    // Start, center and end summaries are added only when more than two points
                    // were stored.
                    if (list.size() > 2) {
                        Map<String, Object> startPoint = pointList.get(0);
                        // This removes keys from the same map object that sits in pointList; the
                        // serialized pointList above is unaffected.
                        startPoint.remove("index");
                        startPoint.remove("pointTime");
                        parms.put("startPoint", new Gson().toJson(startPoint));

                        // The center is the middle entry by integer division, e.g. 21 entries give
                        // position 10, and unlike start and end it keeps index and pointTime.
                        Map<String, Object> centerPoint = pointList.get(pointList.size() / 2);
                        parms.put("centerPoint", new Gson().toJson(centerPoint));

                        Map<String, Object> endPoint = pointList.get(pointList.size() - 1);
                        endPoint.remove("index");
                        endPoint.remove("pointTime");
                        parms.put("endPoint", new Gson().toJson(endPoint));
                    }
                    JSONObject param = new JSONObject(parms);
                    if (list.size() > 0) {
                        // The address comes from the last stored point, not from the sampled list.
                        return list.get(list.size() - 1).getAddressStr();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // Only defers to the superclass; the returned address is not used here.
                super.onPostExecute(s);
            }
        };
        task.execute();
    }
}
