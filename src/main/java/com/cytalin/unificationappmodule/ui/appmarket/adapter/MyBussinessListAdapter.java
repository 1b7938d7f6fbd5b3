/*
 * Binds a list of business components to RecyclerView rows, showing each row's name and icon, plus
 * a 1-based index and a description when viewModel is "2". While binding, a row whose
 * componentSkipMobile JSON has loadPath "MyUndoTask" observes the shared NewCountViewModel
 * task-count LiveData to drive its badge. The holder keeps that observer so the next bind of the
 * same holder can unregister it. A click routes the row by componentType, then by the loadType,
 * bridge and loadPath fields of that JSON, to one of several activities, passing loginTokenInfo
 * along. Components of type "5" go instead through getAppDetailInfoByMarket, which fetches market
 * details and then routes by applicationOpenType.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.livedata.NewCountViewModel;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Items are MyBusinessEntity. mInflater, mContext and getItem are not declared here and come from
 * BaseRecyclerViewAdapter. mContext must also be a LifecycleOwner for the badge observer to be
 * registered.
 */
public class MyBussinessListAdapter extends BaseRecyclerViewAdapter<MyBusinessEntity> {

    /**
     * viewModel is compared only with "2": that value selects the list layout with index and
     * description, and any other value, null included, selects the other layout. loginTokenInfo
     * goes as an extra to most launched screens and is queried for "token" and
     * "businessGatewayUrl" in the market request.
     */
    private String viewModel, loginTokenInfo;

    /**
     * Both strings are stored as given and never reassigned, so the layout choice and the token
     * info stay fixed for the adapter's lifetime.
     */
    public MyBussinessListAdapter(Context context, String viewModel, String loginTokenInfo) {
        super(context);
        this.viewModel = viewModel;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder in one adapter uses the same layout, chosen only by
        // viewModel.
        if ("2".equals(viewModel)) {
            return new BussinessHolder(mInflater.inflate(R.layout.home_myapp_listview_item, null));
        } else {
            return new BussinessHolder(mInflater.inflate(R.layout.home_myapp_item, null));
        }
    }

