/*
 * Shows one market application's details, a star-rating breakdown and a paged comment list, plus a
 * button that either adds the application or opens it. onCreate reads appId, sets labels and
 * listeners, then calls getAppDetailInfo. That callback always chains into getAppCommentList,
 * which appends one page and advances index. The page counter index and the cached appInfoEntity
 * are shared by every listener. Pull-down, a successful add and the comment-created EventBus event
 * all reset index to 1 and reload from the details. The EventBus registration made in onCreate is
 * removed in onDestroy.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppCommentDataEntity;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppCommentResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.AppInfoDetailLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AppCommentListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AppInfoDetailActivity extends CommonActivity {

    private AppInfoDetailLayoutBinding appInfoDetailLayoutBinding;
    private AppCommentListAdapter appCommentListAdapter;

    /**
     * Used both as the detail request's "appId" and as the comment list's "applicationDetailId",
     * and handed on to the comment screen.
     */
    private String appId;
    /**
     * Null until a detail response arrives; it is overwritten by every valid response, even one
     * whose data is null.
     */
    private AppInfoEntity appInfoEntity;
    /**
     * One-based number of the next comment page to request.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.app_info_detail_layout);
        appInfoDetailLayoutBinding = DataBindingUtil.setContentView(this, R.layout.app_info_detail_layout);
        setLightStatusBar(R.id.view_actionbar_status);
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra("appId");
        initView();
        setListener();
        getAppDetailInfo();
        // Registered here and unregistered in onDestroy so onEventMainThread can receive the
        // comment-created event.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionBarTitle(UserInfoUtils.getStringWithLang("appManager.appManagerTitle"), R.id.title);
        appCommentListAdapter = new AppCommentListAdapter(AppInfoDetailActivity.this);
        appInfoDetailLayoutBinding.listviewComment.setAdapter(appCommentListAdapter);
        // initView runs before any detail request, so appInfoEntity is still null here: the button
        // reads appManager.addApp and the version ends in an empty string until the detail
        // callback rewrites both.
        appInfoDetailLayoutBinding.tvAppInstall.setText(UserInfoUtils.getStringWithLang(appInfoEntity != null && "3".equals(appInfoEntity.getMarketApplicationStatus()) ? "appManager.openApp" : "appManager.addApp"));
        ((TextView) findViewById(R.id.app_intro_title)).setText(UserInfoUtils.getStringWithLang("appManager.appIntro"));
        ((TextView) findViewById(R.id.app_version_text)).setText(UserInfoUtils.getStringWithLang("appManager.version") + ": " + (appInfoEntity != null ? appInfoEntity.getApplicationVersion() : ""));
        ((TextView) findViewById(R.id.app_intro_desc)).setText(UserInfoUtils.getStringWithLang("appManager.appIntro"));
        ((TextView) findViewById(R.id.app_score_title)).setText(UserInfoUtils.getStringWithLang("appManager.appScore"));
        ((TextView) findViewById(R.id.max_score_text)).setText(UserInfoUtils.getStringWithLang("appManager.maxScore"));
        ((TextView) findViewById(R.id.click_score_text)).setText(UserInfoUtils.getStringWithLang("appManager.clickScore"));
        ((TextView) findViewById(R.id.app_comment_title)).setText(UserInfoUtils.getStringWithLang("appManager.appComment"));
        ((TextView) findViewById(R.id.tv_create_app_comment)).setText(UserInfoUtils.getStringWithLang("appManager.writeComment"));
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        appInfoDetailLayoutBinding.scrollViewApp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Resetting to 1 makes the following comment load clear the adapter and start
                // over.
                index = 1;
                getAppDetailInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Pull-up keeps index, so the details are fetched again and then the next comment
                // page is appended.
                getAppDetailInfo();
            }
        });

        appInfoDetailLayoutBinding.tvCreateAppComment.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(AppInfoDetailActivity.this, "AppCommentCreateActivity");
                // The comment screen sends this id back as applicationDetailId, and on success its
                // event triggers a reload here.
                intent.putExtra("appId", appId);
                startActivity(intent);
            }
        }, null));

        appInfoDetailLayoutBinding.tvAppInstall.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first detail response, or after one with null data, do nothing.
                if (null != appInfoEntity) {
                    // The action is chosen by comparing the visible label with the localized
                    // addApp text, so the label set from marketApplicationStatus also decides
                    // whether this adds or opens.
                    if (UserInfoUtils.getStringWithLang("appManager.addApp").equals(appInfoDetailLayoutBinding.tvAppInstall.getText().toString())) {
                        requestAddApp(appInfoEntity.getMarketApplicationId());
                    } else {
                        // One application name, matched literally, opens a native activity instead
                        // of the web entry URL.
                        if ("考勤".equals(appInfoEntity.getApplicationName())) {
                            StartActivityTools.startActivity(AppInfoDetailActivity.this, "KaoQinHostActivity");
                        } else {
                            // Only an entry URL that passes isValidUrl is opened; otherwise a
                            // localized toast is shown.
                            if (StringUtils.isValidUrl(appInfoEntity.getApplicationEntryUrl())) {
                                Intent intent = StartActivityTools.getActivityIntent(AppInfoDetailActivity.this, "MyWebViewActivity");
                                intent.putExtra("appEntity", appInfoEntity);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("url", appInfoEntity.getApplicationEntryUrl());
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(AppInfoDetailActivity.this, UserInfoUtils.getStringWithLang("common.businessUrlUnValid"));
                            }
                        }
                    }
                }
            }
        }, null));
    }

    /**
     * 从应用市场添加应用
     */
    private void requestAddApp(String appId) {
        // Sends the market application id as "applicationId". The loading dialog is hidden on any
        // callback. On a valid response, index is reset and the details reloaded so the button can
        // switch to open once the status becomes "3".
        UIHelper.showDialogForLoading(AppInfoDetailActivity.this, "", false);
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("applicationId", appId);
        ApplicationRequestApi.addAppFromMarket(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse beanBase) {
                UIHelper.hideDialogForLoading();
                if (null != beanBase) {
                    if (beanBase.isVaild()) {
                        index = 1;
                        getAppDetailInfo();
                    }
                }
            }
        });
    }

    /**
     * Requests the application details. The callback fills the header and the rating bars, or
     * switches to the no-data view. Every branch then calls getAppCommentList, so the comment list
     * and the pull-to-refresh state are updated even when the detail call fails.
     */
    private void getAppDetailInfo() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("appId", appId);
        ApplicationRequestApi.getAppDetailInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<AppInfoResponse>() {
            @Override
            public void requestCallBack(AppInfoResponse appDetailResponse) {
                if (null != appDetailResponse) {
                    if (appDetailResponse.isVaild()) {
                        AppInfoEntity dataEntity = appDetailResponse.getData();
                        appInfoEntity = dataEntity;
                        appInfoDetailLayoutBinding.setAppInfo(dataEntity);
                        if (null != dataEntity) {
                            if (!StringUtils.isBlank(dataEntity.getApplicationIcon())) {
                                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(""), dataEntity.getApplicationIcon()), appInfoDetailLayoutBinding.ivAppIcon, UnificationAppModuleApplication.appLogoDisplayImgOption);
                            } else {
                                appInfoDetailLayoutBinding.ivAppIcon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "app_icon_default"));
                            }
                            // Status "3" both selects the button and switches its label to
                            // appManager.openApp; any other status shows appManager.addApp.
                            appInfoDetailLayoutBinding.tvAppInstall.setSelected("3".equals(dataEntity.getMarketApplicationStatus()));
                            appInfoDetailLayoutBinding.tvAppInstall.setText(UserInfoUtils.getStringWithLang("3".equals(dataEntity.getMarketApplicationStatus()) ? "appManager.openApp" : "appManager.addApp"));
                            ((TextView) findViewById(R.id.app_version_text)).setText(UserInfoUtils.getStringWithLang("appManager.version") + ": " + dataEntity.getApplicationVersion());
                            int commentCount;
                            // The zero-count check avoids dividing by zero; with no comments the
                            // bars keep whatever levels they had. ClipDrawable levels run from 0
                            // to 10000, the full width. For example, 3 five-star ratings out of 12
                            // comments give 3*10000/12 = 2500, a quarter-width bar. The product
                            // stays within int only while a star count is below 214,748.
                            if ((commentCount = dataEntity.getTotalCommentCount()) > 0) {
                                int alevel5 = dataEntity.getFiveStar() * 10000 / commentCount;
                                ((ClipDrawable) appInfoDetailLayoutBinding.ivProgressScore5.getDrawable()).setLevel(alevel5);
                                int alevel4 = dataEntity.getFourStar() * 10000 / commentCount;
                                ((ClipDrawable) appInfoDetailLayoutBinding.ivProgressScore4.getDrawable()).setLevel(alevel4);
                                int alevel3 = dataEntity.getThreeStar() * 10000 / commentCount;
                                ((ClipDrawable) appInfoDetailLayoutBinding.ivProgressScore3.getDrawable()).setLevel(alevel3);
                                int alevel2 = dataEntity.getTwoStar() * 10000 / commentCount;
                                ((ClipDrawable) appInfoDetailLayoutBinding.ivProgressScore2.getDrawable()).setLevel(alevel2);
                                int alevel1 = dataEntity.getOneStar() * 10000 / commentCount;
                                ((ClipDrawable) appInfoDetailLayoutBinding.ivProgressScore1.getDrawable()).setLevel(alevel1);
                            }
                            // Reached only with non-null data; both failure branches below hide
                            // the data area and show the no-data state instead.
                            appInfoDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            appInfoDetailLayoutBinding.linearData.setVisibility(View.VISIBLE);
                        } else {
                            appInfoDetailLayoutBinding.linearData.setVisibility(View.GONE);
                            appInfoDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        appInfoDetailLayoutBinding.linearData.setVisibility(View.GONE);
                        appInfoDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    appInfoDetailLayoutBinding.linearData.setVisibility(View.GONE);
                    appInfoDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
                // Chaining here keeps the comment request after the detail request finishes,
                // whatever its outcome.
                getAppCommentList();
            }
        });
    }

    /**
     * Requests page index, 20 comments per page, for appId, and appends the result to the adapter.
     */
    private void getAppCommentList() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("applicationDetailId", appId);
        params.put("pageNum", index + "");
        params.put("pageSize", 20 + "");
        ApplicationRequestApi.getAppCommentList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<AppCommentResponse>() {
            @Override
            public void requestCallBack(AppCommentResponse appCommentResponse) {
                // Ends the refresh indicator first, for every response including null.
                appInfoDetailLayoutBinding.scrollViewApp.onRefreshComplete();
                if (appCommentResponse != null) {
                    if (appCommentResponse.isVaild()) {
                        AppCommentDataEntity commentDataEntity = appCommentResponse.getData();
                        if (null != commentDataEntity) {
                            int currentPage = commentDataEntity.getPageNum();
                            int pageSize = commentDataEntity.getPageSize();
                            // Page 1 clears old comments and turns pull-up paging back on after an
                            // earlier page may have disabled it.
                            if (currentPage == 1) {
                                appInfoDetailLayoutBinding.scrollViewApp.setMode(PullToRefreshBase.Mode.BOTH);
                                appCommentListAdapter.clear();
                            }
                            // When the returned page number equals the returned page size, only
                            // pull-down remains, so pull-up stops requesting; for example, with a
                            // page size of 20, it stops once page 20 has loaded.
                            if (currentPage == pageSize) {
                                appInfoDetailLayoutBinding.scrollViewApp.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // index moves only after a valid, non-null page, so a failed page is
                            // requested again with the same number.
                            index += 1;
                            appCommentListAdapter.addData(commentDataEntity.getList());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to onEventMainThread on the main thread. The type checked here is
     * the one AppCommentCreateActivity posts, so a new comment reloads the details and comments
     * from page 1.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("notification_update_appinfo_detail".equals(eventBusObject.getType())) {
            index = 1;
            getAppDetailInfo();
        }
    }
}
