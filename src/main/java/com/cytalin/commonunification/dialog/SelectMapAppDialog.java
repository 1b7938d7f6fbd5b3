/*
 * Offers a bottom dialog of three map apps and opens the chosen one at the location held in the
 * map passed to the constructor. A tap first checks that the app's package is installed. When a
 * locationName is present, GeocodeTask geocodes it with the platform Geocoder and the app opens at
 * the first match; otherwise the stored lat and lon go straight into that app's URI. Each launch
 * goes through mContext.startActivity with an app-specific URI scheme.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SelectMapAppListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectMapAppDialog extends BaseDialog {

    private GridView gridview_mapapp;
    private TextView tv_select_cancel;
    /**
     * Read by the keys locationName, lat and lon; a missing key is concatenated into the URIs as
     * the text null.
     */
    private Map<String,String> locationInfoMap ;
    private SelectMapAppListAdapter selectMapAppListAdapter;


    public SelectMapAppDialog(Context context, Map<String, String> locationInfo) {
        // The dialog is anchored to the bottom of the screen.
        super(context, R.layout.select_map_app_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        locationInfoMap = locationInfo;
    }

    /**
     * 初始化对话框所有的内部view
     *
     * @param view 对话框view
     */
    @Override
    public void initView(View view) {
        tv_select_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        gridview_mapapp = (GridView) view.findViewById(R.id.gridview_mapapp);
        // The adapter is attached before setListener and getMapAppList, so the click handler and
        // the item list both find it in place.
        selectMapAppListAdapter = new SelectMapAppListAdapter(mContext);
        gridview_mapapp.setAdapter(selectMapAppListAdapter);
        setListener();
        getMapAppList();
    }

    /**
     * 设置监听
     */
    private void setListener() {


        tv_select_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        gridview_mapapp.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                FunctionItem functionItem = (FunctionItem) adapterView.getAdapter().getItem(position);
                // The option type doubles as the package name: it drives both the install check
                // and the branch below, so a new item needs a matching branch here.
                if(CommonApplication.getAppImp().checkPackInfo(functionItem.getOptionType())){

                    if("com.baidu.BaiduMap".equals(functionItem.getOptionType())){
                        // A non-blank locationName takes precedence over the coordinates; lat and
                        // lon are used only when there is no name.
                        if(!StringUtils.isBlank(locationInfoMap.get("locationName"))){
                            openMapWithAddressBaidu(locationInfoMap.get("locationName"));
                        }else{
                            toBaidu();
                        }
                    }else if("com.autonavi.minimap".equals(functionItem.getOptionType())){
                        if(!StringUtils.isBlank(locationInfoMap.get("locationName"))){
                            openMapWithAddressGaode(locationInfoMap.get("locationName"));
                        }else{
                            toGaodeNavi();
                        }
                    }else if("com.tencent.map".equals(functionItem.getOptionType())){
                        if(!StringUtils.isBlank(locationInfoMap.get("locationName"))){
                            openTencentMapWithAddress(locationInfoMap.get("locationName"));
                        }else{
                            toTencent();
                        }
                    }
                }else{
                    // For an app that is not installed, a toast shows the item's title and nothing
                    // is launched.
                    ToastUtil.showToast(mContext,"未安装"+functionItem.getTitle());
                }
            }
        }, null));
    }

    /**
     * 获取地图应用列表
     */
    private void getMapAppList() {
        // Each item holds an icon, a display title and the package name used as its option type;
        // the order here is the grid order.
        List<FunctionItem> itemList = new ArrayList<>();
        itemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.baidu_map_icon, "百度地图", "com.baidu.BaiduMap"));
        itemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.autonav_map_icon, "高德地图", "com.autonavi.minimap"));
        itemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.tencent_map_icon, "腾讯地图", "com.tencent.map"));


        selectMapAppListAdapter.clear();
        selectMapAppListAdapter.addData(itemList);
    }

    //百度导航
    public void toBaidu(){

        // Passes the stored coordinates unchanged, as lat,lon.
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(
                "baidumap://map/geocoder?location="+locationInfoMap.get("lat")+","+locationInfoMap.get("lon")));
        mContext.startActivity(intent);
    }

    public void openMapWithAddressBaidu(String address) {

        // getFromLocationName performs a blocking lookup, so GeocodeTask runs it off the UI thread
        // and hands the result back here. With maxResults 1, only the best match is used, and an
        // empty result shows a toast instead of launching.
        new GeocodeTask() {
            @Override
            protected void onGeocoded(List<Address> addresses) {
                if (addresses != null && addresses.size() > 0) {
                    Address location = addresses.get(0);
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();

                    Intent intent = new Intent();
                    intent.setData(Uri.parse("baidumap://map/marker" +
                            "?location=" + lat + "," + lon +
                            "&title=" + address +
                            "&content=" + address +
                            "&src=yourCompanyName|yourAppName"));
                    // setPackage limits the intent to the Baidu app, so only that app can handle
                    // it.
                    intent.setPackage("com.baidu.BaiduMap");
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "无法获取地址的经纬度", Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address);
    }



    //高德导航
    public void toGaodeNavi() {
        // Route request whose start coordinates are left empty with a fixed start name, and whose
        // end is the stored lat, lon and locationName.
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(
                "androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置" +
                        "&dlat="+locationInfoMap.get("lat") +
                        "&dlon="+locationInfoMap.get("lon") +
                        "&dname=" +  locationInfoMap.get("locationName")+
                        "&dev=0&t=2"));
        mContext.startActivity(intent);
    }

    public void openMapWithAddressGaode(String address) {
        new GeocodeTask() {
            @Override
            protected void onGeocoded(List<Address> addresses) {
                if (addresses != null && addresses.size() > 0) {
                    Address location = addresses.get(0);
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Names an exact activity class, so the launch depends on that class existing
                    // in the installed app.
                    intent.setClassName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
                    intent.setData(Uri.parse("androidamap://viewMap" +
                            "?sourceApplication=appName" +
                            "&poiname=" + address +
                            "&lat=" + lat +
                            "&lon=" + lon +
                            "&dev=0"));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "无法获取地址的经纬度", Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address);
    }

    //腾讯导航
    public void toTencent() {
        // Driving route with an empty start, ending at locationName and the stored lat,lon.
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(
                "qqmap://map/routeplan?type=drive&from=&fromcoord=&to="
                        +locationInfoMap.get("locationName")+
                        "&tocoord="+locationInfoMap.get("lat")+","+locationInfoMap.get("lon") +
                        "&policy=0&referer=appName"));
        mContext.startActivity(intent);
    }

    public void openTencentMapWithAddress(String address) {
        new GeocodeTask() {
            @Override
            protected void onGeocoded(List<Address> addresses) {
                if (addresses != null && addresses.size() > 0) {
                    Address location = addresses.get(0);
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();

                    // The marker URI uses the geocoded coordinates, with the address as its title.
                    String uri = "qqmap://map/marker?title=" + address + "&coord=" + lat + "," + lon;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.tencent.map");
                    intent.setData(Uri.parse(uri));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "无法获取地址的经纬度", Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address);
    }

    /**
     * Geocodes the address passed to execute with the platform geocoder on a pool thread, then on
     * the UI thread hands the addresses found to onGeocoded, or shows a toast if the lookup failed.
     */
    private abstract class GeocodeTask extends AsyncTask<String, Void, List<Address>> {
        /**
         * Set only when the lookup throws, and checked in onPostExecute to tell a failed lookup
         * from an empty result.
         */
        private IOException error;

        @Override
        protected List<Address> doInBackground(String... params) {
            try {
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                // params[0] is the address passed to executeOnExecutor, and maxResults 1 asks for
                // at most one match.
                return geocoder.getFromLocationName(params[0], 1);
            } catch (IOException e) {
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            // A failed lookup shows a toast and never reaches onGeocoded; a null or empty list is
            // passed on to the subclass, which shows its own toast.
            if (error != null) {
                error.printStackTrace();
                Toast.makeText(mContext, "地址解析失败", Toast.LENGTH_SHORT).show();
            } else {
                onGeocoded(addresses);
            }
        }

        protected abstract void onGeocoded(List<Address> addresses);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 95% of DisplayUtil.widthPixels, truncated to an int: a 1080 px screen gives
        // 1026 px.
        params.width = (int) (DisplayUtil.widthPixels * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
