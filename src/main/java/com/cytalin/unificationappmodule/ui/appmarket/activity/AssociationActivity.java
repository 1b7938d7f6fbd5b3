/*
 * Hosts an address-book screen that fetches the current enterprise's list of books from the
 * business server and turns each supported book into a tab backed by an embedded web page.
 * onCreate reads the launch extras, wires every click and page listener in initView, registers for
 * EventBus messages and then calls queryEnterpriseBookList, which also reruns on reload and on the
 * app-home refresh event. That method picks a layout from the login token and the showBack flag:
 * personal-center mode, back-button mode or company-switch mode. In the last two it fills two
 * pagers: viewpager gets one page per book, and viewpager1 gets a single local-contacts page.
 * showBack, currTab and the login token info are shared state read by the listeners, the request
 * callbacks and onEventMainThread, which forwards native results into the pages' JavaScript
 * bridges.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.ChangeCompanyTipDialog;
import com.cytalin.commonunification.dialog.NewSelectIdentityPopView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeTabEntity;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.AppAssociationLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeWebView;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 通讯录
 */
public class AssociationActivity extends CommonActivity {

    /**
     * view视图绑定对象
     */
    private com.cytalin.unificationappmodule.databinding.AppAssociationLayoutBinding appHomeLayoutBinding;
    /**
     * 单位选择栏下拉框
     */
    private NewSelectIdentityPopView selectPop;
    private Map<String, String> memberInfoMap;
    /**
     * 是否显示返回键
     */
    private String showBack = "0";

    /**
     * 当前选中tab下标
     */
    private int currTab = 0;

