/*
 * A container view that fetches ad categories for the current app and fills itself with one child
 * view per category. The child class is chosen by the category's icon type, "1" through "8".
 * getHomeAdData takes the host app's header set "2", adds an Authorization token read from
 * loginTokenInfo, and posts app_key to the business server URL derived from that same
 * loginTokenInfo. The callback rebuilds the children and collapses the whole view when none were
 * added. As a result, failed, invalid or empty responses all end up hidden.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationapilibrary.commonapi.response.HomeAdDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyCenterAdView extends LinearLayout {
    private LinearLayout linear_ad_root;

    public MyCenterAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MyCenterAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCenterAdView(Context context) {
        super(context);
        initView();
    }

    /**
     * All three constructors come through here. The inflated home_ad_view layout must contain
     * linear_ad_root, which receives the category views.
     */
    private void initView() {
        inflate(getContext(), R.layout.home_ad_view, this);
        linear_ad_root = (LinearLayout) findViewById(R.id.linear_ad_root);
        setListener();
    }

    /**
     * 获取首页广告列表
     */
    public void getHomeAdData(final String loginTokenInfo) {
        // put is called on the returned header map, so getHeader must return a map that accepts
        // additions.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader("2");
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // LinkedMap keeps insertion order, so the parameters are passed in the order they are put.
        Map<String, String> jsonParam = new LinkedMap();
        jsonParam.put("app_key", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());

        // The server URL is resolved only when getServerUrl is called, using the loginTokenInfo
        // captured from this call.
        CommonRequestApi.getHomeAdList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonParam, new RequestListener<HomeAdDataResponse>() {
            @Override
            public void requestCallBack(HomeAdDataResponse homeAdDataResponse) {
                // The old children are cleared before the response is checked. Repeated calls
                // therefore replace the ads rather than append to them, and an invalid response
                // leaves the view empty.
                linear_ad_root.removeAllViews();
                if (homeAdDataResponse != null && homeAdDataResponse.isVaild()) {
                    if (homeAdDataResponse.getData() != null) {
                        // The data list is cast without checking. An element that is not an
                        // AdCategoryEntity fails with a ClassCastException when the loop reads it.
                        List<AdCategoryEntity> adAppCategoryEntityList = (List<AdCategoryEntity>) (List) homeAdDataResponse.getData();
                        for (AdCategoryEntity adCategoryEntity : adAppCategoryEntityList) {
                            // An icon type outside "1" to "8", including null, adds nothing for
                            // that category. Each child is attached to the container before its
                            // data is set.
                            if ("1".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView1 adView = new MyCenterAdView1(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            } else if ("2".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView2 adView = new MyCenterAdView2(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            } else if ("3".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView3 adView = new MyCenterAdView3(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            } else if ("4".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView4 adView = new MyCenterAdView4(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            } else if ("5".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView5 adView = new MyCenterAdView5(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            } else if ("6".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView6 adView = new MyCenterAdView6(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            } else if ("7".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView7 adView = new MyCenterAdView7(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            } else if ("8".equals(adCategoryEntity.getIconType())) {
                                MyCenterAdView8 adView = new MyCenterAdView8(getContext());
                                linear_ad_root.addView(adView);
                                adView.setAdViewData(adCategoryEntity);
                            }
                        }
                    }
                }
                // The visibility depends only on how many children were added. Example: a valid
                // response whose categories all have unknown icon types still hides the view.
                if (linear_ad_root.getChildCount() > 0) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * An empty hook, called once at the end of initView.
     */
    private void setListener() {

    }
}
