/*
 * Manages a Baidu MapView that shows a list of points: the device's own point, always typed "1",
 * and others, where "2" entries are drawn as photo markers. The own point comes either from the
 * caller via dingWei(myInfo) or from one location fix that is reverse-geocoded and passed to
 * setPoiInfo. setPoiInfo swaps the own point in the list, clears the map, updates an optional
 * TextView and redraws every entry through showPointsInMap. setOverlayList replaces the list
 * without drawing. onDestroy stops locating and releases the latest GeoCoder.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationattendancemodule.ui.view.BaiduTuDingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图显示工具类
 */
public class SignMapHelper {

    private Context mContext;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder = null;// 点转地址
    /**
     * Drawn in order by showPointsInMap; setPoiInfo appends the own point at the end.
     */
    private List<MyOverLayInfo> list = new ArrayList<MyOverLayInfo>();
    /**
     * The own point currently in list, or null until setPoiInfo first runs; setPoiInfo removes it
     * by this reference before adding the next.
     */
    private MyOverLayInfo mCurentInfo;
    private SignMapListener signMapListener;
    /**
     * Optional; when set, setPoiInfo writes the name and address of each new own point into it.
     */
    private TextView locationText;

    public SignMapHelper(boolean dingwei, MapView mapView, Context context) {
        mContext = context;
        this.mapView = mapView;
        initMap();
        if (dingwei) {
            // Null means locate the device instead of using a supplied point.
            dingWei(null);
        }
    }

    private void initMap() {
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();

        // Starts at zoom 17; showPointsInMap later resets the status from single-point bounds.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(17).build());
        mBaiduMap.setMapStatus(msu);

        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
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
        LocationClient.setAgreePrivacy(true);
        try {
            // Given the context the caller passed, not its application context.
            mLocationClient = new LocationClient(mContext);
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null myInfo skips locating and goes straight to setPoiInfo, so the point is drawn at
     * once and no geocoding or SignMapListener callback follows.
     */
    public void dingWei(MyOverLayInfo myInfo) {
        if (myInfo == null) {
            mBaiduMap.setMyLocationEnabled(true);
            if (mLocationClient != null) {
                // 将监听类设置进去
                mLocationClient.registerLocationListener(mListner);
                mLocationClient.start();
            }
        } else {
            setPoiInfo(myInfo);
        }
    }

    /**
     * 关闭定位<br/>
     * 优化耗电情况（必要）
     */
    private void stopDingWei() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    private class MyBDLocationListner implements BDLocationListener {

        /**
         * Invalid fixes return and leave the client running; the first valid fix is
         * reverse-geocoded and the client is then stopped.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接受的位置
            if (location == null || mapView == null) {
                return;
            }
            // Baidu reports a failed fix as 4.9E-324 for both coordinates; the next fix is awaited.
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // 添加新的坐标
            LatLng latLng = new LatLng(latitude, longitude);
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

    /**
     * Clears every overlay on the map and replaces the earlier own point in the list; the other
     * entries are drawn again by showPointsInMap.
     */
    public void setPoiInfo(MyOverLayInfo myInfo) {
        // Clearing first stops markers from piling up, since showPointsInMap only adds. Example:
        // list [A typed "2", B own] and setPoiInfo(C) give [A, C], and both are redrawn. On the
        // first call the remove gets null and changes nothing.
        clearAllPoint();
        this.list.remove(mCurentInfo);
        mCurentInfo = myInfo;
        // The type is forced to "1" whatever the caller set, so the own point never takes the
        // photo path in showPointsInMap.
        myInfo.setPoiType("1");//位置类型为1，自己的位置
        this.list.add(mCurentInfo);
        if (null != locationText) {
            // For a geocoded point, name holds the semantic description, giving text like
            // "description,address".
            locationText.setText(myInfo.getPoiInfo().name + "," + myInfo.getPoiInfo().address);
        }
        showPointsInMap();
    }

    public void setLocationText(TextView locationText) {
        this.locationText = locationText;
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
            // Only successes reach setPoiInfo and the listener; the map is already redrawn when
            // the listener receives the point.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                PoiInfo info = new PoiInfo();
                info.address = result.getAddress();
                info.location = result.getLocation();
                info.name = result.getSematicDescription();
                MyOverLayInfo myInfo = new MyOverLayInfo(info, "1");
                setPoiInfo(myInfo);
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
     * The entries are copied into the helper's own list, so later changes to the caller's list
     * have no effect. Nothing is drawn here. mCurentInfo is kept even if the new list lacks it, in
     * which case the next setPoiInfo just appends.
     */
    public void setOverlayList(List<MyOverLayInfo> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * 更新地图中的overlay
     */
    public void showPointsInMap() {
        // Adds markers without clearing, so a second call without clearAllPoint draws every point
        // again on top.
        for (final MyOverLayInfo myPoiInfo : list) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.unification_resource_module_me_location);

            // "2" entries get a photo marker built when the image load completes, which may be
            // after the loop ends; every other type, "1" included, gets the static icon at once.
            if ("2".equals(myPoiInfo.getPoiType())) {
                final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
                viewTuding.setPhotoPath(myPoiInfo.getImgUrl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Failed or cancelled loads leave this entry undrawn.
                        BitmapDescriptor bitmapDescripto = BitmapDescriptorFactory.fromView(viewTuding);
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        MarkerOptions options = new MarkerOptions().position(myPoiInfo.getPoiInfo().location)
                                .icon(bitmapDescripto)//设置显示的图片资源信息
                                .zIndex(7).draggable(true);//true,整个可拖拽
                        mBaiduMap.addOverlay(options);
                        // The bounds hold only this point, so the status centers on it; whichever
                        // point reaches this call last, possibly a late photo load, decides the
                        // final view.
                        MapStatusUpdate msuT = MapStatusUpdateFactory
                                .newLatLngBounds(builder.include(myPoiInfo.getPoiInfo().location).build(),
                                        mapView.getWidth(), mapView.getHeight());
                        mBaiduMap.setMapStatus(msuT);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            } else {
                BitmapDescriptor bD = BitmapDescriptorFactory
                        .fromResource(R.drawable.unification_resource_module_me_location);
                // Same single-point bounds as the photo branch, applied at once.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                MarkerOptions oop = new MarkerOptions().position(myPoiInfo.getPoiInfo().location).icon(bD)
                        .zIndex(7).draggable(true);
                mBaiduMap.addOverlay(oop);
                MapStatusUpdate mStatus = MapStatusUpdateFactory
                        .newLatLngBounds(builder.include(myPoiInfo.getPoiInfo().location).build(),
                                mapView.getWidth(), mapView.getHeight());

                mBaiduMap.setMapStatus(mStatus);
            }
        }
    }

    /**
     * 清除所有Overlay
     */
    public void clearAllPoint() {
        mBaiduMap.clear();
    }

    /**
     * Returns the latest own point, or null if setPoiInfo has not run.
     */
    public MyOverLayInfo getmCurentInfo() {
        return mCurentInfo;
    }
}
