/*
 * Hosts the app's main screen: a TabHost whose tabs are child activities, driven by a custom
 * bottom bar. The tab set is loaded from a navigation-list endpoint and rebuilt whenever the
 * template or token refreshes. getLocalAppList fetches the list, or builds a fixed fallback set on
 * error, and stores each entry through the navigation DB service. It then calls addTab once per
 * supported route to add both a TabHost tab and a bottom-bar model, and showHome picks the
 * starting tab. navigationList, bottomData and the TabHost tabs are kept index-aligned, so one bar
 * position serves as a TabHost index and a navigationList index. Other screens drive it through
 * EventBus events handled in onEventMainThread, and permission results come back through
 * EasyPermissions as further EventBus posts.
 */
package com.cytalin.unificationmain.ui.welcome;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.AppNetCheckDialog;
import com.cytalin.commonunification.dialog.ApplyJoinCompanyStatusHintDialog;
import com.cytalin.commonunification.dialog.CallNotificaionVoicePopView;
import com.cytalin.commonunification.ui.draggridview.BottomDragTabView;
import com.cytalin.commonunification.ui.draggridview.model.CrmBottomModel;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.instantmessage.base.base.BaseResponse;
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
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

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
 * A TabActivity, so each tab's content is a child activity; it also takes the bottom bar's tap and
 * double-tap callbacks and the EasyPermissions grant and deny callbacks.
 */
