package com.cytalin.commonunification.utils;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.WifiUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;

public final class UserInfoUtils {

    /**
     * 接口回调监听
     */
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object resultObj);
    }

    public static void dealExtraFun(Context mContext, Map<String, Object> resultMap) {
        String functionStr = StringUtils.nullToString(resultMap.get("functionJson"));
        if (!StringUtils.isEmpty(functionStr)) {
            Map<String, Object> functionMap = new Gson().fromJson(functionStr, Map.class);
            if (functionMap != null && !functionMap.isEmpty()) {
                String type = StringUtils.nullToString(functionMap.get("type"));
                Map<String, Object> argsMap = (Map<String, Object>) functionMap.get("argsMap");
                Map<String, Object> message = (Map<String, Object>) functionMap.get("message");
                Map<String, Object> query = (Map<String, Object>) functionMap.get("query");
                if ("businessAdd".equals(type)) {
                    Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                    nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                    nextIntent.putExtra("showNativeActionbar", "0");
                    nextIntent.putExtra("widthScale", 1f);
                    nextIntent.putExtra("showDialogFlag", true);
                    String newUrl = "index.html#/nativeload/businessAdd/" + functionMap.get("menuId") + "/2?refresh=2&sessionId=" + resultMap.get("sessionId");
                    if (message != null && "2".equals(message.get("sendType"))) {
                        newUrl = "index.html#/nativeload/businessAdd/" + functionMap.get("menuId") + "/2?refresh=3&sessionId=" + resultMap.get("sessionId");
                    }
                    nextIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", newUrl));
                    nextIntent.putExtra("tokenFlag", "1");
                    mContext.startActivity(nextIntent);
                } else if ("qr".equals(type)) {
                    Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                    nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                    nextIntent.putExtra("tokenFlag", "1");
                    nextIntent.putExtra("showBackFlag", "0");
                    nextIntent.putExtra("showNativeActionbar", "0");
                    nextIntent.putExtra("widthScale", 1f);
                    nextIntent.putExtra("showDialogFlag", true);
                    String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/cschat/quickReply?customId=" + StringUtils.nullToString(resultMap.get("customId")));
                    nextIntent.putExtra("url", newUrl);
                    mContext.startActivity(nextIntent);
                } else if ("stylePage".equals(type)) {
                    if (query != null && !query.isEmpty()) {

                        Map<String, Object> checkParams = new LinkedMap();
                        checkParams.put("sessionId", resultMap.get("sessionId"));
                        checkParams.put("sessionSubType", query.get("roleCode"));
                        Map<String, String> header = CommonApplication.getAppImp().getHeader();
                        header.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(StringUtils.nullToString(resultMap.get("tokenInfo"))));
                        commonLoadDataJsonByPost(header, CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(StringUtils.nullToString(resultMap.get("tokenInfo"))) + "/message/process/auth/query/session/userList", null, checkParams, new RequestListener<BaseResponse<List<String>, String>>() {

                            @Override
                            public void requestCallBack(BaseResponse<List<String>, String> baseResponse) {
                                List<String> userIdList = new ArrayList<>();
                                if (baseResponse != null && baseResponse.isVaild() && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                                    userIdList.addAll(baseResponse.getData());
                                }

                                Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                                nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                                nextIntent.putExtra("showNativeActionbar", "0");
                                nextIntent.putExtra("widthScale", 1f);
                                String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/page/" + functionMap.get("styleId") + "?" + query.get("searchKey") + "=" + String.join(",", userIdList));
                                nextIntent.putExtra("url", newUrl);
                                nextIntent.putExtra("tokenFlag", "1");
                                nextIntent.putExtra("showDialogFlag", true);
                                mContext.startActivity(nextIntent);
                            }
                        });

                    } else {
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                        nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                        nextIntent.putExtra("showNativeActionbar", "0");
                        nextIntent.putExtra("widthScale", 1f);
                        String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/page/" + functionMap.get("styleId"));
                        nextIntent.putExtra("url", newUrl);
                        nextIntent.putExtra("tokenFlag", "1");
                        nextIntent.putExtra("showDialogFlag", true);
                        mContext.startActivity(nextIntent);
                    }

                } else if ("styleDetails".equals(type)) {
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nonstaff/detail");
                    if (!StringUtils.isBlank(url)) {
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                        nextIntent.putExtra("url", url);
                        nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                        nextIntent.putExtra("showNativeActionbar", "0");
                        nextIntent.putExtra("tokenFlag", "1");
                        nextIntent.putExtra("widthScale", 1f);
                        nextIntent.putExtra("showDialogFlag", true);
                        Map<String, Object> appendParam = new LinkedMap();
                        appendParam.put("userId", resultMap.get("userId"));
                        appendParam.put("dataSource", argsMap.get("dataSource"));
                        appendParam.put("enterpriseId", resultMap.get("enterpriseId"));
                        appendParam.put("instruct", functionMap.get("instruct"));
                        appendParam.put("styleId", functionMap.get("styleId"));
                        appendParam.put("jumpType", functionMap.get("jumpType"));
                        nextIntent.putExtra("appendParam", (Serializable) appendParam);
                        nextIntent.putExtra("appendParams", true);
                        mContext.startActivity(nextIntent);
                    }
                } else if ("unknown".equals(type)) {
                    ToastUtil.showToast(mContext, "功能升级中，敬请期待");
                } else if ("ai".equals(type)) {
                    Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                    nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                    nextIntent.putExtra("tokenFlag", "1");
                    nextIntent.putExtra("showBackFlag", "0");
                    nextIntent.putExtra("showNativeActionbar", "0");
                    nextIntent.putExtra("widthScale", 1f);

                    String url = H5ViewUtils.getH5AssetUrl("AI", "index.html#/pages/chat/chat");
                    Map<String, Object> params = new LinkedMap();
                    params.put("isFullScreen", "false");
                    params.put("keyWordValue", "");
                    params.put("userSessionId", resultMap.get("userSessionId"));
                    params.put("pageTitle", resultMap.get("pageTitle"));
                    params.put("AiType", resultMap.get("AiType"));
                    params.put("customerName", resultMap.get("customerName"));
                    nextIntent.putExtra("params", new Gson().toJson(params));
                    nextIntent.putExtra("url", url);
                    mContext.startActivity(nextIntent);
                } else if ("link".equals(type)) {
                    String url = StringUtils.nullToString(functionMap.get("linkUrl"));
                    if (!StringUtils.isBlank(url)) {
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        nextIntent.putExtra("tokenFlag", "1");
                        nextIntent.putExtra("showBackFlag", "1");
                        nextIntent.putExtra("showNativeActionbar", "1");
                        nextIntent.putExtra("url", url);
                        mContext.startActivity(nextIntent);
                    }
                }
            }
        }

    }

    /*****************************
     *  网络配置检测
     ****************************/
    public static void queryNetWorkConfig(String enterpriseId, UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, Object> tempMap = new LinkedMap();
        List<Map<String, Object>> tempMapList = (List<Map<String, Object>>) ExtraDataUtil.getInstance().get(enterpriseId);
        if (tempMapList != null && tempMapList.size() > 0) {
            boolean matched = false;
            for (Map<String, Object> map : tempMapList) {
                List<String> wifiList = (List<String>) map.get("wifiList");
                String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                if (wifiList.contains(curInfo)) {
                    ExtraDataUtil.getInstance().put("netType", curInfo);
                    updateLoginInfo("businessGatewayUrl", map.get("networkGateway"));
                    tempMap.put("status", "1");
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                tempMap.put("status", "0");
                tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                tempMap.put("optionTitle", "去切换");
                tempMap.put("optionType", "openWifiSetting");
            }
            if (userInfoUtilsListener != null) {
                userInfoUtilsListener.infoUtilsListener(tempMap);
            }
        } else {
            Map<String, Object> params = new LinkedMap();
            params.put("enterpriseId", enterpriseId);
            commonLoadDataJsonByPost(null, CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/network/enterprise/queryNetworkList", null, params, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                    if (baseResponse != null && baseResponse.isVaild()) {
                        List<Map<String, Object>> result = baseResponse.getData();
                        /**
                         * 列表排序
                         */
                        result.sort(new Comparator<Map<String, Object>>() {
                            @Override
                            public int compare(Map<String, Object> map1, Map<String, Object> map2) {
                                return (int) (Double.parseDouble(StringUtils.nullToString(map2.get("networkLevel"))) - Double.parseDouble(StringUtils.nullToString(map1.get("networkLevel"))));
                            }
                        });
                        ExtraDataUtil.getInstance().put(enterpriseId, result);
                        boolean flag = true;
                        for (Map<String, Object> map : result) {
                            List<String> wifiList = (List<String>) map.get("wifiList");
                            String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                            if (wifiList.contains(curInfo)) {
                                ExtraDataUtil.getInstance().put("netType", curInfo);
                                updateLoginInfo("businessGatewayUrl", map.get("networkGateway"));
                                flag = false;
                                tempMap.put("status", "1");
                                break;
                            }
                        }
                        if (!flag) {
                            tempMap.put("status", "1");
                        } else {
                            tempMap.put("status", "0");
                            tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                            tempMap.put("optionTitle", "去切换");
                            tempMap.put("optionType", "openWifiSetting");
                        }

                    } else {
                        tempMap.put("status", "0");
                        tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                        tempMap.put("optionTitle", "去切换");
                        tempMap.put("optionType", "openWifiSetting");
                    }
                    if (userInfoUtilsListener != null) {
                        userInfoUtilsListener.infoUtilsListener(tempMap);
                    }
                }
            });
        }
    }

    /*****************************
     *  网络检测
     ****************************/
    public static void checkNetStatus(String enterpriseId, UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, Object> tempMap = new LinkedMap();
        List<Map<String, Object>> tempMapList = (List<Map<String, Object>>) ExtraDataUtil.getInstance().get(enterpriseId);
        if (tempMapList != null && tempMapList.size() > 0) {
            boolean matched = false;
            for (Map<String, Object> map : tempMapList) {
                List<String> wifiList = (List<String>) map.get("wifiList");
                String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                if (wifiList.contains(curInfo)) {
                    ExtraDataUtil.getInstance().put("netType", curInfo);
                    tempMap.put("status", "1");
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                tempMap.put("status", "0");
                tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                tempMap.put("optionTitle", "去切换");
                tempMap.put("optionType", "openWifiSetting");
            }
            if (userInfoUtilsListener != null) {
                userInfoUtilsListener.infoUtilsListener(tempMap);
            }
        } else {
            Map<String, Object> params = new LinkedMap();
            params.put("enterpriseId", enterpriseId);
            commonLoadDataJsonByPost(null, CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/network/enterprise/queryNetworkList", null, params, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                    if (baseResponse != null && baseResponse.isVaild()) {
                        List<Map<String, Object>> result = baseResponse.getData();
                        /**
                         * 列表排序
                         */
                        result.sort(new Comparator<Map<String, Object>>() {
                            @Override
                            public int compare(Map<String, Object> map1, Map<String, Object> map2) {
                                return (int) (Double.parseDouble(StringUtils.nullToString(map2.get("networkLevel"))) - Double.parseDouble(StringUtils.nullToString(map1.get("networkLevel"))));
                            }
                        });
                        ExtraDataUtil.getInstance().put(enterpriseId, result);
                        boolean flag = true;
                        for (Map<String, Object> map : result) {
                            List<String> wifiList = (List<String>) map.get("wifiList");
                            String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                            if (wifiList.contains(curInfo)) {
                                ExtraDataUtil.getInstance().put("netType", curInfo);
                                flag = false;
                                tempMap.put("status", "1");
                                break;
                            }
                        }
                        if (!flag) {
                            tempMap.put("status", "1");
                        } else {
                            tempMap.put("status", "0");
                            tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                            tempMap.put("optionTitle", "去切换");
                            tempMap.put("optionType", "openWifiSetting");
                        }

                    } else {
                        tempMap.put("status", "0");
                        tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                        tempMap.put("optionTitle", "去切换");
                        tempMap.put("optionType", "openWifiSetting");
                    }
                    if (userInfoUtilsListener != null) {
                        userInfoUtilsListener.infoUtilsListener(tempMap);
                    }
                }
            });
        }

    }

    /*****************************
     *  去wifi设置
     ****************************/
    public static void openWifiSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            intent.setAction(Settings.ACTION_WIFI_SETTINGS);
            intent.setClassName("com.android.settings",
                    "com.android.settings.wifi.WifiSettings");
        }
        context.startActivity(intent);
    }

    //获取头像地址
    public static String getAvatarUrl(String src) {
        return CommonApplication.getAppImp().getValueByKeyFromProperties("host_server") + "/registry/storage/unauth/downloadImage/" + src;
    }

    //更新已保存登录信息中的单个字段
    public static void updateLoginInfo(String key, Object value) {
        String tempLogin = ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                .getString("login_token_info");
        try {
            Map<String, Object> tokenMap = new Gson().fromJson(tempLogin, Map.class);
            tokenMap.put(key, value);
            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("login_token_info", new Gson().toJson(tokenMap));
        } catch (Exception e) {
        }
    }

    public static String replaceByStr(String text, String[] strArr) {
        String replaceAllStr = String.join("|", strArr);
        if (!StringUtils.isBlank(text)) {
            return text.replaceAll(replaceAllStr, "");
        }
        return text;
    }

    public static int parseIntegerFromNumberString(String numberString) {
        if (StringUtils.isBlank(numberString)) {
            return 0;
        } else {
            int value = 0;
            try {
                value = Integer.parseInt(numberString);
            } catch (NumberFormatException numberFormatException) {
                try {
                    value = (int) Double.parseDouble(numberString);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }

            return value;
        }
    }

    public static void updateGallery(Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(LDFileAccessor.getUriForFile(context, Environment.getExternalStorageDirectory() + "/DCIM/Camera"));
        context.sendBroadcast(mediaScanIntent);
    }

    public static boolean getModuleType(String version, String keyword) {
        return version.contains(keyword);
    }

    //打开移动应用
    public static void openBusinessUi(Context mContext, MyBusinessEntity businessEntity, String localaClass, String tokenInfo) {
        try {
            if ("5".equals(businessEntity.getComponentType())) {
                //拉取应用市场数据，从应用市场获取地址
                getAppDetailInfoByMarket(mContext, businessEntity, localaClass, tokenInfo);
            } else if ("3".equals(businessEntity.getComponentType())) {
                new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void executeTask() {
                    }

                    @Override
                    public void callBackAfterTask() {
                        com.cytalin.commonunification.view.UIHelper.hideDialogForLoading();
                    }
                });
                Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "BoardDetailActivity");
                nextIntent.putExtra("loginTokenInfo", tokenInfo);
                ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", businessEntity.getComponentId());
                ExtraDataUtil.getInstance().put("BoardDetailActivity", "baseUrl", "");
                mContext.startActivity(nextIntent);
            } else if ("4".equals(businessEntity.getComponentType())) {
                new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void executeTask() {
                    }

                    @Override
                    public void callBackAfterTask() {
                        com.cytalin.commonunification.view.UIHelper.hideDialogForLoading();
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        nextIntent.putExtra("loginTokenInfo", tokenInfo);
                        nextIntent.putExtra("showNativeActionbar", "0");
                        nextIntent.putExtra("aClass", localaClass);
                        String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/businesssFlowLogicView/mobile/");
                        if (!StringUtils.isBlank(newUrl)) {
                            nextIntent.putExtra("url", newUrl + businessEntity.getComponentId());
                            mContext.startActivity(nextIntent);
                        } else {
                            ToastUtil.showToast(mContext, "功能暂未开放");
                        }
                    }
                });
            } else {
                getComponentInfo(mContext, businessEntity, tokenInfo);
            }
        } catch (Exception e) {
            new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                @Override
                public void executeTask() {
                }

                @Override
                public void callBackAfterTask() {
                    com.cytalin.commonunification.view.UIHelper.hideDialogForLoading();
                }
            });
            ToastUtil.showToast(mContext, "功能暂未开放");
        }

    }


}
