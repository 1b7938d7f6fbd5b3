package com.cytalin.commonunification.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.icu.math.BigDecimal;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.MyJitsiMeetActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoUtils {

    private static MediaPlayer mMediaPlayer;
    private static NewImChatMessageEntity curMessage;

    /**
     * 从应用市场获取应用详情，并按打开方式打开应用
     */
    public static void getAppDetailInfoByMarket(Context mContext, MyBusinessEntity businessEntity, String aClass, String tokenInfo) {
        // The shared header map gets this login's token as Authorization. Later requests that use
        // getHeader see the same value.
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "token")));
        Map params = new LinkedMap();
        params.put("marketApplicationId", businessEntity.getComponentId());
        params.put("deviceType", "3");
        ApplicationRequestApi.getAppDetailInfoByMarket(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener<AppInfoResponse>() {
            @Override
            public void requestCallBack(AppInfoResponse appInfoResponse) {
                // The 300 ms delay runs before the loading dialog is hidden and the app is opened.
                // All of the work happens in callBackAfterTask, and executeTask is intentionally
                // empty.
                new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void callBackAfterTask() {
                        UIHelper.hideDialogForLoading();
                        // A null or invalid response is shown as a network error. A valid response
                        // with no data is shown as "in development" instead.
                        if (appInfoResponse == null || !appInfoResponse.isVaild()) {
                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                            return;
                        }
                        AppInfoEntity appInfoEntity = (AppInfoEntity) appInfoResponse.getData();
                        if (appInfoEntity == null) {
                            UserInfoUtils.openDeveloping(mContext);
                            return;
                        }

                        // 记录常用应用
                        Map appMap = new LinkedMap();
                        appMap.put("componentId", appInfoEntity.getMarketApplicationId());
                        appMap.put("componentName", appInfoEntity.getApplicationName());
                        appMap.put("componentIcon", appInfoEntity.getApplicationIcon());
                        appMap.put("componentType", businessEntity.getComponentType());
                        UserInfoUtils.saveAppAndComponent(appMap, tokenInfo);

                        // 上报应用使用记录
                        Map bodyMap = new LinkedMap();
                        Map businessMap = new LinkedMap();
                        businessMap.put("list", UserInfoUtils.getAppList(tokenInfo));
                        businessMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(tokenInfo));
                        businessMap.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(tokenInfo));
                        businessMap.put("businessDomainGatewayUrl", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo));
                        bodyMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(tokenInfo));
                        bodyMap.put("businessMap", businessMap);
                        // The usage report is sent without waiting, and its result is ignored.
                        // Opening the app never depends on it.
                        UserInfoUtils.commonLoadDataJsonByPost(null,
                                CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "businessGatewayUrl") + "/basic/auth/push/personal/application/usePush",
                                null, bodyMap, new RequestListener() {
                                    @Override
                                    public void requestCallBack(Object o) {

                                    }
                                });

                        // The open type picks the launch path. Any value not listed here does
                        // nothing after the loading dialog is hidden.
                        String openType = appInfoEntity.getApplicationOpenType();
                        if ("2001".equals(openType)) {
                            String routeName = appInfoEntity.getApplicationRouteName();
                            if ("attendance".equals(routeName) || "5".equals(routeName)) {
                                // The attendance route is blocked until location is on. The dialog
                                // is shown when checkLocOpen returns true.
                                if (SystemUtil.checkLocOpen(mContext)) {
                                    new HintDialog(mContext, "请打开定位服务开关", false).tipShow();
                                    return;
                                }
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                mContext.startActivity(intent);
                            } else if ("board".equals(routeName) || "0".equals(routeName)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("actionBarStyle", "1");
                                mContext.startActivity(intent);
                            } else if (StringUtils.isValidUrl(appInfoEntity.getApplicationEntryUrl())) {
                                String entryUrl = appInfoEntity.getApplicationEntryUrl();
                                String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                                String url = StringUtils.isBlank(h5LocalUrl) ? entryUrl : h5LocalUrl;
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("aClass", aClass);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            } else {
                                UserInfoUtils.openDeveloping(mContext);
                            }
                        } else if ("2002".equals(openType)) {
                            // Type 2002 injects the current Authorization header into the
                            // "#{token}" placeholder, URL-encoded. This header is the one set from
                            // tokenInfo above. A null entry URL would throw here.
                            String url = appInfoEntity.getApplicationEntryUrl().replace("#{token}",
                                    Uri.encode(CommonApplication.getAppImp().getHeader().get("Authorization")));
                            if (!StringUtils.isBlank(url)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "1");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("supportZoom", true);
                                intent.putExtra("setNativeTitle", true);
                                intent.putExtra("aClass", aClass);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }
                        } else if ("2003".equals(openType)) {
                            String entryUrl = appInfoEntity.getApplicationEntryUrl();
                            if (!StringUtils.isBlank(entryUrl)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "1");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("supportZoom", true);
                                intent.putExtra("aClass", aClass);
                                intent.putExtra("setNativeTitle", true);
                                intent.putExtra("url", entryUrl);
                                mContext.startActivity(intent);
                            }
                        } else if ("2004".equals(openType)) {
                            String entryUrl = appInfoEntity.getApplicationEntryUrl();
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                            // Type 2004 injects the token into whichever URL was chosen, either
                            // the local H5 path or the entry URL. Type 2005 uses the same choice
                            // without any substitution.
                            String url = (StringUtils.isBlank(h5LocalUrl) ? entryUrl : h5LocalUrl).replace("#{token}",
                                    Uri.encode(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "token"))));
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", tokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("aClass", aClass);
                            intent.putExtra("url", url);
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else if ("2005".equals(openType)) {
                            String entryUrl = appInfoEntity.getApplicationEntryUrl();
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                            String url = StringUtils.isBlank(h5LocalUrl) ? entryUrl : h5LocalUrl;
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", tokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("aClass", aClass);
                            intent.putExtra("url", url);
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void executeTask() {

                    }
                });
            }
        });
    }

    public static NewImChatMessageEntity getCurMessage() {
        return curMessage;
    }

    public static void startJitsi(Context context, NewImChatMessageEntity message, String isAudio) {
        // The message is stored before any parsing, so getCurMessage returns it even when the link
        // is blank or invalid and no call starts.
        curMessage = message;
        try {
            JSONObject jsonObject = new JSONObject(message.getMessageContent());
            String unificationMeetUrl = jsonObject.optString("inviteLink");
            if (StringUtils.isBlank(unificationMeetUrl)) {
                return;
            }
            // The invite link is split at its last "/". The part before it is the server URL, and
            // the part after it is the room name that startAudio reads later. A link with no "/"
            // makes substring throw, which the catch below absorbs.
            String url = unificationMeetUrl.substring(0, unificationMeetUrl.lastIndexOf("/"));
            URL serverURL = new URL(url);

            JitsiMeetConferenceOptions defaultOptions
                    = new JitsiMeetConferenceOptions.Builder()
                    .setServerURL(serverURL)
                    .setFeatureFlag("toolbox.enabled", true)
                    .setFeatureFlag("add-people.enabled", false)
                    .setFeatureFlag("welcomepage.enabled", false)
                    .setFeatureFlag("prejoinpage.enabled", false)
                    .setFeatureFlag("conference-timer.enabled", false)
                    .setFeatureFlag("invite.enabled", false)
                    .setFeatureFlag("meeting-name.enabled", false)
                    .setFeatureFlag("overflow-menu.enabled", false)
                    .setFeatureFlag("chat.enabled", false)
                    .setFeatureFlag("notifications.enabled", false)
                    .setFeatureFlag("Notifications.enabled", false)
                    .setFeatureFlag("toolbox.alwaysVisible", true)
                    .setFeatureFlag("pip.enabled", false)
                    .setConfigOverride("requireDisplayName", true)
                    .build();
            // These defaults are global to the Jitsi SDK and apply to every later conference. The
            // per-call builder in startAudio only adds room, token and a few flags on top of them.
            JitsiMeet.setDefaultConferenceOptions(defaultOptions);

            startAudio(context, message, isAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startAudio(Context context, NewImChatMessageEntity message, String isAudio) {
        // The current-call key and the "busy" status are written before the token request. They
        // stay set even if the token request fails and no meeting opens.
        ExtraDataUtil.getInstance().put("currentCall", CommonApplication.getAppImp().getUserId() + message.getMessageId());
        ExtraDataUtil.getInstance().put("call_status", "busy");
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        ImChatRequestApi.getJitsiToken(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");//MessageGatewayUrl
            }
        }, header, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                // If the token response is missing or invalid, the method returns silently. The
                // user gets no feedback, and the busy status set above is not cleared here.
                if (baseResponse == null || !baseResponse.isVaild()) {
                    return;
                }
                String messageContent = message.getMessageContent();
                try {
                    JSONObject jsonObject = new JSONObject(messageContent);
                    String unificationMeetUrl = jsonObject.optString("inviteLink");

                    String data = baseResponse.getData();
                    // The meeting is launched only when a non-blank token comes back. The token is
                    // passed to the SDK as the conference JWT.
                    if (!StringUtils.isBlank(data)) {
                        String roomPath = unificationMeetUrl.substring(unificationMeetUrl.lastIndexOf("/") + 1);
                        boolean isaudioonly = false;
                        // Content type "8" is audio-only. Types "7" and "29" enable video. Any
                        // other type falls back to audio-only.
                        if ("8".equals(message.getMessageContentType())) {
                            isaudioonly = true;
                        } else if ("7".equals(message.getMessageContentType())) {
                            isaudioonly = false;
                        } else if ("29".equals(message.getMessageContentType())) {
                            isaudioonly = false;
                        } else {
                            isaudioonly = true;
                        }
                        JitsiMeetConferenceOptions.Builder builder = new JitsiMeetConferenceOptions.Builder()
                                .setRoom(roomPath)
                                .setAudioOnly(isaudioonly)
                                .setFeatureFlag("filmstrip.enabled", "7".equals(message.getMessageContentType()) ? true : false)
                                .setFeatureFlag("video-mute.enabled", "8".equals(message.getMessageContentType()) ? false : true)
                                .setFeatureFlag("audo-mute.enabled", true)
                                .setFeatureFlag("jitsi-open", true)
                                .setFeatureFlag("prejoinpage.enabled", false)
                                .setToken(data);
                        JitsiMeetConferenceOptions options = builder.build();
                        MyJitsiMeetActivity.launch1(context, options, isAudio);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The status is sent as a JSON string nested inside messageContent, for example
     * {"sessionId":"s1","messageContent":"{\"status\":\"busy\"}"}.
     */
    public static void pushStatusMsg(String sessionId, String MessageGatewayUrl, String status) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> kv1 = new LinkedMap();
        kv1.put("sessionId", sessionId);
        Map<String, String> kv2 = new LinkedMap();
        kv2.put("status", status);
        kv1.put("messageContent", new Gson().toJson(kv2));
        JSONObject jsonObject = new JSONObject(kv1);


        ImChatRequestApi.pushStatusMsg(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return MessageGatewayUrl;//MessageGatewayUrl
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

            }
        });
    }


    /**
     * This is the same as pushStatusMsg, but it always uses the message gateway taken from the
     * default login.
     */
    public static void pushStatusMsg1(String sessionId, String status) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> kv1 = new LinkedMap();
        kv1.put("sessionId", sessionId);
        Map<String, String> kv2 = new LinkedMap();
        kv2.put("status", status);
        kv1.put("messageContent", new Gson().toJson(kv2));
        JSONObject jsonObject = new JSONObject(kv1);

        ImChatRequestApi.pushStatusMsg(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");//MessageGatewayUrl
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

            }
        });
    }


    /**
     * 播放铃声；正在播放时则停止
     */
    public static void playSound(Context context) {
        // This works as a toggle. A second call stops and releases the player instead of starting
        // another, so each start must be matched by a call here or by stopSound.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        } else {
            // The ring loops until it is stopped explicitly.
            mMediaPlayer = MediaPlayer.create(context, R.raw.sound);
            mMediaPlayer.setLooping(true); //循环播放 true,不循环播放 false
            mMediaPlayer.start();
        }
    }

    /**
     * 停止铃声
     */
    public static void stopSound() {
        // The player is released and set to null so that the next playSound call starts fresh
        // rather than toggling off.
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public static String getThemeValue(String valueKey) {
        // The theme is the user's saved choice, or the "default_theme" property when none is
        // saved. The theme name is then looked up as a property key to find its JSON asset file.
        String currentTheme = ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).getString("theme");
        if (StringUtils.isBlank(currentTheme)) {
            currentTheme = CommonApplication.getAppImp().getValueByKeyFromProperties("default_theme");
        }
        String themeModeContent = PropertiesUtil.readJsonFromAssets(CommonApplication.getAppImp().getApplication(), CommonApplication.getAppImp().getValueByKeyFromProperties(currentTheme));
        return StringUtils.nullToString(CommonApplication.getAppImp().parseJson(themeModeContent, valueKey, String.class));
    }


    /**
     * tint
     * shade
     *
     * @param newColor   #RRGGBB
     * @param percentage 除以10后作为比例
     * @param mode       ：tint  shade
     */
    public static String getTintColorByPrimaryColor(String newColor, int percentage, String mode) {
        String gradientColor = "";
        BigDecimal bgd1 = new BigDecimal(percentage);
        BigDecimal bgd2 = new BigDecimal(10);
        // Rounding mode 4 is ROUND_HALF_UP at scale 2, so a percentage of 3 becomes 0.30 and 7
        // becomes 0.70. Any percentage outside 0..10 gives a factor outside 0..1, which can push
        // channels past 255 or below 0.
        BigDecimal bigDecimal = bgd1.divide(bgd2, 2, 4);
        double pValue = bigDecimal.doubleValue();
        // 色値(10進_RGB能用)
        int decR = 0;
        int decG = 0;
        int decB = 0;

        // 16進数をRGB能用の10進数に変換と分割
        int decColor = Integer.parseInt(newColor.replace("#", ""), 16);//10进制颜色值


        decR = Color.red(decColor);
        decG = Color.green(decColor);
        decB = Color.blue(decColor);

        // A zero factor returns the caller's string unchanged, so in that case the output keeps
        // the input's original case and "#" form.
        if (pValue == 0) {
            return newColor;
        }

        // Tint moves each channel toward 255 by pValue of the remaining distance. For example,
        // #336699 at 0.5 gives 51+102=153, 102+77=179 and 153+51=204, so the result is #99b3cc.
        // Math.round rounds 76.5 up to 77.
        if ("tint".equals(mode)) {
            decR = (int) (decR + Math.round((255 - decR) * pValue));
            decG = (int) (decG + Math.round((255 - decG) * pValue));
            decB = (int) (decB + Math.round((255 - decB) * pValue));
        } else {
            double newVal = 1 - pValue;
            // Shade scales each channel toward 0 by (1 - pValue). For example, #336699 at 0.5
            // gives 26, 51 and 77, so the result is #1a334d.
            decR = (int) (Math.round(decR * newVal));
            decG = (int) (Math.round(decG * newVal));
            decB = (int) (Math.round(decB * newVal));
        }

        // RGB能用に変換 ^^;
        gradientColor += "#";
        // Each channel is padded to two hex digits so the result is always "#RRGGBB".
        // Integer.toHexString yields lowercase digits.
        if (decR == 0) gradientColor += "00";
        else gradientColor += (decR < 16 ? "0" : "") + Integer.toHexString(decR);

        if (decG == 0) gradientColor += "00";
        else gradientColor += (decG < 16 ? "0" : "") + Integer.toHexString(decG);

        if (decB == 0) gradientColor += "00";
        else gradientColor += (decB < 16 ? "0" : "") + Integer.toHexString(decB);

        return gradientColor;
    }


    public static boolean isOpenWifi() {
        WifiManager wifiManager = (WifiManager) CommonApplication.getAppImp().getApplication().getSystemService(Context.WIFI_SERVICE);

        // State 3 is WifiManager.WIFI_STATE_ENABLED. The enabling and disabling states count as
        // off.
        if (wifiManager.getWifiState() == 3)
            return true;
        return false;
    }


    public static boolean isTestAccount() {
        String[] testAccount = {"10000000001", "10000000002", "10000000003"};
        return Arrays.asList(testAccount).contains(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "mobile")));
    }


    public static boolean isSpecialAppTest(){
        // Redmi, vivo and oppo devices read the xiaomi update flag. Every flag and the market
        // property must equal "1" for this to return true.
        String deviceBrand = StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase();
        if("redmi".equals(deviceBrand)||  "vivo".equals(deviceBrand) || "oppo".equals(deviceBrand)){
            deviceBrand = "xiaomi";//redmi、vivo、oppo 按 xiaomi 处理
        }
        String[] testbrand = {"huawei", "xiaomi"};
        String updateVal = (String)CommonApplication.getAppImp().parseJson("update."+deviceBrand+"Update",String.class);
        String markert =  CommonApplication.getAppImp().getValueByKeyFromProperties("huawei_markert");
        return Arrays.asList(testbrand).contains(deviceBrand) && "1".equals(updateVal) && "1".equals(markert);
    }


    /**
     * This turns a "key=value" map dump into JSON-like text in three ordered passes. For example,
     * "{a=1, b=x}" becomes "{\"a\":1, \"b\":x}", and the last pass then gives {"a":"1", "b":"x"}.
     * Every bare value ends up quoted as a string, numbers included.
     */
    public static String fixJsonString(String jsonString) {
        // 替换键值对部分
        jsonString = jsonString.replaceAll("(\\w+)=", "\"$1\":");

        // 替换url部分
        jsonString = jsonString.replaceAll("(https?://[^,}\\s]*)", "\"$1\"");


        // The pattern matches any run without quotes, spaces, colons or braces that sits right
        // before "," or "}". That run is the unquoted value left over by the earlier passes.
        String regex = "([^\"\\s:{}]+)([,}])";
        // 替换不带双引号的字符串
        jsonString = jsonString.replaceAll(regex, "\"$1\"$2");

        return jsonString;
    }


    /**
     * 判断对象是不是String类型
     */
    public static boolean isString(Object obj) {
        if (obj instanceof String) {
            return true;
        }
        return false;
    }



    /**
     * 设置状态栏为字体为浅色模式
     */
    public static void setLightStatusBar(Activity activity, boolean mode) {
        String deviceBrand = StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase();
        // The brand has been lowercased, so each case label must be lowercase to match. Unmatched
        // brands use the standard Android light status bar call.
        switch (deviceBrand) {
            case "Flyme":
                SystemUtil.setFlymeLightStatusBar(activity, mode);
                break;
            case "xiaomi":
                MIUISetStatusBarLightMode(activity, mode);
                break;
            default:
                SystemUtil.setAndroidNativeLightStatusBar(activity, mode);
                break;
        }
    }

    private static void MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The MIUI flag is read by reflection from a class that exists only on MIUI. On
                // other ROMs the lookup throws and control goes to the catch.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
                extraFlagField.setAccessible(true);
                // Passing the flag as both value and mask sets dark status bar text. Passing 0
                // with the mask clears it.
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                SystemUtil.setAndroidNativeLightStatusBar(activity, darkmode);
            } catch (Exception e) {
                // The fallback makes the status bar transparent with light-status-bar text,
                // regardless of the mode argument.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object baseResponse);
    }

}
