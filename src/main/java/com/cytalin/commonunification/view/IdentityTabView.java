/*
 * Inflates a layout holding a MyTabLayout and fills it from the style tab list request.
 * getIdentityPageList takes the header and the server URL from CommonApplication's app
 * implementation. It turns each map in templateList into a HomeTabEntity titled by styleName and
 * tagged with templateKey, sets the tabs on the layout, then passes the raw data map to the
 * listener. The listener must be set before the response arrives, or the data is not delivered.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeTabEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The identity strip of the home screens: one tab a home page template of the logged in user
 * (the style tab list). getIdentityPageList loads the templates, shows their names as tabs and
 * hands the response data (checkedKey, templateList) to the listener, or null when the request
 * fails; the screen builds one page a template and follows the tab clicks itself.
 */
public class IdentityTabView extends LinearLayout {

    /**
     * Set once in initView. The screen reaches it through getRecycler_tab_layout to follow tab
     * clicks.
     */
    private MyTabLayout recycler_tab_layout;
    private UserInfoUtils.UserInfoUtilsListener userInfoUtilsListener;

    public IdentityTabView(Context context) {
        super(context);
        initView();
    }

    public IdentityTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so the tab layout exists before getIdentityPageList can use it.
     */
    private void initView() {
        inflate(getContext(), R.layout.identity_tab_view_layout, this);
        recycler_tab_layout = findViewById(R.id.recycler_tab_layout);
    }

    public MyTabLayout getRecycler_tab_layout() {
        return recycler_tab_layout;
    }

    public void setUserInfoUtilsListener(UserInfoUtils.UserInfoUtilsListener userInfoUtilsListener) {
        this.userInfoUtilsListener = userInfoUtilsListener;
    }

    public void getIdentityPageList() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        CommonRequestApi.getStyleTabList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Evaluated only when the request code calls getServerUrl, unlike the header,
                // which is read when getIdentityPageList starts.
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
            }
        }, header, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                Map<String, Object> data = null;
                // A null or non-200 response leaves data null. Then an empty tab list is set and
                // the listener receives null.
                if (response != null && response.isVaild()) {
                    data = response.getData();
                }
                List<CustomTabEntity> tabs = new ArrayList<>();
                // A missing or non-list templateList gives no tabs, and list entries that are not
                // maps are skipped.
                if (data != null && data.get("templateList") instanceof List) {
                    for (Object template : (List) data.get("templateList")) {
                        if (template instanceof Map) {
                            final Map templateMap = (Map) template;
                            // getTabTitle reads styleName from the template map on every call
                            // instead of storing it.
                            HomeTabEntity tab = new HomeTabEntity() {
                                @Override
                                public String getTabTitle() {
                                    return StringUtils.nullToString(templateMap.get("styleName"));
                                }
                            };
                            // Stored on the tab so that a clicked tab carries its template's key.
                            tab.setValue("templateKey", StringUtils.nullToString(templateMap.get("templateKey")));
                            tabs.add(tab);
                        }
                    }
                }
                recycler_tab_layout.setTabData(tabs);
                // The listener runs after the tabs are set, on every response, failures included.
                if (userInfoUtilsListener != null) {
                    userInfoUtilsListener.infoUtilsListener(data);
                }
            }
        });
    }
}