    /**
     * Rebinding a recycled holder resets its badge state first, then sets text and icon, then
     * installs a fresh click listener that captures this position's entity.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BussinessHolder bussinessHolder = (BussinessHolder) holder;
        MyBusinessEntity businessEntity = getItem(position);
        // Holders are recycled across positions, so the observer left by an earlier bind must be
        // removed. Without this, an old row's observer would keep writing this holder's badge, and
        // observers would pile up on the shared LiveData.
        if (bussinessHolder.taskCountObserver != null) {
            NewCountViewModel.getInstance().getAllCompanyTaskCount().removeObserver(bussinessHolder.taskCountObserver);
            bussinessHolder.taskCountObserver = null;
        }
        // Every path below either registers a badge observer or hides tv_task_count. This keeps a
        // recycled holder from showing a badge left over from another row.
        String componentSkipMobile = businessEntity.getComponentSkipMobile();
        if (!StringUtils.isBlank(componentSkipMobile)) {
            //管理待办未读数显示
            try {
                // A malformed JSON string throws here, and the catch below hides the badge instead
                // of failing the bind.
                JSONObject componentSkipMobileJSONObj = new JSONObject(componentSkipMobile);
                if ("MyUndoTask".equals(componentSkipMobileJSONObj.optString("loadPath"))) {
                    // The observer captures this holder and updates its badge whenever the
                    // all-company task count changes.
                    bussinessHolder.taskCountObserver = new Observer<Map<String, String>>() {
                        @Override
                        public void onChanged(Map<String, String> stringStringMap) {
                            // taskCount falls back to 0 when the map is null or the
                            // "allCompanyTaskCount" value is missing or not an integer; for
                            // example null or "abc" makes parseInt throw, so the badge is hidden,
                            // while "7" shows 7.
                            int taskCount = 0;
                            if (stringStringMap != null) {
                                try {
                                    taskCount = Integer.parseInt(stringStringMap.get("allCompanyTaskCount"));
                                } catch (Exception ignored) {

                                }
                            }
                            // Only a positive count is shown; zero or negative hides the badge
                            // rather than showing "0".
                            if (taskCount > 0) {
                                bussinessHolder.tv_task_count.setText(taskCount + "");
                                bussinessHolder.tv_task_count.setVisibility(View.VISIBLE);
                            } else {
                                bussinessHolder.tv_task_count.setVisibility(View.GONE);
                            }
                        }
                    };
                    // The registration is tied to mContext's lifecycle, so LiveData drops it when
                    // that lifecycle is destroyed. If mContext is not a LifecycleOwner, the cast
                    // throws and the catch below hides the badge.
                    NewCountViewModel.getInstance().getAllCompanyTaskCount().observe(((LifecycleOwner) mContext), bussinessHolder.taskCountObserver);
                } else {
                    bussinessHolder.tv_task_count.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
                // Reached on a JSON parse failure or a failed cast; the badge stays hidden for
                // this row.
                bussinessHolder.tv_task_count.setVisibility(View.GONE);
            }
        } else {
            // A blank componentSkipMobile means no badge source, so the badge is hidden.
            bussinessHolder.tv_task_count.setVisibility(View.GONE);
        }
        bussinessHolder.tv_bussiness_name.setText(businessEntity.getComponentName());
        // Index and description are set only for the "2" layout, since only that layout shows
        // them.
        if ("2".equals(viewModel)) {
            // The position is 0-based and the label 1-based: position 0 shows "1", and position 4
            // shows "5".
            bussinessHolder.tv_app_index.setText((position + 1) + "");
            bussinessHolder.tv_app_desc.setText(!StringUtils.isBlank(businessEntity.getComponentDesc()) ? businessEntity.getComponentDesc() : "暂无描述");
        }
        // The icon URL is built from the register base address and the component's icon field by
        // ApplicationRequestApi, then loaded with the module's shared display options.
        ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(RegisterHttpConfig.REGISTER_BASE_IP, businessEntity.getComponentIcon()), bussinessHolder.iv_bussiness_icon, UnificationAppModuleApplication.appHomeDisplayImgOption);

        // The listener is rebuilt on every bind and wrapped in ClickProxy with 1000 as its first
        // argument, so each click acts on the entity bound at that moment.
        bussinessHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取组件跳转信息, 进行不同的跳转
                String componentSkipMobile = businessEntity.getComponentSkipMobile();
                String componentSkipArgs = businessEntity.getComponentSkipArgs();
                try {

                    // Both JSON strings are parsed before any type check. A malformed args or
                    // mobile string therefore throws into the outer catch and shows the toast,
                    // even for component types that would not read it.
                    JSONObject componentSkipArgsJSONObj = null;
                    if (!StringUtils.isBlank(componentSkipArgs)) {
                        componentSkipArgsJSONObj = new JSONObject(componentSkipArgs);
                    }
                    JSONObject componentSkipMobileJSONObj = null;
                    if (!StringUtils.isBlank(componentSkipMobile)) {
                        componentSkipMobileJSONObj = new JSONObject(componentSkipMobile);
                    }
                    // componentType is checked before the skip JSON, so types "5", "3" and "4"
                    // never consult loadType or loadPath.
                    if ("5".equals(businessEntity.getComponentType())) {//市场应用功能
                        // The loading dialog is shown here and hidden only inside the market
                        // request callback, through a timer.
                        UIHelper.showDialogForLoading(mContext, "", false);
                        getAppDetailInfoByMarket(businessEntity);
                        return;
                    }

                    // The board id and an empty base URL are handed over through ExtraDataUtil
                    // under the "BoardDetailActivity" key, not as intent extras; only
                    // loginTokenInfo travels in the intent.
                    if ("3".equals(businessEntity.getComponentType())) {//业务看板
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardDetailActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", businessEntity.getComponentId());
                        ExtraDataUtil.getInstance().put("BoardDetailActivity", "baseUrl", "");
                        mContext.startActivity(intent);
                        return;
                    }
                    // The flow page URL is the local H5 path for "pitayaMobile" with the component
                    // id appended, so an id "abc" yields the local path ending in
                    // "businesssFlowLogicView/mobile/abc".
                    if ("4".equals(businessEntity.getComponentType())) {//业务流程
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        // A blank local URL means the H5 package is not available, and the user
                        // gets the "not open" toast instead of an empty page.
                        String h5LocalUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/businesssFlowLogicView/mobile/");
                        if (!StringUtils.isBlank(h5LocalUrl)) {
                            intent.putExtra("url", h5LocalUrl + businessEntity.getComponentId());
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "功能暂未开放");
                        }
                        return;
                    }
                    // Beyond the three types above, routing needs the mobile JSON, so a blank
                    // componentSkipMobile ends here with the toast.
                    if (componentSkipMobileJSONObj == null) {
                        ToastUtil.showToast(mContext, "功能暂未开放");
                        return;
                    }
                    // loadType "1" routes by "bridge"; loadType "2" routes by "loadPath"; any
                    // other loadType, missing included, shows the toast.
                    if ("1".equals(componentSkipMobileJSONObj.optString("loadType"))) {//1:native
                        String bridge = componentSkipMobileJSONObj.optString("bridge");

                        //处理跳转。
                        if ("qrcode".equals(bridge)) {//二维码
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("jsonData", new Gson().toJson(businessEntity));
                            intent.putExtra("targetViewType", "show_business");
                            intent.putExtra("resultUiType", componentSkipMobileJSONObj.optString("halfLayerFlag"));
                            mContext.startActivity(intent);
                        } else if ("barCode".equals(bridge)) {//条形码
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("jsonData", new Gson().toJson(businessEntity));
                            intent.putExtra("targetViewType", "show_business");
                            intent.putExtra("resultUiType", componentSkipMobileJSONObj.optString("halfLayerFlag"));
                            mContext.startActivity(intent);
                        } else {//暂不支持的跳转方式走到h5
                            // Any other bridge value opens the web view with an AppEntity carrying
                            // the component's name and icon for display.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            AppEntity appEntity = new AppEntity();
                            appEntity.setApplicationName(businessEntity.getComponentName());
                            appEntity.setApplicationIcon(businessEntity.getComponentIcon());
                            intent.putExtra("appEntity", appEntity);
                            intent.putExtra("showNativeActionbar", "0");
                            // The local H5 URL from "h5LocalKey" and "h5LocalUrl" takes priority;
                            // loadPath is the fallback.
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl(componentSkipMobileJSONObj.optString("h5LocalKey"), componentSkipMobileJSONObj.optString("h5LocalUrl"));
                            if (!StringUtils.isBlank(h5LocalUrl)) {
                                intent.putExtra("url", h5LocalUrl);
                            } else {
                                // getString, unlike optString, throws when "loadPath" is absent,
                                // so a missing fallback ends in the outer catch's toast.
                                intent.putExtra("url", componentSkipMobileJSONObj.getString("loadPath"));
                            }
                            mContext.startActivity(intent);
                        }

                    } else if ("2".equals(componentSkipMobileJSONObj.optString("loadType"))) {
                        // loadPath "5" opens the attendance host after the location check; it
                        // returns early, so it never reaches the loadPath chain below.
                        if ("5".equals(componentSkipMobileJSONObj.optString("loadPath"))) {//考勤本地H5
                            // When checkLocOpen returns true, a hint dialog is shown and the
                            // attendance screen is not opened.
                            boolean isLocOpen = SystemUtil.checkLocOpen(mContext);
                            if (isLocOpen) {
                                new HintDialog(mContext, "请打开定位服务开关", false).tipShow();
                                return;
                            }

                            Intent intent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            mContext.startActivity(intent);
                            return;
                        }

                        // This test sits inside the loadType "2" branch, so for the loadType
                        // already read there it is never "0" and control goes to the loadPath
                        // checks.
                        if ("0".equals(componentSkipMobileJSONObj.optString("loadType"))) {//业务看板
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("actionBarStyle", "1");
                            mContext.startActivity(intent);
                        } else if ("addressBook".equals(componentSkipMobileJSONObj.optString("loadPath"))) {//通讯录
                            // The contact list needs "addressApi" from componentSkipArgs; missing
                            // args or a blank value shows the toast.
                            if (componentSkipArgsJSONObj != null) {
                                String addressApi = componentSkipArgsJSONObj.optString("addressApi");
                                if (!StringUtils.isBlank(addressApi)) {
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ShequContactListActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("api_url", addressApi);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "功能暂未开放");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "功能暂未开放");
                            }
                        } else if ("MyUndoTask".equals(componentSkipMobileJSONObj.optString("loadPath"))) {//管控待办
                            // This loadPath is the same "MyUndoTask" value that enables the unread
                            // badge during bind.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyCenterTaskByCompanyActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            mContext.startActivity(intent);
                        } else if ("MyBoard".equals(componentSkipMobileJSONObj.optString("loadPath"))) {//管控看板
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyCenterBoardByCompanyActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            mContext.startActivity(intent);
                        } else if ("MyEnterprise".equals(componentSkipMobileJSONObj.optString("loadPath"))) {//管控企业
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyCenterCompanyByCompanyActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            mContext.startActivity(intent);
                        } else if ("CustomService".equals(componentSkipMobileJSONObj.optString("loadPath"))) {//客户监管

                            // Like the other managed-view routes, this passes only loginTokenInfo.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CompanySearchByKeyWordActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            mContext.startActivity(intent);
                        } else {
                            // An unknown loadPath under loadType "2" shows the toast.
                            ToastUtil.showToast(mContext, "功能暂未开放");
                        }

                    } else {
                        // Reached for loadType values other than "1" and "2", including an empty
                        // string when the field is absent.
                        ToastUtil.showToast(mContext, "功能暂未开放");
                    }

                } catch (Exception e) {
                    // Every JSON parse failure or missing required field in the click path ends in
                    // this single toast.
                    ToastUtil.showToast(mContext, "功能暂未开放");
                }
            }
        }, null));
    }

    /**
     * 从应用市场获取应用详细信息
     */
    private void getAppDetailInfoByMarket(final MyBusinessEntity businessEntity) {
        // The Authorization header is added to the map returned by getHeader, using the "token"
        // value read from loginTokenInfo through nullToString.
        Map<String, String> reqHeadData = UnificationAppModuleApplication.getAppImp().getHeader();
        reqHeadData.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // Commons LinkedMap keeps insertion order, so the parameters go out as
        // marketApplicationId, then deviceType.
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("marketApplicationId", businessEntity.getComponentId());
        paramsMap.put("deviceType", "3");
        // The request does not use a fixed server; each call to getServerUrl reads
        // "businessGatewayUrl" from loginTokenInfo.
        ApplicationRequestApi.getAppDetailInfoByMarket(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, reqHeadData, paramsMap, new RequestListener<AppInfoResponse>() {
            @Override
            public void requestCallBack(AppInfoResponse appInfoResponse) {
                // The loading dialog from the click is dismissed 300 ms after the callback starts.
                // The timer is started before the validity check, so it runs for both valid and
                // invalid responses; executeTask does nothing.
                TimerUtil timerUtil = new TimerUtil(mContext);
                timerUtil.startTimerTask(300, new TimerUtil.TimerTaskListener() {//延时300毫秒
                    @Override
                    public void executeTask() {
                    }

                    @Override
                    public void callBackAfterTask() {
                        UIHelper.hideDialogForLoading();
                    }
                });
                // A null or invalid response, or null data, leaves only the dialog dismissal: no
                // toast and no navigation.
                if (appInfoResponse != null && appInfoResponse.isVaild()) {
                    final AppInfoEntity appInfoEntity = appInfoResponse.getData();
                    if (appInfoEntity != null) {
                        // Routing is by applicationOpenType: "2001" uses native or H5 routing by
                        // route name, while "2002" to "2005" open the web view with different URL
                        // handling. Any other value does nothing.
                        if ("2001".equals(appInfoEntity.getApplicationOpenType())) {//走自己的流程
                            // The route name is matched in both text and numeric form; either
                            // "attendance" or "5" opens the attendance host, behind the same
                            // location check as the click path.
                            if ("attendance".equals(appInfoEntity.getApplicationRouteName()) || "5".equals(appInfoEntity.getApplicationRouteName())) {//考勤功能

                                boolean isLocOpen = SystemUtil.checkLocOpen(mContext);
                                if (isLocOpen) {
                                    new HintDialog(mContext, "请打开定位服务开关", false).tipShow();
                                    return;
                                }
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                mContext.startActivity(intent);
                            } else if ("board".equals(appInfoEntity.getApplicationRouteName()) || "0".equals(appInfoEntity.getApplicationRouteName())) {//看板
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("actionBarStyle", "1");
                                mContext.startActivity(intent);
                            } else {//H5
                                // Every H5 route in this branch needs a valid entry URL; otherwise
                                // a toast points the user to the web client.
                                if (StringUtils.isValidUrl(appInfoEntity.getApplicationEntryUrl())) {
                                    // module_type is read from the properties file at
                                    // BaseApplication.config_file_path; only "module_cold" enables
                                    // the cold-chain routes.
                                    String moduleType = PropertiesUtil.readData(mContext, "module_type", BaseApplication.config_file_path);
                                    if ("module_cold".equals(moduleType)) {//冷链模块
                                        // Route names "20001" and "20002" both open
                                        // ColdChainDetailActivity with the entry URL as "webUrl"
                                        // and no loginTokenInfo.
                                        if ("20001".equals(appInfoEntity.getApplicationRouteName())) {
                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ColdChainDetailActivity");
                                            intent.putExtra("webUrl", appInfoEntity.getApplicationEntryUrl());
                                            mContext.startActivity(intent);
                                        } else if ("20002".equals(appInfoEntity.getApplicationRouteName())) {
                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ColdChainDetailActivity");
                                            intent.putExtra("webUrl", appInfoEntity.getApplicationEntryUrl());
                                            mContext.startActivity(intent);
                                        } else {
                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                                            intent.putExtra("showNativeActionbar", "0");
                                            intent.putExtra("url", appInfoEntity.getApplicationEntryUrl());
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        // Outside the cold-chain module, a non-blank local H5 URL
                                        // built from the app's local key and path replaces the
                                        // entry URL.
                                        String url = appInfoEntity.getApplicationEntryUrl();
                                        String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                                        if (!StringUtils.isBlank(h5LocalUrl)) {
                                            url = h5LocalUrl;
                                        }
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("url", url);
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                                }
                            }
                        } else if ("2002".equals(appInfoEntity.getApplicationOpenType())) {//外部地址加token跳转
                            // The entry URL passes through nullToString so that replace has a
                            // string to work on.
                            String url = StringUtils.nullToString(appInfoEntity.getApplicationEntryUrl());
                            String token = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"));
                            // Each "#{token}" is replaced by the URL-encoded token; for example a
                            // token "a b" becomes "a%20b" inside a template such as
                            // "page?t=#{token}".
                            url = url.replace("#{token}", Uri.encode(token));
                            // A blank URL after substitution opens nothing and shows no message.
                            if (!StringUtils.isBlank(url)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "1");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("supportZoom", true);
                                intent.putExtra("setNativeTitle", true);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }
                        } else if ("2003".equals(appInfoEntity.getApplicationOpenType())) {//外部地址不加token直接跳转
                            // Type "2003" launches with the same web view extras as "2002", but
                            // the URL is used as given with no placeholder replacement, and
                            // nothing opens when it is blank.
                            String url = appInfoEntity.getApplicationEntryUrl();
                            if (!StringUtils.isBlank(url)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "1");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("supportZoom", true);
                                intent.putExtra("setNativeTitle", true);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }
                        } else if ("2004".equals(appInfoEntity.getApplicationOpenType())) {//内部地址加token跳转
                            // Type "2004" first lets a non-blank local H5 URL replace the entry
                            // URL, then substitutes the encoded token into whichever URL won.
                            String url = StringUtils.nullToString(appInfoEntity.getApplicationEntryUrl());
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                            if (!StringUtils.isBlank(h5LocalUrl)) {
                                url = h5LocalUrl;
                            }
                            // There is no blank check after substitution, so the web view is
                            // launched even with an empty URL.
                            url = url.replace("#{token}", Uri.encode(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));

                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("url", url);
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else if ("2005".equals(appInfoEntity.getApplicationOpenType())) {//内部地址不加token跳转
                            // Type "2005" uses the same local override as "2004" but no token
                            // substitution. The URL may stay null when the entry URL is null and
                            // no local URL exists, and the activity is still started.
                            String url = appInfoEntity.getApplicationEntryUrl();
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                            if (!StringUtils.isBlank(h5LocalUrl)) {
                                url = h5LocalUrl;
                            }
                            // Types "2004" and "2005" hide the native action bar ("0"), while
                            // "2002" and "2003" show it ("1") and also enable zoom and a native
                            // title.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("url", url);
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * The holder caches its row views and the badge observer currently registered for its row, so
     * onBindViewHolder can unregister it when the holder is reused.
     */
    private final static class BussinessHolder extends RecyclerView.ViewHolder {
        TextView tv_bussiness_name, tv_task_count, tv_app_index, tv_app_desc;
        RoundImageView iv_bussiness_icon;
        /**
         * Null when the bound row has no badge source; otherwise this is the instance registered
         * on the shared task-count LiveData.
         */
        Observer<Map<String, String>> taskCountObserver;

        /**
         * The same view ids are looked up for both layouts. tv_app_index and tv_app_desc are
         * written only when viewModel is "2".
         */
        BussinessHolder(View itemView) {
            super(itemView);
            iv_bussiness_icon = itemView.findViewById(R.id.iv_app_icon);
            tv_bussiness_name = itemView.findViewById(R.id.tv_app_name);
            tv_app_index = itemView.findViewById(R.id.tv_app_index);
            tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
            tv_task_count = itemView.findViewById(R.id.tv_task_count);
        }
    }
}