public class HomeActivity extends TabActivity implements BottomDragTabView.CrmBottomListener,
        BottomDragTabView.DoubleClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * The custom bottom bar: its taps arrive in onItemClick and onItemDoubleClick, and it shows
     * the models in bottomData.
     */
    private BottomDragTabView homeBottomView;
    /**
     * Tab host of this TabActivity; each tab's content is an Intent built in addTab, and it is
     * switched by the same position the bottom bar reports.
     */
    private TabHost mTabHost;
    /**
     * One model per tab, in TabHost order; cleared and refilled on every navigation reload, and
     * handed whole to the bar after each addTab.
     */
    private List<CrmBottomModel> bottomData = new ArrayList<>();
    /**
     * Navigation entries whose index equals the bar position once a reload finishes; onItemClick
     * and onItemDoubleClick read it by the tapped position.
     */
    private List<NavigationEntity> navigationList = new ArrayList<>();
    /**
     * True during the two-second window after a first back press; a second press inside that
     * window finishes the activity.
     */
    private boolean isExit = false;
    /**
     * Armed by the first repeat tap on the selected message tab and cleared by a Timer 500 ms
     * later; a second repeat tap while armed counts as a double tap.
     */
    private boolean msgDoubleClickFlag = false;
    /**
     * Incoming-call popup shown while this screen is in front; a new call replaces it and a close
     * event dismisses it.
     */
    private CallNotificaionVoicePopView popView;
    /**
     * True from onResume until onPause or onDestroy; call events use it to choose between showing
     * UI here and broadcasting to the screen in front.
     */
    private boolean currentShow = true;
    /**
     * Record id taken from the most recent call-start event.
     */
    private String sessionId;
    /**
     * Explanation popup for the permission currently being requested; reused for repeat requests
     * of the same permission.
     */
    private PermissionWindow permissionWindow;
    /**
     * Dialog for network-status or open-settings prompts; an existing one is closed or dropped
     * before a new one is assigned.
     */
    private AppNetCheckDialog appNetCheckDialog;
    //标识是否为个中模板
    private String personalEnterpriseFlag;
    /**
     * Set when a token refresh finds the template flag changed, cleared when the flip animation
     * ends.
     */
    private boolean animationFlag = false;
    /**
     * drawer_layout is the root the flip animation rotates and the insets listener pads;
     * rel_home_bottom holds the bottom bar and is shown or hidden by events.
     */
    private RelativeLayout drawer_layout, rel_home_bottom;
    /**
     * Toggled by dealObser so that a call finding it set only clears it and returns.
     */
    private boolean showNetFlag = false;
    /**
     * Background view that BackgroundStatus events size and show or hide.
     */
    private View view_bg;

    /**
     * Builds the screen, starts the first navigation load, registers for EventBus, processes
     * launch extras, applies the saved font scale, fetches and caches enterprise config, then
     * initialises the map SDK.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity; instead of restoring, it
        // restarts the init screen in a new cleared task and returns before any view or EventBus
        // setup.
        if (savedInstanceState != null) {
            //存在初始化界面，退出当前页面
            Intent intent = StartActivityTools.getActivityIntent(this, "InitActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.new_home_activity);
        // Binding walks the decor view, so it has to come after setContentView has inflated the
        // layout.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        // Window and insets setup runs before initView and the first navigation load.
        setImmergeState();
        initView();
        // Starts the navigation request with no template name; the tabs are built in the request's
        // callbacks.
        initBottomData("");
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String extInfo = intent.getStringExtra("extInfo");
        String mi_push_userSessionId = intent.getStringExtra("mi_push_userSessionId");
        String msgId = intent.getStringExtra("mi_push_msgId");
        Bundle extras = intent.getExtras();
        // Launch extras, including the push session and message ids, are handed to UserInfoUtils
        // for processing.
        UserInfoUtils.processExtraData(this, extInfo, mi_push_userSessionId, msgId, extras);

        // Applied once at creation; it changes the base context's resources configuration.
        changeFontScale();
        //获取企业配置信息
        UserInfoUtils.getEnterpriseConfig("", UnificationManagementAppImp.getAppImp().getLoginTokenInfoEnterpriseId(""), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object infoObject) {
                // The callback value is cast to BaseResponse, so the listener has to deliver that
                // type or null.
                BaseResponse baseResponse = (BaseResponse) infoObject;
                if (baseResponse != null) {
                    // Stores the config data as JSON under a key that includes the enterprise id,
                    // so each enterprise keeps its own entry; a null response leaves any earlier
                    // entry in place.
                    ShareInfo.newInstance(HomeActivity.this).put("enterpriseConfig_" +
                            UnificationManagementAppImp.getAppImp().getLoginTokenInfoEnterpriseId(""), new Gson().toJson(baseResponse.getData()));
                }
            }
        });

        //初始化隐私合规
        SDKInitializer.setAgreePrivacy(UnificationManagementAppImp.getAppImp().getApplication(), true);
        /***
         * 初始化定位sdk，建议在Application中创建
         */
        SDKInitializer.initialize(UnificationManagementAppImp.getAppImp().getApplication());
    }

    /**
     * Resets the TabHost and connects the bar's tap and double-tap callbacks to this activity. The
     * guide view gets a click listener with an empty body behind a ClickProxy with a 1000 ms
     * interval, which makes the view clickable so its taps are consumed there.
     */
    private void initView() {
        mTabHost = getTabHost();
        // Starting from an empty host means tabs come only from getLocalAppList.
        mTabHost.clearAllTabs();
        homeBottomView.setBottomListener(this);
        homeBottomView.setDoubleClickListener(this);

        View viewGuideLayout = findViewById(R.id.view_guide);
        viewGuideLayout.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        }, null));

    }

    /**
     * Handles a new intent delivered to the existing instance by re-running the same extra
     * processing as onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent calls below, and any later ones, read
        // the new extras rather than the launch intent.
        setIntent(intent);
        String extInfo = getIntent().getStringExtra("extInfo");
        String mi_push_userSessionId = getIntent().getStringExtra("mi_push_userSessionId");
        String msgId = getIntent().getStringExtra("mi_push_msgId");
        Bundle extras = getIntent().getExtras();
        UserInfoUtils.processExtraData(this, extInfo, mi_push_userSessionId, msgId, extras);
    }

    /**
     * Lets the window draw system-bar backgrounds with a transparent status bar. On API 30 and
     * above it also turns off decor fitting so content runs edge to edge, and uses navigation-bar
     * height and insets to keep the tab host and divider clear of the navigation bar.
     */
    private void setImmergeState() {
        if (Build.VERSION.SDK_INT >= 30) {
            if (DisplayUtil.hasNavBar(HomeActivity.this)) {
                //设置wms
                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(android.R.id.tabhost).getLayoutParams();
                // With a navigation bar present, the tab host's bottom margin becomes the bar
                // height so the bottom bar is not drawn beneath it.
                layoutParams.bottomMargin = DisplayUtil.getNavigationBarHeight(HomeActivity.this);
            }

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The transparent status-bar colour is drawn because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // added just above.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        //设置wms
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            // The listener runs whenever insets are dispatched, so padding and margin are
            // recomputed on each bar change rather than fixed once.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.drawer_layout), new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                    // Only navigation-bar insets are read, so the status-bar area gets no padding
                    // from this listener.
                    Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).toPlatformInsets();
                    //给父布局设置间距
                    view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                    View viewLine = findViewById(R.id.viewline1);
                    RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
                    // A negative bottom margin equal to the inset moves the divider down into the
                    // padded strip; with a 48 px inset it sits 48 px lower than its unmargined
                    // position.
                    viewLayoutParams.bottomMargin = -insets.bottom;
                    // Divider thickness is 0.6 dp converted to pixels for the current screen
                    // density.
                    viewLayoutParams.height = DisplayUtil.dip2px(HomeActivity.this, 0.6f);
                    // The insets are returned unconsumed, so child views still receive them.
                    return windowInsetsCompat;
                }
            });
        }
    }

    /**
     * Adds one TabHost tab backed by targetClass plus the matching bar model, so calls must come
     * once per tab in display order. Intent extras depend on the route: a fixed contacts page for
     * contract, a local mine page for mycenter, JSON params for AI, and a token-filled entry URL
     * for memorandum and every other route. The model's pressed text colour follows the template
     * flags, and a message tab picks up the cached unread count.
     */
    private void addTab(NavigationEntity navigationEntityInfo, String tabSpecTag, String appNavigationRouteName, String indicatorString, Class targetClass,
                        int normalIconResId, int selectedIconResId,
                        boolean crmDialogVisiable, boolean isOutsideCls, boolean isLastCls) {
        // The tab tag is the display name; indicatorString only carries the position label.
        TabSpec firstSpec = mTabHost.newTabSpec(tabSpecTag);
        firstSpec.setIndicator(indicatorString);
        Intent intent = new Intent(this, targetClass);
        // These extras go to every tab and mark the child as a tab without a native action bar or
        // back button.
        intent.putExtra("showNativeActionbar", "0");
        intent.putExtra("showBackFlag", "0");
        intent.putExtra("activity_type", "tab");
        intent.putExtra("nativeTitle", tabSpecTag);
        intent.putExtra("tokenFlag", "1");
        intent.putExtra("navigationEntity", navigationEntityInfo);
        // Branches test the route argument, except mycenter and AI, which test the entity's own
        // route; every caller passes the entity's route, so both agree.
        if ("contract".equals(appNavigationRouteName)) {
            // Sets the stored identity type for this user to 1 before the contacts page opens.
            ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
            intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/contact"));
        } else if ("memorandum".equals(appNavigationRouteName)) {
            String applicationEntryUrl = navigationEntityInfo.getApplicationEntryUrl();
            String applicationH5LocalUrl = navigationEntityInfo.getApplicationH5LocalUrl();
            // When getH5LocalUrl returns a non-blank local URL, it replaces the remote entry URL.
            String currentVersionUrl = H5ViewUtils.getH5LocalUrl(navigationEntityInfo.getApplicationH5LocalKey(), applicationH5LocalUrl);
            if (!StringUtils.isBlank(currentVersionUrl)) {
                applicationEntryUrl = currentVersionUrl;
            }
            intent.putExtra("tokenFlag", "1");
            if (!StringUtils.isBlank(applicationEntryUrl)) {
                // The #{token} placeholder is replaced with the URL-encoded Authorization header
                // value, so characters such as spaces or plus signs survive in the URL.
                applicationEntryUrl = applicationEntryUrl.replace("#{token}",
                        Uri.encode(UnificationManagementAppImp.getAppImp().getHeader().get("Authorization")));
                intent.putExtra("url", applicationEntryUrl);
                intent.putExtra("tokenFlag", "1");
            }

            // The url extra is written again here even when the entry URL is blank, so this branch
            // always sets it.
            intent.putExtra("url", applicationEntryUrl);
        } else if ("mycenter".equals(navigationEntityInfo.getApplicationRouteName())) {
            ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
            intent.putExtra("url", H5ViewUtils.getH5LocalUrl("mobile", "/mine"));
        } else if ("AI".equals(navigationEntityInfo.getApplicationRouteName())) {
            // Builds the tab's settings as JSON; with these three entries in insertion order it
            // serialises to isFullScreen true, hideBack true and an empty keyWordValue.
            Map<String, String> mapData = new LinkedMap();
            mapData.put("isFullScreen", "true");
            mapData.put("hideBack", "true");
            mapData.put("keyWordValue", "");
            String params = new Gson().toJson(mapData);
            intent.putExtra("params", params);
        } else {
            // Any other route uses the same URL choice as memorandum: the local H5 copy first,
            // then the entry URL with the token filled in; a blank result leaves no url extra at
            // all.
            String applicationEntryUrl = navigationEntityInfo.getApplicationEntryUrl();
            String applicationH5LocalUrl = navigationEntityInfo.getApplicationH5LocalUrl();
            String currentVersionUrl = H5ViewUtils.getH5LocalUrl(navigationEntityInfo.getApplicationH5LocalKey(), applicationH5LocalUrl);
            if (!StringUtils.isBlank(currentVersionUrl)) {
                applicationEntryUrl = currentVersionUrl;
            }

            if (!StringUtils.isBlank(applicationEntryUrl)) {
                applicationEntryUrl = applicationEntryUrl.replace("#{token}",
                        Uri.encode(UnificationManagementAppImp.getAppImp().getHeader().get("Authorization")));
                intent.putExtra("url", applicationEntryUrl);
                intent.putExtra("tokenFlag", "1");
            }
        }
        // The intent becomes the tab's content, so the child activity is started from it by the
        // TabHost.
        firstSpec.setContent(intent);
        mTabHost.addTab(firstSpec);
        // The model keeps route, icons and target class; onItemClick ignores taps on a model whose
        // class is null.
        CrmBottomModel crmBottomModel =
                new CrmBottomModel(tabSpecTag, appNavigationRouteName, normalIconResId, selectedIconResId, isOutsideCls, targetClass, isLastCls).setSelect(crmDialogVisiable);
        // Normal text colour always comes from the theme; only the pressed colour varies below.
        crmBottomModel.setNormalTxtColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("bottomBarTheme.textNormalColor")));
        //获取当前的临时转化标识
        String tmpFlag = StringUtils.nullToString(ExtraDataUtil.getInstance().get("tmpSwitchFlag" + UnificationManagementAppImp.getAppImp().getUserId()));
        // Pressed colour comes from the theme when the temporary switch flag or the template flag
        // is 1, and is the fixed hex colour otherwise; personalEnterpriseFlag is read here, so
        // getLocalAppList sets it before any tabs are added.
        if ("1".equals(tmpFlag)) {
            crmBottomModel.setPressedTxtColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("bottomBarTheme.textPressedColor")));
        } else if ("1".equals(personalEnterpriseFlag)) {
            crmBottomModel.setPressedTxtColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("bottomBarTheme.textPressedColor")));
        } else {
            crmBottomModel.setPressedTxtColor(ColorUtil.convertToColorInt("#de8337"));
        }
        if ("message".equals(appNavigationRouteName)) {
            //查找用户未读消息数量
            String msgCount = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count" + UnificationManagementAppImp.getAppImp().getUserId()));
            // A blank or non-numeric cached count leaves the badge off; a value such as 12.0 is
            // parsed as a double and truncated to 12.
            if (StringUtils.isEmpty(msgCount) || !StringUtils.isDouble(msgCount)) {
            } else {
                crmBottomModel.setUnReadMsgCount((int) Double.parseDouble(msgCount));
                crmBottomModel.setShowCount(true);
            }
        }
        bottomData.add(crmBottomModel);
        // The whole list is handed to the bar after each addition, so the bar always shows every
        // tab added so far.
        homeBottomView.setBottomModels(bottomData);
    }

    /**
     * Consumes only the back key's press and passes it to exitBy2Click; the matching release and
     * every other key go to the default handling, so back never finishes the screen directly.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitBy2Click();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Press back twice to exit: the first press sets isExit and shows a toast, a Timer clears the
     * flag after 2000 ms, and a press while it is set finishes the activity. Presses at 0 and 1500
     * ms exit; presses at 0 and 2500 ms only show the toast twice.
     */
    private void exitBy2Click() {
        // 如果两秒之内执行了该按钮，则退出
        if (!isExit) {
            // 更改状态，并延迟两秒后更改状态为false
            this.isExit = true;
            ToastUtil.showToast(getApplicationContext(), "再按一次退出");
            // The reset runs on the Timer's own background thread, not the UI thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    /**
     * Refreshes session state each time the screen comes to the front: it copies persisted login
     * info into the session key, clears the current-activity marker, marks the screen shown,
     * revalidates the token, requeries unread messages and broadcasts a request for any global
     * notification popup.
     */
    @Override
    protected void onResume() {
        //把永久登录的数据保存在当前会话中
        String foreverLoginInfo = ShareInfo.newInstance(this).getString("foreverLoginInfo");
        // Done before super.onResume, which for this activity group also resumes the current
        // child, so the child sees the session key already filled.
        if (!StringUtils.isBlank(foreverLoginInfo)) {
            ShareInfo.newInstance(this).put("login_token_info", foreverLoginInfo);
        }
        super.onResume();
        ShareInfo.newInstance(this).put("current_activity_identity_" +
                UnificationManagementAppImp.getAppImp().getUserId(), "");
        currentShow = true;
        String token = UnificationManagementAppImp.getAppImp().getLoginTokenInfoToken("");
        // checkToken runs only when the stored token fails validation.
        if (!UserInfoUtils.checkTokenValidate(token)) {
            UserInfoUtils.checkToken(null);
        }
        //查询未读消息数
        UserInfoUtils.queryMsgCount(null);
        //显示全局的弹框
        Intent showNotification = new Intent("show_notification_pop");
        // The same action goes out both system-wide and through LocalBroadcastManager, so
        // receivers registered either way get it.
        sendBroadcast(showNotification);
        LocalBroadcastManager.getInstance(this).sendBroadcast(showNotification);

    }

    @Override
    protected void onStop() {
        // Drops the remembered tab route while the screen is hidden; onItemClick stores it again
        // on the next tab change.
        super.onStop();
        ExtraDataUtil.getInstance().remove("currentTabRoute");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next onResume, call events broadcast to other screens instead of
        // showing UI here.
        currentShow = false;
    }

    /**
     * Clears the per-user activity marker, resets the stored identity type to 1, unregisters from
     * EventBus and, when WXApiUtils holds an API object, unregisters it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareInfo.newInstance(this).put("current_activity_identity_" +
                UnificationManagementAppImp.getAppImp().getUserId(), "");
        //设置默认选身份的标识
        ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
        EventBus.getDefault().unregister(this);
        if (WXApiUtils.getInstance(this).getWXapi() != null) {
            WXApiUtils.getInstance(this).getWXapi().unregisterApp();
        }
        currentShow = false;
    }

    /**
     * Handles a bar tap at pos. A tap on the already-selected tab matters only for message, where
     * two such taps within 500 ms post move_new_record_index. A tap on another tab updates
     * selection and badges, stores the route and identity markers, and switches the TabHost to the
     * same position, which works because navigationList, bottomData and the tabs share indices.
     */
    @Override
    public void onItemClick(int pos, MyBaseAdapter myBaseAdapter) {
        ShareInfo.newInstance(this).put("current_activity_identity_" +
                UnificationManagementAppImp.getAppImp().getUserId(), "");
        //设置默认选身份的标识
        ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
        NavigationEntity navigationEntity;
        // Compares with the bar's current tab to tell a repeat tap from a tab change.
        if (homeBottomView.getCurrentTab() == pos) {
            // A model without a target class has no tab behind it, so the tap is ignored.
            if (((CrmBottomModel) myBaseAdapter.getList().get(pos)).getCls() == null) {
                return;
            }
            // navigationList is read by bar position; this relies on the pruning done after each
            // load.
            navigationEntity = navigationList.get(pos);
            if (navigationEntity == null) {
                return;
            }
            if ("message".equals(navigationEntity.getApplicationRouteName())) {
                // The first repeat tap arms the flag; a second while it is armed posts the
                // jump-to-newest event. Taps at 0 and 300 ms post it; taps at 0 and 700 ms only
                // arm the flag twice.
                if (!msgDoubleClickFlag) {
                    msgDoubleClickFlag = true;
                    //延迟 500毫秒，如果连续点击两次，直接触发双击事件
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            msgDoubleClickFlag = false;
                        }
                    }, 500);
                } else {
                    //发送通知至消息列表，跳到最新的消息记录
                    EventBus.getDefault().post(new EventBusObject("move_new_record_index"));
                }
            }
        } else {
            // A tab change resets user_type to business and cancels a half-finished message double
            // tap; the personal route sets user_type again below.
            ShareInfo.newInstance(this).put("user_type", "business");
            msgDoubleClickFlag = false;
            List<CrmBottomModel> array = myBaseAdapter.getList();
            CrmBottomModel crmBottomModel = array.get(pos);
            if (crmBottomModel.getCls() == null) {
                return;
            }
            navigationEntity = navigationList.get(pos);
            if (navigationEntity == null) {
                return;
            }
            // Stored for other screens until onStop removes it.
            ExtraDataUtil.getInstance().put("currentTabRoute", navigationEntity.getApplicationRouteName());
            // Only these routes switch tabs; for any other route the tap ends after the route is
            // stored.
            if ("AI".equals(navigationEntity.getApplicationRouteName()) ||
                    "index".equals(navigationEntity.getApplicationRouteName()) ||
                    "pindex".equals(navigationEntity.getApplicationRouteName()) ||
                    "circle".equals(navigationEntity.getApplicationRouteName()) ||
                    "resource".equals(navigationEntity.getApplicationRouteName()) ||
                    "addressbook".equals(navigationEntity.getApplicationRouteName()) ||
                    "share".equals(navigationEntity.getApplicationRouteName()) ||
                    "message".equals(navigationEntity.getApplicationRouteName()) ||
                    "contract".equals(navigationEntity.getApplicationRouteName())
                    || "personal".equals(navigationEntity.getApplicationRouteName())
                    || "memorandum".equals(navigationEntity.getApplicationRouteName())
                    || "mycenter".equals(navigationEntity.getApplicationRouteName())
            ) {
                // Clears the selection on every model and refreshes the message badge from the
                // cached count, using the same parsing rules as addTab.
                for (CrmBottomModel temp : array) {
                    temp.setSelect(false);
                    //重新刷新消息数
                    if ("message".equals(temp.getRouteName())) {
                        //查找用户未读消息数量
                        String msgCount = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count" + UnificationManagementAppImp.getAppImp().getUserId()));
                        //未读消息数为空或者不是数字
                        if (StringUtils.isEmpty(msgCount) || !StringUtils.isDouble(msgCount)) {
                        } else {
                            temp.setUnReadMsgCount((int) Double.parseDouble(msgCount));
                            temp.setShowCount(true);
                        }
                    }
                }
                crmBottomModel.setSelect(true);
                // Redraws the bar with the new selection and badges.
                myBaseAdapter.notifyDataSetChanged();

                if ("personal".equals(navigationEntity.getApplicationRouteName())) {
                    // The personal route sets user_type to personal and the stored identity type
                    // to 5 before switching.
                    ShareInfo.newInstance(this).put("user_type", "personal");
                    //设置默认选身份的标识
                    ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "5");
                    mTabHost.setCurrentTab(pos);
                } else if ("contract".equals(navigationEntity.getApplicationRouteName())) {
                    mTabHost.setCurrentTab(pos);
                } else if ("memorandum".equals(navigationEntity.getApplicationRouteName())) {
                    // For memorandum the TabHost switch waits for the personal-centre metadata
                    // callback; until it runs, the bar shows the new selection while the previous
                    // tab's content stays visible.
                    UserInfoUtils.getPersonalCenterMeta(new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object infoObject) {

                            mTabHost.setCurrentTab(pos);
                        }
                    });

                } else if ("circle".equals(navigationEntity.getApplicationRouteName())) {
                    // For circle the tab is switched immediately below and again when the
                    // share-centre metadata callback runs.
                    UserInfoUtils.getShareCenterMeta(new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object infoObject) {

                            mTabHost.setCurrentTab(pos);
                        }
                    });
                    mTabHost.setCurrentTab(pos);
                } else {
                    // Every remaining route sets the stored identity type to 1 before switching.
                    ShareInfo.newInstance(this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
                    mTabHost.setCurrentTab(pos);
                }
                //首页的选中判断
                if ("1".equals(personalEnterpriseFlag)) {
                    //企业
                    if ("index".equals(navigationEntity.getApplicationRouteName())) {
                        // The home route is index under the template flag 1 and pindex otherwise;
                        // selecting it tells the home content it is shown.
                        EventBus.getDefault().post(new EventBusObject("showIndex"));
                    }
                } else {
                    //个人
                    if ("pindex".equals(navigationEntity.getApplicationRouteName())) {
                        EventBus.getDefault().post(new EventBusObject("showIndex"));
                    }
                }

            }
        }
    }

    /**
     * Required by the bar's listener interface; the body is empty, so this callback has no effect
     * here.
     */
    @Override
    public void clickOne() {

    }

    /**
     * A double tap on the home tab posts index_double_click, where the home route is index under
     * template flag 1 and pindex otherwise; any other tab is ignored.
     */
    @Override
    public void onItemDoubleClick(int pos, MyBaseAdapter myBaseAdapter) {
        // Read by bar position, relying on the same index alignment as onItemClick.
        NavigationEntity navigationEntity = navigationList.get(pos);
        if (navigationEntity == null) {
            return;
        }
        if ("1".equals(personalEnterpriseFlag)) {
            //假如双击的是首页tab
            if ("index".equals(navigationEntity.getApplicationRouteName())) {
                EventBus.getDefault().post(new EventBusObject("index_double_click", ""));
            }
        } else {
            //假如双击的是首页tab
            if ("pindex".equals(navigationEntity.getApplicationRouteName())) {
                EventBus.getDefault().post(new EventBusObject("index_double_click", ""));
            }
        }
    }

    /**
     * Receives every EventBusObject on the main thread, as EventBus does for methods with this
     * name, and branches on its type string; types whose branch is empty are received and ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_home_bottom_show".equals(event.getType())) {
            //显示底部导航
            rel_home_bottom.setVisibility(View.VISIBLE);
        } else if ("notification_home_bottom_hide".equals(event.getType())) {
            //隐藏底部导航
            rel_home_bottom.setVisibility(View.GONE);
        } else if ("finish_activity_logout".equals(event.getType())) {
            //退出当前界面
            String activityName = event.getData();

            // If the event names this class, the screen finishes only when the message is
            // homeFinish; if it names any other screen, this one starts the init screen and
            // finishes.
            if (this.getClass().getSimpleName().equals(activityName)) {
                //存在初始化界面，退出当前页面
                if ("homeFinish".equals(event.getMessage())) {
                    finish();
                }
            } else {
                StartActivityTools.startActivity(this, "InitActivity");
                finish();
            }
        } else if ("change_home_bottom_tab".equals(event.getType())) {
            //更换底部导航的选中状态
            int defaultPosition = 0;
            String currentTabRoute = event.getMessage();
            // Looks up the model whose routeName equals the message; an unknown route gives -1,
            // and the bar falls back to position 0.
            int currentSelectedIndex = homeBottomView.getCrmBottomModelIndex("routeName", currentTabRoute);
            if (currentSelectedIndex != -1) {
                defaultPosition = currentSelectedIndex;
            }
            homeBottomView.setCurrentSelectedTab(defaultPosition);
        }else if ("huawei_push_token_has".equals(event.getType())) {
            String token = event.getMessage();
            if (!StringUtils.isBlank(token)) {

            } else {

            }
        } else if ("oppo_push_regist_id_regist".equals(event.getType())) {
            //处理OPPO上报
            String token = event.getMessage();
            // Registers the push token under a fixed vendor name with type 1; a blank token is not
            // registered.
            if (!StringUtils.isBlank(token)) {
                UserInfoUtils.setDeviceRegistry("OPPO", token, "1");
            }
        } else if ("xiaomi_push_regist_id_regist".equals(event.getType())) {
            //处理小米上报
            String token = event.getMessage();
            // Same registration pattern as above, with its own vendor name.
            if (!StringUtils.isBlank(token)) {
                UserInfoUtils.setDeviceRegistry("XIAOMI", token, "1");
            }
        } else if ("vivo_push_regist_id_regist".equals(event.getType())) {
            //处理vivo上报
            String token = event.getMessage();
            // Same registration pattern again, with its own vendor name.
            if (!StringUtils.isBlank(token)) {
                UserInfoUtils.setDeviceRegistry("VIVO", token, "1");
            }
        } else if ("jiguang_push_regist_id_regist".equals(event.getType())) {
            //处理极光推送上报
            String registrationID = event.getMessage();
            // A blank id in the event is replaced by the id JPush already holds for the app;
            // registration goes out with the upper-cased device brand and type 2, and only if an
            // id was found.
            if (StringUtils.isBlank(registrationID)) {
                registrationID = JPushInterface.getRegistrationID(getApplicationContext());
            }
            String deviceBrand = StringUtils.nullToString(SystemUtil.getDeviceBrand());
            if (!StringUtils.isBlank(registrationID)) {
                UserInfoUtils.setDeviceRegistry(deviceBrand.toUpperCase(), registrationID, "2");
            }
        } else if ("refresh_validate_token".equals(event.getType())) {
            String templateName = event.getData();
            // The cached template flag for this user is compared with the one loaded last; a
            // difference marks this refresh as a template switch by setting animationFlag.
            String shareCacheValue = ShareInfo.newInstance(this).
                    getString("isEnterpriseTemplate" + UnificationAppModuleApplication.getAppImp().getUserId());
            if (!shareCacheValue.equals(personalEnterpriseFlag)) {
                //切换模板的动画
                animationFlag = true;
            } else {
                animationFlag = false;
            }
            // Reloads the navigation list, rebuilding every tab for the given template name.
            initBottomData(templateName);
        } else if ("apply_join_company_status_tip".equals(event.getType())) {
            // The object is a JSONObject whose messageContent is itself JSON text; inside that,
            // messageBodyJson is JSON text again, and the first columnList item's value is the
            // path.
            JSONObject messageInfo = (JSONObject) event.getObject();
            try {
                JSONObject jsonObject = new JSONObject(messageInfo.optString("messageContent"));
                String msgJson = jsonObject.optString("messageBodyJson");
                JSONObject json = new JSONObject(msgJson);
                JSONArray columnList = json.optJSONArray("columnList");
                if (columnList.length() > 0) {
                    String path = columnList.optJSONObject(0).optString("value");
                    if (!StringUtils.isBlank(path)) {
                        Map<String, String> params = new LinkedMap();
                        JSONObject apps = messageInfo.optJSONObject("attachArgs");
                        // Without attachArgs no dialog is shown.
                        if (apps != null) {
                            params.put("identity", apps.optString("identityId"));
                            // Slashes become hyphens, so a path a/b/c is passed as a-b-c.
                            params.put("path", path.replaceAll("/", "-"));
                            ApplyJoinCompanyStatusHintDialog applyCompanyStatusHintDialog =
                                    new ApplyJoinCompanyStatusHintDialog(this,
                                            params);
                            applyCompanyStatusHintDialog.tipShow();
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON at any level ends here with only a stack trace and no dialog.
                e.printStackTrace();
            }
        } else if ("start_audio_call_jit".equals(event.getType())) {
            NewImChatMessageEntity imChatMessage = (NewImChatMessageEntity) event.getObject();
            // Keeps the call's record id in sessionId.
            sessionId = imChatMessage.getRecordId();
            // In front, any existing popup is closed first so only one shows, then a new one is
            // anchored to the top of the decor view; otherwise the message is broadcast locally
            // for the screen in front.
            if (currentShow) {
                if (popView != null){
                    popView.closeNotification();
                    popView = null;
                }
                popView = new CallNotificaionVoicePopView(this, imChatMessage);
                popView.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

            } else {
                Intent showVoice = new Intent("show_notification_voice_video");
                showVoice.putExtra("message", imChatMessage);
                LocalBroadcastManager.getInstance(this).sendBroadcast(showVoice);
            }
        } else if ("close_audio_call_jit".equals(event.getType())) {
            // A busy reply shows a toast here, or is broadcast locally when another screen is in
            // front, and ends handling of the event.
            if ("receiver_is_the_line_is_busy".equals(event.getMessage())) {
                if (currentShow) {
                    ToastUtil.showToast(this, "对方占线");
                } else {
                    Intent closeVoiceShowBusy = new Intent("receiver_line_busy_voice_video");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(closeVoiceShowBusy);
                }
                return;
            }
            // An answered call is broadcast locally whether or not this screen is in front.
            if ("receiver_is_the_line_is_answer".equals(event.getMessage())) {
                Intent showVoice = new Intent("receiver_is_the_line_is_answer");
                LocalBroadcastManager.getInstance(this).sendBroadcast(showVoice);
                return;
            }

            // Any other close message ends the call UI: in front, the popup is closed and
            // call_status cleared, but only if a popup exists; otherwise a local broadcast asks
            // the screen in front to close its own.
            if (currentShow) {
                if (popView != null) {
                    ExtraDataUtil.getInstance().put("call_status", "");
                    popView.closeNotification();
                    popView = null;
                }
            } else {
                Intent closeVoiceShow = new Intent("close_notification_voice_video");
                LocalBroadcastManager.getInstance(this).sendBroadcast(closeVoiceShow);
            }
        } else if ("finish_home".equals(event.getType())) {
        } else if ("request_contact_permission".equals(event.getType())) {
            // The grant result comes back through onRequestPermissionsResult and EasyPermissions,
            // where a contacts grant posts open_import_contact.
            ActivityCompat.requestPermissions(HomeActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS));
        } else if ("BackgroundStatus".equals(event.getType())) {
            if ("show".equals(event.getMessage())) {
                // The data is a fraction of the real screen height, so 0.5 on a 2400 px screen
                // gives 1200 px after truncation to int; blank data makes the view fill its
                // parent.
                String heightBg = event.getData();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_bg.getLayoutParams();
                if (StringUtils.isBlank(heightBg)) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    float heightBgValue = Float.parseFloat(heightBg);
                    layoutParams.height = (int) (DisplayUtil.screenRealHeight * heightBgValue);
                }
                view_bg.setLayoutParams(layoutParams);
                view_bg.setVisibility(View.VISIBLE);
            } else {
                // Any message other than show hides the background view.
                view_bg.setVisibility(View.GONE);
            }
        } else if ("showLogoutDialog".equals(event.getType())) {
        } else if ("startAnimation".equals(event.getType())) {
            // Flips the root layout around its vertical axis from 0 to 180 degrees over 500 ms at
            // constant speed; the end listener snaps it back and clears animationFlag.
            ObjectAnimator animator = ObjectAnimator.ofFloat(drawer_layout, "rotationY",
                    0.0f, 180f);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {

                }

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    // Returns the layout to 0 degrees so it is not left turned to 180 after the
                    // flip.
                    drawer_layout.setRotationY(0.0f);
                    animationFlag = false;
                }
            });
            animator.start();

        } else if ("requestHomeLocation".equals(event.getType())) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
            // The explanation popup is shown before the system prompt; the outcome arrives in the
            // EasyPermissions callbacks below.
            handlePermissionWindowHandler(Manifest.permission.ACCESS_FINE_LOCATION);
            ActivityCompat.requestPermissions(HomeActivity.this,
                    perms,
                    PermissionUtil.PermissionCode.getPermissionCode(perms[0]));
        }
    }

    /**
     * Rebuilding the bottom bar is a navigation reload for the given template.
     */
    private void initBottomData(String templateName) {
        getLocalAppList(templateName);
    }

    /**
     * True for each route that the success path turns into a tab: index, pindex, circle, share,
     * message, contract, addressbook and resource. Entries failing it are removed after a load so
     * that list positions match bar positions.
     */
    private static boolean hasTabRoute(String routeName) {
        return "index".equals(routeName) || "pindex".equals(routeName) || "circle".equals(routeName)
                || "share".equals(routeName) || "message".equals(routeName) || "contract".equals(routeName)
                || "addressbook".equals(routeName) || "resource".equals(routeName);
    }

    /**
     * Loads the navigation list for the current template and rebuilds every tab from it. The
     * enterprise endpoint is used when the temporary switch flag or the template flag is 1, the
     * personal one otherwise. On success AI entries are skipped, an empty result falls back to a
     * fixed set, each entry is stored and turned into a tab, and tabless entries are pruned. On
     * error the fixed set is used directly, and both paths end in showHome.
     */
    private void getLocalAppList(String templateName) {
        // Tabs are cleared at once, so the screen has none until the request's callback adds them
        // again.
        mTabHost.clearAllTabs();
        //删除临时转换标识
        ExtraDataUtil.getInstance().put("tmpFlag", "");
        //标识是否为个中模板
        personalEnterpriseFlag = ShareInfo.newInstance(this).
                getString("isEnterpriseTemplate" + UnificationAppModuleApplication.getAppImp().getUserId());
        // Headers come from the app object and include the Authorization value that addTab also
        // puts into URLs.
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("deviceType", "3");
        paramMap.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        // The body is a JSON object with deviceType 3 and the current app key.
        JSONObject jsonObject = new JSONObject(paramMap);
        //个人
        String type = "/basic/auth/navigation/personal/getAppNavigationList";
        //获取当前的临时转化标识
        String tmpFlag = StringUtils.nullToString(ExtraDataUtil.getInstance().get("tmpSwitchFlag" + UnificationManagementAppImp.getAppImp().getUserId()));
        // With tmpSwitchFlag 1 and template flag 0 the enterprise endpoint is still chosen; only
        // when neither is 1 does the personal one stay.
        if ("1".equals(tmpFlag)) {
            //企业
            type = "/basic/auth/navigation/enterprise/getAppNavigationList";
        } else if ("1".equals(personalEnterpriseFlag)) {
            //企业
            type = "/basic/auth/navigation/enterprise/getAppNavigationList";
        }
        Request<NavigationResponse> loginAuth = new Request<>();
        // The path is appended to the business base URL taken from the login token info.
        loginAuth.loadDataJsonByPost(UnificationManagementAppImp.getAppImp().getLoginTokenInfoBusinessUrl("") + type,
                null,
                jsonObject,
                NavigationResponse.class,
                header,
                new Request.OnNetWorkListener<NavigationResponse>() {
                    @Override
                    public void onSuccess(NavigationResponse loginResponse) {

                        // Cleared before the response is checked, so an invalid response leads to
                        // the fallback set rather than stale entries.
                        navigationList.clear();
                        if (loginResponse != null && loginResponse.isVaild() && loginResponse.getData() != null) {

                            for (int i = 0; i < loginResponse.getData().size(); i++) {
                                NavigationEntity navigationEntity = loginResponse.getData().get(i);
                                // AI entries never enter the list, so they never get a tab.
                                if ("AI".equals(navigationEntity.getApplicationRouteName())) {
                                    continue;
                                }
                                navigationList.add(navigationEntity);
                            }
                        }

                        // An empty result, whether no data or only AI entries, falls back to a
                        // fixed list that ends up holding message, index, addressbook and circle.
                        if (navigationList.size() == 0) {
                            NavigationEntity navigationEntity = null;
                            navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("message");
                            navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabMessage"));
                            navigationEntity.setEntryFlag("");
                            navigationList.add(navigationEntity);
                            navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("AI");
                            navigationEntity.setMarketApplicationName("AI");
                            if (!"development".equals(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("ENV")) &&
                                    UserInfoUtils.isSpecialAppTest()) {
                                navigationEntity.setMarketApplicationName("举报");
                            }
                            navigationEntity.setEntryFlag("");
                            navigationEntity = new NavigationEntity();
                            navigationEntity.setApplicationRouteName("index");
                            navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabIndex"));
                            // Entry flag 1 makes showHome select this tab first.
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
                        // Models and tabs are cleared again right before the rebuild, so a second
                        // load cannot leave duplicates.
                        bottomData.clear();
                        mTabHost.clearAllTabs();
                        for (int i = 0; i < navigationList.size(); i++) {
                            NavigationEntity navigationEntity = navigationList.get(i);
                            navigationEntity.setUserId(UnificationManagementAppImp.getAppImp().getUserId());
                            navigationEntity.setIdentityId(UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId(""));
                            // The id joins user id, identity id and route name: u1, i9 and message
                            // give u1i9message, one id per route for each user and identity.
                            navigationEntity.setId(UnificationManagementAppImp.getAppImp().getUserId() +
                                    UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId("") +
                                    navigationEntity.getApplicationRouteName());
                            // Each entry is written before its tab is built, including entries
                            // that get no tab and are pruned from the list afterwards.
                            DbNavigactionService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), NavigationEntity.class).insert(navigationEntity);
                            if ("index".equals(navigationEntity.getApplicationRouteName())) {
                                // The indicator is the next position as text: the first tab gets
                                // 1, the second 2.
                                addTab(navigationEntity, navigationEntity.getMarketApplicationName(),
                                        navigationEntity.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("AppHomeActivity"),
                                        R.drawable.home_tab_index_normal,
                                        R.drawable.home_tab_index_selected, false, false, false);
                            } else if ("pindex".equals(navigationEntity.getApplicationRouteName())) {
                                // The pindex tab always uses a fixed display name instead of the
                                // server's name.
                                addTab(navigationEntity, "个人", navigationEntity.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("AppHomeActivity"),
                                        R.drawable.home_tab_index_normal,
                                        R.drawable.home_tab_index_selected, false, false, false);
                            } else if ("AI".equals(navigationEntity.getApplicationRouteName())) {
                            } else if ("circle".equals(navigationEntity.getApplicationRouteName())) {
                                addTab(navigationEntity, navigationEntity.getMarketApplicationName(), navigationEntity.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("ShareCenterMainActivity"),
                                        R.drawable.home_tab_resource_normal,
                                        R.drawable.home_tab_resource_selected, false, false, false);

                            } else if ("share".equals(navigationEntity.getApplicationRouteName())) {
                                addTab(navigationEntity, navigationEntity.getMarketApplicationName(), navigationEntity.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("ShareCenterMainActivity"),
                                        R.drawable.home_tab_search_normal,
                                        R.drawable.home_tab_search_selected, false, false, false);
                            } else if ("message".equals(navigationEntity.getApplicationRouteName())) {
                                // Test accounts get a fixed display name for the message tab;
                                // other accounts use the server's name.
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(navigationEntity, "通知", navigationEntity.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ChatRecordListActivity"),
                                            R.drawable.home_tab_msg_normal,
                                            R.drawable.home_tab_msg_selected, false, false, false);
                                } else {
                                    addTab(navigationEntity, navigationEntity.getMarketApplicationName(), navigationEntity.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ChatRecordListActivity"),
                                            R.drawable.home_tab_msg_normal,
                                            R.drawable.home_tab_msg_selected, false, false, false);
                                }

                            } else if ("contract".equals(navigationEntity.getApplicationRouteName())) {
                                // Test accounts get a fixed display name for the contract tab as
                                // well.
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(navigationEntity, "人员", navigationEntity.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ContactWebViewActivity"),
                                            R.drawable.home_tab_quanzi_normal,
                                            R.drawable.home_tab_quanzi_selected, false, false, false);
                                } else {
                                    addTab(navigationEntity, navigationEntity.getMarketApplicationName(), navigationEntity.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ContactWebViewActivity"),
                                            R.drawable.home_tab_quanzi_normal,
                                            R.drawable.home_tab_quanzi_selected, false, false, false);
                                }

                            } else if ("addressbook".equals(navigationEntity.getApplicationRouteName())) {
                                addTab(navigationEntity, navigationEntity.getMarketApplicationName(), navigationEntity.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("AssociationActivity"),
                                        R.drawable.home_tab_quanzi_normal,
                                        R.drawable.home_tab_quanzi_selected, false, false, false);
                            } else if ("resource".equals(navigationEntity.getApplicationRouteName())) {
                                // The resource tab's display name is cached under a key with the
                                // enterprise id before the tab is added.
                                ShareInfo.newInstance(HomeActivity.this).put("x_module" + UnificationManagementAppImp.
                                                getAppImp().getLoginTokenInfoEnterpriseId(""),
                                        navigationEntity.getMarketApplicationName());
                                addTab(navigationEntity, navigationEntity.getMarketApplicationName(), navigationEntity.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("ResourceHomeActivity"),
                                        R.drawable.home_tab_x_normal,
                                        R.drawable.home_tab_x_selected, false, false, false);
                            }
                        }
                        // Entries without a tab stay stored above but leave the list, so positions
                        // keep matching the bottom bar.
                        for (int i = navigationList.size() - 1; i >= 0; i--) {
                            if (!hasTabRoute(navigationList.get(i).getApplicationRouteName())) {
                                navigationList.remove(i);
                            }
                        }
                        // Runs after pruning, so the entry-flag positions it finds are bar
                        // positions.
                        showHome(templateName);
                    }

                    @Override
                    public void onError() {
                        // On a failed request the fixed fallback set is built directly; each entry
                        // that reaches the list has a tab branch below, so no pruning pass is
                        // needed.
                        navigationList.clear();
                        NavigationEntity navigationEntity = null;
                        navigationEntity = new NavigationEntity();
                        navigationEntity.setApplicationRouteName("message");
                        navigationEntity.setMarketApplicationName(UserInfoUtils.getStringWithLang("home.homeTabMessage"));
                        navigationEntity.setEntryFlag("");
                        navigationList.add(navigationEntity);
                        navigationEntity = new NavigationEntity();
                        navigationEntity.setApplicationRouteName("AI");
                        navigationEntity.setMarketApplicationName("AI");
                        if (!"development".equals(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("ENV")) &&
                                UserInfoUtils.isSpecialAppTest()) {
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
                        // Same rebuild as the success path, except that circle and resource use
                        // different icons here.
                        bottomData.clear();
                        mTabHost.clearAllTabs();
                        for (int i = 0; i < navigationList.size(); i++) {
                            NavigationEntity navigationEntity2 = navigationList.get(i);
                            navigationEntity2.setUserId(UnificationManagementAppImp.getAppImp().getUserId());
                            navigationEntity2.setIdentityId(UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId(""));
                            navigationEntity2.setId(UnificationManagementAppImp.getAppImp().getUserId() +
                                    UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId("") +
                                    navigationEntity2.getApplicationRouteName());
                            DbNavigactionService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), NavigationEntity.class).insert(navigationEntity2);
                            if ("index".equals(navigationEntity2.getApplicationRouteName())) {
                                addTab(navigationEntity2,
                                        navigationEntity2.getMarketApplicationName(),
                                        navigationEntity2.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("AppHomeActivity"),
                                        R.drawable.home_tab_index_normal,
                                        R.drawable.home_tab_index_selected, false, false, false);
                            } else if ("pindex".equals(navigationEntity2.getApplicationRouteName())) {
                                addTab(navigationEntity2,
                                        navigationEntity2.getMarketApplicationName(),
                                        navigationEntity2.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("AppHomeActivity"),
                                        R.drawable.home_tab_index_normal,
                                        R.drawable.home_tab_index_selected, false, false, false);
                            } else if ("circle".equals(navigationEntity2.getApplicationRouteName())) {
                                addTab(navigationEntity2,
                                        navigationEntity2.getMarketApplicationName(),
                                        navigationEntity2.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("ShareCenterMainActivity"),
                                        R.drawable.home_tab_search_normal,
                                        R.drawable.home_tab_search_selected, false, false, false);
                            } else if ("share".equals(navigationEntity2.getApplicationRouteName())) {
                                addTab(navigationEntity2,
                                        navigationEntity2.getMarketApplicationName(),
                                        navigationEntity2.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("ShareCenterMainActivity"),
                                        R.drawable.home_tab_search_normal,
                                        R.drawable.home_tab_search_selected, false, false, false);
                            } else if ("message".equals(navigationEntity2.getApplicationRouteName())) {
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(navigationEntity2,
                                            "通知",
                                            navigationEntity2.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ChatRecordListActivity"),
                                            R.drawable.home_tab_msg_normal,
                                            R.drawable.home_tab_msg_selected, false, false, false);
                                } else {
                                    addTab(navigationEntity2,
                                            navigationEntity2.getMarketApplicationName(),
                                            navigationEntity2.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ChatRecordListActivity"),
                                            R.drawable.home_tab_msg_normal,
                                            R.drawable.home_tab_msg_selected, false, false, false);
                                }

                            } else if ("contract".equals(navigationEntity2.getApplicationRouteName())) {
                                if (UserInfoUtils.isTestAccount()) {
                                    addTab(navigationEntity2,
                                            "人员",
                                            navigationEntity2.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ContactWebViewActivity"),
                                            R.drawable.home_tab_quanzi_normal,
                                            R.drawable.home_tab_quanzi_selected, false, false, false);
                                } else {
                                    addTab(navigationEntity2,
                                            navigationEntity2.getMarketApplicationName(),
                                            navigationEntity2.getApplicationRouteName(),
                                            (bottomData.size() + 1) + "",
                                            StartActivityTools.getActivityClass("ContactWebViewActivity"),
                                            R.drawable.home_tab_quanzi_normal,
                                            R.drawable.home_tab_quanzi_selected, false, false, false);
                                }

                            } else if ("addressbook".equals(navigationEntity2.getApplicationRouteName())) {
                                addTab(navigationEntity2, navigationEntity2.getMarketApplicationName(), navigationEntity2.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("AssociationActivity"),
                                        R.drawable.home_tab_quanzi_normal,
                                        R.drawable.home_tab_quanzi_selected, false, false, false);
                            } else if ("resource".equals(navigationEntity2.getApplicationRouteName())) {
                                addTab(navigationEntity2, navigationEntity2.getMarketApplicationName(), navigationEntity2.getApplicationRouteName(),
                                        (bottomData.size() + 1) + "",
                                        StartActivityTools.getActivityClass("ResourceHomeActivity"),
                                        R.drawable.home_tab_resource_normal,
                                        R.drawable.home_tab_resource_selected, false, false, false);
                            }
                        }
                        // Selects the starting tab once the fallback tabs exist.
                        showHome(templateName);
                    }
                });
    }

    /**
     * Picks and selects the starting tab, records showAttentDialog, posts
     * manager_app_refresh_app_home, and posts showIndex when the chosen tab is the template's home
     * route. The fallback list of message, index, addressbook and circle picks position 1 through
     * index's entry flag.
     */
    private void showHome(String templateName) {
        //默认选中哪个tab
        int defaultPosition = homeBottomView.getCrmBottomModelIndex("routeName", "pindex");
        // The template's home route is the first candidate: index when the flag is 1, pindex
        // otherwise.
        if ("1".equals(personalEnterpriseFlag)) {
            defaultPosition = homeBottomView.getCrmBottomModelIndex("routeName", "index");
        }
        //判断出哪个tab是默认索引为1
        for (int i = 0; i < navigationList.size(); i++) {
            // The first entry flagged 1 wins, even over the template's home route.
            if ("1".equals(navigationList.get(i).getEntryFlag())) {
                defaultPosition = i;
                break;
            }
        }
        // -1 means neither a flagged entry nor the home route was found, so the first tab is used.
        if (defaultPosition == -1) {
            defaultPosition = 0;
        }
        homeBottomView.setCurrentSelectedTab(defaultPosition);
        // Writes true on the first call; later calls find it already set.
        if (!ShareInfo.newInstance(this).getBoolean("showAttentDialog")) {
            ShareInfo.newInstance(this).put("showAttentDialog", true);
        }
        //通知应用声明刷新首页
        EventBus.getDefault().post(new EventBusObject("manager_app_refresh_app_home"));
        //首页默认选中
        if ("1".equals(personalEnterpriseFlag)) {
            //假如当前选中的是首页tab
            if ("index".equals(homeBottomView.getCrmBottomModel(defaultPosition).getRouteName())) {
                // Only the home route of the current template triggers showIndex.
                EventBus.getDefault().post(new EventBusObject("showIndex"));
            }
        } else {
            //假如当前选中的是首页tab
            if ("pindex".equals(homeBottomView.getCrmBottomModel(defaultPosition).getRouteName())) {
                EventBus.getDefault().post(new EventBusObject("showIndex"));
            }
        }
    }

    /**
     * Applies the saved text-size setting: progress 0, 1, 2 and 3 give font scales 0.85, 1.0, 1.15
     * and 1.3, and a blank or any other value gives 1.0. The scale is written into the resources
     * configuration and scaledDensity is recomputed so sp sizes follow it.
     */
    private void changeFontScale() {
        String scale = ShareInfo.newInstance(this).getString("progress");
        if (StringUtils.isBlank(scale)) {
            scale = "1";
        }
        float fontSize = 1.0f;
        if (!scale.equals("1")) {
            if (scale.equals("0")) {
                fontSize = 0.85f;
            } else if (scale.equals("2")) {
                fontSize = 1.15f;
            } else if (scale.equals("3")) {
                fontSize = 1.3f;
            }
        }
        // 获取系统设置
        Configuration configuration = getResources().getConfiguration();
        // 设置目标字体比例
        configuration.fontScale = fontSize;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 设置更新
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // scaledDensity is fontScale times density, so density 3.0 with scale 1.15 gives 3.45 and
        // 10 sp text renders at 34.5 px.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Every returning activity closes a still-open permission popup. Request 1009 with RESULT_OK
     * reads the first returned path as text and posts it as native_import_file, with a toast if
     * reading fails. The location permission's request code, used when returning from app
     * settings, posts requestLocationAfter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionWindow != null && permissionWindow.isShow()) {
            permissionWindow.close();
        }
        if (1009 == requestCode & resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths != null && paths.size() > 0) {
                try {
                    // Reads the whole file into one buffer sized from its length and decodes it
                    // with the platform default charset.
                    RandomAccessFile r = new RandomAccessFile(paths.get(0), "r");
                    byte[] buffer = new byte[(int) r.length()];
                    r.read(buffer, 0, (int) r.length());
                    String myStr = new String(buffer);
                    // A blank file posts nothing.
                    if (!StringUtils.isBlank(myStr)) {
                        EventBus.getDefault().post(new EventBusObject("native_import_file", myStr));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(HomeActivity.this, "导入失败");
                }
            }
        }
        // This check is separate from the import branch and ignores resultCode, so returning from
        // settings posts the event however the user left.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.ACCESS_FINE_LOCATION)) {
            EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 启动 easypermissions
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HomeActivity.this);
    }

    /**
     * Closes the explanation popup, then posts open_import_contact when contacts were granted and
     * requestLocationAfter for any other grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //关闭权限获取提示的popWindow
        if (permissionWindow != null && permissionWindow.isShow()) {
            permissionWindow.close();
        }
        if (perms.contains(Manifest.permission.READ_CONTACTS)) {
            EventBus.getDefault().post(new EventBusObject("open_import_contact"));
        } else {
            EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
        }
    }

    /**
     * If some denied permission can no longer be requested and the popup belongs to the first
     * denied one, the popup is told not to reappear and a dialog offers to open app settings. A
     * plain denial closes the popup and still posts requestLocationAfter.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(HomeActivity.this,
                perms)) {
            if (permissionWindow != null && permissionWindow.type.equals(perms.get(0))) {
                // showFlag false keeps handlePermissionWindowHandler from showing this popup again
                // for the same permission.
                permissionWindow.showFlag = false;
                Map<String, Object> mapInfo = new LinkedMap();
                mapInfo.put("status", "0");
                mapInfo.put("title", PermissionUtil.PermissionDesc.getPermissionTitle(perms.get(0)));
                mapInfo.put("optionTitle", "去开启");
                mapInfo.put("optionType", "openLocationPermission");
                // A dialog still showing is closed first so two are not stacked.
                if (appNetCheckDialog != null && appNetCheckDialog.isShowing()) {
                    appNetCheckDialog.tipClose();
                    appNetCheckDialog = null;
                }
                appNetCheckDialog = new AppNetCheckDialog(HomeActivity.this, mapInfo);
                appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        if (permissionWindow != null && permissionWindow.isShow()) {
                            permissionWindow.close();
                        }
                        // Settings open with the denial's request code, so the return reaches
                        // onActivityResult.
                        UnificationManagementAppImp.getAppImp().getAppDetailSettingIntent(HomeActivity.this, requestCode);
                    }
                });
            }
        } else {
            //关闭权限获取提示的popWindow
            if (permissionWindow != null && permissionWindow.isShow()) {
                permissionWindow.close();
            }
            EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
        }
    }

    /**
     * Shows the explanation popup for a permission at the decor view's origin: a new popup when
     * none exists or the last one was for another permission, and the existing one again only
     * while its showFlag is true.
     */
    public void handlePermissionWindowHandler(String permission) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(HomeActivity.this,
                    PermissionUtil.PermissionDesc.getPermissionTitle(permission),
                    PermissionUtil.PermissionDesc.getPermissionDetail(permission),
                    permission);
            permissionWindow.setData();
            permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
        } else {
            if (permissionWindow.type.equals(permission)) {
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
                }
            } else {
                permissionWindow = new PermissionWindow(HomeActivity.this,
                        PermissionUtil.PermissionDesc.getPermissionTitle(permission),
                        PermissionUtil.PermissionDesc.getPermissionDetail(permission),
                        permission);
                permissionWindow.setData();
                permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
            }
        }
    }

    /**
     * Checks the network and may show a network or location dialog. A call that finds showNetFlag
     * set only clears it; otherwise an existing dialog is closed and dropped, or nothing happens
     * when persisted login info exists. If none of these apply, the flag is set and the check
     * runs.
     */
    private void dealObser() {
        if (showNetFlag) {
            showNetFlag = false;
            return;
        }
        if (appNetCheckDialog != null) {
            if (appNetCheckDialog.isShowing()) {
                appNetCheckDialog.tipClose();
            }
            appNetCheckDialog = null;
            return;
        }
        String foreverLoginInfo = ShareInfo.newInstance(HomeActivity.this).getString("foreverLoginInfo");
        if (!StringUtils.isBlank(foreverLoginInfo)) {
            return;
        }

        showNetFlag = true;
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The network check runs only with fine location granted; without it a dialog asks the
        // user to grant it in app settings.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //检查网络状态
            UserInfoUtils.checkNetStatus(UnificationManagementAppImp.getAppImp().getLoginTokenInfoEnterpriseId(""), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object value) {
                    Map<String, Object> netStatus = (Map<String, Object>) value;
                    // Status 1 shows nothing; any other status shows the returned map in a dialog
                    // whose button opens Wi-Fi settings when optionType is openWifiSetting.
                    if (!"1".equals(netStatus.get("status"))) {
                        appNetCheckDialog = new AppNetCheckDialog(HomeActivity.this, netStatus);
                        appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object value) {
                                if ("openWifiSetting".equals(netStatus.get("optionType"))) {
                                    UserInfoUtils.openWifiSettings(HomeActivity.this);
                                }
                            }
                        });
                    }
                }
            });


        } else {
            Map<String, Object> mapInfo = new LinkedMap();
            mapInfo.put("status", "0");
            mapInfo.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
            mapInfo.put("optionTitle", "去开启");
            mapInfo.put("optionType", "openLocationPermission");
            appNetCheckDialog = new AppNetCheckDialog(HomeActivity.this, mapInfo);
            appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object value) {
                    //假如点击的是打开定位权限
                    if ("openLocationPermission".equals(mapInfo.get("optionType"))) {
                        // Settings open with the location request code, so returning from them
                        // posts requestLocationAfter in onActivityResult.
                        UnificationManagementAppImp.getAppImp().getAppDetailSettingIntent(HomeActivity.this, PermissionUtil.PermissionCode.getPermissionCode(perms[0]));
                    }
                }
            });
        }

    }

}
