/*
 * Shows the current position on a map, the nearest allowed attendance point with its radius, and a
 * running clock, then hands a punch record back to the caller. The caller supplies the attendance
 * points, the server time and a parameter map as intent extras. Each location result from
 * OutDakaMapHelper updates the label and, through setmap, stores the address and coordinates and
 * draws the nearest point. A background thread advances systemTime by one second per loop and asks
 * the main-thread handler to redraw it. OutworkDaka adds the stored location and the remarks to
 * the caller's map, posts it as "notify_check_out" and closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceLocationEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.util.OutDakaMapHelper;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 外勤打卡
 */

public class OutWorkDaKaActivity extends CommonActivity implements Runnable{

    private ActionBarView actionbar;
    private EditText edittext;
    private ImageView image_paizhao;
    private TextureMapView bmapView = null;
    private OutDakaMapHelper mapHelper;                                                                                                                                                                              
    private TextView text_mylocation;
    private TextView text_time;

    private List<AttendanceLocationEntity> kaoqinLoctionList;				 //考勤范围内出勤点列表
    private String systemTime;                                              //系统时间


    private Handler handler;
    private Thread thread = null;


    /**
     * These are set only by setmap from the latest location result; address stays null until then,
     * which makes OutworkDaka refuse to punch.
     */
    private String latitude;
    private String longitude;
    private String address;
    /**
     * The same map object received in the intent is filled in and posted when the user punches.
     */
    private Map<String, String> map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.outwork_daka_map_activity);
        super.onCreate(savedInstanceState);

        actionbar.setActionBarTitle("考勤打卡");
        actionbar.setLightStatusBar();
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity actionBarItem) {
                // Every action-bar tap closes the screen; the tab is not inspected.
                finish();
            }
        });


        LinearLayout linear_daka = (LinearLayout) findViewById(R.id.linear_daka);

        //定位当前地址
        findViewById(R.id.dingwei).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapHelper.dingWei();
                findViewById(R.id.dingwei).setBackgroundResource(R.drawable.unification_attendance_module_location_click);
            }
        },null));

        linear_daka.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutworkDaka();
            }
        },null));

        image_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        mapHelper = new OutDakaMapHelper(true,bmapView, this);

        kaoqinLoctionList = (List<AttendanceLocationEntity>) getIntent().getSerializableExtra("location");
        systemTime=getIntent().getStringExtra("systemTime");
        map= (Map<String, String>) getIntent().getSerializableExtra("map");

        // The location callback is registered only when points were supplied. Without them the
        // label and stored address never update, so punching is refused.
        if(kaoqinLoctionList!=null){
            mapHelper.setSignMapListener(new OutDakaMapHelper.SignMapListener() {
                @Override
                public void resultSuccess(MyOverLayInfo mMyOverLayInfo) {
                    // The label shows the POI name, while setmap stores the POI address, which is
                    // what the punch record uses.
                    text_mylocation.setText(mMyOverLayInfo.getPoiInfo().name);

                    setmap(mMyOverLayInfo);

                }

            });
        }


        handler=new   Handler(){
            public void handleMessage(Message msg) {
                // Ignores the message code and formats whatever systemTime holds at that moment,
                // which the worker thread rewrites each second.
                text_time.setText(CalendarUtil.StringFormat(systemTime,"HH:mm:ss"));
            }
        };

        thread = new Thread(this);
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    private void setmap(MyOverLayInfo mMyOverLayInfo) {
        if(mMyOverLayInfo!=null) {
            //当前地址信息
            address = mMyOverLayInfo.getPoiInfo().address;
            LatLng latLng = mMyOverLayInfo.getPoiInfo().location;
            latitude = String.valueOf(latLng.latitude);
            longitude = String.valueOf(latLng.longitude);
        }
        // Picks the point with the smallest distance from the current location. Points with blank
        // coordinates or unparsable values are skipped.
        if(kaoqinLoctionList!=null){
            //上一个点的离你当前距离
            int size=kaoqinLoctionList.size();
            double distanceN=Double.MAX_VALUE;
            int i=-1;
            for (int t=0;t<size;t++){
                //考勤允许出勤点信息
                AttendanceLocationEntity attendanceLocationEntity=kaoqinLoctionList.get(t);
                String latitudek = attendanceLocationEntity.locationLat;
                String longitudek = attendanceLocationEntity.locationLon;
                if (StringUtils.isEmpty(longitudek) || StringUtils.isEmpty(latitudek)) {
                    continue;
                }
                try {
                    double lat1 = Double.parseDouble(latitudek);
                    double lon1 = Double.parseDouble(longitudek);
                    LatLng attendancePoint=new LatLng(lat1,lon1);
                    //计算你当前地址到此考勤点的距离
                    double distance = DistanceUtil.getDistance(attendancePoint, mMyOverLayInfo.getPoiInfo().location);
                    // With <=, a later point at equal distance replaces an earlier one: distances
                    // 120, 80, 80 select index 2.
                    if (distance <= distanceN) {
                        i=t;
                        distanceN = distance;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // i stays -1 when the list is empty or no point has usable coordinates; only the
            // stored location then changes and no point is drawn.
            if (i != -1) {


                String latitudef = kaoqinLoctionList.get(i).locationLat;
                String longitudef = kaoqinLoctionList.get(i).locationLon;
                if (StringUtils.isEmpty(longitudef) || StringUtils.isEmpty(latitudef)) {

                } else {


                    //定位信息
                    PoiInfo address= new PoiInfo();
                    address.address=kaoqinLoctionList.get(i).locationName;
                    double lat = Double.parseDouble(latitudef);
                    double lon = Double.parseDouble(longitudef);
                    address.location=new LatLng(lat,lon);


                    // A blank locationRank falls back to 500, which is parsed to 500.0f as the
                    // radius drawn around the chosen point.
                    String radius = kaoqinLoctionList.get(i).locationRank;

                    if (StringUtils.isEmpty(radius)) {
                        radius = "500";
                    }
                    float radiusI = Float.parseFloat(radius);
                    mapHelper.showPointsInMap(mMyOverLayInfo,new MyOverLayInfo(address,"2",radiusI));
                }



            }
        }

    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded to the map view, alongside the activity's own lifecycle
        // calls.
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the worker from Thread.sleep with an InterruptedException, which the
        // catch in run turns into a return, ending the clock loop.
        thread.interrupt();
        mapHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void run() {
        // The clock starts from the server time passed in, not the device clock. Each loop posts a
        // redraw before sleeping, so the starting time shows at once; then one second is added per
        // pass.
        Calendar cal= CalendarUtil.YYYYMMDDHHMMSSToCalendar(systemTime);
        try{
            while(true){
                handler.sendMessage(handler.obtainMessage(100) );
                Thread.sleep(1000);
                cal.add(Calendar.SECOND,1);
                systemTime= CalendarUtil.toYYYYMMDDHHMMSS(cal);
            }
        }catch(Exception e){
            e.printStackTrace();
            return;
        }
    }


    /**
     * 考勤打卡
     */
    private void OutworkDaka(){
        // Only address is required. Latitude and longitude are added below only when non-empty;
        // otherwise any values the caller already put under those keys stay.
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, "无法获取定位信息，不能打卡" );
            return;
        }

        map.put("location", address);

        if(!StringUtils.isEmpty(latitude)){
            map.put("locationLat", latitude);
        }

        if(!StringUtils.isEmpty(longitude)){
            map.put("locationLon", longitude);
        }

        // Remarks are always written, as an empty string when nothing was typed.
        map.put("remarks", edittext.getText().toString());


        // The record travels back over EventBus rather than setResult, so the receiving screen
        // must be subscribed to "notify_check_out" before this screen closes.
        EventBus.getDefault().post(new EventBusObject("notify_check_out",map));

        finish();

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == 1066){
                data.getStringExtra("path");
            }
        }

    }

}