    /**
     * Launch extra whose getMarketApplicationName feeds the subtitle in queryEnterpriseBookList;
     * that method dereferences it without a null check, so callers must put navigationEntity in
     * the intent.
     */
    private NavigationEntity navigationEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The data-binding root replaces setContentView and is created before super.onCreate, so
        // appHomeLayoutBinding is non-null for every later step in this class.
        appHomeLayoutBinding = DataBindingUtil.setContentView(this, R.layout.app_association_layout);
        super.onCreate(savedInstanceState);
        // showBack is a string flag; only the exact value "1" turns on back-button mode, which
        // hides company switching and turns off token checking in every page built here.
        showBack = getIntent().getStringExtra("showBack");
        // A missing or blank extra falls back to "0", so later comparisons with "1" never see
        // null.
        if (StringUtils.isBlank(showBack)) {
            showBack = "0";
        }
        // getSerializableExtra returns null when the extra is absent, and queryEnterpriseBookList
        // would then throw when it reads the application name.
        navigationEntity = (NavigationEntity) getIntent().getSerializableExtra("navigationEntity");
        setLightStatusBar(this, true);
        // Listeners are attached before the first query, so the tab click issued from the success
        // callback reaches them.
        initView();
        // Registration is paired with unregister in onDestroy and comes before the first query, so
        // refresh events posted while the request is in flight are still delivered.
        EventBus.getDefault().register(this);
        queryEnterpriseBookList();
    }


    /**
     * Sets static view state and attaches all listeners once; it creates no pager content, which
     * the success callback of queryEnterpriseBookList rebuilds on every response.
     */
    private void initView() {
        //处理刘海屏
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) appHomeLayoutBinding.viewActionbarStatus.getLayoutParams();
        // Stretches the status spacer to the status-bar height plus 20 so the header clears a
        // notch; a height of 63 becomes 83.
        layoutParams.height = DisplayUtil.getStatusHeight(this) + 20;
        appHomeLayoutBinding.viewActionbarStatus.setLayoutParams(layoutParams);

        ((ImageView) appHomeLayoutBinding.netStatusView.findViewById(R.id.iv_loading)).setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // The status view starts in the loading state, with its icon tinted in the theme's primary
        // colour, and stays there until the request callback switches it to success, empty or
        // failure.
        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

        // Clears any child views left in the pager before adapters exist; the success callback
        // does the same again after attaching fresh adapters.
        appHomeLayoutBinding.viewpager.removeAllViewsInLayout();
        //禁止viewpager滑动
        appHomeLayoutBinding.viewpager.setNoScroll(true);

        // viewpager1 only ever hosts the local-contacts page built in the success callback, at
        // index 0.
        appHomeLayoutBinding.viewpager1.removeAllViewsInLayout();
        //禁止viewpager滑动
        appHomeLayoutBinding.viewpager1.setNoScroll(true);

        //tab切换监听
        appHomeLayoutBinding.recyclerTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // A tab change is honoured only with a live connection; currTab records the
                // accepted index, and later reverts and bridge calls use it.
                if (LDNetWorkUtil.isNetworkConnected(AssociationActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    //开启计时
                    TimerUtil mTimer = new TimerUtil(AssociationActivity.this);
                    // The offline toast is shown from callBackAfterTask, after the timer runs its
                    // empty executeTask with a delay of 100, rather than directly from this
                    // listener.
                    mTimer.startTimerTask(100l, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            // The toast is made with empty text and the message is set afterwards,
                            // then it is centred on screen.
                            Toast toast = Toast.makeText(AssociationActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    // Re-clicks the last accepted tab so the strip returns to currTab instead of
                    // staying on the tab tapped while offline.
                    appHomeLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {
                // Reselecting the current tab while offline only shows the toast; online it moves
                // the pager to that position again, which realigns the pager if it had moved away.
                if (!LDNetWorkUtil.isNetworkConnected(AssociationActivity.this)) {
                    //开启计时
                    TimerUtil mTimer = new TimerUtil(AssociationActivity.this);
                    mTimer.startTimerTask(100l, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AssociationActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                } else {
                    appHomeLayoutBinding.viewpager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        //监听切换page
        appHomeLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors onTabSelect from the pager side: online, the new page becomes currTab
                // and the tab strip moves to the same index, so tabs and pages stay in step
                // whichever side changed first.
                if (LDNetWorkUtil.isNetworkConnected(AssociationActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.recyclerTabLayout.clickTab(null, position);
                } else {
                    //开启计时
                    TimerUtil mTimer = new TimerUtil(AssociationActivity.this);
                    mTimer.startTimerTask(100l, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AssociationActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    // Offline, the pager is sent back to currTab; with currTab 1 and a move to
                    // page 2, it returns to page 1 after the toast is scheduled.
                    appHomeLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //netview刷新
        appHomeLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Retry from the error or empty state shows loading again before repeating the
                // same query.
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                queryEnterpriseBookList();
            }
        });

        //返回键
        appHomeLayoutBinding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row is visible only in back-button mode, as set in
                // queryEnterpriseBookList.
                finish();
            }
        });

        //切换单位
        appHomeLayoutBinding.linearSwitchCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In back-button mode the selector is hidden and this click does nothing, so no
                // popup or background dimming can start.
                if ("1".equals(showBack)) {         //返回按钮显示，不可切换单位
                    return;
                }
                // The popup is built lazily with the "2" and "addressbook" arguments; it is nulled
                // whenever it closes, so each opening gets a new instance.
                if (selectPop == null) {
                    selectPop = new NewSelectIdentityPopView(AssociationActivity.this, "2", "addressbook");
                }

                // A second click closes the open popup; the selected state, the field and the
                // background dim are reset together.
                if (selectPop.isShow()) {
                    selectPop.close();
                    appHomeLayoutBinding.selectCompany.setSelected(false);
                    selectPop = null;
                    // Every "show" background event posted below is matched by a "hide" here or in
                    // the dismiss listener.
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                } else {
                    // Asks listeners to dim the background, with "0.75" as the third value, before
                    // the dropdown appears under switchCompanyLine.
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show", "0.75"));
                    appHomeLayoutBinding.selectCompany.setSelected(true);
                    //设置单位选项切换
                    selectPop.showAsDropDown(findViewById(appHomeLayoutBinding.switchCompanyLine.getId()), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object... objects) {
                            // The popup reports through tipCallBack; only a first argument equal
                            // to "company_forbid" is handled, by showing the change-company tip
                            // dialog, and the cast needs that argument to be a String.
                            if ("company_forbid".equals((String) objects[0])) {
                                //您未入职任何企业，无法切换
                                new ChangeCompanyTipDialog(AssociationActivity.this).tipShow();
                            }
                        }
                    });
                    // Dismissal by touching outside runs the same reset as the close branch, so
                    // the selected state and the dim never outlive the popup.
                    selectPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            appHomeLayoutBinding.selectCompany.setSelected(false);
                            selectPop = null;
                            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                        }
                    });
                }
            }
        });

        //切换至上一企业
        appHomeLayoutBinding.switchCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the previously used company stored under "pre_company_" plus the user id,
                // e.g. "pre_company_U9" for user U9.
                Map infoMap = (Map<String, Object>) ShareInfo.newInstance(AssociationActivity.this).getObject("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId());
                // Switching happens only when a stored company exists and its enterpriseId differs
                // from the one in the current login token; queryEnterpriseBookList makes the same
                // comparison to decide whether the tip holding this button is shown.
                if (infoMap != null && !infoMap.isEmpty()) {
                    String enterpriseId = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("");
                    if (!enterpriseId.equals(StringUtils.nullToString(infoMap.get("enterpriseId")))) {
                        // Opens that enterprise with the "addressbook" source; a null stored id
                        // goes through nullToString in both the comparison and the call.
                        UserInfoUtils.openEnterprise(AssociationActivity.this, StringUtils.nullToString(infoMap.get("enterpriseId")), "addressbook");
                    }
                }
            }
        });

        //关闭切换提示
        appHomeLayoutBinding.frameCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the tip for now only; queryEnterpriseBookList sets its visibility again on
                // each run.
                appHomeLayoutBinding.linearSelectTip.setVisibility(View.GONE);
            }
        });


        //点击企业通讯录
        appHomeLayoutBinding.linearCompanyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示企业通讯录下划线
                appHomeLayoutBinding.lineTab1.setVisibility(View.VISIBLE);
                // The selected label gets 16sp, dark text and fake bold, and the other gets 14sp
                // grey without bold; invalidate is needed because changing the Paint's bold flag
                // does not trigger a redraw by itself.
                appHomeLayoutBinding.tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                appHomeLayoutBinding.tvTab1.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                appHomeLayoutBinding.tvTab1.getPaint().setFakeBoldText(true);
                appHomeLayoutBinding.tvTab1.invalidate();

                // 隐藏本地通讯录下划线
                appHomeLayoutBinding.lineTab2.setVisibility(View.INVISIBLE);
                appHomeLayoutBinding.tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                appHomeLayoutBinding.tvTab2.setTextColor(ColorUtil.convertToColorInt("#666666"));
                appHomeLayoutBinding.tvTab2.getPaint().setFakeBoldText(false);
                appHomeLayoutBinding.tvTab2.invalidate();

                //显示企业通讯录布局
                appHomeLayoutBinding.linearCompany.setVisibility(View.VISIBLE);
                // Only one of linearCompany and linearContact is visible at a time; the
                // contact-tab handler below does the exact reverse.
                appHomeLayoutBinding.linearContact.setVisibility(View.GONE);
            }
        });

        //点击个人通讯录
        appHomeLayoutBinding.linearContactTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示本地通讯录下划线
                appHomeLayoutBinding.lineTab2.setVisibility(View.VISIBLE);
                appHomeLayoutBinding.tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                appHomeLayoutBinding.tvTab2.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                appHomeLayoutBinding.tvTab2.getPaint().setFakeBoldText(true);
                appHomeLayoutBinding.tvTab2.invalidate();

                // 隐藏企业通讯录下划线
                appHomeLayoutBinding.lineTab1.setVisibility(View.INVISIBLE);
                appHomeLayoutBinding.tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                appHomeLayoutBinding.tvTab1.setTextColor(ColorUtil.convertToColorInt("#666666"));
                appHomeLayoutBinding.tvTab1.getPaint().setFakeBoldText(false);
                appHomeLayoutBinding.tvTab1.invalidate();

                //显示个人通讯录布局
                appHomeLayoutBinding.linearCompany.setVisibility(View.GONE);
                appHomeLayoutBinding.linearContact.setVisibility(View.VISIBLE);
            }
        });

        //开通企业
        appHomeLayoutBinding.linearCreateCompanyRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values come from app configuration; a blank styleId aborts, while a blank
                // gateway only skips the gateway override below.
                String styleId = (String) CommonApplication.getAppImp().parseJson("cjym.styleId", String.class);
                String gateway = (String) CommonApplication.getAppImp().parseJson("cjym.gateway", String.class);
                if (StringUtils.isBlank(styleId)) {
                    return;
                }
                Intent intent = StartActivityTools.getActivityIntent(AssociationActivity.this, "MyWebViewActivity");
                // Builds the asset URL for the style page, e.g. styleId 42 gives the route
                // "index.html#/style/page/42" inside pitayaMobile; a blank result also aborts.
                String investLocalUrl = H5ViewUtils.getH5AssetUrl("pitayaMobile", "index.html#/style/page/" + styleId);
                if (StringUtils.isBlank(investLocalUrl)) {
                    return;
                }
                intent.putExtra("url", investLocalUrl);
                // The web activity gets no native action bar and tokenFlag "1".
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");

                // The stored login token info is parsed to a Map so businessGatewayUrl can be
                // replaced by the configured gateway, then serialised back as loginTokenInfo;
                // untyped numbers pass through Gson as Double, so 5 comes back as 5.0.
                String loginTokenInfo = ShareInfo.newInstance(AssociationActivity.this).getString("login_token_info");
                Map loginTokenInfoMap = new Gson().fromJson(loginTokenInfo, Map.class);
                if (!StringUtils.isBlank(gateway)) {
                    loginTokenInfoMap.put("businessGatewayUrl", gateway);
                }
                intent.putExtra("loginTokenInfo", new Gson().toJson(loginTokenInfoMap));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Texts are set on every resume rather than once, so a language change made on another
        // screen shows here on return.
        appHomeLayoutBinding.tvBack.setText(UserInfoUtils.getStringWithLang("common.back"));
        appHomeLayoutBinding.tvOpenCompany.setText(UserInfoUtils.getStringWithLang("home.addressBookOpenCompany"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to, or holding, this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-thread EventBus handler dispatched by type string; every branch except the last pushes
     * data into the embedded pages through their bridge handlers, targeting the page at currTab in
     * viewpager and page 0 in viewpager1.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        // This branch assumes both pagers already hold adapters whose pages at those indexes are
        // HomeWebView instances.
        if ("native_import_file".equals(eventBusObject.getType())) {
            String objStr = eventBusObject.getMessage();
            // A blank message is dropped; otherwise it goes to both pages under myNativeCustomKey.
            if (!StringUtils.isBlank(objStr)) {
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("myNativeCustomKey", objStr);
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("myNativeCustomKey", objStr);
            }
        } else if ("refreshHomeWeb".equals(eventBusObject.getType())) {
            // The adapter, the count and the type are checked before views are cast to HomeWebView.
            // A CompassView at currTab is refreshed instead.
            if (appHomeLayoutBinding.viewpager.getAdapter() != null && appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0 && ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab) instanceof HomeWebView) {
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("back", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("openFileOrPicture", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("goTaskDetail", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("gonextcontain", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("chatWithNativeKey", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("myNativeCustomKey", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("jumpChatPageMethod", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("jumpOrganization", eventBusObject.getMessage());
            } else if (appHomeLayoutBinding.viewpager.getAdapter() != null && appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0 && ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab) instanceof CompassView) {
                ((CompassView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).refreshData();
            }

            // The local page in viewpager1 is always at index 0 and receives the same nine bridge
            // calls with the same message, so both pagers see the refresh.
            if (appHomeLayoutBinding.viewpager1.getAdapter() != null && appHomeLayoutBinding.viewpager1.getAdapter().getCount() > 0 && ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0) instanceof HomeWebView) {
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("back", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("openFileOrPicture", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("goTaskDetail", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("gonextcontain", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("chatWithNativeKey", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("myNativeCustomKey", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("jumpChatPageMethod", eventBusObject.getMessage());
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("jumpOrganization", eventBusObject.getMessage());
            }
        } else if ("get_selected_organ_user_list_for_apply".equals(eventBusObject.getType())) {
            //回传选中的成员数据
            Map selectedMemberMap = (Map) eventBusObject.getObject();
            // Rebuilds the selection as a list of small maps in the shape the web side reads.
            List<Map<String, Object>> selectedMemberList = new ArrayList<>();
            Map<String, Object> memberMap = null;
            Map mapTemp = null;
            // Only the map's values are used; keys are ignored and null values are skipped, so an
            // empty or all-null selection sends "[]".
            for (String key : (Set<String>) selectedMemberMap.keySet()) {
                mapTemp = (Map) selectedMemberMap.get(key);
                if (mapTemp == null) {
                    continue;
                }
                // LinkedMap keeps insertion order, so each serialised member lists id, userId,
                // name, photo and mobile in that order; identityId "I1" and userName "N1" give a
                // map starting with "id":"I1" and later "name":"N1".
                memberMap = new LinkedMap();
                // Each String cast throws if the source value is not a String.
                memberMap.put("id", (String) mapTemp.get("identityId"));
                memberMap.put("userId", (String) mapTemp.get("userId"));
                memberMap.put("name", (String) mapTemp.get("userName"));
                memberMap.put("photo", (String) mapTemp.get("userPhoto"));
                memberMap.put("mobile", (String) mapTemp.get("mobile"));
                selectedMemberList.add(memberMap);
            }
            // The JSON list goes to both pages under jumpOrganization, with the same pager
            // assumptions as the import branch.
            String reqResultStr = new Gson().toJson(selectedMemberList);
            ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("jumpOrganization", reqResultStr);
            ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager1.getAdapter()).getView(0)).getRegisterHandler().sendToJs("jumpOrganization", reqResultStr);
        } else if ("manager_app_refresh_app_home".equals(eventBusObject.getType())) {
            //刷新token信息，重新加载数据
            LogUtils.paintE(true, "通知开始加载数据", this);
            // The token info is reloaded before the query because the request URL, enterprise id,
            // title and each page's token all derive from loginTokenInfo.
            loginTokenInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo("");
            queryEnterpriseBookList();
        }
    }


    /**
     * 查询通讯录
     */
    private void queryEnterpriseBookList() {
        // Appends "·" to the application name, e.g. "Contacts" becomes "Contacts·", with the
        // enterprise name shown in title.
        appHomeLayoutBinding.subTitle.setText(navigationEntity.getMarketApplicationName() + "·");

        // Boolean.parseBoolean is true only for "true" in any letter case; anything else,
        // including an absent value, selects the normal address-book layout.
        String personalCenter = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter"));
        // In personal-center mode only the open-company prompt is shown and no request is sent.
        if (Boolean.parseBoolean(StringUtils.nullToString(personalCenter))) {
            //显示开通企业
            appHomeLayoutBinding.linearTab.setVisibility(View.GONE);
            appHomeLayoutBinding.linearCompany.setVisibility(View.GONE);
            appHomeLayoutBinding.linearContact.setVisibility(View.GONE);
            appHomeLayoutBinding.linearNewUser.setVisibility(View.VISIBLE);
            appHomeLayoutBinding.line.setVisibility(View.GONE);
        } else {
            appHomeLayoutBinding.linearNewUser.setVisibility(View.GONE);
            // Back-button mode shows only the company list area, without the company selector,
            // switch line or previous-company tip, matching the click guard in the
            // linearSwitchCompany listener.
            if ("1".equals(showBack)) {     //返回键显示，不显示单位
                appHomeLayoutBinding.linearBack.setVisibility(View.VISIBLE);
                appHomeLayoutBinding.frameAvator.setVisibility(View.GONE);
                appHomeLayoutBinding.selectCompany.setVisibility(View.GONE);
                appHomeLayoutBinding.linearTab.setVisibility(View.GONE);
                appHomeLayoutBinding.line.setVisibility(View.GONE);
                appHomeLayoutBinding.linearContact.setVisibility(View.GONE);
                appHomeLayoutBinding.linearCompany.setVisibility(View.VISIBLE);
                //去掉切换虚线
                appHomeLayoutBinding.switchCompanyLine.setVisibility(View.GONE);
                //隐藏切换提示语
                appHomeLayoutBinding.linearSelectTip.setVisibility(View.GONE);
            } else {
                // Company-switch mode shows the selector; the tip appears only when a stored
                // previous company differs from the current one, e.g. stored E2 while logged into
                // E1.
                appHomeLayoutBinding.linearBack.setVisibility(View.GONE);
                appHomeLayoutBinding.frameAvator.setVisibility(View.GONE);
                appHomeLayoutBinding.selectCompany.setVisibility(View.VISIBLE);
                appHomeLayoutBinding.linearTab.setVisibility(View.GONE);
                appHomeLayoutBinding.line.setVisibility(View.GONE);
                appHomeLayoutBinding.linearContact.setVisibility(View.GONE);
                appHomeLayoutBinding.linearCompany.setVisibility(View.VISIBLE);
                Map infoMap = (Map<String, Object>) ShareInfo.newInstance(AssociationActivity.this).getObject("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId());
                if (infoMap != null && !infoMap.isEmpty()) {
                    String enterpriseId = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("");
                    if (!enterpriseId.equals(StringUtils.nullToString(infoMap.get("enterpriseId")))) {
                        // The tip text is the localised label, a full-width colon and the stored
                        // enterpriseName.
                        appHomeLayoutBinding.tvCompanyTip.setText(UserInfoUtils.getStringWithLang("home.preEnterprise") + "：" + (String) infoMap.get("enterpriseName"));
                        appHomeLayoutBinding.linearSelectTip.setVisibility(View.VISIBLE);
                    } else {
                        appHomeLayoutBinding.linearSelectTip.setVisibility(View.GONE);
                    }
                } else {
                    appHomeLayoutBinding.linearSelectTip.setVisibility(View.GONE);
                }
            }

            // Prefixing with "" makes a null name display as the text "null" instead of throwing.
            appHomeLayoutBinding.title.setText("" + UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
            //获取本地单位信息
            DbCompanyService dbCompanyService = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class);
            // The cached company key joins the enterprise id and user id with no separator, e.g.
            // "E1" and "U9" give "E1U9".
            CompanyEntity company = dbCompanyService.getCompany(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo) + UnificationAppModuleApplication.getAppImp().getUserId());
            if (company != null) {
                if (StringUtils.isBlank(company.getEnterpriseLogo())) {
                }
            }

            // The query carries only enterpriseId, sent through loadDataByPathQueryGet together
            // with the app's common headers.
            Map header = CommonApplication.getAppImp().getHeader();
            Map param = new LinkedMap();
            param.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
            new Request<BaseResponse>().loadDataByPathQueryGet(CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/address/book/queryMyAddressBook", BaseResponse.class, param, header, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                    // 页签集合
                    List<CustomTabEntity> mTabEntities = new ArrayList<>();
                    // view集合
                    List<View> views = new ArrayList<>();

                    //设置viewpager适配器
                    HomePagerAdapter adapter = new HomePagerAdapter();
                    // A new adapter is attached on every success before it is filled, so a reload
                    // replaces the previous pages and tabs instead of appending to them.
                    appHomeLayoutBinding.viewpager.setAdapter(adapter);
                    adapter.clear();
                    //先把tab和view清空
                    appHomeLayoutBinding.viewpager.removeAllViewsInLayout();
                    // Each guard failure (null or invalid result, empty data, missing bookList,
                    // null book, blank or empty businessArgs, unknown type) only skips a tab; with
                    // no tabs the screen ends in the empty-data state unless the fixed-enterprise
                    // branch below adds one.
                    if (result != null) {
                        if (result.isVaild()) {
                            Map<String, Object> data = result.getData();
                            if (data != null && !data.isEmpty()) {
                                List<Map<String, Object>> bookList = (List<Map<String, Object>>) result.getData().get("bookList");
                                if (bookList != null) {
                                    // i is the book's position in bookList, not in the tab list;
                                    // with books [organ, unknown, contacts] the tabs sit at
                                    // positions 0 and 1 but get tab indexes 0 and 2.
                                    for (int i = 0; i < bookList.size(); i++) {
                                        Map<String, Object> book = bookList.get(i);
                                        if (book != null) {
                                            String businessArgs = StringUtils.nullToString(book.get("businessArgs"));
                                            if (!StringUtils.isBlank(businessArgs)) {
                                                // businessArgs is a JSON string whose type field
                                                // chooses the embedded page the book gets; its other
                                                // fields feed that page's URL.
                                                Map argMap = new Gson().fromJson(businessArgs, Map.class);
                                                if (argMap != null) {
                                                    if (!argMap.isEmpty()) {
                                                        // Each recognised type adds one tab entity and one
                                                        // view together, so mTabEntities and views keep the
                                                        // same length and order and tab n opens page n.
                                                        if ("organ".equals(argMap.get("type"))) {
                                                            mTabEntities.add(new HomeTabEntity() {
                                                                @Override
                                                                public String getTabTitle() {
                                                                    return StringUtils.nullToString(book.get("name"));
                                                                }
                                                            });
                                                            // Each page is bound to viewpager; token checking is
                                                            // on except in back-button mode, and the book map
                                                            // and login token are handed to the page.
                                                            HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager);
                                                            /*
                                                             *是否需要添加token
                                                             */
                                                            view.setCheckTokenFlag(!"1".equals(showBack));
                                                            //企业通讯录参数
                                                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("mobile", "index.html#/organmain?hideNormalHeader=true"));
                                                            view.setTemplateMap(book);
                                                            view.setTabIndex(i);
                                                            view.setLoginTokenInfo(loginTokenInfo);
                                                            views.add(view);
                                                        } else if ("contacts".equals(argMap.get("type"))) {
                                                            mTabEntities.add(new HomeTabEntity() {
                                                                @Override
                                                                public String getTabTitle() {
                                                                    return StringUtils.nullToString(book.get("name"));
                                                                }
                                                            });
                                                            HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager);
                                                            /**
                                                             * 是否需要添加token
                                                             */
                                                            view.setCheckTokenFlag(!"1".equals(showBack));
                                                            //个人通讯录参数
                                                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("mobile", "index.html#/contactManager?hideHeader=true"));
                                                            view.setTemplateMap(book);
                                                            view.setTabIndex(i);
                                                            view.setLoginTokenInfo(loginTokenInfo);
                                                            views.add(view);
                                                        } else if ("alumniAddressBook".equals(argMap.get("type"))) {
                                                            mTabEntities.add(new HomeTabEntity() {
                                                                @Override
                                                                public String getTabTitle() {
                                                                    return StringUtils.nullToString(book.get("name"));
                                                                }
                                                            });
                                                            // Alumni pages put dataSource and detailsDataSource
                                                            // straight into the hash URL; an absent key appears
                                                            // as the text "null", and a number parsed by Gson
                                                            // appears as a decimal such as 3.0.
                                                            HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager);
                                                            /*
                                                             *是否需要添加token
                                                             */
                                                            view.setCheckTokenFlag(!"1".equals(showBack));
                                                            //校友通讯录参数
                                                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("mobile", "index.html#/nonstaff/index?hideHeader=true&dataSource=" + argMap.get("dataSource") + "&detailsDataSource=" + argMap.get("detailsDataSource")));
                                                            view.setTemplateMap(book);
                                                            view.setTabIndex(i);
                                                            view.setLoginTokenInfo(loginTokenInfo);
                                                            views.add(view);
                                                        } else if ("alumniAndOrganManager".equals(argMap.get("type"))) {
                                                            mTabEntities.add(new HomeTabEntity() {
                                                                @Override
                                                                public String getTabTitle() {
                                                                    return StringUtils.nullToString(book.get("name"));
                                                                }
                                                            });
                                                            // The association-management page appends six argMap
                                                            // values in a fixed order, unencoded, with the same
                                                            // null and number behaviour as the alumni URL.
                                                            HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager);
                                                            /*
                                                             *是否需要添加token
                                                             */
                                                            view.setCheckTokenFlag(!"1".equals(showBack));
                                                            //协会成员管理
                                                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/schoolMateOrganManagement?hideHeader=true&menuId=" + argMap.get("menuId") + "&dataSource=" + argMap.get("dataSource") + "&rootAddUser=" + argMap.get("rootAddUser") + "&pageTitle=" + argMap.get("pageTitle") + "&showShare=" + argMap.get("showShare") + "&detailsDataSource=" + argMap.get("detailsDataSource")));
                                                            view.setTemplateMap(book);
                                                            view.setTabIndex(i);
                                                            view.setLoginTokenInfo(loginTokenInfo);
                                                            views.add(view);
                                                        } else if ("activity".equals(argMap.get("type"))) {
                                                            //活动
                                                            Map<String, Object> paramMap = new LinkedMap();
                                                            // The activity, external and stylePage types pass
                                                            // the raw businessArgs string inside a params JSON
                                                            // object; only activity adds showHeader "false",
                                                            // giving
                                                            // {"businessArgs":"...","showHeader":"false"}.
                                                            paramMap.put("businessArgs", businessArgs);
                                                            paramMap.put("showHeader", "false");
                                                            String params = new Gson().toJson(paramMap);

                                                            mTabEntities.add(new HomeTabEntity() {
                                                                @Override
                                                                public String getTabTitle() {
                                                                    return StringUtils.nullToString(book.get("name"));
                                                                }
                                                            });
                                                            HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager);
                                                            view.setParams(params);
                                                            /*
                                                             *是否需要添加token
                                                             */
                                                            view.setCheckTokenFlag(!"1".equals(showBack));
                                                            //活动页面
                                                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/activePage"));
                                                            view.setTemplateMap(book);
                                                            view.setTabIndex(i);
                                                            view.setLoginTokenInfo(loginTokenInfo);
                                                            views.add(view);
                                                        } else if ("external".equals(argMap.get("type"))) {
                                                            //外部用户
                                                            Map<String, Object> paramMap = new LinkedMap();
                                                            paramMap.put("businessArgs", businessArgs);
                                                            String params = new Gson().toJson(paramMap);

                                                            mTabEntities.add(new HomeTabEntity() {
                                                                @Override
                                                                public String getTabTitle() {
                                                                    return StringUtils.nullToString(book.get("name"));
                                                                }
                                                            });
                                                            HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager);
                                                            view.setParams(params);
                                                            /*
                                                             *是否需要添加token
                                                             */
                                                            view.setCheckTokenFlag(!"1".equals(showBack));
                                                            //外部用户页面
                                                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/outerUser/index?hideHeader=true"));
                                                            view.setTemplateMap(book);
                                                            view.setTabIndex(i);
                                                            view.setLoginTokenInfo(loginTokenInfo);
                                                            views.add(view);
                                                        }else if ("stylePage".equals(argMap.get("type"))) {
                                                            //H5
                                                            Map<String, Object> paramMap = new LinkedMap();
                                                            paramMap.put("businessArgs", businessArgs);
                                                            String params = new Gson().toJson(paramMap);

                                                            mTabEntities.add(new HomeTabEntity() {
                                                                @Override
                                                                public String getTabTitle() {
                                                                    return StringUtils.nullToString(book.get("name"));
                                                                }
                                                            });
                                                            // stylePage builds the page URL from argMap's
                                                            // styleId, e.g. "style/page/7" for styleId "7".
                                                            HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager);
                                                            view.setParams(params);
                                                            /*
                                                             *是否需要添加token
                                                             */
                                                            view.setCheckTokenFlag(!"1".equals(showBack));
                                                            //样式页面
                                                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/page/"+argMap.get("styleId")));
                                                            view.setTemplateMap(book);
                                                            view.setTabIndex(i);
                                                            view.setLoginTokenInfo(loginTokenInfo);
                                                            views.add(view);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // views1 always ends up holding exactly one page, the local-contacts view, so
                    // index 0 of viewpager1 as used in onEventMainThread is that page after any
                    // successful response.
                    List<View> views1 = new ArrayList<>();
                    //设置viewpager适配器
                    HomePagerAdapter adapter1 = new HomePagerAdapter();
                    appHomeLayoutBinding.viewpager1.setAdapter(adapter1);
                    adapter1.clear();
                    //先把tab和view清空
                    appHomeLayoutBinding.viewpager1.removeAllViewsInLayout();
                    // For this one fixed enterprise id an extra all-units contact page is added,
                    // with its tab appended after every book tab.
                    if ("P000000001".equals(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo))) {
                        mTabEntities.add(new HomeTabEntity() {
                            @Override
                            public String getTabTitle() {
                                return "全部单位联系人";
                            }
                        });
                        HomeWebView view = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager1);
                        /*
                         *是否需要添加token
                         */
                        view.setCheckTokenFlag(!"1".equals(showBack));
                        //全部单位联系人参数
                        Map<String, Object> outUrlParam = new HashMap<>();
                        outUrlParam.put("type", "enterprise");
                        outUrlParam.put("hideHeader", "true");
                        outUrlParam.put("isP001", "true");
                        // urlWithParameters adds type, hideHeader and isP001 to the hash route;
                        // being held in a HashMap, they have no fixed order.
                        view.setOutUrl(H5ViewUtils.getH5LocalUrl("mobile", StringUtils.urlWithParameters("index.html#/allEnterpriseList", outUrlParam)));
                        view.setTemplateMap(null);
                        // The tab index points at the tab just added: with two book tabs the list
                        // grows to three and the page gets index 2.
                        if (mTabEntities.size() > 0) {
                            view.setTabIndex(mTabEntities.size() - 1);
                        } else {
                            view.setTabIndex(0);
                        }
                        view.setLoginTokenInfo(loginTokenInfo);
                        // The page is placed in views, so it becomes the last page of the main
                        // pager, at the same position as its tab.
                        views.add(view);
                    }
                    new HomeTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return "通讯录（本地）";
                        }
                    };
                    // The local-contacts page is built on every success whatever the book list
                    // holds; it goes only into views1, and the main tab strip counts no entry for
                    // it.
                    HomeWebView view1 = new HomeWebView(AssociationActivity.this, appHomeLayoutBinding.viewpager1);
                    /*
                     *是否需要添加token
                     */
                    view1.setCheckTokenFlag(!"1".equals(showBack));
                    //个人通讯录参数
                    Map<String, Object> outUrlParam1 = new HashMap<>();
                    outUrlParam1.put("type", "card");
                    outUrlParam1.put("hideHeader", "true");
                    // Same route as the all-units page but with type card and without isP001.
                    view1.setOutUrl(H5ViewUtils.getH5LocalUrl("mobile", StringUtils.urlWithParameters("index.html#/allEnterpriseList", outUrlParam1)));
                    view1.setTemplateMap(null);
                    // Its tab index is the last main-tab index, e.g. 1 with two tabs, or 0 when
                    // there are none.
                    if (mTabEntities.size() > 0) {
                        view1.setTabIndex(mTabEntities.size() - 1);
                    } else {
                        view1.setTabIndex(0);
                    }
                    view1.setLoginTokenInfo(loginTokenInfo);
                    views1.add(view1);

                    // Both adapters receive their views only after every tab has been built.
                    adapter1.addData(views1);
                    adapter.addData(views);
                    //如果tab列表中没有数据则显示没有有效的访问信息
                    if (mTabEntities.size() > 0) {
                        if ("P000000001".equals(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo))) {
                            appHomeLayoutBinding.recyclerTabLayout.setVisibility(View.VISIBLE);
                        } else if (mTabEntities.size() == 1) {
                            appHomeLayoutBinding.recyclerTabLayout.setVisibility(View.GONE);
                        } else {
                            appHomeLayoutBinding.recyclerTabLayout.setVisibility(View.VISIBLE);
                        }
                        //tab页面赋值
                        appHomeLayoutBinding.recyclerTabLayout.setTabData(mTabEntities, 0);
                        //点击第一个tab页
                        appHomeLayoutBinding.recyclerTabLayout.clickTab(null, 0);
                        // Success with at least one tab; the first tab was clicked just before, so
                        // page 0 is the one shown.
                        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        // With no tab at all the pages stay empty and the no-data state is shown.
                        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA_HIDE_REFRESH);
                    }
                }

                @Override
                public void onError() {
                    // Failure shows the error state, whose reload listener from initView repeats
                    // the query.
                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            });

        }

    }

}
