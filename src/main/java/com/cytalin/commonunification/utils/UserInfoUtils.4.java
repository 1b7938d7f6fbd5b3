package com.cytalin.commonunification.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.io.Serializable;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Static helpers that act on a user's login token JSON. This class only routes a tapped business
 * component to the screen that handles it.
 */
public final class UserInfoUtils {

    /**
     * Callback used by the async helpers here. The Object passed in is read as a string token by
     * the caller that routes to the personal business center.
     */
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object data);
    }

    /**
     * 点击业务
     *
     * @param companyBusinessEntity 业务组件
     * @param userTokenJson         用户登录返回的token信息
     */
    public static void getComponentInfo(final Context mContext, final MyBusinessEntity companyBusinessEntity, final String userTokenJson) {
        // The header map comes from the app and is written to in place. The Authorization value
        // set here can be seen by later getHeader() callers, and the old H5 branch further down
        // reads it back.
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        // The token is taken from the passed userTokenJson and not from the default login. This
        // lets a component from any company account go out with that account's credentials. A
        // missing token becomes an empty string through nullToString instead of null.
        headers.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "token")));
        //key 请求参数主键
        //value 参数值
        Map<String, String> params = new LinkedMap();
        // The only request parameter is componentId. If the entity has no componentId, a null
        // value is sent.
        params.put("componentId", companyBusinessEntity.getComponentId());
        // The server URL is worked out from the token JSON each time it is asked for, so
        // components of different companies hit their own business gateway.
        ApplicationRequestApi.getComponentInfo(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "businessGatewayUrl"));
            }
        }, headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> callBackDatas) {
                // The loading dialog is hidden first, before any branch. That way every outcome,
                // including a null response or a parse failure, clears it.
                UIHelper.hideDialogForLoading();
                // A null response is treated as a network failure. A response that comes back but
                // is not valid is shown as "feature not yet open" instead.
                if (callBackDatas != null) {
                    if (callBackDatas.isVaild()) {
                        Map<String, String> data = callBackDatas.getData();
                        // An empty data map means the server knows no route for this component, so
                        // it falls through to the developing screen.
                        if (data != null && !data.isEmpty()) {
                            /********组件跳转到对应模块********/
                            Map<String, String> componentMap = new LinkedMap();
                            componentMap.put("componentId", companyBusinessEntity.getComponentId());
                            componentMap.put("componentName", companyBusinessEntity.getComponentName());
                            componentMap.put("componentIcon", companyBusinessEntity.getComponentIcon());
                            componentMap.put("componentType", companyBusinessEntity.getComponentType());
                            // The tapped component is recorded before navigation. This happens
                            // even if the skip config later fails to parse and the user gets the
                            // developing screen.
                            saveAppAndComponent(componentMap, userTokenJson);

                            //推送使用统计
                            //------推送------
                            Map<String, Object> usePushParams = new LinkedMap();
                            Map<String, Object> usePushBusinessMap = new LinkedMap();
                            // The list sent is the stored app and component list for this token.
                            // It is read after saveAppAndComponent, so it already holds the
                            // component just tapped.
                            usePushBusinessMap.put("list", getAppList(userTokenJson));
                            usePushBusinessMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(userTokenJson));
                            usePushBusinessMap.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(userTokenJson));
                            usePushBusinessMap.put("businessDomainGatewayUrl", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(userTokenJson));
                            usePushParams.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(userTokenJson));
                            usePushParams.put("businessMap", usePushBusinessMap);
                            // The push URL is built by plain concatenation. A null gateway value
                            // would become the text "null" in front of the path.
                            String usePushUrl = CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "businessGatewayUrl") + "/basic/auth/push/personal/application/usePush";
                            UserInfoUtils.commonLoadDataJsonByPost(null, usePushUrl, null, usePushParams, new RequestListener() {
                                @Override
                                public void requestCallBack(Object data) {
                                }
                            });
                            //---------推送使用统计---------
                            //组件集合后台所有的业务
                            final MyBusinessEntity myBusinessEntity = MapUtil.convertMapToObj(data, MyBusinessEntity.class);
                            if (myBusinessEntity != null) {
                                String businessSkipName = myBusinessEntity.getComponentSkipMobile();
                                String param = myBusinessEntity.getComponentSkipArgs();
                                // The skip args (param) and the skip target (businessSkipName) are
                                // both JSON strings. Blank means absent. Malformed JSON throws and
                                // lands in the catch below, which opens the developing screen.
                                JSONObject parmasObject = null;
                                try {
                                    if (!StringUtils.isBlank(param)) {
                                        parmasObject = new JSONObject(param);
                                    }
                                    JSONObject jsonObject = null;
                                    if (!StringUtils.isBlank(businessSkipName)) {
                                        jsonObject = new JSONObject(businessSkipName);
                                    }
                                    if (jsonObject != null) {
                                        // loadType picks the family of target. "1" means an H5
                                        // page or native scanner chosen by "bridge". "2" means a
                                        // native screen chosen by "loadPath". Any other value goes
                                        // to the developing screen.
                                        String loadType = jsonObject.optString("loadType");
                                        if ("1".equals(loadType)) {
                                            String loadPath = jsonObject.optString("bridge");//原生二维码
                                            // The qrcode and barCode bridges currently open the
                                            // same scanner with the same extras. The scanner gets
                                            // the full component JSON so it can act on the result
                                            // in this component's context.
                                            if ("qrcode".equals(loadPath)) {
                                                Intent captureIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                captureIntent.putExtra("loginTokenInfo", userTokenJson);
                                                captureIntent.putExtra("jsonData", new Gson().toJson(myBusinessEntity));
                                                captureIntent.putExtra("targetViewType", "show_business");
                                                captureIntent.putExtra("resultUiType", jsonObject.optString("halfLayerFlag"));//是否展示成半浮动
                                                mContext.startActivity(captureIntent);
                                            } else if ("barCode".equals(loadPath)) {
                                                Intent captureIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                captureIntent.putExtra("loginTokenInfo", userTokenJson);
                                                captureIntent.putExtra("jsonData", new Gson().toJson(myBusinessEntity));
                                                captureIntent.putExtra("targetViewType", "show_business");
                                                captureIntent.putExtra("resultUiType", jsonObject.optString("halfLayerFlag"));//是否展示成半浮动
                                                mContext.startActivity(captureIntent);
                                            } else {//H5加载
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                AppEntity appEntity = new AppEntity();
                                                appEntity.setApplicationName(myBusinessEntity.getComponentName());
                                                appEntity.setApplicationIcon(myBusinessEntity.getComponentIcon());
                                                targetIntent.putExtra("appEntity", appEntity);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                // tokenFlag is set to "1" when the config's
                                                // tokenFlag is "0". The web view receives this
                                                // inverted flag, so the two meanings must not be
                                                // lined up when editing.
                                                if ("0".equals(jsonObject.optString("tokenFlag"))) {//是否拼接token
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                }
                                                Gson myGson = new Gson();
                                                // paramsMap is parsed from the raw param string.
                                                // When param is blank, Gson returns null, and the
                                                // put calls below are skipped only because
                                                // parmasObject is also null in that case. Any
                                                // non-string JSON values come back as Gson's default
                                                // types, not as strings.
                                                Map<String, String> paramsMap = myGson.fromJson(param, Map.class);
                                                if (parmasObject != null) {
                                                    String applicationId = parmasObject.optString("applicationId");
                                                    String menuId = parmasObject.optString("menuId");
                                                    // The application and menu IDs are re-sent under the
                                                    // names currentApplicationId and currentModuleId.
                                                    // Missing keys become empty strings through
                                                    // optString.
                                                    paramsMap.put("currentApplicationId", applicationId);
                                                    paramsMap.put("currentModuleId", menuId);
                                                }
                                                targetIntent.putExtra("appendParams", true);
                                                targetIntent.putExtra("appendParam", (Serializable) paramsMap);
                                                // localType "1" loads from bundled assets with a
                                                // trailing "?" so appended params can follow
                                                // directly. Otherwise the old mode tries a local URL
                                                // first and then the remote loadPath.
                                                if ("1".equals(jsonObject.optString("localType"))) {//最新模式
                                                    targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl(jsonObject.optString("h5LocalKey"), jsonObject.optString("h5LocalUrl")) + "?");
                                                    mContext.startActivity(targetIntent);
                                                } else {//旧模式
                                                    String key = jsonObject.optString("h5LocalKey");
                                                    String h5LoadLocal = jsonObject.optString("h5LocalUrl");
                                                    String localUrl = H5ViewUtils.getH5LocalUrl(key, h5LoadLocal);
                                                    if (!StringUtils.isBlank(localUrl)) {
                                                        // The "#{token}" check is made on the raw h5LocalUrl
                                                        // config, but the replace runs on the resolved
                                                        // localUrl. It relies on the resolver keeping the
                                                        // placeholder. The token is URI-encoded so it is
                                                        // safe inside the URL.
                                                        if (h5LoadLocal.contains("#{token}")) {
                                                            targetIntent.putExtra("tokenFlag", "1");
                                                            localUrl = localUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(userTokenJson)));
                                                        }
                                                        targetIntent.putExtra("url", localUrl);
                                                    } else {
                                                        // Remote fallback. The token comes from the shared
                                                        // header map, which line 45 set to this component's
                                                        // token. The url extra may end up blank if loadPath
                                                        // is missing.
                                                        String url = jsonObject.optString("loadPath");
                                                        if (!StringUtils.isBlank(url)) {
                                                            if (url.contains("#{token}")) {
                                                                targetIntent.putExtra("tokenFlag", "1");
                                                                url = url.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getHeader().get("Authorization")));
                                                            }
                                                        }
                                                        targetIntent.putExtra("url", url);
                                                    }
                                                    mContext.startActivity(targetIntent);
                                                }
                                            }
                                        } else if ("2".equals(loadType)) {
                                            String loadPath = jsonObject.optString("loadPath");
                                            // Under loadType "2", loadPath "5" is the attendance
                                            // screen. Entry is blocked with a hint dialog when
                                            // checkLocOpen returns true; the dialog text asks the
                                            // user to turn location on.
                                            if ("5".equals(loadPath)) {
                                                //考勤
                                                if (SystemUtil.checkLocOpen(mContext)) {//检查定位服务是否开启
                                                    new HintDialog(mContext, "请打开定位服务开关", false).tipShow();
                                                    // Returning here ends the whole callback. Nothing
                                                    // after it in the "2" branch runs.
                                                    return;
                                                }
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("0".equals(loadType)) {
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("actionBarStyle", "1");
                                                mContext.startActivity(targetIntent);
                                            } else if ("addressBook".equals(jsonObject.optString("loadPath"))) {
                                                // The address book needs an addressApi in the skip
                                                // args. Without the args or with a blank value, the
                                                // user gets a toast instead of an empty list.
                                                if (parmasObject != null) {
                                                    String addressApi = parmasObject.optString("addressApi");
                                                    if (!StringUtils.isBlank(addressApi)) {
                                                        Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "ShequContactListActivity");
                                                        targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                        targetIntent.putExtra("api_url", addressApi);
                                                        mContext.startActivity(targetIntent);
                                                    } else {
                                                        ToastUtil.showToast(mContext, "功能暂未开放");
                                                    }
                                                } else {
                                                    ToastUtil.showToast(mContext, "功能暂未开放");
                                                }
                                            } else if ("MyUndoTask".equals(jsonObject.optString("loadPath"))) {
                                                //我的任务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyCenterTaskByCompanyActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("MyBoard".equals(jsonObject.optString("loadPath"))) {
                                                //我的关注
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyCenterBoardByCompanyActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("MyEnterprise".equals(jsonObject.optString("loadPath"))) {
                                                //我的企业
                                                ExtraDataUtil.getInstance().put("MyCenterCompanyByCompanyActivity", "category", jsonObject.optString("category"));
                                                ExtraDataUtil.getInstance().put("MyCenterCompanyByCompanyActivity", "actionbarTitle", companyBusinessEntity.getComponentName());
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyCenterCompanyByCompanyActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("contactCustomerService".equals(jsonObject.optString("loadPath"))) {
                                                //联系客服
                                                String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/customerService");
                                                // If the local customer-service page cannot be
                                                // resolved, nothing opens and no message is shown.
                                                if (!StringUtils.isBlank(localUrl)) {
                                                    Intent mIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                    mIntent.putExtra("loginTokenInfo", userTokenJson);
                                                    mIntent.putExtra("url", localUrl);
                                                    mIntent.putExtra("showNativeActionbar", "0");
                                                    mIntent.putExtra("tokenFlag", "1");
                                                    mContext.startActivity(mIntent);
                                                }
                                            } else if ("CustomService".equals(jsonObject.optString("loadPath"))) {
                                                //关注客户
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CompanySearchByKeyWordActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("companySearch".equals(jsonObject.optString("loadPath"))) {
                                                //查公司
                                                ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchCompanyKeyWord", companyBusinessEntity.getKeyWord());
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CompanySearchResultActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("sysSetting".equals(jsonObject.optString("loadPath"))) {
                                                //系统设置
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/settings"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("mySetting".equals(jsonObject.optString("loadPath"))) {
                                                //我的设置
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userinfoSettings"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("invitation".equals(jsonObject.optString("loadPath"))) {
                                                //我要邀请
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/share"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("createJoinCompany".equals(jsonObject.optString("loadPath"))) {
                                                StartActivityTools.startActivity(mContext, "NoCompanyActivity");
                                            } else if ("taskCenter".equals(jsonObject.optString("loadPath"))) {
                                                //任务中心(任务模块)
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "/task/taskHeaderIndex"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("myApplication".equals(jsonObject.optString("loadPath"))) {
                                                //全部应用
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyAppListActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("actionBarStyle", "1");
                                                mContext.startActivity(targetIntent);
                                            } else if ("goCurrentOrganList".equals(jsonObject.optString("loadPath"))) {
                                                //跳转走你的组织首页
                                                CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(
                                                        StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "enterpriseId")) + CommonApplication.getAppImp().getUserId());
                                                if(companyEntity!=null){
                                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                    intent.putExtra("loginTokenInfo", userTokenJson);
                                                    // The enterprise values are put into the hash query
                                                    // without encoding. Names with "&" or "#" would
                                                    // break the route.
                                                    String url = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/organmain?enterpriseId=" + companyEntity.getEnterpriseId() + "&enterpriseName=" + companyEntity.getEnterpriseName() + "&businessDomainGateway=" + companyEntity.getBusinessDomainGateway());
                                                    if(!StringUtils.isBlank(url)){
                                                        intent.putExtra("url", url);
                                                        intent.putExtra("showNativeActionbar", "0");
                                                        intent.putExtra("tokenFlag", "1");
                                                        mContext.startActivity(intent);
                                                    }
                                                }
                                            } else if ("switchIndexTemplate".equals(jsonObject.optString("loadPath"))) {
                                                //更换主页模板
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "SelectTemplateListActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("scanCode".equals(jsonObject.optString("loadPath"))) {
                                                //扫一扫
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("targetViewType", "common_business");
                                                mContext.startActivity(targetIntent);
                                            } else if ("memorandum".equals(jsonObject.optString("loadPath"))) {
                                                //备忘录
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                // The memorandum screen ignores the passed
                                                // userTokenJson and uses the default login token
                                                // info (key ""), so it always opens as the default
                                                // account.
                                                targetIntent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
                                                targetIntent.putExtra("business", "memorandum");
                                                String localUrl = H5ViewUtils.getH5LocalUrl("memorandum", "index.html#/daycalendar/#{token}");
                                                // A blank result is replaced with "" so the check
                                                // below skips the launch and never calls replace on
                                                // null.
                                                if (StringUtils.isBlank(localUrl)) {
                                                    localUrl = "";
                                                }
                                                if (!StringUtils.isBlank(localUrl)) {
                                                    localUrl = localUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken("")));
                                                    targetIntent.putExtra("url", localUrl);
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                    targetIntent.putExtra("showBackFlag", "1");
                                                    mContext.startActivity(targetIntent);
                                                }
                                            } else if ("createPersonalBusinessCenter".equals(jsonObject.optString("loadPath"))) {
                                                //跳转创建/进入个人业务中心
                                                //判断是否已有个人绑定企业信息 -- 如果有 进入对应的企业模版  如果没有 进入创建编辑页
                                                Map<String, String> headers = CommonApplication.getAppImp().getHeader();
                                                // The shared header map is overwritten again, this
                                                // time with the token read through
                                                // getLoginTokenInfoToken, before asking whether a
                                                // personal business company exists.
                                                headers.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(userTokenJson)));
                                                RegisterRequestApi.queryPersonalBusinessCompany(headers, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                                    @Override
                                                    public void requestCallBack(BaseResponse<Map<String, String>, String> callBack) {
                                                        if (callBack != null) {
                                                            if (callBack.isVaild()) {
                                                                final Map<String, String> data = callBack.getData();
                                                                // If a personal business company exists, the app
                                                                // switches to a guest identity for that enterprise
                                                                // and opens its main screen with the new token.
                                                                // Otherwise it opens the create page.
                                                                if (data != null && !data.isEmpty()) {
                                                                    //添加企业业务中心企业账号跳转
                                                                    switchUserIdentityForGuest(data.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                        @Override
                                                                        public void infoUtilsListener(Object result) {
                                                                            String token = StringUtils.nullToString(result);
                                                                            // A blank token from the identity switch means the
                                                                            // switch failed. Nothing opens and no message is
                                                                            // shown.
                                                                            if (!StringUtils.isBlank(token)) {
                                                                                Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                                                                                intent.putExtra("loginTokenInfo", token);
                                                                                intent.putExtra("enterpriseId", data.get("enterpriseId"));
                                                                                // The identity ID is read from the new token, not
                                                                                // from userTokenJson, so the opened screen runs as
                                                                                // the switched identity.
                                                                                intent.putExtra("currentActivityIdentityId", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(token, "identityId")));
                                                                                mContext.startActivity(intent);
                                                                            }
                                                                        }
                                                                    });
                                                                } else {
                                                                    //创建业务中心
                                                                    Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                                    targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                                    //{"value":"E009"}个人业务模板
                                                                    Map<String, String> params = new LinkedMap();
                                                                    params.put("value", "E009");
                                                                    String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(params));
                                                                    if (!StringUtils.isBlank(h5LoadUrl)) {
                                                                        targetIntent.putExtra("url", h5LoadUrl);
                                                                        targetIntent.putExtra("showNativeActionbar", "0");
                                                                        targetIntent.putExtra("tokenFlag", "1");
                                                                        mContext.startActivity(targetIntent);
                                                                    }
                                                                }
                                                            } else {
                                                                //创建业务中心
                                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                                //{"value":"E009"}个人业务模板
                                                                Map<String, String> params = new LinkedMap();
                                                                params.put("value", "E009");
                                                                String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(params));
                                                                if (!StringUtils.isBlank(h5LoadUrl)) {
                                                                    targetIntent.putExtra("url", h5LoadUrl);
                                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                                    targetIntent.putExtra("tokenFlag", "1");
                                                                    mContext.startActivity(targetIntent);
                                                                }
                                                            }
                                                        } else {
                                                            //创建业务中心
                                                            Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                            targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                            //{"value":"E009"}个人业务模板
                                                            Map<String, String> params = new LinkedMap();
                                                            params.put("value", "E009");
                                                            String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(params));
                                                            if (!StringUtils.isBlank(h5LoadUrl)) {
                                                                targetIntent.putExtra("url", h5LoadUrl);
                                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                                targetIntent.putExtra("tokenFlag", "1");
                                                                mContext.startActivity(targetIntent);
                                                            }
                                                        }
                                                    }
                                                });
                                            } else if ("companyManager".equals(jsonObject.optString("loadPath"))) {
                                                //企业账号管理
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/companyManager");
                                                if (!StringUtils.isBlank(h5LoadUrl)) {
                                                    targetIntent.putExtra("url", h5LoadUrl);
                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                    mContext.startActivity(targetIntent);
                                                }
                                            } else if ("personalAuditScan".equals(jsonObject.optString("loadPath"))) {
                                                //扫码审批 业务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("targetViewType", "personalAuditScan");
                                                mContext.startActivity(targetIntent);
                                            } else if ("inoutRegistryScan".equals(jsonObject.optString("loadPath"))) {
                                                //进出登记扫码 业务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("targetViewType", "inoutRegistryScan");
                                                mContext.startActivity(targetIntent);
                                            } else if ("inoutRegistryManual".equals(jsonObject.optString("loadPath"))) {
                                                //进出登记录入 业务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                String h5LoadUrl = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/manualregistry");
                                                if (!StringUtils.isBlank(h5LoadUrl)) {
                                                    targetIntent.putExtra("url", h5LoadUrl);
                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                    mContext.startActivity(targetIntent);
                                                }
                                            } else if ("customServiceList".equals(jsonObject.optString("loadPath"))) {
                                                //客户服务记录列表
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CustomServiceRecordListActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else {
                                                // A loadPath that matches no known arm opens the
                                                // developing screen.
                                                openDeveloping(mContext);
                                            }
                                        } else {
                                            openDeveloping(mContext);
                                        }
                                    } else {
                                        openDeveloping(mContext);
                                    }
                                    /********组件跳转到对应模块********/
                                } catch (Exception e) {
                                    // Any exception raised while parsing or routing, including
                                    // JSON errors and null values from the config, is shown as the
                                    // developing screen instead of crashing. Anything already
                                    // started before the throw is not undone.
                                    openDeveloping(mContext);
                                }
                            } else {
                                openDeveloping(mContext);
                            }
                        } else {
                            openDeveloping(mContext);
                        }
                    } else {
                        // An invalid outer response shows "feature not yet open", while a null
                        // response shows the network-error toast.
                        ToastUtil.showToast(mContext, "功能暂未开放");
                    }
                } else {
                    ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                }
            }
        });
    }

}
