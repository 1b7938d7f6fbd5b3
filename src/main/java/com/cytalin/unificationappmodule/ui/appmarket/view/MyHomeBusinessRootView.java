/*
 * Fetches the user's home business modules from the business gateway and fills an inflated
 * container with one child view per module. getMyBusinessRootList stores the login token info,
 * adds an Authorization header from it and sends the request. The callback first clears the
 * previous children. For module type "1" it adds policy, app list, pay record and payment views
 * for the components it finds by their JSON loadPath, and it gives other module types a generic
 * business view. An announcement view, if any, goes at index 0, the top margin is set according to
 * it, and an EventBus event reports "success" or "error" by whether any child was added.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.commonapi.response.MyBusinessRootResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: MyHomeBusinessRootView <br/>
 * 我的业务列表
 */
public class MyHomeBusinessRootView extends LinearLayout {

    /**
     * Receives every module view built from a response; it is emptied at the start of each
     * callback, so a repeated request replaces the children instead of appending to them.
     */
    private LinearLayout linear_mybusiness_root;
    /**
     * Records what the last response produced; only the key "announce" is used, put when an
     * announcement view is added and read to choose the top margin, and the map is cleared per
     * response.
     */
    private Map<String, String> exitMap = new LinkedMap();
    /**
     * Set on each request; the anonymous callbacks below read the method parameter of the same
     * name, which shadows this field.
     */
    private String loginTokenInfo;

    /**
     * Every constructor runs initView, so the container exists before getMyBusinessRootList can be
     * called.
     */
    public MyHomeBusinessRootView(Context context) {
        super(context);
        initView();
    }

    public MyHomeBusinessRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyHomeBusinessRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 描述：初始化布局 <br/>
     */
    private void initView() {
        // Inflates with this view as the attached root; linear_mybusiness_root must be found in
        // that layout, or the callback's removeAllViews would throw on null.
        inflate(getContext(), R.layout.mybusinessroot_view, this);
        linear_mybusiness_root = (LinearLayout) findViewById(R.id.linear_mybusiness_root);
    }

