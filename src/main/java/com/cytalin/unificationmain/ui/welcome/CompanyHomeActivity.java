/*
 * Runs the signed-in home screen as a tab host whose bottom bar is built from a navigation list
 * fetched from the server, or from a built-in default list when the fetch returns nothing or
 * fails. Each navigation entry that gets a tab is sent through addTab, which creates the tab's
 * launch intent with URL extras and adds a matching CrmBottomModel. navigationList and bottomData
 * are kept index-aligned, because onItemClick and onItemDoubleClick use the bar position to look
 * up the navigation entry. showHome then chooses the starting tab, and onEventMainThread reacts to
 * EventBus messages for bar visibility, logout, calls, permissions and background dimming.
 * EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.cytalin.unificationmain.ui.welcome;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.AppNetCheckDialog;
import com.cytalin.commonunification.dialog.ApplyJoinCompanyStatusHintDialog;
import com.cytalin.commonunification.dialog.CallNotificaionVoicePopView;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.ui.draggridview.BottomDragTabView;
import com.cytalin.commonunification.ui.draggridview.model.CrmBottomModel;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.register.db.dbservice.DbNavigactionService;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationapilibrary.register.response.NavigationResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.meetsl.scardview.SCardView;

import de.greenrobot.event.EventBus;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 根据每个企业获取的导航不同，显示应该的首页功能
 * 导航
 */
