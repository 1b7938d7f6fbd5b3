/*
 * Traces a user's path on a Baidu TextureMapView as a red polyline through an ordered list of
 * points. A LocationClient delivers fixes every 1000 ms; each valid fix is reverse-geocoded, and
 * each successful result becomes a type "1" MyOverLayInfo that setPoiInfo appends before
 * redrawing, and is then passed to the SignMapListener. With circleFlag false the client stops on
 * the first valid fix; with it true the client keeps running and the list grows into a trace.
 * dingWei clears the map first, and onDestroy stops locating and destroys the GeoCoder.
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;

import java.util.ArrayList;
import java.util.List;

public class UserTrackMapHelper {
    private BaiduMap mBaiduMap;
    private Context mContext;
    private TextureMapView mapView;

    /**
     * The latest point passed to setPoiInfo, while the list keeps the whole history.
     */
    private MyOverLayInfo mCurentInfo;

    //定位相关
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder = null;

    private SignMapListener signMapListener;
    /**
     * The points are joined in this order, and the first entry decides where setFirstPos centres
     * the camera.
     */
    private List<MyOverLayInfo> list = new ArrayList<MyOverLayInfo>();
    private boolean circleFlag = false; //是否巡逻定位 true长时间后定位,false定位成功后立即销毁

    /**
     * flag becomes circleFlag, which decides whether locating continues after the first valid fix.
     */
    public UserTrackMapHelper(boolean needLocate, boolean flag, TextureMapView mapView, Context mContext) {
        this.mContext = mContext;
        this.mapView = mapView;
        this.circleFlag = flag;
        initMap();
        if(needLocate){
            dingWei(null);
        }
    }

    private void initMap(){
        //隐藏放大和缩小按钮
        View child = mapView.getChildAt(1);
        if (child != null &&
                (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);//默认显示zoom
        mBaiduMap = mapView.getMap();
        // The zoom is set to 17; setFirstPos later changes the centre through a bounds update.
        MapStatus mapStatus = new MapStatus.Builder()
                .zoom(17)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        //定位初始化
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        // The SDK is asked for address, description, POI list and altitude, but the listener below
        // reads only latitude and longitude and gets the address from reverse geocoding.
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        option.setIsNeedAltitude(true);
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dingWei(MyOverLayInfo info){
        // Only the overlays are cleared; the list stays, so the next redraw puts the whole track
        // back.
        clearAllPoint();
        if(info==null){
            //展示定位图标
            mBaiduMap.setMyLocationEnabled(true);
            if(mLocationClient!=null){
                mLocationClient.registerLocationListener(mListner);
                mLocationClient.start();
            }
        }else{
            // A given point is appended to the track with no location request.
            setPoiInfo(info);
        }
    }

    /**
     * 关闭定位图层
     */
    public void stopDingWei() {
        // The location layer is turned off only when the client was running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    private void turnBack(LatLng p) {
        // One GeoCoder is made on the first fix and reused; it is destroyed in onDestroy.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        // The result arrives later at geoListener. With circleFlag true, one request follows each
        // fix, about one every second.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(p));
    }

    //根据经纬度反向求出地址信息
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // When the lookup fails, that fix is dropped and the track and listener are left
            // unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;//反地理编码失败处理
            }
            PoiInfo p = new PoiInfo();
            p.address = result.getAddress();
            p.location = result.getLocation();
            // The name field holds the semantic description of the place, not a POI name.
            p.name = result.getSematicDescription();//语意化描述

            MyOverLayInfo m = new MyOverLayInfo(p,"1");
            setPoiInfo(m);
            if(signMapListener!=null){
                signMapListener.resultSuccess(m);
            }
        }
    };

    /**
     * Appends without removing anything, so each call lengthens the track by one point. The map is
     * not cleared here, so a new polyline is drawn over the full list each time.
     */
    public void setPoiInfo(MyOverLayInfo p){
        mCurentInfo = p;
        mCurentInfo.setPoiType("1");
        list.add(mCurentInfo);
        showPointsLineInMap();
    }

    public void onDestroy(){
        stopDingWei();
        if(mGeoCoder!=null){
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    public void setSignMapListener(SignMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    /**
     * Replaces the track points but does not draw them.
     */
    public void setOverlayList(List<MyOverLayInfo> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * 在地图上添加点，标注信息
     */
    public void showPointsLineInMap(){
        // For example, with one point the camera centres on it but no line is drawn; with three
        // points one polyline with two segments is added.
        List<LatLng> pointList = new ArrayList<>();
        setFirstPos();
        for(MyOverLayInfo m : list){
            pointList.add(m.getPoiInfo().location);
        }
        // A polyline needs at least two points, so an empty or single-entry list draws nothing.
        if(pointList.size()>1){
            OverlayOptions polylineOptions = new PolylineOptions()
                    .width(10)
                    .color(ColorUtil.convertToColorInt("#D83A3B"))
                    .points(pointList)
                    .zIndex(7);
            mBaiduMap.addOverlay(polylineOptions);
        }
    }

    /**
     * Centres on the first recorded point, not the latest one; an empty list leaves the camera
     * where it is.
     */
    public void setFirstPos(){
        if(list.size()>0){
            MyOverLayInfo m = list.get(0);
            MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                .include(m.getPoiInfo().location).build(), mapView.getWidth(), mapView.getHeight());
            mBaiduMap.setMapStatus(u1);
        }
    }

    /**
     * 清除地图所有图层
     */
    public void clearAllPoint(){
        mBaiduMap.clear();
    }

    public MyOverLayInfo getmCurentInfo() {
        return mCurentInfo;
    }

    public interface SignMapListener {
        void resultSuccess(MyOverLayInfo p);
    }

    private class MyBDLocationListner implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null){
                return;
            }
            // Baidu reports a failed fix as 4.9E-324 for both coordinates; the next fix is awaited.
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng p = new LatLng(latitude, longitude);
            // The geocode request is sent before the client may be stopped below, so its result is
            // still handled after stopDingWei.
            turnBack(p);

            //只定位一次 如果需要连续定位可以去掉
            if( mLocationClient != null && mLocationClient.isStarted() &&
                    !circleFlag){
                // When circleFlag is true this is skipped and fixes keep coming every 1000 ms.
                stopDingWei();
            }
        }
    }



}
