/*
 * Hosts a bridge web view that shows a chat card page and talks to it through named JavaScript
 * handlers. initView binds the layout, loads the current user, configures the web settings,
 * applies the stored text size and wires clients and handlers. A userInfo request is answered with
 * user, token, app key, login and cached business data as JSON. A reload request starts a chain:
 * group style id, then that style's card template or the enterprise default, cached under
 * HomeActivity and sent back. Callers load pages with setData and call unRegisterHandler when
 * finished.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

public class ChatWebView extends LinearLayout {

    protected ImageView iv_card_form;

    /**
     * Bridge web view that renders the card page; every setting, client and JS handler in this
     * class targets it.
     */
    protected BridgeWebView apply_card_info;
    /**
     * Created in setListener; holds the named JS handlers and sends replies to the page with
     * sendToJs.
     */
    protected RegisterHandler registerHandler;
    protected List<String> logList;
    private ViewLoadListener viewLoadListener;
    private ImRecord record;
    private CompanyEntity company;
    /**
     * Current user, loaded in initView and read when answering the page's userInfo request.
     */
    protected DbUser user;

    protected String saveType;

    public ChatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Only this constructor sets record and company, which the reload chain needs for its session
     * id, message gateway, enterprise id and business gateway.
     */
    public ChatWebView(Context context, ImRecord record, CompanyEntity company) {
        super(context);
        this.record = record;
        this.company = company;
        initView();
    }

    /**
     * Settings are applied before changeFontScale and setListener, so the first loadUrl already
     * has JavaScript, storage and the bridge in place.
     */
    protected void initView() {
        inflate(getContext(), R.layout.chat_webview_layout, this);

        ViewBindUtil.bindViews(this, this);

        user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());

        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Starts at the smallest scale; together with wide viewport and overview mode, the page is
        // laid out to fit the view width.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);
        apply_card_info.getSettings().setJavaScriptEnabled(true);
        apply_card_info.getSettings().setSupportZoom(false);
        apply_card_info.getSettings().setAllowFileAccess(true);
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(true);
        apply_card_info.getSettings().setDomStorageEnabled(true);
        apply_card_info.getSettings().setDatabaseEnabled(true);
        apply_card_info.getSettings().setUseWideViewPort(true);
        apply_card_info.getSettings().setLoadWithOverviewMode(true);
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(true);

        // Images start blocked so text renders first; the picture listener in setListener turns
        // them back on once a picture is drawn.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);

        apply_card_info.setDrawingCacheEnabled(true);
        changeFontScale();
        setListener();
    }


    public void setData(String url) {
        apply_card_info.loadUrl(url);
        apply_card_info.reload();
    }

    protected void setListener() {
        // Each registered name is a bridge action the page can call. Only userInfo and reload are
        // answered in the listener below, and unRegisterHandler removes the same names.
        registerHandler = new RegisterHandler(getContext(), apply_card_info, "");
        registerHandler.registerHandler("alertMsg");
        registerHandler.registerHandler("reload");
        registerHandler.registerHandler("downLoadPageMethod");
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("goToNativePage");
        registerHandler.registerHandler("didFinishLoad");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("userInfo");
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {

                // Runs on every new picture but acts only once: after images are enabled, this
                // setting check fails and nothing more changes.
                if (apply_card_info != null) {
                    if (!apply_card_info.getSettings()
                            .getLoadsImagesAutomatically()) {
                        // 设置是否载入图片
                        apply_card_info.getSettings().setLoadsImagesAutomatically(
                                true);
                        apply_card_info.getSettings().setBlockNetworkImage(false);
                    }
                }
            }
        });
        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of continuing the load.
                handler.cancel();
            }
        });

        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The listener is optional and is told on every progress step: 100 sends
                // "load_finish", and any other value, such as 40, sends "load_loading".
                if (viewLoadListener != null) {
                    if (newProgress == 100) {
                        viewLoadListener.loadFinish("load_finish");
                    } else {
                        viewLoadListener.loadFinish("load_loading");
                    }
                }
            }


            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so they are not passed on to
                // default handling.
                return true;
            }

        });


        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String action, BridgeDataEntity data) {
                if ("userInfo".equals(action)) {
                    // The JSON keeps this map's insertion order. token is the Authorization header
                    // value made URL-safe with Uri.encode, and businessData is whatever the reload
                    // chain last cached under HomeActivity.
                    Map<Object, Object> extraData = new org.apache.commons.collections.map.LinkedMap();
                    extraData.put("disable", "");
                    extraData.put("userId", user.getUserId());
                    extraData.put("token", Uri.encode(ImApplication.getAppImp().getHeader().get("Authorization")));
                    extraData.put("appKey", ImApplication.getAppImp().getCurrentAppKey());
                    extraData.put("navTopPadding", "0");
                    extraData.put("navBottomPadding", "0");
                    extraData.put("loginInfo", (Map) ShareInfo.newInstance(getContext()).getObject("loginInfo"));
                    extraData.put("businessData", (Map) ExtraDataUtil.getInstance().get("HomeActivity", "enterpriseBusinessData"));
                    String extraDataJson = new Gson().toJson(extraData);
                    registerHandler.sendToJs("userInfo", extraDataJson);
                } else if ("reload".equals(action)) {
                    // A reload request is not answered here; the reply, if any, comes from the
                    // request chain that starts with this call.
                    getGroupStyleIdByGroup();
                }
            }
        });
    }

    /**
     * Asks the record's message gateway for the group's style id, sending the session id as
     * groupId. A missing or invalid response ends the chain silently; a blank id falls back to the
     * enterprise default card, and any other id fetches that style's card.
     */
    private void getGroupStyleIdByGroup() {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new org.apache.commons.collections.map.LinkedMap();
        params.put("groupId", record.getSessionId());
        ImGroupRequestApi.getGroupStyleIdByGroupId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headers, params, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response == null || !response.isVaild()) {
                    return;
                }
                String groupStyleId = response.getData();
                if (!StringUtils.isBlank(groupStyleId)) {
                    getGroupCardByStyleId(groupStyleId);
                } else {
                    getGroupCardDefaultByEnterprise();
                }
            }
        });
    }

    /**
     * Fetches the card template for a style id from the company's business gateway. When found,
     * the template is cached and sent to the page as reload data; a blank template falls back to
     * the enterprise default.
     */
    private void getGroupCardByStyleId(String groupStyleId) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new org.apache.commons.collections.map.LinkedMap();
        params.put("groupStyleId", groupStyleId);
        ImGroupRequestApi.getGroupCardByStyleId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, headers, params, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                // The cached business data is cleared before the response is checked, so a failed
                // request leaves no earlier template for later userInfo replies.
                ExtraDataUtil.getInstance().remove("HomeActivity", "enterpriseBusinessData");
                if (response == null || !response.isVaild()) {
                    return;
                }
                Map<String, Object> businessData = new org.apache.commons.collections.map.LinkedMap();
                if (!StringUtils.isBlank(response.getData())) {
                    Map<String, Object> extraData = new org.apache.commons.collections.map.LinkedMap();
                    // The template is sent as {"businessData":{"templateJson": ...}}, and the same
                    // businessData map is cached so userInfo can send it too.
                    businessData.put("templateJson", response.getData());
                    ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData", businessData);
                    extraData.put("businessData", businessData);
                    String extraDataJson = new Gson().toJson(extraData);
                    registerHandler.sendToJs("reload", extraDataJson);
                } else {
                    getGroupCardDefaultByEnterprise();
                }
            }
        });
    }

    /**
     * Last step of the chain: fetches the enterprise's default card by enterprise id. A blank
     * result sends nothing and leaves the cache cleared.
     */
    private void getGroupCardDefaultByEnterprise() {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new org.apache.commons.collections.map.LinkedMap();
        params.put("enterpriseId", company.getEnterpriseId());
        ImGroupRequestApi.getGroupCardDefaultByEId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, headers, params, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                ExtraDataUtil.getInstance().remove("HomeActivity", "enterpriseBusinessData");
                if (response == null || !response.isVaild()) {
                    return;
                }
                Map<String, Object> businessData = new org.apache.commons.collections.map.LinkedMap();
                if (!StringUtils.isBlank(response.getData())) {
                    Map<String, Object> extraData = new org.apache.commons.collections.map.LinkedMap();
                    businessData.put("templateJson", response.getData());
                    ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData", businessData);
                    extraData.put("businessData", businessData);
                    String extraDataJson = new Gson().toJson(extraData);
                    registerHandler.sendToJs("reload", extraDataJson);
                }
            }
        });
    }

    /**
     * Removes the handler names registered in setListener; registerHandler is created during
     * construction, so this can be called any time after it.
     */
    public void unRegisterHandler() {
        registerHandler.unRegisterHandler("alertMsg");
        registerHandler.unRegisterHandler("reload");
        registerHandler.unRegisterHandler("downLoadPageMethod");
        registerHandler.unRegisterHandler("gonextcontain");
        registerHandler.unRegisterHandler("goToNativePage");
        registerHandler.unRegisterHandler("didFinishLoad");
        registerHandler.unRegisterHandler("successLoadPageMethod");
        registerHandler.unRegisterHandler("userInfo");
    }

    public interface ViewLoadListener {
        void loadFinish(Object object);
    }

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    /**
     * Applies the stored "progress" text size once, during initView. "0" to "3" map to SMALLER,
     * NORMAL, LARGER and LARGEST, and blank counts as "1". Any other value leaves the view's
     * default size.
     */
    private void changeFontScale() {
        String progress = ShareInfo.newInstance(getContext()).getString("progress");
        if (StringUtils.isBlank(progress)) {
            progress = "1";
        }

        if (progress.equals("0")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (progress.equals("1")) {

            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (progress.equals("2")) {

            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (progress.equals("3")) {

            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }
}
