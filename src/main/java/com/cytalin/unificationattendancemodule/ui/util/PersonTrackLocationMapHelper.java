/*
 * Wraps a Baidu map view to center once on the device position and to drop photo markers at given
 * coordinates. The constructor sets up the map and a location client and optionally starts
 * locating. The listener moves the map to the first valid fix and then stops the client. Both
 * showMap overloads load an image into a BaiduTuDingView and add the marker only when that load
 * completes. onDestroy stops the client.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.unificationattendancemodule.ui.view.BaiduTuDingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PersonTrackLocationMapHelper {

    private TextureMapView mapView;
    /**
     * Public, so callers can act on the map directly; the coordinate overload of showMap returns
     * early while it is null.
     */
    public BaiduMap mBaiduMap;
    private Context mContext;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;

    public PersonTrackLocationMapHelper(boolean dingwei, TextureMapView mapView, Context context) {
        this.mapView = mapView;
        mContext = context;
        initMap();
        if (dingwei) {
            dingWei();
        }
    }

    private void initMap() {
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // zoomTo changes only the zoom level and keeps whatever center the map had.
        MapStatusUpdate mapLevel16 = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.setMapStatus(mapLevel16);

        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // No address or POI data is requested, because the listener uses only the coordinates.
        option.setScanSpan(1000);
        LocationClient.setAgreePrivacy(true);
        // A failure is printed and leaves mLocationClient null, after which dingWei only enables
        // the location layer.
        try {
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        // Does nothing unless the client is started, so repeated calls are no-ops.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
                mLocationClient.unRegisterLocationListener(mListner);
                mBaiduMap.setMyLocationEnabled(false);
            }
        }
    }

    private class MyBDLocationListner implements BDLocationListener {
        /**
         * Moves the map to the first valid fix and then stops the client, so the 1000 ms span
         * yields a single move. Invalid fixes return early and leave the client running for the
         * next one.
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
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            // Only the center moves; no marker is added for the device position.
            mBaiduMap.animateMapStatus(msu);
            if (mLocationClient != null) {
                if (mLocationClient.isStarted()) {
                    stopDingWei();
                }
            }
        }
    }

    /**
     * 显示标记点
     */
    public void showMap(final double lat, final double lon, String imgUrl) {
        if (mBaiduMap == null) {
            return;
        }
        final LatLng convertLatLng = new LatLng(lat, lon);
        // A new view per call; it is turned into an icon only after its photo has loaded, since
        // fromView takes the view as it is at that moment.
        final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
        viewTuding.setPhotoPath(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Failed or cancelled loads add nothing and leave the map where it was.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viewTuding);
                // 更新地位显示的中心
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(convertLatLng);
                mBaiduMap.animateMapStatus(msu);
                MarkerOptions options = new MarkerOptions().position(convertLatLng).icon(bitmap)//设置显示的图片资源信息
                        .zIndex(4).draggable(true);//true,整个可拖拽
                // Each successful load adds another marker; nothing in this class removes them.
                mBaiduMap.addOverlay(options);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * 显示标记点
     */
    public void showMap(final LatLng convertLatLng, String imgUrl) {
        // Same flow as the coordinate overload, without the null check on mBaiduMap.
        final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
        viewTuding.setPhotoPath(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viewTuding);
                // 更新地位显示的中心
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(convertLatLng);
                mBaiduMap.animateMapStatus(msu);
                MarkerOptions options = new MarkerOptions().position(convertLatLng).icon(bitmap)//设置显示的图片资源信息
                        .zIndex(4).draggable(true);//true,整个可拖拽
                mBaiduMap.addOverlay(options);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * Stops the client if one was created; it does not unregister the listener or change the
     * location layer.
     */
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

}
