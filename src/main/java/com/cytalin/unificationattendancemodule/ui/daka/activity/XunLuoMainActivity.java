/*
 * Runs a patrol screen. The start button begins positioning through UserTrackMapHelper and starts
 * a one-second timer, and the stop button ends both and resets the clock display. Each location
 * result reported by the helper's SignMapListener is stored as a PointEntity through
 * XunluoTraceDbService and adds the straight-line distance from the previous result to a running
 * total. That total is shown in metres or kilometres. A java.util.Timer runs on a background
 * thread and posts messages to a main-thread Handler, which advances a Calendar and renders the
 * elapsed HH:mm:ss. saveLocation repeats the point thinning and parameter building of the sibling
 * screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.icu.math.BigDecimal;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationapilibrary.attendance.entity.PointEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.util.UserTrackMapHelper;
import com.cytalin.unificationattendancemodule.ui.util.XunluoTraceDbService;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.HashedMap;
import org.json.JSONObject;

public class XunLuoMainActivity extends CommonActivity {
    private TextureMapView bmapView;
    private UserTrackMapHelper mapHelper;
    private RoundImageView tv_start_dingwei, tv_stop_dingwei;
    private ImageView iv_map;
    private DrawerLayout drawer_layout;
    private LinearLayout linear_right;
    private TextView tv_distance, tv_time, tv_distance_unit;

    /**
     * Running total in metres of the straight-line distances between consecutive location results
     * since the activity was created; stopping does not reset it.
     */
    private double distance = 0.0;

    /**
     * Previous location result, used as the start of the next distance segment; null until the
     * first result arrives.
     */
    private MyOverLayInfo prePos;
    private XunluoTraceDbService xunluoTraceDbService;

    /**
     * Holds elapsed time only in its hour, minute and second fields, which initTime zeroes and the
     * handler advances.
     */
    private Calendar c = null;
    private TimerTask task;
    private Timer timer = null;
    /**
     * Created on the main thread as a field initializer, so it is bound to the main looper and may
     * update tv_time. Timer ticks arrive on the timer's own thread and must pass through here
     * before touching views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message adds one second, so the display counts up: after 75 ticks it reads
            // 00:01:15.
            c.add(Calendar.SECOND, 1);
            tv_time.setText(CalendarUtil.StringFormat(CalendarUtil.toYYYYMMDDHHMMSS(c), "HH:mm:ss"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.xunluo_main_layout);
        super.onCreate(savedInstanceState);
        // The layout is set before super.onCreate in this class.
        setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
        // initView must come before setListener, because setListener calls
        // mapHelper.setSignMapListener directly.
        initView();
        initTime();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and pending messages are dropped first, so no late tick reaches
        // the handler and touches tv_time after the views are gone.
        stopTimeTask();
        handler.removeCallbacksAndMessages(null);
        mapHelper.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        // The drawer is locked closed against swipes; it is opened only from iv_map's click below.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.closeDrawer(linear_right);
        mapHelper = new UserTrackMapHelper(false, true, bmapView, this);
        xunluoTraceDbService = new XunluoTraceDbService(this, PointEntity.class);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back,
                com.cytalin.instantmessage.library.R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XunLuoMainActivity.this.finish();
            }
        });
        tv_start_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling clickability keeps only one of start and stop active at a time, so a
                // second start cannot be issued while tracking.
                tv_start_dingwei.setClickable(false);
                tv_stop_dingwei.setClickable(true);
                mapHelper.dingWei(null);
                startTimeTask();
            }
        });
        // Stop starts out inactive until start has been pressed.
        tv_stop_dingwei.setClickable(false);
        tv_stop_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_stop_dingwei.setClickable(false);
                tv_start_dingwei.setClickable(true);
                mapHelper.stopDingWei();
                stopTimeTask();
                // The clock goes back to 00:00:00, but distance and prePos are not reset here, so
                // a later start continues the same total.
                initTime();
            }
        });

        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.openDrawer(linear_right);
            }
        });
        mapHelper.setSignMapListener(new UserTrackMapHelper.SignMapListener() {
            @Override
            public void resultSuccess(MyOverLayInfo myOverLayInfo) {
                PointEntity pointEntity = new PointEntity();
                pointEntity.setUserId(AttendanceApplication.getAppImp().getUserId());
                pointEntity.setAddressStr(myOverLayInfo.getPoiInfo().getAddress());
                pointEntity.setLatitude(myOverLayInfo.getPoiInfo().getLocation().latitude + "");
                pointEntity.setLongitude(myOverLayInfo.getPoiInfo().getLocation().longitude + "");
                pointEntity.setPointTime(CalendarUtil.getCurrentByString());
                xunluoTraceDbService.insert(pointEntity);
                if (prePos == null) {
                    prePos = myOverLayInfo;
                } else {
                    // The first result only seeds prePos. Each later one adds the distance from
                    // prePos to the new point, then becomes prePos.
                    distance += DistanceUtil.getDistance(new LatLng(prePos.getPoiInfo().getLocation().latitude, prePos.getPoiInfo().getLocation().longitude),
                            new LatLng(myOverLayInfo.getPoiInfo().getLocation().latitude, myOverLayInfo.getPoiInfo().getLocation().longitude));
                    prePos = myOverLayInfo;
                }
                // Above 1000 m the total is shown in kilometres to one decimal with half-up
                // rounding: 1234.56 becomes 1.2. Otherwise it is shown in metres: 456.78 becomes
                // 456.8, and exactly 1000 shows as 1000.0 in metres.
                if (distance > 1000) {
                    tv_distance.setText(new BigDecimal(distance).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP) + "");
                    tv_distance_unit.setText("千米");
                } else {
                    tv_distance.setText(new BigDecimal(distance).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
                    tv_distance_unit.setText("米");
                }
            }
        });
    }

    private void startTimeTask() {
        // A new TimerTask is built on every call, but it is scheduled only when no timer exists.
        // Its first run has zero delay, so the display reaches 00:00:01 immediately, and further
        // runs come every 1000 ms.
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(100));
            }
        };
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
    }

    private void stopTimeTask() {
        if (timer != null) {
            timer.cancel();
            // The timer is nulled because a cancelled java.util.Timer cannot take new tasks; the
            // next start then creates a fresh one.
            timer = null;
        }
        if (task != null) {
            task.cancel();
        }
    }

    private void initTime() {
        c = Calendar.getInstance();
        // Zeroing hour, minute and second makes the HH:mm:ss display read 00:00:00. The date
        // fields are irrelevant to that format.
        c.set(0, 0, 0, 0, 0, 0);
        tv_time.setText(CalendarUtil.StringFormat(CalendarUtil.toYYYYMMDDHHMMSS(c), "HH:mm:ss"));
    }

    /**
     * Builds the upload parameters from the stored points on a background task and returns the
     * last stored point's address, or null when there are none.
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
                List<PointEntity> list = xunluoTraceDbService.getPointList(AttendanceApplication.getAppImp().getUserId());
                if (list != null && !list.isEmpty()) {
                    if (list.size() > 20) {
                        PointEntity firstPoint = list.get(0);
                        Map<String, Object> firstPointMap = new HashedMap();
                        firstPointMap.put("pointTime", firstPoint.getPointTime());
                        firstPointMap.put("longitude", firstPoint.getLongitude());
                        firstPointMap.put("latitude", firstPoint.getLatitude());
                        firstPointMap.put("index", pointList.size());
                        firstPointMap.put("type", firstPoint.getType());
                        firstPointMap.put("imgId", "");
                        pointList.add(firstPointMap);
                        // sample roughly 18 intermediate points
                        int allLength = list.size() - 1;
                        int step = allLength / 18;
                        // More than 20 points guarantees a step of at least 1. For example, 30
                        // points give allLength 29 and step 1, so the loop walks every position
                        // from 1 to 29.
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

                    PointEntity end = list.get(list.size() - 1);
                    Map<String, Object> endMap = new HashedMap();
                    endMap.put("pointTime", end.getPointTime());
                    endMap.put("longitude", end.getLongitude());
                    endMap.put("latitude", end.getLatitude());
                    endMap.put("index", pointList.size());
                    endMap.put("type", end.getType());
                    endMap.put("imgId", "");
                    pointList.add(endMap);
                    // Serialized before the start and end maps lose index and pointTime below, so
                    // this JSON still carries both keys on all entries.
                    parms.put("pointList", new Gson().toJson(pointList));

                    if (list.size() > 2) {
                        Map<String, Object> startPoint = pointList.get(0);
                        // These removals change the map objects held in pointList itself, after it
                        // has already been serialized.
                        startPoint.remove("index");
                        startPoint.remove("pointTime");
                        parms.put("startPoint", new Gson().toJson(startPoint));

                        // The middle entry is chosen by integer division, e.g. 12 entries give
                        // position 6.
                        Map<String, Object> centerPoint = pointList.get(pointList.size() / 2);
                        parms.put("centerPoint", new Gson().toJson(centerPoint));

                        Map<String, Object> endPoint = pointList.get(pointList.size() - 1);
                        endPoint.remove("index");
                        endPoint.remove("pointTime");
                        parms.put("endPoint", new Gson().toJson(endPoint));
                    }
                    JSONObject param = new JSONObject(parms);
                    if (list.size() > 0) {
                        return list.get(list.size() - 1).getAddressStr();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // The address result is not used beyond the superclass call.
                super.onPostExecute(s);
            }
        };
        task.execute();
    }
}
