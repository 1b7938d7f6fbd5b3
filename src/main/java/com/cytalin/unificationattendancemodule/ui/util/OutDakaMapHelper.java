/*
 * Wraps a Baidu map view so a caller can get one reverse-geocoded fix of the device position and
 * draw points on the map. The constructor prepares the map and a location client and, if asked,
 * starts locating. The first usable fix goes through turnBack to a GeoCoder. Its reply reaches
 * geoListener and then the SignMapListener as a MyOverLayInfo of type "1", and locating stops
 * after that fix. Drawing is separate: showPointsInMap places a marker and the location layer from
 * values the caller passes, clearAllPoint removes overlays, and onDestroy stops the client and
 * releases the GeoCoder.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;

public class OutDakaMapHelper {

    private Context mContext;
    private TextureMapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    /**
     * Holds only the most recent GeoCoder; turnBack replaces it on each fix, and onDestroy
     * destroys whichever one is held then.
     */
    private GeoCoder mGeoCoder = null;// 点转地址
    /**
     * While null, successful geocode results are built but delivered to no one.
     */
    private SignMapListener signMapListener;

    /**
     * initMap must run before dingWei, which needs mBaiduMap and the client. geoListener, though
     * declared further down, is a field initializer and is already assigned when this body runs.
     */
    public OutDakaMapHelper(boolean dingwei, TextureMapView mapView, Context context) {
        mContext = context;
        this.mapView = mapView;
        initMap();
        if (dingwei) {
            //需要定位
            dingWei();
        }
    }

    private void initMap() {
        // Only the second child is hidden, and only if it is an ImageView or ZoomControls; any
        // other view at that index stays visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();

        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(16).build());
        mBaiduMap.setMapStatus(msu);

        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms span asks for repeated fixes, but the listener stops the client after the
        // first usable one.
        option.setScanSpan(1000);
        //可选，定位结果中获得位置描述信息
        option.setIsNeedLocationDescribe(true);
        //可选，定位结果中获得POI信息
        option.setIsNeedLocationPoiList(true);
        //可选，定位结果是否需要地址信息及地址描述
        option.setIsNeedAddress(true);
        //可选，SDK是否忽略杀死进程
        option.setIgnoreKillProcess(false);
        //可选，获取海拔高度
        option.setIsNeedAltitude(true);
        // If construction throws, the error is printed and mLocationClient stays null, so dingWei
        // then only turns on the location layer; if only setLocOption throws, the client exists
        // without these options.
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called again after a stop, since stopDingWei unregisters the listener; each call
     * registers it once more and restarts.
     */
    public void dingWei() {
        mBaiduMap.setMyLocationEnabled(true);
        if (mLocationClient != null) {
            // 将监听类设置进去
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
        }
    }

    /**
     * 关闭定位<br/>
     * 优化耗电情况（必要）
     */
    private void stopDingWei() {
        // The isStarted check turns a second call, such as the one from onDestroy after the
        // listener already stopped, into a no-op.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    private class MyBDLocationListner implements BDLocationListener {

        /**
         * Null fixes, fixes arriving after mapView is gone and failed fixes return without
         * stopping, so the client keeps waiting; the first valid fix is sent for geocoding and
         * ends locating.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接受的位置
            if (location == null || mapView == null) {
                return;
            }
            // 定位失败时（两个坐标都是 4.9E-324）继续等待下一次定位结果
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // 添加新的坐标
            LatLng latLng = new LatLng(latitude, longitude);
            // Geocoding is asynchronous; its result arrives later in geoListener, not here.
            turnBack(latLng);

            if (mLocationClient != null) {
                if (mLocationClient.isStarted()) {
                    stopDingWei();
                }
            }
        }

    }

    /**
     * 地址编码
     */
    private void turnBack(LatLng la) {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(la));
    }

    public void onDestroy() {
        // 关闭定位监听
        stopDingWei();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }

    // 设置地址回调
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Null replies and every error code are dropped without notice, so the SignMapListener
            // only hears successes.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                PoiInfo info = new PoiInfo();
                info.address = result.getAddress();
                info.location = result.getLocation();
                // The semantic description becomes the name, so callers reading getPoiInfo().name
                // get that text.
                info.name = result.getSematicDescription();
                MyOverLayInfo myInfo = new MyOverLayInfo(info, "1");
                if (null != signMapListener) {
                    signMapListener.resultSuccess(myInfo);
                }
            }
        }
    };


    public interface SignMapListener {
        void resultSuccess(MyOverLayInfo myInfo);
    }

    public void setSignMapListener(SignMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    /**
     * 更新地图中的overlay
     */
    public void showPointsInMap(final MyOverLayInfo myPoiInfo, final MyOverLayInfo myInfo) {
        //更新地位显示的中心
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(myPoiInfo.getPoiInfo().location);
        // Both arguments and their PoiInfo locations are used without null checks. The later
        // animation to myInfo below is the last one requested, so the view is sent on to myInfo
        // after this one.
        mBaiduMap.animateMapStatus(msu);

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.unification_resource_module_me_location);
        // Each call adds another draggable marker at zIndex 7; only clearAllPoint removes them.
        MarkerOptions options = new MarkerOptions().position(myPoiInfo.getPoiInfo().location).icon(bitmap)//设置显示的图片资源信息
                .zIndex(7).draggable(true);//true,整个可拖拽
        mBaiduMap.addOverlay(options);

        // myInfo is shown through the location layer, not as a marker. The fixed direction of 100
        // is not drawn, because the configuration below passes false for direction.
        MyLocationData locData = new MyLocationData.Builder()
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .accuracy(myInfo.getAccuracy()).direction(100).latitude(myInfo.getPoiInfo().location.latitude)
                .longitude(myInfo.getPoiInfo().location.longitude).build();
        BitmapDescriptor currentMarker = BitmapDescriptorFactory
                .fromResource(com.cytalin.unificationattendancemodule.R.drawable.unification_attendance_module_location_company);
        mBaiduMap.setMyLocationData(locData);
        // The layer is switched on here because stopDingWei turns it off after the first fix.
        mBaiduMap.setMyLocationEnabled(true);
        //配置定位图层显示方式
        mBaiduMap
                .setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        false, currentMarker));
        MapStatusUpdate locationLatLng = MapStatusUpdateFactory.newLatLng(myInfo.getPoiInfo().location);
        mBaiduMap.animateMapStatus(locationLatLng);
    }

    /**
     * 清除所有Overlay
     */
    public void clearAllPoint() {
        mBaiduMap.clear();
    }


}