public class CompanyHomeActivity extends TabActivity implements BottomDragTabView.CrmBottomListener, BottomDragTabView.DoubleClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Obtained from getTabHost in initView. It is cleared and refilled on every navigation
     * rebuild, so tab i always runs the intent built for navigationList entry i.
     */
    private TabHost mTabHost;
    private RelativeLayout drawer_layout, rel_home_bottom;
    private SCardView scard_bottom;

    /**
     * Bound by ViewBindUtil in onCreate before initView runs. Click callbacks arrive with
     * positions in this bar, which match the tab positions.
     */
    private BottomDragTabView homeBottomView;
    /**
     * One model per created tab, in tab order. Each rebuild clears it, and addTab appends to it
     * and pushes the whole list back to the bar.
     */
    private List<CrmBottomModel> bottomData = new ArrayList<CrmBottomModel>();

    /**
     * Navigation entries in tab order. After a successful fetch, entries that produced no tab are
     * removed, so position n here describes bar position n.
     */
    private List<NavigationEntity> navigationList = new ArrayList<NavigationEntity>();

    /**
     * Dimming view used by the "BackgroundStatus" event. Its height is either a fraction of the
     * real screen height or match-parent.
     */
    private View view_bg;

    private PermissionWindow permissionWindow;

    /**
     * Re-read from ShareInfo key "isEnterpriseTemplate"+userId on every fetch. "1" selects the
     * enterprise endpoint and makes "index" the home route; any other value makes "pindex" the
     * home route.
     */
    private String personalEnterpriseFlag;

    /**
     * Taken from the launch intent. When the "index" entry is turned into a tab on a successful
     * fetch, "1" selects CompanyMainActivity and anything else selects GuestCompanyMainActivity.
     */
    private String bookType;
    /**
     * Holds the incoming-call popup currently shown over this screen, if any, so the next start or
     * close event can dismiss it first.
     */
    private CallNotificaionVoicePopView popView;
    /**
     * Starts true and is set false in onPause and onDestroy. Call events read it to decide between
     * showing UI here and sending a local broadcast to whatever screen is in front.
     */
    private boolean currentShow = true;

    /**
     * Order matters here: views must be bound before initView touches homeBottomView, and bookType
     * must be read before the tab build reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_home_activity);
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        setImmergeState();
        initView();
        // Read before initBottomData so the "index" tab branch can use it when it picks the
        // activity class.
        bookType = getIntent().getStringExtra("bookType");
        initBottomData("");

        //注册eventbus
        EventBus.getDefault().register(this);

        // LinkedMap keeps insertion order. The body carries only the enterprise id from the login
        // token.
        Map<String, Object> jsonMapParams = new LinkedMap();
        jsonMapParams.put("enterpriseId", UnificationManagementAppImp.getAppImp().getLoginTokenInfoEnterpriseId(""));


        // Posts the push-access call to the business URL taken from the login token. The callback
        // is empty, so neither success nor failure affects this screen.
        UserInfoUtils.commonLoadDataJsonByPost(null, UnificationManagementAppImp.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/push/personal/enterprise/accessPush", null, jsonMapParams, new RequestListener() {
            @Override
            public void requestCallBack(Object data) {

            }
        });
    }

    /**
     * Registers this activity as both the single-tap and the double-tap listener of the bottom
     * bar. homeBottomView must already be bound.
     */
    private void initView() {
        mTabHost = getTabHost();
        homeBottomView.setBottomListener(this);
        homeBottomView.setDoubleClickListener(this);
    }

    /**
     * 沉浸式适配，状态栏
     */
    private void setImmergeState() {
        // The translucent flag is cleared right after being added. The net result is a layout that
        // extends under a transparent, system-drawn status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * Builds one TabHost tab and its bottom-bar model. The target activity gets its page URL
     * according to the route name, and the title passed in is the 1-based position text built by
     * the caller, for example "3" for the third tab.
     */
    private void addTab(NavigationEntity navigationEntity, String name, String routeName, String title, Class<?> cls, int res, int pageRes, boolean show, boolean default_show, boolean verlineShow) {
        // The tab tag is the display name and the indicator is the position text. The visible
        // labels come from homeBottomView, not from the TabHost indicator.
        TabHost.TabSpec t = mTabHost.newTabSpec(name);
        t.setIndicator(title);
        Intent intent = new Intent(this, cls);
        // Extras shared by all tabs. Route-specific branches below may add "url" and "params", and
        // may write "tokenFlag" again.
        intent.putExtra("showNativeActionbar", "0");
        intent.putExtra("showBackFlag", "0");
        intent.putExtra("activity_type", "tab");
        intent.putExtra("nativeTitle", name);
        intent.putExtra("tokenFlag", "1");
        intent.putExtra("showBack", "1");
        intent.putExtra("navigationEntity", navigationEntity);
        // The contacts route sets identity type "1" for the current user before its tab is built,
        // and always loads the bundled "mobile" contact page rather than any server URL.
        if ("contract".equals(routeName)) {
            ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
            intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/contact"));
        } else if ("memorandum".equals(routeName)) {
            //备忘录
            String url = navigationEntity.getApplicationEntryUrl();
            // A non-blank local H5 URL takes precedence over the server entry URL.
            String localUrl = H5ViewUtils.getH5LocalUrl(navigationEntity.getApplicationH5LocalKey(), navigationEntity.getApplicationH5LocalUrl());
            if (!StringUtils.isBlank(localUrl)) {
                url = localUrl;
            }
            intent.putExtra("tokenFlag", "1");
            if (!StringUtils.isBlank(url)) {
                // The token placeholder is replaced with the URI-encoded Authorization header. For
                // example, "page?t=#{token}" with header "Bearer a b" becomes
                // "page?t=Bearer%20a%20b".
                url = url.replace("#{token}", Uri.encode(UnificationManagementAppImp.getAppImp().getHeader().get("Authorization")));
                intent.putExtra("url", url);
                intent.putExtra("tokenFlag", "1");
            }
            // This put runs for both blank and non-blank values, so the memorandum tab always
            // receives a "url" extra, holding whatever value url ended with.
            intent.putExtra("url", url);
        } else if ("mycenter".equals(navigationEntity.getApplicationRouteName())) {
            // The "mycenter" tab also resets identity type to "1" and points at the local "/mine"
            // page of the "mobile" bundle.
            ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
            intent.putExtra("url", H5ViewUtils.getH5LocalUrl("mobile", "/mine"));
        } else if ("AI".equals(navigationEntity.getApplicationRouteName())) {
            // The AI tab uses the bundled chat page and a JSON "params" extra:
            // {"isFullScreen":"true","hideBack":"true","keyWordValue":""}.
            intent.putExtra("url", H5ViewUtils.getH5LocalUrl("AI", "index.html#/pages/chat/chat"));
            Map<String, String> map = new LinkedMap();
            map.put("isFullScreen", "true");
            map.put("hideBack", "true");
            map.put("keyWordValue", "");
            intent.putExtra("params", new Gson().toJson(map));
        } else {
            // Same local-over-remote URL choice and token substitution as the memorandum branch.
            // Here, a blank result leaves the intent with no "url" extra at all.
            String url = navigationEntity.getApplicationEntryUrl();
            String localUrl = H5ViewUtils.getH5LocalUrl(navigationEntity.getApplicationH5LocalKey(), navigationEntity.getApplicationH5LocalUrl());
            if (!StringUtils.isBlank(localUrl)) {
                url = localUrl;
            }
            if (!StringUtils.isBlank(url)) {
                url = url.replace("#{token}", Uri.encode(UnificationManagementAppImp.getAppImp().getHeader().get("Authorization")));
                intent.putExtra("url", url);
                intent.putExtra("tokenFlag", "1");
            }
        }

        // The intent becomes the tab content, so TabHost starts that activity when the tab is
        // first shown.
        t.setContent(intent);
        mTabHost.addTab(t);
        // The show argument becomes the initial selection. Every caller passes false, so the
        // selected tab is decided later by showHome.
        CrmBottomModel model = new CrmBottomModel(name, routeName, res, pageRes, default_show, cls, verlineShow).setSelect(show);
        model.setNormalTxtColor(ColorUtil.convertToColorInt("#929292"));
        model.setPressedTxtColor(ColorUtil.convertToColorInt("#1f2329"));
        // Runs after construction, so every model ends up with the vertical line shown whatever
        // verlineShow was.
        model.setVerLineShow(true);
        bottomData.add(model);
        // The bar receives the full list after each addition, so it is up to date after the last
        // tab of a rebuild.
        homeBottomView.setBottomModels(bottomData);
    }

    /**
     * Marks the screen as not in front, so call events switch to local broadcasts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        currentShow = false;
    }

    /**
     * Unregisters from EventBus, matching the register in onCreate, and marks the screen as no
     * longer shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册eventbus
        EventBus.getDefault().unregister(this);
        currentShow = false;
        // When a saved "foreverLoginInfo" value exists, it is copied back into "login_token_info",
        // the userId from it is stored application-wide, and the saved value is then emptied so
        // this runs only once per saved value.
        String foreverLoginInfo = ShareInfo.newInstance(this).getString("foreverLoginInfo");
        if (!StringUtils.isBlank(foreverLoginInfo)) {
            ShareInfo.newInstance(this).put("login_token_info", foreverLoginInfo);
            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("userId", StringUtils.nullToString(UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue(foreverLoginInfo, "userId")));
            ShareInfo.newInstance(this).put("foreverLoginInfo", "");
        }
        // Clears the in-memory "experienceLogin" marker on every destroy, whether or not login
        // info was restored.
        ExtraDataUtil.getInstance().put("experienceLogin", "");
    }

    /**
     * Handles a tap on the bar. Re-tapping the current tab is only used for the message
     * double-tap. Tapping another tab either switches TabHost to it, for the listed routes, or
     * opens the entry as a separate page without changing the selection.
     */
    @Override
    public void onItemClick(int oldPosition, MyBaseAdapter adapter) {
        // These two preference writes run on every tap, before any branch, so they happen even
        // when the tap is later ignored.
        ShareInfo.newInstance(this).put("current_activity_identity_" + UnificationManagementAppImp.getAppImp().getUserId(), "");
        ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
        // oldPosition is the tapped position here. Equality with the current tab means a re-tap.
        if (homeBottomView.getCurrentTab() == oldPosition) {
            List<CrmBottomModel> list = adapter.getList();
            CrmBottomModel model = list.get(oldPosition);
            // A model without an activity class cannot be opened, so the tap is ignored.
            if (model.getCls() == null) {
                return;
            }
            //获取当前导航
            NavigationEntity navigationEntity = navigationList.get(oldPosition);
            if (navigationEntity == null) {
                return;
            }
            // The first re-tap on the message tab arms the flag, and a Timer clears it after 500
            // ms. A second re-tap while it is armed posts "move_new_record_index". For example,
            // re-taps at 0 ms and 300 ms post the event; re-taps at 0 ms and 700 ms only arm the
            // flag twice.
            if ("message".equals(navigationEntity.getApplicationRouteName())) {
                if (!msgDoubleClickFlag) {
                    msgDoubleClickFlag = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            msgDoubleClickFlag = false;
                        }
                    }, 500);
                } else {
                    EventBus.getDefault().post(new EventBusObject("move_new_record_index"));
                }
            }

        } else {
            // Any tap on a different tab marks the user type as "business" first. The personal
            // route below overwrites this with "personal".
            ShareInfo.newInstance(this).put("user_type", "business");
            // Switching tabs cancels a pending message double-tap, so the next re-tap starts a new
            // pair.
            msgDoubleClickFlag = false;
            List<CrmBottomModel> list = adapter.getList();
            CrmBottomModel model = list.get(oldPosition);
            if (model.getCls() == null) {
                return;
            }
            //获取当前导航
            NavigationEntity navigationEntity = navigationList.get(oldPosition);
            if (navigationEntity == null) {
                return;
            }
            // Routes in this list are real tabs; any other route opens its page in a new activity,
            // and the bottom selection and current tab stay unchanged.
            if (!"AI".equals(navigationEntity.getApplicationRouteName())
                    && !"index".equals(navigationEntity.getApplicationRouteName())
                    && !"pindex".equals(navigationEntity.getApplicationRouteName())
                    && !"sharecenter".equals(navigationEntity.getApplicationRouteName())
                    && !"resource".equals(navigationEntity.getApplicationRouteName())
                    && !"addressbook".equals(navigationEntity.getApplicationRouteName())
                    && !"share".equals(navigationEntity.getApplicationRouteName())
                    && !"message".equals(navigationEntity.getApplicationRouteName())
                    && !"contract".equals(navigationEntity.getApplicationRouteName())
                    && !"personal".equals(navigationEntity.getApplicationRouteName())
                    && !"memorandum".equals(navigationEntity.getApplicationRouteName())
                    && !"mycenter".equals(navigationEntity.getApplicationRouteName())
                    && !"circle".equals(navigationEntity.getApplicationRouteName())) {
                // For open types "2004" and "2005", only the local H5 URL is used. If it is blank,
                // the tap does nothing.
                if ("2004".equals(navigationEntity.getApplicationOpenType()) || "2005".equals(navigationEntity.getApplicationOpenType())) {
                    String localUrl = H5ViewUtils.getH5LocalUrl(navigationEntity.getApplicationH5LocalKey(), navigationEntity.getApplicationH5LocalUrl());
                    if (!StringUtils.isBlank(localUrl)) {
                        String url = localUrl.replace("#{token}", Uri.encode(UnificationManagementAppImp.getAppImp().getHeader().get("Authorization")));
                        Intent intent = new Intent(getApplicationContext(), model.getCls());
                        intent.putExtra("url", url);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("actionBarStyle", "1");
                        intent.putExtra("tokenFlag", "1");
                        startActivity(intent);
                    }
                } else {
                    // Other types open the server entry URL with a native action bar and zoom
                    // support, titled with the tab name. A blank entry URL makes the tap do
                    // nothing.
                    Intent intent = new Intent(getApplicationContext(), model.getCls());
                    String url = navigationEntity.getApplicationEntryUrl();
                    if (StringUtils.isBlank(url)) {
                        return;
                    }
                    url = url.replace("#{token}", Uri.encode(UnificationManagementAppImp.getAppImp().getHeader().get("Authorization")));
                    intent.putExtra("url", url);
                    intent.putExtra("showNativeActionbar", "1");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("supportZoom", true);
                    intent.putExtra("setNativeTitle", true);
                    intent.putExtra("actionBarStyle", "1");
                    intent.putExtra("nativeTitle", model.getName());
                    startActivity(intent);
                }
            } else {
                // The selection highlight is moved by hand and the adapter is refreshed before the
                // TabHost switch.
                for (CrmBottomModel crmBottomModel : list) {
                    crmBottomModel.setSelect(false);
                }
                model.setSelect(true);
                adapter.notifyDataSetChanged();
                // The personal route stores user type "personal" and identity type "5". Every
                // later branch except memorandum and mycenter switches immediately.
                if ("personal".equals(navigationEntity.getApplicationRouteName())) {
                    ShareInfo.newInstance(this).put("user_type", "personal");
                    ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "5");
                    mTabHost.setCurrentTab(oldPosition);
                } else if ("contract".equals(navigationEntity.getApplicationRouteName())) {
                    mTabHost.setCurrentTab(oldPosition);
                } else if ("memorandum".equals(navigationEntity.getApplicationRouteName())) {
                    //备忘录
                    UserInfoUtils.getPersonalCenterMeta(new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object data) {
                            // For memorandum, the tab switch waits for getPersonalCenterMeta to
                            // call back, so the highlight can move before the content changes.
                            mTabHost.setCurrentTab(oldPosition);
                        }
                    });
                } else if ("mycenter".equals(navigationEntity.getApplicationRouteName())) {
                    mTabHost.setCurrentTab(oldPosition);
                } else {
                    ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");

                    mTabHost.setCurrentTab(oldPosition);
                }

                // When the tab just chosen is the home route for the current mode, "index" if the
                // flag is "1" and "pindex" otherwise, "showIndex" is posted.
                if ("1".equals(personalEnterpriseFlag)) {
                    if ("index".equals(navigationEntity.getApplicationRouteName())) {
                        EventBus.getDefault().post(new EventBusObject("showIndex"));
                    }
                } else {
                    if ("pindex".equals(navigationEntity.getApplicationRouteName())) {
                        EventBus.getDefault().post(new EventBusObject("showIndex"));
                    }
                }
            }
        }
    }

    /**
     * Armed by the first message-tab re-tap. It is cleared by the 500 ms Timer, which runs on a
     * background thread, or when a different tab is chosen.
     */
    private boolean msgDoubleClickFlag = false;

    /**
     * Double-tapping the home tab of the current mode posts "index_double_click". Double-taps on
     * other tabs are ignored.
     */
    @Override
    public void onItemDoubleClick(int oldPosition, MyBaseAdapter adapter) {
        //获取当前导航
        NavigationEntity navigationEntity = navigationList.get(oldPosition);
        if (navigationEntity == null) {
            return;
        }
        if ("1".equals(personalEnterpriseFlag)) {
            if ("index".equals(navigationEntity.getApplicationRouteName())) {
                EventBus.getDefault().post(new EventBusObject("index_double_click", ""));
            }
        } else {
            if ("pindex".equals(navigationEntity.getApplicationRouteName())) {
                EventBus.getDefault().post(new EventBusObject("index_double_click", ""));
            }
        }
    }

    //自定义接收到消息，处理逻辑
    public void onEventMainThread(EventBusObject eventBusObject) {
        // EventBus 2 calls onEventMainThread methods on the main thread, so these branches can
        // touch views directly. Each event is matched by its type string, and at most one branch
        // runs.
        if ("notification_home_bottom_show".equals(eventBusObject.getType())) {
            scard_bottom.setVisibility(View.VISIBLE);
        } else if ("notification_home_bottom_hide".equals(eventBusObject.getType())) {
            scard_bottom.setVisibility(View.GONE);
        } else if ("finish_activity_logout".equals(eventBusObject.getType())) {
            // If the event's data names this class, the activity closes only when the message is
            // "homeFinish". If it names another class, InitActivity is started and this activity
            // closes.
            String activityName = eventBusObject.getData();
            if (this.getClass().getSimpleName().equals(activityName)) {
                if ("homeFinish".equals(eventBusObject.getMessage())) {
                    finish();
                }
            } else {
                StartActivityTools.startActivity(this, "InitActivity");
                finish();
            }
        } else if ("change_home_bottom_tab".equals(eventBusObject.getType())) {
            // Selects the tab whose model has the given routeName. An unknown route (-1) falls
            // back to the first tab.
            int index = homeBottomView.getCrmBottomModelIndex("routeName", eventBusObject.getMessage());
            if (index == -1) {
                index = 0;
            }
            homeBottomView.setCurrentSelectedTab(index);
        } else if ("refresh_validate_token".equals(eventBusObject.getType())) {
            // The local variable shadows the field. initBottomData also ignores its argument, so
            // the rebuild re-reads the flag from ShareInfo inside getLocalAppList; the ShareInfo
            // read on the next line discards its value.
            String personalEnterpriseFlag = eventBusObject.getData();
            ShareInfo.newInstance(this).getString("isEnterpriseTemplate" + UnificationAppModuleApplication.getAppImp().getUserId());
            initBottomData(personalEnterpriseFlag);
        } else if ("apply_join_company_status_tip".equals(eventBusObject.getType())) {
            // The payload is nested JSON. "messageContent" is a JSON string whose
            // "messageBodyJson" is another JSON string, and the first "columnList" item's "value"
            // is taken as the path. JSON parse errors are only logged.
            JSONObject dataObj = (JSONObject) eventBusObject.getObject();
            try {
                JSONObject messageContentObj = new JSONObject(dataObj.optString("messageContent"));
                String messageBodyJson = messageContentObj.optString("messageBodyJson");
                JSONObject messageBodyJsonObj = new JSONObject(messageBodyJson);
                JSONArray columnListArr = messageBodyJsonObj.optJSONArray("columnList");
                if (columnListArr.length() > 0) {
                    JSONObject columnItem = columnListArr.optJSONObject(0);
                    String path = columnItem.optString("value");

                    if (!StringUtils.isBlank(path)) {
                        Map<String, String> params = new LinkedMap();
                        String identity = dataObj.optJSONObject("attachArgs").optString("identityId");
                        params.put("identity", identity);
                        // Slashes in the path become dashes before it is handed to the dialog, for
                        // example "/a/b" becomes "-a-b".
                        params.put("path", path.replaceAll("/", "-"));
                        ApplyJoinCompanyStatusHintDialog applyJoinCompanyStatusHintDialog = new ApplyJoinCompanyStatusHintDialog(this, params);
                        applyJoinCompanyStatusHintDialog.tipShow();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("start_audio_call_jit".equals(eventBusObject.getType())) {
            // The object is expected to be the incoming chat message entity.
            NewImChatMessageEntity im = (NewImChatMessageEntity) eventBusObject.getObject();
            if (currentShow) {
                //当前页面显示通话对话框
                if (popView != null) {
                    // Any popup already showing is closed and dropped first, so at most one call
                    // popup is held at a time.
                    popView.closeNotification();
                    popView = null;
                }
                popView = new CallNotificaionVoicePopView(this, im);
                popView.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
            } else {//其他界面的时候，发送一个广播
                // While another screen is in front, that screen is expected to show the call UI
                // from this local broadcast.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("show_notification_voice_video").putExtra("message", im));
            }
        } else if ("close_audio_call_jit".equals(eventBusObject.getType())) {
            // The message selects the outcome: busy line, answered, or any other value, which is
            // treated as call ended.
            String str = eventBusObject.getMessage();
            if ("receiver_is_the_line_is_busy".equals(str)) {
                if (currentShow) {
                    ToastUtil.showToast(this, "对方占线");
                } else {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("receiver_line_busy_voice_video"));
                }
            } else if ("receiver_is_the_line_is_answer".equals(str)) {
                // The answered broadcast is sent whether or not this screen is in front.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("receiver_is_the_line_is_answer"));
            } else {
                if (currentShow) {
                    if (popView != null) {
                        // Ending the call clears "call_status" only when a popup was actually
                        // showing here.
                        ExtraDataUtil.getInstance().put("call_status", "");
                        popView.closeNotification();
                        popView = null;
                    }
                } else {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("close_notification_voice_video"));
                }
            }
        } else if ("finish_home".equals(eventBusObject.getType())) {
            this.finish();
        } else if ("request_contact_permission".equals(eventBusObject.getType())) {
            // The result arrives through onRequestPermissionsResult and EasyPermissions, which
            // lead to onPermissionsGranted or onPermissionsDenied.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS));
        } else if ("BackgroundStatus".equals(eventBusObject.getType())) {
            if ("show".equals(eventBusObject.getMessage())) {
                String className = eventBusObject.getData();
                // The event data is a fraction of the real screen height. For example, "0.3" on a
                // 2400 px tall screen gives a 720 px dim view; blank data covers the whole parent.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_bg.getLayoutParams();
                if (!StringUtils.isBlank(className)) {
                    layoutParams.height = (int) (Float.parseFloat(className) * DisplayUtil.screenRealHeight);
                } else {
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                view_bg.setLayoutParams(layoutParams);
                view_bg.setVisibility(View.VISIBLE);
            } else {
                view_bg.setVisibility(View.GONE);
            }
        } else if ("showLogoutDialog".equals(eventBusObject.getType())) {
        }
    }

    /**
     * The argument is not used; both the rebuild flag and getLocalAppList's argument are always
     * "".
     */
    private void initBottomData(String tabRefreshFlag) {
        getLocalAppList("");
    }

    /**
     * Fetches the navigation list and rebuilds every tab. On success, server entries are used, or
     * the defaults if none remain; on failure, the defaults are used. Both paths finish with
     * showHome.
     */
    private void getLocalAppList(String tabRefreshFlag) {
        // Clears the in-memory "tmpFlag" value before each fetch.
        ExtraDataUtil.getInstance().put("tmpFlag", "");
        // The mode flag is refreshed from storage before choosing the endpoint, and it is later
        // read by showHome and the click handlers.
        personalEnterpriseFlag = ShareInfo.newInstance(this).getString("isEnterpriseTemplate" + UnificationAppModuleApplication.getAppImp().getUserId());
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("deviceType", "3");
        paramsMap.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        JSONObject params = new JSONObject(paramsMap);
        String path = "/basic/auth/navigation/personal/getAppNavigationList";
        String tmpSwitchFlag = StringUtils.nullToString(ExtraDataUtil.getInstance().get("tmpSwitchFlag" + UnificationManagementAppImp.getAppImp().getUserId()));
        // The enterprise endpoint is used when either the per-user in-memory switch flag or the
        // stored template flag is "1"; otherwise the personal endpoint is used.
        if ("1".equals(tmpSwitchFlag) || "1".equals(personalEnterpriseFlag)) {
            path = "/basic/auth/navigation/enterprise/getAppNavigationList";
        }
        // The body carries the device type and current app key, and the app's auth header map is
        // sent with the request.
        new Request<NavigationResponse>().loadDataJsonByPost(UnificationManagementAppImp.getAppImp().getLoginTokenInfoBusinessUrl("") + path,
                null, params, NavigationResponse.class, header, new Request.OnNetWorkListener<NavigationResponse>() {
                    @Override
                    public void onSuccess(NavigationResponse response) {
                        // The list is emptied before parsing, so an invalid response or null data
                        // leaves it empty and triggers the defaults below.
                        navigationList.clear();
                        if (response != null && response.isVaild()) {
                            if (response.getData() != null) {
                                for (NavigationEntity item : response.getData()) {
                                    // Server AI entries are dropped, so an AI tab never comes from
                                    // the server list.
                                    if (!"AI".equals(item.getApplicationRouteName())) {
                                        navigationList.add(item);
                                    }
                                }
                            }
                        }
                        // The default list is message, index and addressbook, then circle. The
                        // index entry carries entryFlag "1", which makes it the starting tab.
                        if (navigationList.size() == 0) {
                            // 无导航数据时使用默认导航；AI 项仅构建，不加入列表
                            NavigationEntity navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("message");
                            navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabMessage"));
                            navigationEntity.setEntryFlag("");
                            navigationList.add(navigationEntity);

                            navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("AI");

                            navigationEntity.setMarketApplicationName("AI");

                            if (!"development".equals(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("ENV")) && UserInfoUtils.isSpecialAppTest()) {
                                navigationEntity.setMarketApplicationName("举报");
                            }

                            navigationEntity.setEntryFlag("");

                            navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("index");

                            navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabIndex"));

                            navigationEntity.setEntryFlag("1");

                            navigationList.add(navigationEntity);

                            navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("addressbook");

                            navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabAddressBook"));

                            navigationEntity.setEntryFlag("");

                            navigationList.add(navigationEntity);


                            navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("circle");
                            navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabMy"));
                            navigationEntity.setEntryFlag("");
                            navigationList.add(navigationEntity);
                        }

                        // Tabs are built in list order; entries that get no tab are removed afterwards.
                        bottomData.clear();
                        // Both the models and the TabHost tabs are cleared together so the rebuild
                        // starts with them aligned.
                        mTabHost.clearAllTabs();
                        // Collects entries that produced no tab, so they can be removed once the
                        // loop has finished.
                        List<NavigationEntity> noTab = new ArrayList<NavigationEntity>();
                        for (NavigationEntity item : navigationList) {
                            // The bar size is recorded before the branches run; if it has not
                            // changed afterwards, this entry added no tab.
                            int tabCount = bottomData.size();
                            item.setUserId(UnificationManagementAppImp.getAppImp().getUserId());
                            item.setIdentityId(UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId(""));
                            // The stored id combines user id, identity id and route name. For
                            // example, user "u1", identity "i9" and route "message" give
                            // "u1i9message".
                            item.setId(UnificationManagementAppImp.getAppImp().getUserId() + UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId("") + item.getApplicationRouteName());
                            // Every entry is written to the navigation database, including ones
                            // that get no tab.
                            DbNavigactionService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), NavigationEntity.class).insert(item);
                            if ("index".equals(item.getApplicationRouteName())) {
                                // bookType "1" opens the company main page; any other value,
                                // including null, opens the guest version.
                                if ("1".equals(bookType)) {
                                    addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("CompanyMainActivity"), 0, 0, false, false, false);
                                } else {
                                    addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("GuestCompanyMainActivity"), 0, 0, false, false, false);
                                }
                            } else if ("pindex".equals(item.getApplicationRouteName())) {
                                // The pindex tab always carries the fixed title "个人" instead of
                                // the server name.
                                addTab(item, "个人", item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("CompanyMainActivity"), 0, 0, false, false, false);
                            } else if ("AI".equals(item.getApplicationRouteName())) {
                                addTab(item, "AI", item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("AiWebViewActivity"), 0, 0, false, false, false);
                            } else if ("sharecenter".equals(item.getApplicationRouteName())) {
                                // 不添加标签
                            } else if ("share".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ShareCenterMainActivity"), 0, 0, false, false, false);
                            } else if ("message".equals(item.getApplicationRouteName())) {


                                // Test accounts get fixed titles on the message and contacts tabs
                                // instead of the server names.
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(item, "通知", item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ChatRecordListActivity"), 0, 0, false, false, false);
                                } else {
                                    addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ChatRecordListActivity"), 0, 0, false, false, false);
                                }
                            } else if ("contract".equals(item.getApplicationRouteName())) {
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(item, "人员", item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ContactWebViewActivity"), 0, 0, false, false, false);
                                } else {
                                    addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ContactWebViewActivity"), 0, 0, false, false, false);
                                }
                            } else if ("mycenter".equals(item.getApplicationRouteName())) {
                                // mycenter gets no tab on this path; the flag read has no effect
                                // on the result, so the entry is later removed from
                                // navigationList.
                                String tmpFlag = StringUtils.nullToString(ExtraDataUtil.getInstance().get("tmpSwitchFlag" + UnificationManagementAppImp.getAppImp().getUserId()));

                            } else if ("addressbook".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("AssociationActivity"), 0, 0, false, false, false);
                            } else if ("resource".equals(item.getApplicationRouteName())) {
                                // A per-enterprise "x_module" name stored in ShareInfo overrides
                                // the server title when it is not blank.
                                String name = ShareInfo.newInstance(CompanyHomeActivity.this).getString("x_module" + UnificationManagementAppImp.getAppImp().getLoginTokenInfoEnterpriseId(""));
                                if (StringUtils.isBlank(name)) {
                                    name = item.getMarketApplicationName();
                                }
                                addTab(item, name, item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ResourceHomeActivity"), 0, 0, false, false, false);
                            } else if ("circle".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ShareCenterMainActivity"), 0, 0, false, false, false);
                            }
                            // sharecenter, mycenter and any unrecognised route name fall through
                            // to here without a tab.
                            if (bottomData.size() == tabCount) {
                                noTab.add(item);
                            }
                        }
                        // Removing these entries restores index alignment. For example, [message,
                        // sharecenter, index, mycenter] yields tabs 0=message and 1=index, and the
                        // list becomes [message, index].
                        navigationList.removeAll(noTab);
                        showHome(tabRefreshFlag);
                    }

                    @Override
                    public void onError() {
                        // The failure path rebuilds the same default entries as the empty-success
                        // path.
                        navigationList.clear();
                        // 请求失败时使用默认导航；AI 项仅构建，不加入列表
                        NavigationEntity navigationEntity = new NavigationEntity();
                        navigationEntity.setApplicationRouteName("message");
                        navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabMessage"));
                        navigationEntity.setEntryFlag("");
                        navigationList.add(navigationEntity);

                        navigationEntity = new NavigationEntity();
                        navigationEntity.setApplicationRouteName("AI");

                        navigationEntity.setMarketApplicationName("AI");

                        if (!"development".equals(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("ENV")) && UserInfoUtils.isSpecialAppTest()) {
                            navigationEntity.setMarketApplicationName("举报");
                        }

                        navigationEntity.setEntryFlag("");

                        navigationEntity = new NavigationEntity();
                        navigationEntity.setApplicationRouteName("index");

                        navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabIndex"));
                        navigationEntity.setEntryFlag("1");
                        navigationList.add(navigationEntity);

                        navigationEntity = new NavigationEntity();
                        navigationEntity.setApplicationRouteName("addressbook");
                        navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabAddressBook"));
                        navigationEntity.setEntryFlag("");
                        navigationList.add(navigationEntity);


                        navigationEntity = new NavigationEntity();
                        navigationEntity.setApplicationRouteName("circle");
                        navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabMy"));
                        navigationEntity.setEntryFlag("");
                        navigationList.add(navigationEntity);


                        bottomData.clear();
                        mTabHost.clearAllTabs();
                        // Here tabs carry icon resources. Every default route has a branch that
                        // adds a tab, so nothing needs pruning and positions stay aligned.
                        for (NavigationEntity item : navigationList) {
                            item.setUserId(UnificationManagementAppImp.getAppImp().getUserId());
                            item.setIdentityId(UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId(""));
                            item.setId(UnificationManagementAppImp.getAppImp().getUserId() + UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId("") + item.getApplicationRouteName());
                            DbNavigactionService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), NavigationEntity.class).insert(item);
                            // On this path index always opens CompanyMainActivity; bookType is not
                            // consulted.
                            if ("index".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("CompanyMainActivity"), R.drawable.home_tab_index_normal, R.drawable.home_tab_index_selected, false, false, false);
                            } else if ("pindex".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("CompanyMainActivity"), R.drawable.home_tab_index_normal, R.drawable.home_tab_index_selected, false, false, false);
                            } else if ("AI".equals(item.getApplicationRouteName())) {
                                addTab(item, "AI", item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("AiWebViewActivity"), 0, 0, false, false, false);
                            } else if ("sharecenter".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ShareCenterMainActivity"), R.drawable.home_tab_search_normal, R.drawable.home_tab_search_selected, false, false, false);
                            } else if ("share".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ShareCenterMainActivity"), R.drawable.home_tab_search_normal, R.drawable.home_tab_search_selected, false, false, false);
                            } else if ("message".equals(item.getApplicationRouteName())) {
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(item, "通知", item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ChatRecordListActivity"), R.drawable.home_tab_msg_normal, R.drawable.home_tab_msg_selected, false, false, false);
                                } else {
                                    addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ChatRecordListActivity"), R.drawable.home_tab_msg_normal, R.drawable.home_tab_msg_selected, false, false, false);
                                }
                            } else if ("contract".equals(item.getApplicationRouteName())) {
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(item, "人员", item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ContactWebViewActivity"), R.drawable.home_tab_quanzi_normal, R.drawable.home_tab_quanzi_selected, false, false, false);
                                } else {
                                    addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ContactWebViewActivity"), R.drawable.home_tab_quanzi_normal, R.drawable.home_tab_quanzi_selected, false, false, false);
                                }
                            } else if ("mycenter".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("MyCenterWebViewActivity"), R.drawable.home_tab_mine_normal, R.drawable.home_tab_mine_selected, false, false, false);
                            } else if ("addressbook".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("AssociationActivity"), R.drawable.home_tab_quanzi_normal, R.drawable.home_tab_quanzi_selected, false, false, false);
                            } else if ("resource".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ResourceHomeActivity"), R.drawable.home_tab_resource_normal, R.drawable.home_tab_resource_selected, false, false, false);
                            } else if ("circle".equals(item.getApplicationRouteName())) {
                                addTab(item, item.getMarketApplicationName(), item.getApplicationRouteName(), bottomData.size() + 1 + "", StartActivityTools.getActivityClass("ShareCenterMainActivity"), 0, 0, false, false, false);
                            }
                        }
                        // Runs after the failure rebuild as well, so a starting tab is always
                        // chosen.
                        showHome(tabRefreshFlag);
                    }
                });
    }

    /**
     * Picks the starting tab. Precedence, lowest to highest: the mode's home route, then the first
     * entry with entryFlag "1", then the "bottomTab" intent extra; a miss (-1) falls back to 0.
     * With the defaults, index has entryFlag "1", so position 1 is selected.
     */
    private void showHome(String tabRefreshFlag) {
        int index = homeBottomView.getCrmBottomModelIndex("routeName", "pindex");
        if ("1".equals(personalEnterpriseFlag)) {
            index = homeBottomView.getCrmBottomModelIndex("routeName", "index");
        }
        // This loop returns a position in navigationList, which is valid as a bar position only
        // because the list is aligned with the tabs.
        for (int i = 0; i < navigationList.size(); i++) {
            if ("1".equals(navigationList.get(i).getEntryFlag())) {
                index = i;
                break;
            }
        }
        // The explicit route in the launch intent overrides any entryFlag choice, even when it
        // resolves to -1 and so falls back to the first tab.
        if (!StringUtils.isBlank(getIntent().getStringExtra("bottomTab"))) {
            index = homeBottomView.getCrmBottomModelIndex("routeName", getIntent().getStringExtra("bottomTab"));
        }
        if (index == -1) {
            index = 0;
        }

        homeBottomView.setCurrentSelectedTab(index);
        // Only ever sets the preference to true; nothing in this method reads it afterwards.
        if (!ShareInfo.newInstance(this).getBoolean("showAttentDialog")) {
            ShareInfo.newInstance(this).put("showAttentDialog", true);
        }

        // Posted after every rebuild with the data "temp_company".
        EventBus.getDefault().post(new EventBusObject("update_company_data", "temp_company"));
        // "showIndex" is posted only if the tab finally selected is the home route for the current
        // mode.
        if ("1".equals(personalEnterpriseFlag)) {
            if ("index".equals(homeBottomView.getCrmBottomModel(index).getRouteName())) {
                EventBus.getDefault().post(new EventBusObject("showIndex"));
            }
        } else {
            if ("pindex".equals(homeBottomView.getCrmBottomModel(index).getRouteName())) {
                EventBus.getDefault().post(new EventBusObject("showIndex"));
            }
        }

    }

    /**
     * Two independent checks: a file-import result and a return from the location-permission
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code, a successful result gives a list of paths in "data"; only the
        // first file is read.
        if (1009 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String jsonStr;
                List<String> pathObjList = data.getStringArrayListExtra("data");
                if (pathObjList != null && pathObjList.size() > 0) {
                    try {
                        // The whole file is read into memory and decoded with the platform default
                        // charset, then posted as "native_import_file" if not blank.
                        RandomAccessFile rFile = new RandomAccessFile(pathObjList.get(0), "r");
                        byte[] jsonByte = new byte[(int) rFile.length()];
                        rFile.read(jsonByte, 0, (int) rFile.length());
                        jsonStr = new String(jsonByte);
                        if (!StringUtils.isBlank(jsonStr)) {
                            EventBus.getDefault().post(new EventBusObject("native_import_file", jsonStr));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while opening or reading shows an import-failed toast; the
                        // exception is only logged.
                        ToastUtil.showToast(this, "导入失败");
                    }
                }
            }
        }
        // Returning from the location-permission flow always posts "requestLocationAfter",
        // whatever the result code.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.ACCESS_FINE_LOCATION)) {
            EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
        }
    }

    /**
     * Forwarding to EasyPermissions is what routes results to onPermissionsGranted and
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Closes the permission explainer if it is showing. A grant that includes contacts opens the
     * contact import; any other grant continues the location flow.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (permissionWindow != null) {
            if (permissionWindow.isShow()) {
                permissionWindow.close();
            }
        }
        if (perms.contains(Manifest.permission.READ_CONTACTS)) {
            EventBus.getDefault().post(new EventBusObject("open_import_contact"));
        } else {
            EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
        }
    }

    /**
     * Permanent denial shows a go-to-settings dialog, but only when the explainer window exists
     * and its type equals the first denied permission. Otherwise a permanent denial does nothing
     * here. A non-permanent denial closes the window and continues the location flow.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (permissionWindow != null && permissionWindow.type.equals(perms.get(0))) {
                // Clearing showFlag before the dialog appears stops the window from being shown
                // again while the dialog is open.
                permissionWindow.showFlag = false;
                HintDialog hintDialog = new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(perms.get(0)), "", "去设置", true);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        if (permissionWindow != null && permissionWindow.isShow()) {
                            permissionWindow.close();
                        }
                        // The request code is passed to the settings screen, so returning from it
                        // reaches onActivityResult with the same code.
                        CommonApplication.getAppImp().getAppDetailSettingIntent(CompanyHomeActivity.this, requestCode);
                    }
                });
                hintDialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                    @Override
                    public void cancelCallBack(Object data) {
                        if (permissionWindow != null && permissionWindow.isShow()) {
                            permissionWindow.close();
                        }
                        // Cancelling the dialog still continues the location flow, the same as a
                        // non-permanent denial.
                        EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
                    }
                });
            }
        } else {
            if (permissionWindow != null && permissionWindow.isShow()) {
                permissionWindow.close();
            }
            EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
        }
    }

    @Override
    public void clickOne() {

    }

    /**
     * Back key-down is consumed and sent to onBackPressed. Key-up and other keys go through normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Checks whether the network can reach the server, and shows a dialog or reloads the
     * navigation list.
     */
    private void dealObser() {
        /**
         * 检测网络状态，是否可以连接服务器
         */
        if ("1".equals(ExtraDataUtil.getInstance().get("CompanyHomeActivityShowNetFlag"))) {
            ExtraDataUtil.getInstance().remove("CompanyHomeActivityShowNetFlag");
        } else {
            // Any earlier check dialog is closed and dropped before a new check, so at most one is
            // held.
            if (appNetCheckDialog != null) {
                if (appNetCheckDialog.isShowing()) {
                    appNetCheckDialog.tipClose();
                }
                appNetCheckDialog = null;
            }
            ExtraDataUtil.getInstance().put("CompanyHomeActivityShowNetFlag", "1");
            // The check needs fine location; without it, a dialog asks the user to enable location
            // instead.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                UserInfoUtils.checkNetStatus(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object data) {
                        Map<String, Object> map = (Map<String, Object>) data;
                        // Any status other than "1" shows the result dialog, whose button opens
                        // Wi-Fi settings only when optionType is "openWifiSetting".
                        if (!"1".equals(map.get("status"))) {
                            appNetCheckDialog = new AppNetCheckDialog(CompanyHomeActivity.this, map);
                            appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object data) {
                                    if ("openWifiSetting".equals(map.get("optionType"))) {
                                        UserInfoUtils.openWifiSettings(CompanyHomeActivity.this);
                                    }

                                }
                            });

                        } else {
                            // A reachable network refetches navigation and rebuilds all tabs.
                            getLocalAppList("");
                        }
                    }
                });
            } else {
                // The dialog content is built locally with status "0", and its button opens this
                // app's settings page with request code 0.
                Map<String, Object> map = new LinkedMap();
                map.put("status", "0");
                map.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
                map.put("optionTitle", "去开启");
                map.put("optionType", "openLocationPermission");
                appNetCheckDialog = new AppNetCheckDialog(this, map);
                appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        if ("openLocationPermission".equals(map.get("optionType"))) {
                            UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(CompanyHomeActivity.this, 0);
                        }
                    }
                });
            }
        }
    }

    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) ||
                    intent.getAction().equalsIgnoreCase("ta.android.net.conn.CONNECTIVITY_CHANGE") ||
                    intent.getAction().equalsIgnoreCase("android.net.wifi.STATE_CHANGE")) {
            } else if (intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            }
        }
    };


    private boolean isExit = false;
    /**
     * The network-check dialog currently held, so the next check can close it before showing
     * another.
     */
    private AppNetCheckDialog appNetCheckDialog;
}
