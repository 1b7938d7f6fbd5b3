/*
 * Fetches the home ad categories from the business gateway and builds one child view per category
 * inside linear_ad_root, choosing the child class by the category's icon type. getHomeAdData
 * stores the token info, adds an Authorization header taken from its token and an app_key
 * parameter, and sends the request to the gateway URL read from the same token info. The callback
 * clears the old children first. It then shows the whole view only if at least one child was
 * added, so a failed, invalid or empty response leaves it GONE.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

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

/**
 * 首页广告
 */
public class HomeAdView extends LinearLayout {
    private LinearLayout linear_ad_root;

    public HomeAdView(Context context) {
        super(context);
        initView();
    }

    public HomeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_ad_view, this);
        linear_ad_root = findViewById(R.id.linear_ad_root);
        setListener();
    }

    private String loginTokenInfo;

    /**
     * Each call replaces the previous children, so calling it again refreshes the list instead of
     * adding to it.
     */
    public void getHomeAdData(final String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        // The header map from getHeader("1") is changed in place to add Authorization.
        Map<String, String> headInfo = UnificationAppModuleApplication.getAppImp().getHeader("1");
        headInfo.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> param = new LinkedMap();
        param.put("app_key", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
        // getServerUrl reads businessGatewayUrl from the loginTokenInfo parameter captured by this
        // method, not from the field.
        ConfigServer configServer = new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        };
        CommonRequestApi.getHomeAdList(configServer, headInfo, param, new RequestListener<HomeAdDataResponse>() {
            @Override
            public void requestCallBack(HomeAdDataResponse response) {
                // The removal runs before the validity check, so a failed response also clears ads
                // that were shown before.
                linear_ad_root.removeAllViews();
                if (response != null && response.isVaild()) {
                    if (response.getData() != null) {
                        // The double cast through a raw List changes only the static type. The
                        // elements are used as AdCategoryEntity in the loop.
                        List<AdCategoryEntity> data = (List<AdCategoryEntity>) (List) response.getData();
                        for (AdCategoryEntity entity : data) {
                            // Icon types "1" to "8" each map to their own child class, and any
                            // other value adds nothing. Only types 1 and 2 pass the entity on,
                            // after the child has been added.
                            if ("1".equals(entity.getIconType())) {
                                HomeAdView1 homeAdView1 = new HomeAdView1(getContext());
                                linear_ad_root.addView(homeAdView1);
                                homeAdView1.setAdViewData(entity);
                            } else if ("2".equals(entity.getIconType())) {
                                HomeAdView2 homeAdView2 = new HomeAdView2(getContext());
                                linear_ad_root.addView(homeAdView2);
                                homeAdView2.setAdViewData(entity);
                            } else if ("3".equals(entity.getIconType())) {
                                HomeAdView3 homeAdView2 = new HomeAdView3(getContext());
                                linear_ad_root.addView(homeAdView2);
                            } else if ("4".equals(entity.getIconType())) {
                                HomeAdView4 homeAdView2 = new HomeAdView4(getContext());
                                linear_ad_root.addView(homeAdView2);
                            } else if ("5".equals(entity.getIconType())) {
                                HomeAdView5 homeAdView2 = new HomeAdView5(getContext());
                                linear_ad_root.addView(homeAdView2);
                            } else if ("6".equals(entity.getIconType())) {
                                HomeAdView6 homeAdView2 = new HomeAdView6(getContext());
                                linear_ad_root.addView(homeAdView2);
                            } else if ("7".equals(entity.getIconType())) {
                                HomeAdView7 homeAdView2 = new HomeAdView7(getContext());
                                linear_ad_root.addView(homeAdView2);
                            } else if ("8".equals(entity.getIconType())) {
                                HomeAdView8 homeAdView2 = new HomeAdView8(getContext());
                                linear_ad_root.addView(homeAdView2);
                            }
                        }
                    }
                }
                // The visibility follows the child count, so an all-unknown list gives GONE just
                // as an empty one does.
                if (linear_ad_root.getChildCount() > 0) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    private void setListener() {
    }
}