    /**
     * 描述：获取我的首页业务根集合<br/>
     */
    public void getMyBusinessRootList(final String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        // The header map returned for "1" is changed in place by the put below; the token comes
        // from the "token" entry of the login token info.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader("1");
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // The server URL is read lazily from the "businessGatewayUrl" entry of the same token info
        // whenever getServerUrl is called.
        CommonRequestApi.getMyBusinessRootList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, new RequestListener<MyBusinessRootResponse>() {
            @Override
            public void requestCallBack(MyBusinessRootResponse response) {
                // Reset happens before the validity check, so a null or invalid response leaves
                // the container empty and ends in the "error" event.
                linear_mybusiness_root.removeAllViews();
                exitMap.clear();
                List<MyBusinessRootEntity> dataList = new ArrayList<MyBusinessRootEntity>();
                MyBusinessRootEntity announceRootEntity = null;
                // When this fails the loop is skipped and announceRootEntity stays null, so the
                // margin falls back to 15.
                if (null != response && response.isVaild()) {
                    dataList = response.getData();
                    if (null != dataList) {
                        for (MyBusinessRootEntity myBusinessRootEntity : dataList) {
                            final List<MyBusinessEntity> componentList = myBusinessRootEntity.getComponentList();
                            // Type "1" roots hold single components identified by loadPath; any
                            // other type is handed whole to MyBussinessView.
                            if ("1".equals(myBusinessRootEntity.getModuleType())) {
                                // CollectionUtils.find returns the first matching element or null;
                                // the five searches each scan componentList separately, so one
                                // root entity can yield several views, for example a "policy" and
                                // a "payment" component give a PolicyView then a PayMentView.
                                MyBusinessEntity myAppEntity = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                    @Override
                                    public boolean evaluate(Object object) {
                                        String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                        // A component matches only if componentLoadMobile is a
                                        // JSON object string: {"loadPath":"MyApplication"}
                                        // matches, while a bare MyApplication string or a parse
                                        // failure counts as no match.
                                        if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                                if ("MyApplication".equals(jsonObject.optString("loadPath"))) {
                                                    return true;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return false;
                                    }
                                });
                                // Only the presence of a bulletin component matters; the
                                // announcement view is built after the loop from the whole root
                                // entity.
                                MyBusinessEntity myBulletinEntity = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                    @Override
                                    public boolean evaluate(Object object) {
                                        String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                        if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                                if ("MyBulletin".equals(jsonObject.optString("loadPath"))) {
                                                    return true;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return false;
                                    }
                                });
                                MyBusinessEntity policyEntity = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                    @Override
                                    public boolean evaluate(Object object) {
                                        String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                        if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                                if ("policy".equals(jsonObject.optString("loadPath"))) {
                                                    return true;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return false;
                                    }
                                });
                                // loadPath comparisons are exact and case-sensitive, so
                                // "PayRecord" would not match "payRecord".
                                MyBusinessEntity payRecordEntity = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                    @Override
                                    public boolean evaluate(Object object) {
                                        String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                        if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                                if ("payRecord".equals(jsonObject.optString("loadPath"))) {
                                                    return true;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return false;
                                    }
                                });
                                MyBusinessEntity payMentEntity = (MyBusinessEntity) CollectionUtils.find(componentList, new Predicate() {
                                    @Override
                                    public boolean evaluate(Object object) {
                                        String componentLoadMobile = ((MyBusinessEntity) object).getComponentLoadMobile();
                                        if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(componentLoadMobile);
                                                if ("payment".equals(jsonObject.optString("loadPath"))) {
                                                    return true;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return false;
                                    }
                                });
                                //公告组件，只加载最后的配置
                                if (null != myBulletinEntity) {
                                    // Overwritten on each matching root, and the view is created
                                    // only after the loop, so one announcement view at most is
                                    // added.
                                    announceRootEntity = myBusinessRootEntity;
                                }
                                //单组件需要独立处理
                                if (null != policyEntity) {
                                    // Views are added in the fixed order policy, app list, pay
                                    // record, payment, whatever the order in componentList, and
                                    // each gets the whole root entity rather than the matched
                                    // component.
                                    PolicyView policyView = new PolicyView(getContext());
                                    linear_mybusiness_root.addView(policyView);
                                    policyView.getBussinessData(myBusinessRootEntity, loginTokenInfo);
                                }
                                if (null != myAppEntity) {
                                    MyAppListView myAppListView = new MyAppListView(getContext());
                                    linear_mybusiness_root.addView(myAppListView);
                                    myAppListView.getMyAppList(myBusinessRootEntity, loginTokenInfo);
                                }
                                if (null != payRecordEntity) {
                                    PayRecordView payRecordView = new PayRecordView(getContext());
                                    linear_mybusiness_root.addView(payRecordView);
                                    payRecordView.getBussinessData(myBusinessRootEntity, loginTokenInfo);
                                }
                                if (null != payMentEntity) {
                                    PayMentView payMentView = new PayMentView(getContext());
                                    linear_mybusiness_root.addView(payMentView);
                                    payMentView.getBussinessData(myBusinessRootEntity, loginTokenInfo);
                                }
                            } else {
                                // Every non-"1" root, including one whose module type is null,
                                // gets a generic business view.
                                MyBussinessView myBussinessView = new MyBussinessView(getContext());
                                linear_mybusiness_root.addView(myBussinessView);
                                myBussinessView.getBussinessData(myBusinessRootEntity, loginTokenInfo);
                            }

                        }
                    }
                }
                if (null != announceRootEntity) {
                    AppHomeAnnounceView homeAnnounceView = new AppHomeAnnounceView(getContext());
                    // Index 0 puts the announcement above all module views, although it is created
                    // last.
                    linear_mybusiness_root.addView(homeAnnounceView, 0);
                    homeAnnounceView.getHomeAnnounce(announceRootEntity, loginTokenInfo);
                    // The flag is set here and tested just below; because the map was cleared at
                    // the start of the callback, a response without an announcement drops it.
                    exitMap.put("announce", "");
                }
                if (exitMap.containsKey("announce")) {
                    // The cast assumes the parent is a RelativeLayout; params are null until this
                    // view has been laid into a parent, and then the margin is left alone. The
                    // negative margin pulls the view up over the content above, e.g. at density 2
                    // about -50 px.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (null != layoutParams) {
                        layoutParams.topMargin = -DisplayUtil.dip2px(getContext(), 25);
                        setLayoutParams(layoutParams);
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (null != layoutParams) {
                        // 15 is raw pixels, not dp as in the announcement branch, so its on-screen
                        // size varies with density.
                        layoutParams.topMargin = 15;
                        setLayoutParams(layoutParams);
                    }
                }

                // No children, from an invalid response, empty data or type "1" roots with no
                // matching component, posts "error".
                if (linear_mybusiness_root.getChildCount() > 0) {
                    EventBus.getDefault().post(new EventBusObject("notification_ui_after_home_myapp_success", "success"));
                } else {
                    EventBus.getDefault().post(new EventBusObject("notification_ui_after_home_myapp_success", "error"));
                }
            }
        });
    }

}
