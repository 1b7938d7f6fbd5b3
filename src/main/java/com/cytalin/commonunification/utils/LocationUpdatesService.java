/*
 * Runs as a foreground service that collects location fixes, merges them into a patrol record on
 * the server and keeps a draggable floating icon on screen. Each fix from WebViewMapHelper is
 * buffered in list, and every tenth buffered fix triggers queryData. queryData first asks the
 * server for the ongoing record (command 3001), then sends back the merged trace, total distance
 * and elapsed time (command 3004), and empties the buffer once that second call answers. The
 * shared content string holds the notification text, so each rebuilt foreground notification shows
 * the latest distance. onStartCommand relies on onCreate having built mapHelper and windowManager,
 * and onDestroy tears down the helper, the overlay and the notification.
 */
package com.cytalin.commonunification.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class LocationUpdatesService extends Service {

    /**
     * Created in onCreate and set to null in onDestroy; the loop in keepServiceAlive stops once it
     * is null.
     */
    private WebViewMapHelper mapHelper;

    /**
     * Buffer of fixes not yet uploaded, each a map holding "lng" and "lat" as strings. It is
     * cleared only when the 3004 request answers, whatever that answer is.
     */
    private List<Map<String,String>> list=new ArrayList<>();

    /**
     * Current notification text. It starts at zero distance and is replaced by the distance the
     * server reports in queryData.
     */
    private String content;


    /**
     * Compares the fully qualified class name with every running service the ActivityManager
     * reports, returning true on the first match and false when none matches.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Static, so it can be read without an instance: true from the first onStartCommand until
     * onDestroy.
     */
    public static boolean createdFLag;
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.paintE(true,"服务开启",this);
        content="定位已开启,已巡逻0公里";
        list.clear();
        windowManager= (WindowManager) getSystemService(WINDOW_SERVICE);
        // Runs for every fix the helper reports; a null fix is not buffered, but the handler
        // message is still sent.
        mapHelper=new WebViewMapHelper(this, new WebViewMapHelper.DingweiListener() {
            @Override
            public void dingweiInfo(PoiInfo poiInfo) {
                if(poiInfo!=null){
                    Map<String,String> map=new LinkedMap();
                    map.put("lng",poiInfo.location.longitude+"");
                    map.put("lat",poiInfo.location.latitude+"");
                    list.add(map);
                    // Uploads happen when the buffer holds 10, 20, ... fixes. The buffer is
                    // emptied after each 3004 answer, so the count restarts and an upload normally
                    // carries ten fixes. The map passed on is the newest fix, which serves as the
                    // current position.
                    if(list.size()%10==0){
                        queryData(map);
                    }
                }
                handler.sendEmptyMessage(1);
            }
        });
    }

    private void queryData(Map<String,String> currentMap) {
        // Without a stored "start_param" JSON there is no patrol context, and nothing is sent.
        String str = ShareInfo.newInstance(LocationUpdatesService.this).getString("start_param");
        if (!StringUtils.isBlank(str)) {
            // Gson turns an untyped JSON object into a Map, so numeric fields come back as Double.
            // The same stored parameters are read again later for the second request.
            Map<String, Object> params = new Gson().fromJson(str, Map.class);
            params.put("command", "3001");
            Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
            headerMap.put("Menu-ID", StringUtils.nullToString(params.get("menuId")));
            UserInfoUtils.commonLoadDataJsonByPost(headerMap, CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/erp/route/auth/business/custom/model/singleQuery", null, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                    // The business is first marked "0" (no ongoing record), so a failed, empty or
                    // negative response leaves it at "0". Only a valid response with
                    // hasOngoingRecord true sets it to "1".
                    ShareInfo.newInstance(LocationUpdatesService.this).put("data"+params.get("bussinessId"), "0");
                    List<Map<String, String>> traceList = new ArrayList<>();
                    if (response != null && response.isVaild() && response.getData() != null && !response.getData().isEmpty() && Boolean.parseBoolean(StringUtils.nullToString(response.getData().get("hasOngoingRecord")))) {
                        ShareInfo.newInstance(LocationUpdatesService.this).put("data"+params.get("bussinessId"), "1");
                        Map<String, Object> recordDetailMap = (Map<String, Object>) response.getData().get("recordDetail");
                        // The distance arrives as text with a kilometre suffix, e.g. "1.25公里". A
                        // non-blank value is shown in the notification unchanged.
                        String distance=StringUtils.nullToString(recordDetailMap.get("distance"));
                        if(!StringUtils.isBlank(distance)){
                            content="定位已开启,已巡逻"+distance;
                            NotificationUtil.updateNotification(LocationUpdatesService.this, "星河通", content);
                        }
                        // Removing the suffix leaves the number: "1.25公里" gives "1.25", which
                        // times 1000 and rounded to two decimals is 1250.00. Zero or negative
                        // values become 0. From here on dis is in metres.
                        distance=distance.split("公里")[0];
                        double dis=0;
                        if(!StringUtils.isBlank(distance)){
                            dis=Double.parseDouble(distance);
                            if(dis>0){
                                dis = new BigDecimal(dis*1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }else {
                                dis=0;
                            }
                        }
                        String traceJson = StringUtils.nullToString(recordDetailMap.get("traceJson"));
                        // When there is no stored trace, the current fix starts a new trace and
                        // the distance restarts at 0.
                        if (StringUtils.isBlank(traceJson) || "{}".equals(traceJson)) {
                            traceList.add(currentMap);
                            dis=0;
                        } else {
                            // Only the first segment of the stored trace is continued. Later
                            // segments are lost, because traceJson is rewritten below with a
                            // single segment.
                            List<List<Map<String, String>>> lists = new Gson().fromJson(traceJson, List.class);
                            if(lists!=null&&lists.size()>0){
                                traceList=lists.get(0);
                                if(traceList!=null&&traceList.size()>0){
                                    Map<String, String> map = traceList.get(traceList.size() - 1);
                                    // Adds the straight-line metres from the last stored point to
                                    // the current fix, rounded to two decimals. The buffered fixes
                                    // in between are appended to the trace but their distances are
                                    // not summed. Example: 1250.00 + 340.50 = 1590.50 m.
                                    dis += new BigDecimal(DistanceUtil.getDistance(new LatLng(Double.parseDouble(map.get("lat")), Double.parseDouble(map.get("lng"))), new LatLng(Double.parseDouble(currentMap.get("lat")), Double.parseDouble(currentMap.get("lng"))))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                }else {
                                    traceList.add(currentMap);
                                    dis=0;
                                }
                            }else {
                                traceList.add(currentMap);
                                dis=0;
                            }
                        }
                        String str1 = ShareInfo.newInstance(LocationUpdatesService.this).getString("start_param");
                        if (!StringUtils.isBlank(str1)) {
                            Map<String, Object> params1 = new Gson().fromJson(str1, Map.class);
                            params1.put("command", "3004");
                            // Converts metres back to kilometres and adds the suffix: 1590.50 /
                            // 1000 = 1.5905, which gives "1.59公里". Dividing by 1000 always
                            // terminates, so this exact divide cannot throw.
                            params1.put("distance", new BigDecimal(dis).divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "公里");
                            StringBuffer spendTime = new StringBuffer();
                            String startTime = StringUtils.nullToString(recordDetailMap.get("startTime"));
                            String currentTime = CalendarUtil.getCurrentByString();
                            Date startDate = CalendarUtil.stringToDateTime(startTime);
                            Date currentDate = CalendarUtil.stringToDateTime(currentTime);
                            // Elapsed milliseconds from the record's start time to now, both
                            // parsed from CalendarUtil's string format.
                            long diff = currentDate.getTime() - startDate.getTime();
                            // Splits the time into hours, minutes and seconds: 3,725,000 ms gives
                            // 1 h, 2 min and 5 s, so "1小时2分钟5秒". Zero parts are left out, so under
                            // one second the string is empty.
                            long hours = diff / (60 * 60 * 1000);
                            long minutes = diff % (60 * 60 * 1000) / (60 * 1000);
                            long ss = diff % (60 * 60 * 1000) % (60 * 1000) / (1000);
                            if (hours > 0) {
                                spendTime.append(hours + "小时");
                            }
                            if (minutes > 0) {
                                spendTime.append(minutes + "分钟");
                            }
                            if (ss > 0) {
                                spendTime.append(ss + "秒");
                            }
                            params1.put("spendTime", spendTime.toString());
                            // Appends the whole buffered batch after the stored points, so the
                            // uploaded trace holds the old points plus this batch.
                            traceList.addAll(list);
                            List<List<Map<String, String>>> nMapList = new ArrayList<>();
                            // Wrapped as a list holding one segment, the same shape that is read
                            // back from traceJson above.
                            nMapList.add(traceList);
                            params1.put("traceJson", new Gson().toJson(nMapList));
                            params1.put("currentLng", currentMap.get("lng"));
                            params1.put("currentLat", currentMap.get("lat"));
                            // The callback runs whatever the outcome, and it only empties the
                            // buffer; points are not resent on failure.
                            UserInfoUtils.commonLoadDataJsonByPost(headerMap, CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/erp/route/auth/business/custom/model/operate", null, params1, new RequestListener() {
                                @Override
                                public void requestCallBack(Object o) {
                                    list.clear();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createdFLag=true;
        Notification notification =NotificationUtil.getNotification(LocationUpdatesService.this,"星河通",content);
        // Notification id 1 shows the current content. keepServiceAlive posts with the same id, so
        // it replaces this notification instead of adding another.
        startForeground(1,notification);
        // Starts location updates, which feed the listener set up in onCreate.
        mapHelper.dingWei();
        // Called on every start command. The overlay view itself is added only once, and later
        // calls refresh its state.
        showFloatWindow();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    private WindowManager windowManager;
   ImageView textView;
    public void showFloatWindow() {
        // Without overlay permission no icon is shown and the method does nothing.
        if (Settings.canDrawOverlays(this)) {
            // 设置LayoutParam
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(100,100, Build.VERSION.SDK_INT >= 26 ? 2038 : 2002,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, -3);
            layoutParams.gravity= Gravity.START|Gravity.TOP;
            layoutParams.x= 50;
            layoutParams.y= 100;
            // The view is added only on the first call. Later calls reuse it but build fresh
            // layoutParams, which the new touch listener then moves.
            if(textView==null){
                textView=new ImageView(this);
                windowManager.addView(textView, layoutParams);
            }
              // Hidden while the app has any activity counted as open, and shown otherwise, so the
              // icon appears only when the app has no open activity.
              if(CommonApplication.getAppImp().getActivityCount()>0){
                textView.setVisibility(ImageView.INVISIBLE);
            }else {
                textView.setVisibility(ImageView.VISIBLE);
            }
                textView.setImageResource(R.drawable.logo);
            // A click brings the app forward. If setTopApp returns false, the stored
            // "intentObject" intent is retargeted at the web-view activity and started in a new
            // task. Either way the service then stops, and onDestroy removes the icon.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!UserInfoUtils.setTopApp(LocationUpdatesService.this)){
                        Intent intent = (Intent) ExtraDataUtil.getInstance().get("intentObject");
                        intent.setComponent(new ComponentName(LocationUpdatesService.this, "com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);
                    }
                    stopSelf();
                }
            });
            textView.setOnTouchListener(new View.OnTouchListener() {
                private float initialTouchX;
                private float initialTouchY;
                private int initialX;
                private int initialY;
                private boolean moveFlag=false;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each press starts with no drag, so a tap after an earlier drag can
                            // still click.
                            moveFlag=false;
                            // 记录手指按下时的窗口位置和触摸点x,y坐标位置
                            initialX = layoutParams.x;
                            initialY = layoutParams.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 手指相对按下位置的偏移量
                            int posX = (int) (event.getRawX() - initialTouchX);
                            int posY = (int) (event.getRawY() - initialTouchY);
                            // The icon moves only when both axes are more than 50 px from the
                            // press point. A purely horizontal 200 px drag (posY 0) leaves the
                            // icon where it is.
                            if (Math.abs(posX) > 50 && Math.abs(posY) > 50) {
                                layoutParams.x = initialX + posX;
                                layoutParams.y = initialY + posY;
                                windowManager.updateViewLayout(textView, layoutParams);
                                moveFlag = true;
                                return true;
                            }
                            // Returning false here and on ACTION_DOWN passes the events to the
                            // view, so a tap still reaches the click listener.
                            return false;
                        case MotionEvent.ACTION_UP:
                            // After a drag the release is consumed, so the click listener does not
                            // fire.
                            if (moveFlag) {
                                return true;
                            }
                            return false;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        createdFLag=false;
        // Setting mapHelper to null also ends the keepServiceAlive loop at its next check.
        if(mapHelper!=null){
            mapHelper.onDestroy();
            mapHelper =null;
        }
        if(windowManager!=null){
            // Removes the view only if showFloatWindow actually added one.
            if(textView!=null){
                windowManager.removeView(textView);
            }
        }
        NotificationUtil.clearNotification(this);
       LogUtils.paintE(true,"服务被杀死",this);
    }


    /**
     * Every 10 seconds, re-posts the foreground notification with the latest content. It stops
     * when mapHelper becomes null after onDestroy or when the thread is interrupted.
     */
    private void keepServiceAlive() {
        new Thread(()->{
            while (mapHelper!=null&&!Thread.interrupted()) {
                Notification notification =NotificationUtil.getNotification(LocationUpdatesService.this,"星河通",content);
                startForeground(1,notification);
                try {
                    Thread.sleep(10*1000L);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started.
        return null;
    }

}
