package com.cytalin.commonunification.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.tencent.smtt.sdk.MimeTypeMap;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoUtils {

    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object object);
    }


    /**
     * The listener always gets exactly one call. It receives the response data map on success, or
     * null when the response is missing, not valid, or carries no data, so callers must handle
     * null.
     */
    public static void getLinkResourceInfo(final String loginTokenInfo, final String businessVariablesJson, final String linkResourceCode, final UserInfoUtilsListener listener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        // Authorization is set on the map returned by getHeader(). If that map is shared, the
        // header stays on it for later requests.
        headers.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // LinkedMap keeps insertion order, so the JSON body fields are written in the order they
        // are put here.
        Map<String, String> params = new LinkedMap();
        params.put("businessVariablesJson", businessVariablesJson);
        params.put("linkResourceCode", linkResourceCode);

        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // This request goes to the "/basic" path under the business URL bound to this
                // login token, not to a global server.
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic";
            }
        }, headers, new JSONObject(params), new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> responseData = response.getData();
                        if (responseData != null) {
                            listener.infoUtilsListener(responseData);
                        } else {
                            listener.infoUtilsListener(null);
                        }
                    } else {
                        listener.infoUtilsListener(null);
                    }
                } else {
                    listener.infoUtilsListener(null);
                }
            }
        });
    }

    public static void openUserDetail(Context mAppContext, String path, String params[], HashMap<String, Object> hashMap) {
        // A blank path falls back to "/userdetail". Segments in params are appended as "/a/b"
        // before the query parameters from hashMap are added.
        String url = H5ViewUtils.getH5AssetUrl("mobile", StringUtils.isBlank(path) ? "/userdetail" : path);
        url = StringUtils.urlWithParameters(params != null && params.length > 0 ? url + "/" + StringUtils.join(params, "/") : url, hashMap);

        Intent _i = StartActivityTools.getActivityIntent(mAppContext, "MyWebViewActivity");
        _i.putExtra("showNativeActionbar", "0");
        _i.putExtra("showBackFlag", "0");
        _i.putExtra("tokenFlag", "1");
        _i.putExtra("url", url);
        mAppContext.startActivity(_i);
    }


    /**
     * The id is derived once, passed through StringUtils.encryption, and cached under
     * "app_deviceId". Later calls return the cached value even if ANDROID_ID changes. A null
     * ANDROID_ID becomes an empty string before encryption.
     */
    public static String getDeviceId(Context context) {
        String androidId = ShareInfo.newInstance(context).getString("app_deviceId");
        if (StringUtils.isBlank(androidId)) {
            androidId = StringUtils.nullToString(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            androidId = StringUtils.encryption(androidId);
            ShareInfo.newInstance(context).put("app_deviceId", androidId);
        }
        return androidId;
    }

    public static String getDeviceName(Context context) {
        String deviceName = "";
        // API 31 and below use SystemUtil. Newer releases read Build.MODEL directly.
        if (Build.VERSION.SDK_INT <= 31) {
            deviceName = SystemUtil.getDeviceName(context);
        } else {
            deviceName = Build.MODEL;
        }
        return deviceName;
    }

    /**
     * Reflection is used so this compiles and runs on devices without the BuildEx class. Any
     * failure, including a null brand, reports false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * Reads a hidden system property through reflection. A blank result or any thrown error falls
     * back to defaultValue. Note that an error caught after a partial assignment still returns
     * value, which is the default unless invoke succeeded.
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, property);
            if (StringUtils.isBlank(value)) {
                return defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getHarmonyDisplayVersion() {
        return Build.DISPLAY;
    }


    /**
     * The installer package is mapped to a short channel name. Unknown installers, or no installer
     * at all, yield "test". The package queried is the configured appCurrentAppId, which may
     * differ from context's own package.
     */
    public static String getChannel(Context context) {
        PackageManager pm = context.getPackageManager();
        String appid = CommonApplication.getAppImp().getValueByKeyFromProperties("appCurrentAppId");
        String marketPackageName = pm.getInstallerPackageName(appid);
        if (!StringUtils.isBlank(marketPackageName)) {
            if ("com.huawei.appmarket".equals(marketPackageName)) {
                return "huawei";
            } else if ("com.xiaomi.market".equals(marketPackageName)) {
                return "xiaomi";
            } else if ("com.baidu.downloadprovider".equals(marketPackageName)) {
                return "baidu";
            } else if ("com.vivo.store".equals(marketPackageName)) {
                return "vivo";
            } else if ("com.oppo.store".equals(marketPackageName)) {
                return "oppo";
            } else if ("com.tencent.android.qqdownloader".equals(marketPackageName)) {
                return "tencent";
            }
        }
        return "test";
    }


    /**
     * Returns null if any step throws: no last GPS fix (loc is null), no geocoder result (an empty
     * list makes get(0) throw), or an I/O failure. Only the "gps" provider is consulted; the
     * Criteria built above is never used here.
     */
    public static Address getMobileAddress(Context mAppContext) {
        Address result = null;
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
        criteria.setPowerRequirement(Criteria.POWER_HIGH); //高功耗
        criteria.setAltitudeRequired(false); //无需海拔
        criteria.setBearingRequired(false); //无需方位
        criteria.setCostAllowed(false); //无需付费

        //取gps提供器最后一次已知的位置
        LocationManager lm = (LocationManager) mAppContext.getSystemService(Context.LOCATION_SERVICE);
        Location loc = lm.getLastKnownLocation("gps");

        Geocoder geocoder = new Geocoder(mAppContext, Locale.getDefault());

        try {
            List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);

            result = list.get(0);
            String address = list.get(0).getAddressLine(0);
            String city = list.get(0).getLocality();
            String state = list.get(0).getAdminArea();
            String country = list.get(0).getCountryName();
            String postalCode = list.get(0).getPostalCode();
            String knownName = list.get(0).getFeatureName();

            String adminArea = list.get(0).getAdminArea();
            String subAdminArea = list.get(0).getSubAdminArea();
            String locality = list.get(0).getLocality();
            String subLocality = list.get(0).getSubLocality();
            String thoroughfare = list.get(0).getThoroughfare();
            String subThoroughfare = list.get(0).getSubThoroughfare();
            String premises = list.get(0).getPremises();
            String url = list.get(0).getUrl();

            LogUtils.paintE(true, "address=" + address, UserInfoUtils.class);
            LogUtils.paintE(true, "city=" + city, UserInfoUtils.class);
            LogUtils.paintE(true, "state=" + state, UserInfoUtils.class);
            LogUtils.paintE(true, "country=" + country, UserInfoUtils.class);
            LogUtils.paintE(true, "postalCode=" + postalCode, UserInfoUtils.class);
            LogUtils.paintE(true, "knownName=" + knownName, UserInfoUtils.class);

            LogUtils.paintE(true, "adminArea=" + adminArea, UserInfoUtils.class);
            LogUtils.paintE(true, "subAdminArea=" + subAdminArea, UserInfoUtils.class);
            LogUtils.paintE(true, "locality=" + locality, UserInfoUtils.class);
            LogUtils.paintE(true, "subLocality=" + subLocality, UserInfoUtils.class);
            LogUtils.paintE(true, "thoroughfare=" + thoroughfare, UserInfoUtils.class);
            LogUtils.paintE(true, "subThoroughfare=" + subThoroughfare, UserInfoUtils.class);
            LogUtils.paintE(true, "premises=" + premises, UserInfoUtils.class);
            LogUtils.paintE(true, "url=" + url, UserInfoUtils.class);


            LogUtils.paintE(true, "Latitude=" + loc.getLatitude(), UserInfoUtils.class);
            LogUtils.paintE(true, "Longitude=" + result.getLongitude(), UserInfoUtils.class);
            LogUtils.paintE(true, "Accuracy=" + loc.getAccuracy(), UserInfoUtils.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public static LatLng convertToBaiduLatLng(Context mAppContext, double latitude, double longitude) {
        LatLng result = null;

        LocationManager locationManager = (LocationManager) mAppContext.getSystemService(Context.LOCATION_SERVICE);

        CoordinateConverter converter = new CoordinateConverter();

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
        criteria.setPowerRequirement(Criteria.POWER_HIGH); //高功耗
        criteria.setAltitudeRequired(false); //无需海拔
        criteria.setBearingRequired(false); //无需方位
        criteria.setCostAllowed(false); //无需付费

        // Only enabled providers are considered. When the best one is GPS, the input is treated as
        // WGS84; otherwise it is taken as already BD09LL. That assumes the caller's coordinates
        // came from the provider chosen here.
        String provider = locationManager.getBestProvider(criteria, true);
        if ("gps".equals(provider)) {
            converter.from(CoordinateConverter.CoordType.GPS);
        } else {
            converter.from(CoordinateConverter.CoordType.BD09LL);
        }
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        converter.coord(sourceLatLng);
        result = converter.convert();
        return result;
    }

    public static void getFileList(final String loginTokenInfo, final String fileIds, RequestListener requestListener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        headers.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("fileIds", fileIds);
        CommonRequestApi.getFileList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, requestListener);
    }

    /**
     * Nothing happens if the local H5 page URL is blank. taskData must be Serializable at runtime,
     * such as a HashMap, or the cast fails.
     */
    public static void createTask(Context context, Map<String, Object> taskData, Map<String, Object> bodyParams, String className, String lgoinTokenInfo, String msgHistoryId) {
        String taskCreateUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskCreate");
        if (!StringUtils.isBlank(taskCreateUrl)) {
            Intent _i11 = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
            _i11.putExtra("url", taskCreateUrl);
            _i11.putExtra("loginTokenInfo", lgoinTokenInfo);
            _i11.putExtra("showNativeActionbar", "0");
            _i11.putExtra("tokenFlag", "1");
            _i11.putExtra("aClass", className);
            // A null taskData is passed through as a null extra.
            _i11.putExtra("appendParam", (Serializable) taskData);
            _i11.putExtra("appendParams", true);
            _i11.putExtra("msgHistoryId", msgHistoryId);
            _i11.putExtra("eventType", "notification_refresh_item_msg");
            if (bodyParams != null) {
                _i11.putExtra("params", new Gson().toJson(bodyParams));
            }
            context.startActivity(_i11);
        }
    }

    /**
     * Same as createTask but opens the normalTask route without msgHistoryId or a refresh event.
     */
    public static void createNormalTask(Context context, Map<String, Object> taskData, Map<String, Object> bodyParams, String className, String lgoinTokenInfo) {
        String taskCreateUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskCreate/normalTask");
        if (!StringUtils.isBlank(taskCreateUrl)) {
            Intent _i11 = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
            _i11.putExtra("url", taskCreateUrl);
            _i11.putExtra("loginTokenInfo", lgoinTokenInfo);
            _i11.putExtra("showNativeActionbar", "0");
            _i11.putExtra("tokenFlag", "1");
            _i11.putExtra("aClass", className);
            _i11.putExtra("appendParam", (Serializable) taskData);
            _i11.putExtra("appendParams", true);
            if (bodyParams != null) {
                _i11.putExtra("params", new Gson().toJson(bodyParams));
            }
            context.startActivity(_i11);
        }
    }

    /**
     * The task page opens only after the server confirms the task exists and delFlag is not "1".
     * Every failure path, including a network error, shows the same "deleted" toast.
     */
    public static void openTaskDetail(final Context context, final String taskId, final Map<String, Object> bodyParams, final String className, final String lgoinTokenInfo) {
        checkTaskValid(context, taskId, lgoinTokenInfo, new UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                BaseResponse<Map<String, Object>, String> response = (BaseResponse<Map<String, Object>, String>) object;
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, Object> respBusinessData = response.getData();
                        if (respBusinessData != null && !respBusinessData.isEmpty()) {
                            // The comparison is against the string "1". A numeric delFlag parsed
                            // as a Number would not match.
                            if ("1".equals(respBusinessData.get("delFlag"))) {
                                ToastUtil.showToast(context, "此任务已经被删除，无法打开！");
                            } else {
                                String taskCreateUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskDetail");
                                if (!StringUtils.isBlank(taskCreateUrl)) {
                                    Intent _i11 = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
                                    _i11.putExtra("url", taskCreateUrl);
                                    _i11.putExtra("showNativeActionbar", "0");
                                    _i11.putExtra("tokenFlag", "1");
                                    _i11.putExtra("aClass", className);
                                    _i11.putExtra("loginTokenInfo", lgoinTokenInfo);
                                    _i11.putExtra("appendParams", true);
                                    Map<String, String> appendParams = new LinkedMap();
                                    appendParams.put("taskId", taskId);
                                    _i11.putExtra("appendParam", (Serializable) appendParams);
                                    if (bodyParams != null) {
                                        _i11.putExtra("params", new Gson().toJson(bodyParams));
                                    }
                                    context.startActivity(_i11);
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, "此任务已经被删除，无法打开！");
                        }
                    } else {
                        ToastUtil.showToast(context, "此任务已经被删除，无法打开！");
                    }
                } else {
                    ToastUtil.showToast(context, "此任务已经被删除，无法打开！");

                }
            }
        });
    }

    /**
     * Unlike the other calls, the token is read through getLoginTokenInfoValue(..., "token") and
     * null becomes an empty string. The listener gets the raw response, or null on network error.
     */
    public static void checkTaskValid(final Context context, String taskId, final String loginTokenInfo, final UserInfoUtilsListener listener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("taskId", taskId);
        headers.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        new Request().loadDataByPathQueryGet(CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/task/auth/task/queryTaskBriefDetails", BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                listener.infoUtilsListener(response);
            }

            @Override
            public void onError() {
                listener.infoUtilsListener(null);
            }
        });
    }


    /**
     * The intent is locked to the WPS package. If the file does not exist, no data is set and the
     * intent still launches WPS bare. fileType "2" is treated as docx and targets a specific WPS
     * activity; anything else is sent as zip.
     */
    public static void readFile(Context context, String readFlePath, String fileType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //授予临时读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("cn.wps.moffice_eng");
        File file = new File(readFlePath);
        if (file.exists()) {
            // FLAG_GRANT_READ_URI_PERMISSION above is what lets WPS read this content URI.
            Uri uri = LDFileAccessor.getUriForFile(context, readFlePath);
            if ("2".equals(fileType)) {
                intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity");
            } else {
                intent.setDataAndType(uri, "application/zip");
            }
        }
        try {
            //未安装WPS时提示前往应用市场安装
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new HintDialog(context, "未安装WPS,请先前往市场去安装，安装后在回到app", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object object) {
                    openMobileMarket(context, "cn.wps.moffice_eng");
                }
            });
        }
    }


    public static void openMobileMarket(Context context, String applicationId) {
        // Brand matching is lowercase and exact. Honor devices are sent to the Huawei market.
        // Other brands only get a toast. FLAG_ACTIVITY_NEW_TASK allows non-Activity contexts;
        // startActivity is not guarded, so a missing market app throws.
        String deviceBrand = SystemUtil.getDeviceBrand().toLowerCase();
        if ("huawei".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.huawei.appmarket");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("xiaomi".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.xiaomi.market");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("vivo".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.bbk.appstore");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("oppo".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.oppo.market");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("honor".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.huawei.appmarket");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, "暂无支持该市场");
        }
    }

    /**
     * Returns null when the URL has no extension or the type is unknown. The extension is
     * lowercased before lookup.
     */
    public static String getMineTypeFormUrl(String path) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (!StringUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    /**
     * Throws ActivityNotFoundException if the package is not installed or cannot handle the URL.
     */
    public static void openApp(Context context, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage(packageName);
        context.startActivity(intent);
    }


    /**
     * Reads the token as three dot-separated parts and decodes only the middle one as URL-safe
     * Base64 JSON. It returns true when there is no "exp" claim and when the payload is not valid
     * JSON. A token with no dot makes split produce a single element, so [1] throws an
     * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
     */
    public static boolean checkTokenValidate(String token) {
        boolean flag = true;
        try {
            String payload = token.split("\\.")[1];
            String userInfoJson = new String(Base64.decode(payload, Base64.URL_SAFE));
            JSONObject userInfojb = new JSONObject(userInfoJson);
            long nowSecond = System.currentTimeMillis() / 1000;
            if (userInfojb.has("exp")) {
                long tokenSecond = userInfojb.getLong("exp");
                // This is whole hours left, using integer division. For example, 600000 seconds
                // left gives 600000 / 3600 = 166 hours, which is under 168, so the token counts as
                // invalid. An already expired token gives a negative value and is also invalid.
                long time = (tokenSecond - nowSecond) / 60 / 60;
                // 剩余有效期不足7天视为无效
                if (time < 7 * 24) {
                    flag = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * On valid, non-empty data the user info is saved and the listener is not called. It is called
     * with null only on failure, and a null listener is allowed.
     */
    public static void checkToken(final UserInfoUtilsListener listener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        RegisterRequestApi.checkValidateToken(headers, new RequestListener<BaseResponse<Map<String, Object>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, Object> respBusinessData = response.getData();
                        if (respBusinessData != null && !respBusinessData.isEmpty()) {
                            saveUserInfo(respBusinessData);
                        } else {
                            if (listener != null)
                                listener.infoUtilsListener(null);
                        }
                    } else {
                        if (listener != null)
                            listener.infoUtilsListener(null);
                    }
                } else {
                    if (listener != null)
                        listener.infoUtilsListener(null);
                }
            }
        });
    }


}
