/*
 * Records patrol trace points without showing a map. A LocationClient asks for bd09ll fixes every
 * 15000 ms, and each fix is reverse-geocoded. Each successful lookup becomes a PointEntity holding
 * the current user id, the coordinates, the address and a timestamp; it is handed to the
 * DingweiListener and then inserted through XunluoTraceDbService. Locating goes on until
 * stopDingWei or onDestroy, and onDestroy also releases the GeoCoder that the first fix created.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.attendance.entity.PointEntity;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;

public class XunluoSimpleMapHelper {

    private Context mContext;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder;
    /**
     * Stores PointEntity rows and is built once in the constructor.
     */
    private XunluoTraceDbService xunluoTraceDbService;

    public XunluoSimpleMapHelper(Context mContext, DingweiListener listener) {
        this.mContext = mContext;
        xunluoTraceDbService = new XunluoTraceDbService(this.mContext, PointEntity.class);
        // The listener is set before initMap, so it is already in place when the first fix arrives
        // after dingWei.
        this.dingweiListener = listener;
        initMap();
    }

    private void initMap(){
        //定位初始化
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        // At 15000 ms this gives about four fixes a minute, and each one can lead to one geocode
        // request and one stored point.
        option.setScanSpan(15000);
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dingWei(){
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
            // Asks for a fix now as well as the periodic ones that start() begins.
            mLocationClient.requestLocation();
        }
    }

    private void turnBack(LatLng p) {
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(p));
    }

    //根据经纬度反向求出地址信息
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            LogUtils.paintE(true,"address="+geoCodeResult.getAddress(),this);
            LogUtils.paintE(true,"location="+geoCodeResult.getLocation().toString(),this);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;//反地理编码失败处理
            }
            PointEntity entity = new PointEntity();
            entity.setUserId(AttendanceApplication.getAppImp().getUserId());
            // The coordinates come from the geocode result, not the raw fix, and are stored as
            // text by concatenation; for example 39.9 becomes "39.9".
            entity.setLatitude(result.getLocation().latitude + "");
            entity.setLongitude(result.getLocation().longitude + "");
            entity.setPointTime(CalendarUtil.getCurrentByString());
            entity.setAddressStr(result.getAddress());
            // The listener gets the same object that is stored, so any field it changes is saved
            // too.
            if (dingweiListener != null) {
                dingweiListener.dingweiGetLoction(entity);
            }
            //存储定位到的轨迹点到本地库
            entity.setPointTime(CalendarUtil.getCurrentByString());
            // The timestamp was set again just above, so the stored time is taken after the
            // listener has run.
            xunluoTraceDbService.insert(entity);
        }
    };


    public void onDestroy(){
        stopDingWei();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    public void stopDingWei() {
        // Checking isStarted makes a second call, for example stopDingWei followed by onDestroy,
        // do nothing.
        if( mLocationClient != null && mLocationClient.isStarted()){
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    private class MyBDLocationListner implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null){
                return;
            }
            // The raw fix time and coordinates are only logged; every non-null fix is passed to
            // reverse geocoding.
            LogUtils.paintE(true,"time="+location.getTime(),this);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LogUtils.paintE(true,"mLantitude=" + latitude,this);
            LogUtils.paintE(true,"mLongtitude=" + longitude,this);
            LatLng p = new LatLng(latitude, longitude);
            turnBack(p);
        }
    }

    public interface DingweiListener {
        void dingweiGetLoction(PointEntity poi);
    }

    /**
     * Null means points are only written to the local store.
     */
    private DingweiListener dingweiListener;



}
