/*
 * Shows one full-screen H5 page in a view pager with a hidden tab bar, under a header holding
 * either a back button or an avatar and company switcher. onCreate binds the layout, normalizes
 * the showBack extra, wires listeners in setListener and builds the page through getStyleTabList,
 * which only calls showAiWebView. The same rebuild runs on a net-status reload, after a company is
 * picked in the popup, and on a "refresh_ai_web" event. A "refreshHomeWeb" event instead forwards
 * its message into the page at currTab. A layout listener shrinks the web container while the
 * visible window height drops.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.ChangeCompanyTipDialog;
import com.cytalin.commonunification.dialog.SelectIdentityPopView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeTabEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.ShareCenterMainLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeWebView;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AiWebViewActivity extends CommonActivity {
    private ShareCenterMainLayoutBinding shareCenterMainLayoutBinding;
    /**
     * Visible window height seen by the last layout pass that changed it; compared with the new
     * height to tell shrinking from growing, and reset to 0 in onResume.
     */
    private int usableHeightPrevious;
    /**
     * Index of the last tab or page accepted while the network was up; used to snap the tab bar or
     * pager back when offline and to find the page for refresh events. Starts at -1 and becomes 0
     * once showAiWebView builds its single page.
     */
    private int currTab = -1;
    /**
     * "1" shows the back button and blocks company switching; every other value, including a
     * missing extra, acts as "0".
     */
    private String showBack = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareCenterMainLayoutBinding = (ShareCenterMainLayoutBinding) DataBindingUtil.setContentView(this, R.layout.share_center_main_layout);
        super.onCreate(savedInstanceState);
        // 沉浸到状态栏的时候使用
        setLightStatusBar(this, true);

        // A blank or absent extra is normalized to "0" so the later "1".equals checks see a
        // defined value.
        showBack = getIntent().getStringExtra("showBack");
        if (StringUtils.isBlank(showBack)) {
            showBack = "0";
        }
        setListener();
        // 获取样式
        getStyleTabList();
        EventBus.getDefault().register(this);
    }

    private void setListener() {
        shareCenterMainLayoutBinding.tvBack.setText(UserInfoUtils.getStringWithLang("common.back"));
        shareCenterMainLayoutBinding.linearActionbar.setVisibility(View.VISIBLE);
        // Both branches hide selectCompany and show switchCompanyLine; only the "1" branch also
        // hides ivAvator and frameAvator, while the other shows frameAvator.
        if ("1".equals(showBack)) {//1：显示返回按钮，隐藏头像     其他：隐藏返回按钮
            shareCenterMainLayoutBinding.linearBack.setVisibility(View.VISIBLE);
            shareCenterMainLayoutBinding.ivAvator.setVisibility(View.GONE);
            shareCenterMainLayoutBinding.frameAvator.setVisibility(View.GONE);
            shareCenterMainLayoutBinding.selectCompany.setVisibility(View.GONE);
            shareCenterMainLayoutBinding.switchCompanyLine.setVisibility(View.VISIBLE);
        } else {
            shareCenterMainLayoutBinding.linearBack.setVisibility(View.GONE);
            shareCenterMainLayoutBinding.frameAvator.setVisibility(View.VISIBLE);
            shareCenterMainLayoutBinding.selectCompany.setVisibility(View.GONE);
            shareCenterMainLayoutBinding.switchCompanyLine.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) shareCenterMainLayoutBinding.viewActionbarStatus.getLayoutParams();
        // LayoutParams heights are in pixels, so the spacer is the status bar height plus 20
        // pixels, e.g. 72 becomes 92.
        linearParams.height = DisplayUtil.getStatusHeight(this) + 20;
        shareCenterMainLayoutBinding.viewActionbarStatus.setLayoutParams(linearParams);

        ImageView ivLoading = shareCenterMainLayoutBinding.netStatusView.findViewById(R.id.iv_loading);
        // Tints the loading icon with the theme's primary color.
        ivLoading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        shareCenterMainLayoutBinding.viewpager.setOffscreenPageLimit(0);
        shareCenterMainLayoutBinding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shareCenterMainLayoutBinding.recyclerTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // With a connection, the tap is accepted: currTab records it and the pager moves.
                // Without one, a warning toast shows after the 100 timer delay and the tab bar is
                // re-clicked at currTab so the highlight returns to the last accepted tab.
                if (LDNetWorkUtil.isNetworkConnected(AiWebViewActivity.this)) {//网络是否连接
                    currTab = position;
                    shareCenterMainLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    new TimerUtil(AiWebViewActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AiWebViewActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");//显示的内容
                            toast.setGravity(Gravity.CENTER, 0, 0); //重心
                            toast.show();
                        }

                        @Override
                        public void executeTask() {
                        }
                    });
                    shareCenterMainLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {
                // Reselecting the current tab never moves anything; offline it only shows the same
                // delayed warning toast.
                if (!LDNetWorkUtil.isNetworkConnected(AiWebViewActivity.this)) {//网络是否连接
                    new TimerUtil(AiWebViewActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AiWebViewActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");//显示的内容
                            toast.setGravity(Gravity.CENTER, 0, 0); //重心
                            toast.show();
                        }

                        @Override
                        public void executeTask() {
                        }
                    });
                }
            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });
        shareCenterMainLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab listener from the pager side: an accepted page updates currTab
                // and the tab bar, and offline the pager is set back to currTab, so tab bar and
                // pager stay on the same index.
                if (LDNetWorkUtil.isNetworkConnected(AiWebViewActivity.this)) {//网络是否连接
                    currTab = position;
                    shareCenterMainLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
                } else {
                    new TimerUtil(AiWebViewActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AiWebViewActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");//显示的内容
                            toast.setGravity(Gravity.CENTER, 0, 0); //重心
                            toast.show();
                        }

                        @Override
                        public void executeTask() {
                        }
                    });
                    shareCenterMainLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        shareCenterMainLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state before rebuilding; showAiWebView switches it to
                // NET_SUCCESS_HAS_DATA when it finishes.
                shareCenterMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getStyleTabList();
            }
        });
        shareCenterMainLayoutBinding.linearSwitchCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(showBack)) {//显示返回按钮时不能切换公司
                    return;
                }
                // selectPop is set to null on every close, so each opening builds a fresh popup
                // here.
                if (selectPop == null) {
                    selectPop = new SelectIdentityPopView(AiWebViewActivity.this,
                            "",
                            "1", "2");
                }
                // The click toggles the popup. Each "show" event posted on open is paired with a
                // "hide" event on close or outside dismissal, so receivers always see the state
                // end as "hide".
                if (selectPop.isShow()) {
                    selectPop.close();
                    shareCenterMainLayoutBinding.selectCompany.setSelected(false);
                    selectPop = null;
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                } else {
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show", "0.75"));
                    shareCenterMainLayoutBinding.selectCompany.setSelected(true);
                    selectPop.showAsDropDown(findViewById(shareCenterMainLayoutBinding.switchCompanyLine.getId()), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object... objects) {
                            // The first callback argument is either an enterprise id or the marker
                            // "company_forbid"; the marker opens a tip dialog, an id sets the
                            // title to that enterprise's name and rebuilds the page, where
                            // showAiWebView sets the title again from the login token info.
                            String enterpriseId = (String) objects[0];
                            if ("company_forbid".equals(enterpriseId)) {//点击禁用的公司
                                new ChangeCompanyTipDialog(AiWebViewActivity.this).tipShow();
                            } else {
                                shareCenterMainLayoutBinding.title.setText(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(enterpriseId));
                                getStyleTabList();
                            }
                        }
                    });
                    // Touching outside runs the same cleanup as the explicit close: deselect the
                    // switcher, drop the popup and post "hide".
                    selectPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            shareCenterMainLayoutBinding.selectCompany.setSelected(false);
                            selectPop = null;
                            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                        }
                    });
                }
            }
        });
        // The brand is lower-cased before comparing, so "HONOR" and "Honor" both take this branch.
        if (SystemUtil.getDeviceBrand().toLowerCase().equals("honor")) {//荣耀设备时的处理,输入框键盘被挡处理
            shareCenterMainLayoutBinding.frameWebviewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    shareCenterMainLayoutBinding.frameWebviewRoot.getWindowVisibleDisplayFrame(r);
                    // 获取屏幕的可用高度
                    int usableHeightNow = r.bottom - r.top;
                    if (usableHeightNow != usableHeightPrevious) {
                        // A smaller height than before is treated as the keyboard taking space:
                        // e.g. 1920 dropping to 1100 pins the container to 1100 at the top, so the
                        // page's lower edge sits above the keyboard; a later rise back to 1920
                        // restores MATCH_PARENT.
                        if (usableHeightNow < usableHeightPrevious) {// 键盘已展示
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareCenterMainLayoutBinding.frameWebviewRoot.getLayoutParams();
                            // 高度设为可用高度
                            layoutParams.height = usableHeightNow;
                            layoutParams.gravity = Gravity.TOP;
                            // 重新布局
                            shareCenterMainLayoutBinding.frameWebviewRoot.setLayoutParams(layoutParams);
                        } else {// 键盘未展示
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareCenterMainLayoutBinding.frameWebviewRoot.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.gravity = Gravity.TOP;
                            shareCenterMainLayoutBinding.frameWebviewRoot.setLayoutParams(layoutParams);
                        }
                        // 保存当前可用高度，用于做比较
                        usableHeightPrevious = usableHeightNow;
                    }
                }
            });
        } else {
            // On other devices, usableHeightPrevious is likewise stored on every shrink or grow,
            // and a growth restores MATCH_PARENT.
            shareCenterMainLayoutBinding.frameWebviewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    shareCenterMainLayoutBinding.frameWebviewRoot.getWindowVisibleDisplayFrame(r);
                    // 获取屏幕的可用高度
                    int usableHeightNow = r.bottom - r.top;
                    if (usableHeightNow != usableHeightPrevious) {
                        // Same rule as the branch above: shrinking pins the container to the
                        // visible height, growing restores MATCH_PARENT.
                        if (usableHeightNow < usableHeightPrevious) {// 键盘已展示
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareCenterMainLayoutBinding.frameWebviewRoot.getLayoutParams();
                            // 高度设为可用高度
                            layoutParams.height = usableHeightNow;
                            layoutParams.gravity = Gravity.TOP;
                            // 重新布局
                            shareCenterMainLayoutBinding.frameWebviewRoot.setLayoutParams(layoutParams);
                            usableHeightPrevious = usableHeightNow;
                        } else {// 键盘未展示
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareCenterMainLayoutBinding.frameWebviewRoot.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.gravity = Gravity.TOP;
                            shareCenterMainLayoutBinding.frameWebviewRoot.setLayoutParams(layoutParams);
                            usableHeightPrevious = usableHeightNow;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the reset, the next layout pass sees a height above 0, takes the growing branch
        // and restores MATCH_PARENT, so a height pinned before the activity was left is not kept.
        usableHeightPrevious = 0;
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取样式
     */
    private void getStyleTabList() {
        showAiWebView();
    }

    /**
     * 显示AI页面
     */
    private void showAiWebView() {
        // The avatar is loaded only when the login token info has a non-blank enterprise id;
        // otherwise ivAvator keeps its current image.
        if (!StringUtils.isBlank(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""))) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), shareCenterMainLayoutBinding.ivAvator);
        }
        shareCenterMainLayoutBinding.title.setText(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
        List<View> viewList = new ArrayList<>();
        HomePagerAdapter webPagerAdapter = new HomePagerAdapter();
        shareCenterMainLayoutBinding.viewpager.removeAllViewsInLayout();
        webPagerAdapter.clear();

        List<CustomTabEntity> tabModelArrayList = new ArrayList<>();
        currTab = 0;
        // The tab bar is hidden, but it still needs one tab entity so clickTab(null, 0) at the end
        // has a tab to select.
        tabModelArrayList.add(new HomeTabEntity() {
            @Override
            public String getTabTitle() {
                return "";
            }
        });

        HomeWebView webView = new HomeWebView(this, shareCenterMainLayoutBinding.viewpager);

        String url;
        // Outside the special test app, the AI bundle is used, with the settings route when there
        // is no enterprise id and the chat route otherwise. A "time" query parameter carries the
        // current milliseconds, so every rebuild gives a distinct URL. In the special test app,
        // outside the "development" environment, a report list page with no time parameter is
        // loaded instead.
        if ("development".equals(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("ENV"))) {
            url = H5ViewUtils.getH5LocalUrl("AI", StringUtils.isBlank(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("")) ? "index.html#/pages/AISetting/AISetting" : "index.html#/pages/chat/chat")
                    + "?time=" + new Date().getTime();
        } else {
            if (UserInfoUtils.isSpecialAppTest()) {
                url = H5ViewUtils.getH5LocalUrl("mobile", "index.html#/reportList?showBack=hideBack");
            } else {
                url = H5ViewUtils.getH5LocalUrl("AI", StringUtils.isBlank(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("")) ? "index.html#/pages/AISetting/AISetting" : "index.html#/pages/chat/chat")
                        + "?time=" + new Date().getTime();
            }
        }

        webView.setCheckTokenFlag(false);
        webView.setOutUrl(url);
        viewList.add(webView);
        // LinkedMap keeps insertion order, so the page receives
        // {"isFullScreen":"true","hideBack":"true","keyWordValue":""} in that key order.
        Map params = new LinkedMap();
        params.put("isFullScreen", "true");
        params.put("hideBack", "true");
        params.put("keyWordValue", "");
        webView.setParams(new Gson().toJson(params));

        shareCenterMainLayoutBinding.viewpager.setAdapter(webPagerAdapter);

        webPagerAdapter.addData(viewList);
        // With only one page there is nothing to switch between, so the tab bar stays hidden.
        shareCenterMainLayoutBinding.recyclerTabLayout.setVisibility(View.GONE);

        // Ends any loading state set by the reload listener.
        shareCenterMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        shareCenterMainLayoutBinding.recyclerTabLayout.setTabData(tabModelArrayList);
        // Selects the only tab, index 0, matching currTab.
        shareCenterMainLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
    }

    /**
     * 处理刷新事件
     *
     * @param eventBusObject
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("refresh_ai_web".equals(eventBusObject.getType())) {
            getStyleTabList();
        }
        // 刷新h5首页，直接刷新currTab
        if ("refreshHomeWeb".equals(eventBusObject.getType())) {
            // Acts only when the adapter holds pages. It looks up the page at currTab; a
            // HomeWebView gets the event's message sent to JS under each of the eight handler
            // names in turn, and any other page is cast to CompassView and refreshed.
            if (shareCenterMainLayoutBinding.viewpager.getAdapter().getCount() > 0) {
                if (((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab) instanceof HomeWebView) {
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("back", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("openFileOrPicture", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("goTaskDetail", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("gonextcontain", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("chatWithNativeKey", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("myNativeCustomKey", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("jumpChatPageMethod", eventBusObject.getMessage());
                } else {
                    ((CompassView) ((HomePagerAdapter) shareCenterMainLayoutBinding.viewpager.getAdapter()).getView(currTab)).refreshData();
                }
            }
        }
    }

    /**
     * Company switch popup; null whenever it is closed, created lazily on the next switcher click.
     */
    private SelectIdentityPopView selectPop;
}
