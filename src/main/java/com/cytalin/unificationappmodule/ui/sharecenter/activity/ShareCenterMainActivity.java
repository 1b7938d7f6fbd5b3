/*
 * Shows a share-center screen for the current enterprise: a title and logo, a tab strip, and a
 * pager holding one ShareWebView per style returned by a guest style-tab request. onCreate binds
 * the layout, wires all listeners in setListener, then loads the tabs in getStyleTabList; the
 * status view's reload button calls that loader again. The tab strip and the pager drive each
 * other and both record the accepted position in currTab, so while the device is offline either
 * one can snap back to currTab and show a delayed toast. The showBack intent extra decides which
 * header views are visible and whether back finishes the activity or restores stored login info
 * and posts event-bus events.
 */
package com.cytalin.unificationappmodule.ui.sharecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.ShareSwitchEnterprisePopView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeTabEntity;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.ShareCenterMainLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.view.ShareWebView;
import com.cytalin.unificationappmodule.ui.sharecenter.adapter.ShareCenterPagerAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ShareCenterMainActivity extends CommonActivity {
    /**
     * Read from the "showBack" intent extra; "1" marks the screen as a second page: back is shown
     * and finishes the activity, the company switcher is hidden, and the value is also handed to
     * each ShareWebView through setIsSecondPage.
     */
    private String showBack;
    /**
     * Index of the last tab or page accepted while online; it starts at -1, getStyleTabList resets
     * it to 0, and the offline branches use it to move the tab strip or pager back.
     */
    private int currTab = -1;
    private ShareCenterMainLayoutBinding shareCenterMainLayoutBinding;
    private ShareSwitchEnterprisePopView selectPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so the content view already exists by the
        // time the base activity's onCreate runs.
        shareCenterMainLayoutBinding = DataBindingUtil.setContentView(this, R.layout.share_center_main_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(ShareCenterMainActivity.this, true);
        // setListener must run before getStyleTabList, because it reads showBack from the intent
        // and getStyleTabList branches on that value.
        setListener();
        getStyleTabList();
    }

    /**
     * Sizes the status-bar spacer, reads showBack, tints the loading icon and registers every
     * click, tab, page and reload listener; it does no network work itself.
     */
    private void setListener() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareCenterMainLayoutBinding.viewActionbarStatus.getLayoutParams();
        // The spacer height is the status bar height plus 20, so a 60 status bar gives 80.
        params.height = DisplayUtil.getStatusHeight(ShareCenterMainActivity.this) + 20;
        showBack = getIntent().getStringExtra("showBack");
        if ("1".equals(showBack)) {
            shareCenterMainLayoutBinding.linearActionbar.setVisibility(View.GONE);
        } else {
            shareCenterMainLayoutBinding.linearActionbar.setVisibility(View.GONE);
        }

        ImageView imageView = shareCenterMainLayoutBinding.netStatusView.findViewById(R.id.iv_loading);
        // The loading spinner inside the status view takes the theme's "colorRes.primary" colour.
        imageView.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // Asks the pager to keep three off-screen pages, so nearby web views are not rebuilt on
        // every swipe.
        shareCenterMainLayoutBinding.viewpager.setOffscreenPageLimit(3);
        shareCenterMainLayoutBinding.recyclerTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View v, final int position) {
                // Online: the tab is accepted, recorded in currTab and the pager follows it.
                if (LDNetWorkUtil.isNetworkConnected(ShareCenterMainActivity.this)) {
                    currTab = position;
                    shareCenterMainLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    // Offline: the toast is scheduled through TimerUtil with a 100 delay;
                    // executeTask does nothing, and the toast appears in callBackAfterTask.
                    new TimerUtil(ShareCenterMainActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {

                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            // The toast is made with empty text, then given the network-error
                            // message and centred on screen.
                            Toast toast = Toast.makeText(ShareCenterMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    // Re-clicks the previously accepted tab so the strip highlights currTab again
                    // instead of the tab the user tapped.
                    shareCenterMainLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
                }
            }

            @Override
            public void onTabReselect(View v, int position) {
                if (!LDNetWorkUtil.isNetworkConnected(ShareCenterMainActivity.this)) {
                    new TimerUtil(ShareCenterMainActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {

                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(ShareCenterMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
            }

            @Override
            public void onTabLongClick(View v, int position) {

            }
        });

        shareCenterMainLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors onTabSelect: a page swiped to while online becomes currTab and the strip
                // highlights it.
                if (LDNetWorkUtil.isNetworkConnected(ShareCenterMainActivity.this)) {
                    currTab = position;
                    shareCenterMainLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
                } else {
                    new TimerUtil(ShareCenterMainActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {

                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(ShareCenterMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    // Offline: the pager is moved back to the last accepted page, which undoes the
                    // swipe.
                    shareCenterMainLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        shareCenterMainLayoutBinding.linearSwitchCompany.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null));
        shareCenterMainLayoutBinding.tvSearchShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share-center search as an H5 page in the web view activity, passing
                // the base activity's loginTokenInfo and the flags that page reads.
                Intent intent = StartActivityTools.getActivityIntent(ShareCenterMainActivity.this, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("showBackFlag", "0");
                intent.putExtra("tokenFlag", "1");
                // The URL is built from the "mobile" asset and the "/shareCenterSearch" path.
                intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/shareCenterSearch"));
                startActivity(intent);
            }
        });
        shareCenterMainLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown first, so it is on screen until the request callback
                // sets success or failure.
                shareCenterMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getStyleTabList();
            }
        });

        shareCenterMainLayoutBinding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As a second page, back just closes this activity.
                if ("1".equals(showBack)) {
                    finish();
                } else {
                    // Clears this user's "tmpSwitchFlag" entry, the same key getStyleTabList reads
                    // to choose between showing back or the avatar.
                    ExtraDataUtil.getInstance().put("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId(), "");
                    // If a "foreverLoginInfo" value is stored, it is copied into
                    // "login_token_info" and then blanked; with nothing stored, the current token
                    // stays as it is.
                    String loginToenInfo = ShareInfo.newInstance(ShareCenterMainActivity.this).getString("foreverLoginInfo");
                    if (!StringUtils.isBlank(loginToenInfo)) {
                        ShareInfo.newInstance(ShareCenterMainActivity.this).put("login_token_info", loginToenInfo);
                        ShareInfo.newInstance(ShareCenterMainActivity.this).put("foreverLoginInfo", "");
                    }
                    // These two events let other screens refresh the company list and re-check the
                    // token after the switch is undone.
                    EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                }
            }
        });
    }


    /**
     * Fills the header from loginTokenInfo, then requests the style tabs and builds one tab and
     * one ShareWebView per returned entry; safe to call again on reload because it rebuilds the
     * tabs, pages and adapter from scratch.
     */
    private void getStyleTabList() {
        // A fresh load always starts on the first tab, matching the clickTab(null, 0) in the
        // callback.
        currTab = 0;
        final List<ShareWebView> webViews = new ArrayList<>();
        String enterpriseNameStr = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseName"));
        shareCenterMainLayoutBinding.title.setText(enterpriseNameStr);
        //获取企业logo
        String enterpriseNo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo) + UnificationAppModuleApplication.getAppImp().getUserId();
        // The company row is looked up by enterprise id followed by user id, so enterprise "E1"
        // and user "U9" give the key "E1U9".
        CompanyEntity oneCompanyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(enterpriseNo);
        // No stored company or a blank logo both fall back to the default drawable; otherwise the
        // logo path is turned into an avatar URL and loaded by ImageLoader.
        if (oneCompanyEntity != null) {
            if (!StringUtils.isBlank(oneCompanyEntity.getEnterpriseLogo())) {
                ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(oneCompanyEntity.getEnterpriseLogo()), shareCenterMainLayoutBinding.ivAvator);
            } else {
                shareCenterMainLayoutBinding.ivAvator.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "quanzi_default_icon"));
            }
        } else {
            shareCenterMainLayoutBinding.ivAvator.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "quanzi_default_icon"));
        }

        // Second page: back is shown and switching company is hidden.
        if ("1".equals(showBack)) {
            shareCenterMainLayoutBinding.linearBack.setVisibility(View.VISIBLE);
            shareCenterMainLayoutBinding.linearSwitchCompany.setVisibility(View.GONE);
        } else {
            shareCenterMainLayoutBinding.linearSwitchCompany.setVisibility(View.VISIBLE);
            // With the temporary switch flag set to "1" for this user, back replaces the avatar;
            // any other or missing value shows the avatar and hides back.
            if ("1".equals(StringUtils.nullToString(ExtraDataUtil.getInstance().get("tmpSwitchFlag" + UnificationAppModuleApplication.getAppImp().getUserId())))) {
                shareCenterMainLayoutBinding.linearBack.setVisibility(View.VISIBLE);
                shareCenterMainLayoutBinding.ivAvator.setVisibility(View.GONE);
            } else {
                shareCenterMainLayoutBinding.ivAvator.setVisibility(View.VISIBLE);
                shareCenterMainLayoutBinding.linearBack.setVisibility(View.GONE);
            }
        }

        Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        // The request carries the token from loginTokenInfo as the Authorization header, on top of
        // the app's standard headers.
        headerMap.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // LinkedMap keeps the parameters in insertion order.
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("enterpriseId", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseId")));
        CommonRequestApi.getStyleTabListForGuest(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The request goes to the businessGatewayUrl stored in loginTokenInfo rather than
                // a fixed server.
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, headerMap, paramsMap, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> responseData) {
                List<CustomTabEntity> customTabEntityList = new ArrayList<>();
                List<Map<String, Object>> tabList = new ArrayList<>();
                // A new adapter is built on every response, so a reload replaces every earlier
                // page instead of appending to it.
                ShareCenterPagerAdapter shareCenterPagerAdapter = new ShareCenterPagerAdapter();
                shareCenterPagerAdapter.clear();
                if (responseData != null) {
                    if (responseData.isVaild()) {
                        if (responseData.getData() != null) {
                            tabList.addAll(responseData.getData());
                        } else {
                            // A null data list, an invalid response and a null response all show
                            // the failed state, with no placeholder tab below.
                            shareCenterMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                        }
                    } else {
                        shareCenterMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    shareCenterMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
                // A valid but empty list still shows one (empty) tab
                if (tabList.size() <= 0 && responseData != null && responseData.isVaild() && responseData.getData() != null) {
                    Map<String, Object> tmpMap = new LinkedMap();
                    tabList.add(tmpMap);
                }
                for (int i = 0; i < tabList.size(); i++) {
                    Map<String, Object> tempMap = tabList.get(i);
                    // The title is read from the entry's "styleName" each time the tab asks for
                    // it; a missing name gives an empty title.
                    HomeTabEntity homeTabEntity = new HomeTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return StringUtils.nullToString(tempMap.get("styleName"));
                        }
                    };
                    // Each tab keeps the entry's "identityId" and uses "styleId" as its id; the
                    // same styleId goes to the matching ShareWebView, so tab i and page i always
                    // describe the same style.
                    homeTabEntity.setValue("identityId", StringUtils.nullToString(tempMap.get("identityId")));
                    homeTabEntity.setTabId(StringUtils.nullToString(tempMap.get("styleId")));
                    customTabEntityList.add(homeTabEntity);
                    // Each page is built with the pager as its container and the same token and
                    // showBack value as this screen.
                    ShareWebView shareWebView = new ShareWebView(ShareCenterMainActivity.this, shareCenterMainLayoutBinding.viewpager);
                    shareWebView.setShareTokenInfo(loginTokenInfo);
                    shareWebView.setIsSecondPage(showBack);
                    shareWebView.setStyleId(StringUtils.nullToString(tempMap.get("styleId")));
                    webViews.add(shareWebView);
                }

                // The adapter is attached before the pages are added, so the pager is populated
                // through the adapter's addData.
                shareCenterMainLayoutBinding.viewpager.setAdapter(shareCenterPagerAdapter);
                shareCenterPagerAdapter.addData(webViews);

                // With no tabs, which happens only on a null, invalid or null-data response, the
                // NET_FAILD state set above stays and the pager is left empty.
                if (customTabEntityList.size() > 0) {
                    shareCenterMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    shareCenterMainLayoutBinding.recyclerTabLayout.setTabData(customTabEntityList);
                    // The first tab is clicked to match currTab = 0 and to bring the pager to page
                    // 0.
                    shareCenterMainLayoutBinding.recyclerTabLayout.clickTab(null, 0);
                    // One tab hides the strip: a valid but empty list yields one placeholder tab,
                    // so just its page shows, without a tab bar.
                    if (customTabEntityList.size() > 1) {
                        shareCenterMainLayoutBinding.recyclerTabLayout.setVisibility(View.VISIBLE);
                    } else {
                        shareCenterMainLayoutBinding.recyclerTabLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
