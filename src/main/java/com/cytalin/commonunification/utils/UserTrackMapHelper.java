/*
 * Drives a Baidu TextureMapView to show a location track. It sets up the map and a LocationClient,
 * turns each location fix into an address by reverse geocoding, and draws the collected points as
 * a red polyline. dingWei(null) starts the client. Each fix reaches MyBDLocationListner, which
 * calls turnBack, and the geocoder listener wraps the result in a MyOverLayInfo, adds it through
 * setPoiInfo and reports it through SignMapListener. onDestroy stops location and destroys the
 * geocoder.
 */
package com.cytalin.commonunification.utils;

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
    /**
     * Stays null if construction throws in initMap; each use checks for null first.
     */
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder = null;
    /**
     * Points in drawing order, where the first is used to center the map. setPoiInfo appends to it
     * and setOverlayList replaces its contents.
     */
    private List<MyOverLayInfo> list = new ArrayList<MyOverLayInfo>();
    private BaiduMap mBaiduMap;
    private MyOverLayInfo mCurentInfo;
    private SignMapListener signMapListener;
    private Context mContext;
    /**
     * When false, location stops after the first fix; when true, fixes keep arriving at the scan
     * interval.
     */
    private boolean circleFlag = false;
    private TextureMapView mapView;

    /**
     * isNeedDingWei true starts locating as soon as the map is set up.
     */
    public UserTrackMapHelper(boolean isNeedDingWei, boolean circleFlag, TextureMapView mapView, Context context) {
        this.mContext = context;
        this.mapView = mapView;
        this.circleFlag = circleFlag;
        initMap();
        if (isNeedDingWei) {
            dingWei(null);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Hides the map view's second child only if it is an ImageView or ZoomControls; any other
        // view there is left visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // Starts at zoom level 17.
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build());
        mBaiduMap.setMapStatus(u);
        mListner = new MyBDLocationListner();
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        // Asks for a fix every 1000 ms while the client is started.
        option.setScanSpan(1000);
        //下述代码实现实时地址信息获取
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        option.setIsNeedAltitude(true);
        // Set before the client is created. If construction still throws, the exception is printed
        // and mLocationClient stays null, so dingWei and stopDingWei skip location.
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 定位
     *
     * @param info
     */
    public void dingWei(MyOverLayInfo info) {
        // Clears map overlays but not the list, so the next setPoiInfo draws a line through the
        // earlier points as well.
        clearAllPoint();
        if (null == info) {
            mBaiduMap.setMyLocationEnabled(true);
            if (null != mLocationClient) {
                mLocationClient.registerLocationListener(mListner);
                mLocationClient.start();
            }
        } else {
            setPoiInfo(info);
        }
    }

    /**
     * 停止定位
     */
    public void stopDingWei() {
        // Location and the my-location layer are turned off only when the client exists and is
        // running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null == bdLocation || mapView == null) {
                return;
            }
            double mLatitude = bdLocation.getLatitude();
            double mLongtitude = bdLocation.getLongitude();
            LatLng latLng = new LatLng(mLatitude, mLongtitude);
            turnBack(latLng);
            // Runs after the geocode request is sent, so with circleFlag false the first fix is
            // still geocoded even though location stops here.
            if (mLocationClient != null && mLocationClient.isStarted()) {
                if (!circleFlag) {
                    stopDingWei();
                }
            }
        }
    }

    /**
     * 逆地理编码
     *
     * @param latLng
     */
    private void turnBack(LatLng latLng) {
        // One GeoCoder is created on first use, reused for every fix and destroyed in onDestroy.
        if (mGeoCoder == null) {
            // Created on first use and reused for every later fix.
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        mGeoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(latLng));
    }

    /**
     * 地理编码监听
     */
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Null or failed results are dropped: no point is added and no callback fires.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                PoiInfo info = new PoiInfo();
                info.address = result.getAddress();
                info.location = result.getLocation();
                info.name = result.getSematicDescription();
                // The "1" type is also set by setPoiInfo, so it holds either way.
                MyOverLayInfo overLayInfo = new MyOverLayInfo(info, "1");
                setPoiInfo(overLayInfo);
                if (signMapListener != null) {
                    signMapListener.resultSuccess(overLayInfo);
                }
            }
        }
    };

    /**
     * 设置要显示的地点
     *
     * @param info
     */
    public void setPoiInfo(MyOverLayInfo info) {
        mCurentInfo = info;
        // Changes the caller's object in place. Passing the same info twice adds it twice, and the
        // map redraws right away.
        mCurentInfo.setPoiType("1");
        list.add(mCurentInfo);
        showPointsLineInMap();
    }

    /**
     * 页面销毁
     */
    public void onDestroy() {
        stopDingWei();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    /**
     * 设置数据回调
     *
     * @param l
     */
    public void setSignMapListener(SignMapListener l) {
        this.signMapListener = l;
    }

    /**
     * 数据回调接口
     */
    public interface SignMapListener {
        void resultSuccess(MyOverLayInfo info);
    }

    /**
     * Copies the references into the list but does not redraw; call showPointsLineInMap afterward
     * to see them.
     */
    public void setOverlayList(List<MyOverLayInfo> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * 展示途经点
     */
    public void showPointsLineInMap() {
        // Old overlays are not removed here, so repeated calls without clearAllPoint add polylines
        // on top of earlier ones.
        List<LatLng> pointsList = new ArrayList<LatLng>();
        setFirstPos();
        for (MyOverLayInfo item : list) {
            pointsList.add(item.getPoiInfo().location);
        }
        //创建OverlayOptions属性 设置多点(大于等于2个点)折线配置项
        if (pointsList.size() > 1) {
            PolylineOptions polylineOptions = new PolylineOptions().width(10)
                    .color(ColorUtil.convertToColorInt("#D83A3B")).points(pointsList).zIndex(7);
            mBaiduMap.addOverlay(polylineOptions);
        }
    }

    /**
     * 设置第一个坐标为中心
     */
    public void setFirstPos() {
        if (list.size() > 0) {
            MyOverLayInfo myItemInfo = list.get(0);
            // Bounds built from one point, fitted to the view's width and height, center the map
            // on the first point.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                            .include(myItemInfo.getPoiInfo().location).build(), mapView.getWidth(),
                    mapView.getHeight());
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * 清除整个地图的坐标
     */
    public void clearAllPoint() {
        mBaiduMap.clear();
    }

    public MyOverLayInfo getmCurentInfo() {
        return mCurentInfo;
    }
}
