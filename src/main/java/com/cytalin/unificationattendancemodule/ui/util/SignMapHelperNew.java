/*
 * Draws overlay points on a Baidu MapView that starts at zoom 16 with its zoom buttons hidden,
 * keeping one entry flagged as the user's own position. When the constructor is asked to locate,
 * it reads the device address from UserInfoUtils, converts it to Baidu coordinates and passes it
 * through setPoiInfo. setPoiInfo clears the map, swaps the earlier own point in the shared list
 * for the new one, updates the optional text label and redraws every list entry through
 * showPointsInMap. Type "2" entries get a view-based marker once their image loads, and all other
 * entries get the location drawable.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationattendancemodule.ui.view.BaiduTuDingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SignMapHelperNew {
    private BaiduMap mBaiduMap;
    private Context mContext;
    private MapView mapView;

    /**
     * The entry currently flagged as the own position; setPoiInfo removes it from the list before
     * storing its replacement.
     */
    private MyOverLayInfo mCurentInfo;

    private TextView locationText;
    private LocationManager locationManager;

    private SignMapListener signMapListener;
    private LocationListener locationListener;
    /**
     * Points drawn by showPointsInMap. setOverlayList replaces its contents, and after setPoiInfo
     * it also holds the current own point.
     */
    private List<MyOverLayInfo> list = new ArrayList<MyOverLayInfo>();

    /**
     * initMap runs first because dingWei and setPoiInfo both use mBaiduMap, which is assigned
     * there.
     */
    public SignMapHelperNew(boolean needLocate, MapView mapView, Context mContext) {
        this.mContext = mContext;
        this.mapView = mapView;
        initMap();
        if(needLocate){
            dingWei(null);
        }
    }

    private void initMap(){
        //隐藏放大和缩小按钮
        View child = mapView.getChildAt(1);
        // The child at index 1 is hidden only when it is an ImageView or a ZoomControls; any other
        // view at that index stays visible.
        if (child != null &&
                (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);//默认显示zoom
        mBaiduMap = mapView.getMap();
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.setMapStatus(u);

    }

    /**
     * With null, the method uses the device address from UserInfoUtils; if there is none, nothing
     * is drawn and the current point stays the same. A non-null info goes straight to setPoiInfo.
     */
    public void dingWei(MyOverLayInfo info){
        if(info==null){
            mBaiduMap.setMyLocationEnabled(true);
            Address address = UserInfoUtils.getMobileAddress(mContext);
            if(address!=null){
                PoiInfo p = new PoiInfo();
                p.address = address.getAddressLine(0);
                p.location = UserInfoUtils.convertToBaiduLatLng(mContext,address.getLatitude(),address.getLongitude());//转换为百度的坐标系，否则地图位置会偏移
                p.name = address.getFeatureName();
                // Type "1" is the own-position type; setPoiInfo sets it again in any case.
                MyOverLayInfo m = new MyOverLayInfo(p,"1");
                setPoiInfo(m);
            }
        }else{
            setPoiInfo(info);
        }
    }

    private void stopDingWei() {
        if (locationManager != null) {
            if(locationListener!=null){
                locationManager.removeUpdates(locationListener);
            }
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    /**
     * Clears every overlay and replaces the earlier own point in the list, so only this point is
     * marked as the own position.
     */
    public void setPoiInfo(MyOverLayInfo p){
        clearAllPoint();
        // Removal matches by equals. On the first call mCurentInfo is still null, and after
        // setOverlayList the list may not hold the earlier point, so the list can be left
        // unchanged.
        list.remove(mCurentInfo);
        mCurentInfo = p;
        // Forcing type "1" makes showPointsInMap draw this entry with the location drawable
        // instead of an image marker.
        mCurentInfo.setPoiType("1");
        list.add(mCurentInfo);
        if(locationText!=null){
            // The label reads "name,address"; a null field is shown as the text "null" by string
            // concatenation.
            locationText.setText(mCurentInfo.getPoiInfo().name+","+mCurentInfo.getPoiInfo().address);
        }
        showPointsInMap();
    }

    public void setLocationText(TextView locationText) {
        this.locationText = locationText;
    }

    public void onDestroy(){
        stopDingWei();
    }

    public void setSignMapListener(SignMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    /**
     * Copies the entries but draws nothing; call showPointsInMap or setPoiInfo afterwards to
     * update the map.
     */
    public void setOverlayList(List<MyOverLayInfo> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * 在地图上添加点，标注信息
     */
    public void showPointsInMap(){
        // The map is not cleared here, so calling this without clearAllPoint adds duplicate
        // markers on top of the old ones.
        for(MyOverLayInfo m : list){
            BitmapDescriptor bitmap = BitmapDescriptorFactory.
                    fromResource(R.drawable.unification_resource_module_me_location);
            if("2".equals(m.getPoiType())){
                // This marker is added only when the photo finishes loading; a failed or cancelled
                // load leaves the point without a marker.
                final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
                viewTuding.setPhotoPath(m.getImgUrl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, final View view, final Bitmap bitmap) {
                        // The view is captured after its photo is set, so the marker shows the
                        // loaded image.
                        BitmapDescriptor p3 = BitmapDescriptorFactory.fromView(viewTuding);
                        OverlayOptions option3 = new MarkerOptions().position(m.getPoiInfo().location)
                                .icon(p3).zIndex(7).draggable(true);
                        mBaiduMap.addOverlay(option3);
                        // Bounds made from a single point centre the map on it. Each marker moves
                        // the camera again, so the point drawn last ends up in view.
                        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                                .include(m.getPoiInfo().location).build(), mapView.getWidth(), mapView.getHeight());
                        mBaiduMap.setMapStatus(u1);

                    }
                    @Override
                    public void onLoadingCancelled(String s, final View view) {
                    }
                });
            }else{
                BitmapDescriptor bd = BitmapDescriptorFactory.
                        fromResource(R.drawable.unification_resource_module_me_location);
                // This builder only ever includes one point, so the bounds below act as a recentre
                // on this entry.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                OverlayOptions option = new MarkerOptions().position(m.getPoiInfo().location)
                        .icon(bd).zIndex(7).draggable(true);
                mBaiduMap.addOverlay(option);
                MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLngBounds(builder
                        .include(m.getPoiInfo().location).build(), mapView.getWidth(), mapView.getHeight());
                mBaiduMap.setMapStatus(u1);
            }


        }
    }

    /**
     * 清除地图所有图层
     */
    public void clearAllPoint(){
        // Removes every overlay on the map, including markers that did not come from the list.
        mBaiduMap.clear();
    }

    public MyOverLayInfo getmCurentInfo() {
        return mCurentInfo;
    }

    public interface SignMapListener {
        void resultSuccess(MyOverLayInfo p);
    }

}
