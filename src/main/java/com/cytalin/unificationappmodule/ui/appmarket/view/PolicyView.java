/*
 * Shows a titled list of policy entries loaded from an address held in a business component's JSON
 * config, and opens web pages from the header and from each row. A caller passes a root entity to
 * getBussinessData, which sets the title, stores the login token info and keeps the first
 * component. getPolicyList then reads that component's componentLoadMobile JSON, requests the
 * getLastestUrl address with an Authorization header and fills the adapter. Both click handlers
 * reread the same JSON to choose a page address, so businessEntity must be set before a click is
 * handled. A missing config, unparsable JSON or unusable response hides the whole view.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.PolicyData;
import com.cytalin.unificationapilibrary.commonapi.entity.PolicyEntity;
import com.cytalin.unificationapilibrary.commonapi.response.PolicyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.PolicyListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用政策云列表
 */
public class PolicyView extends LinearLayout {
    /**
     * Filled by ViewBindUtil.bindViews in initView; this row opens the "load more" page when
     * clicked.
     */
    private LinearLayout linear_mybusiness_manager;
    private TextView tv_mybusiness_root;
    /**
     * Holds the policy rows; each row click opens a details page for that entry's publish id.
     */
    private ListViewForScrollView listview_policy;

    private PolicyListAdapter policyListAdapter;
    /**
     * First entry of the component list last passed to getBussinessData; its componentLoadMobile
     * JSON supplies the request address and both page addresses.
     */
    private MyBusinessEntity businessEntity;

    /**
     * Raw login token info; getPolicyList extracts its "token" value for the Authorization header.
     */
    private String loginTokenInfo;

    public PolicyView(Context context) {
        super(context);
        initView();
    }

    public PolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by every constructor. Binding must come before the adapter is attached and the
     * listeners are set, because both steps use the bound fields.
     */
    private void initView() {
        inflate(getContext(), R.layout.policy_layout, this);
        ViewBindUtil.bindViews(this, this);
        policyListAdapter = new PolicyListAdapter(getContext(), loginTokenInfo);
        listview_policy.setAdapter(policyListAdapter);
        setListener();
    }

    private void setListener() {
        linear_mybusiness_manager.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the config again on each click, so a later getBussinessData call changes
                // where the header leads.
                String componentLoadMobile = businessEntity.getComponentLoadMobile();
                if (!StringUtils.isBlank(componentLoadMobile)) {
                    if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                        try {
                            JSONObject mobileDataJson = new JSONObject(componentLoadMobile);
                            //打开更多
                            String url = mobileDataJson.optString("loadMoreUrl");
                            // The local address built from loadMoreLocalKey and loadMoreLocalUrl
                            // wins over loadMoreUrl whenever it is not blank. For example, with
                            // loadMoreUrl "a" and a blank local result, "a" is opened; if both are
                            // blank, nothing opens.
                            String loadMoreUrl = H5ViewUtils.getH5LocalUrl(mobileDataJson.optString("loadMoreLocalKey"), mobileDataJson.optString("loadMoreLocalUrl"));
                            if (!StringUtils.isBlank(loadMoreUrl)) {
                                url = loadMoreUrl;
                            }

                            if (!StringUtils.isBlank(url)) {
                                Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                                // MyWebViewActivity receives showNativeActionbar as the string
                                // "0", not as a boolean, along with the chosen address.
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("url", url);
                                getContext().startActivity(intent);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }, null));

        listview_policy.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the list's own adapter by position; a null item ends the
                // click with no page opened.
                PolicyEntity mEntity = (PolicyEntity) parent.getAdapter().getItem(position);
                if (null == mEntity) {
                    return;
                }

                String componentLoadMobile = businessEntity.getComponentLoadMobile();

                if (!StringUtils.isBlank(componentLoadMobile)) {
                    if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                        try {
                            JSONObject mobileDataJson = new JSONObject(componentLoadMobile);
                            //通用政策详情
                            String url = mobileDataJson.optString("detailsUrl");
                            // Same precedence as the header click: a non-blank local address from
                            // the details keys replaces detailsUrl.
                            String loadMoreUrl = H5ViewUtils.getH5LocalUrl(mobileDataJson.optString("detailsLocalKey"), mobileDataJson.optString("detailsLocalUrl"));
                            if (!StringUtils.isBlank(loadMoreUrl)) {
                                url = loadMoreUrl;
                            }

                            // The publish id is appended after a slash, so detailsUrl
                            // "base/detail" and publish id 42 open "base/detail/42".
                            if (!StringUtils.isBlank(url)) {
                                Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                                intent.putExtra("showNativeActionbar", "0");
                                //详情地址后拼接发布id
                                intent.putExtra("url", url + "/" + mEntity.getPublishId());
                                getContext().startActivity(intent);
                            }
                        } catch (JSONException e) {
                        }

                    }
                }
            }
        }, null));
    }

    /**
     * Entry point for callers. The token is stored before the fetch because getPolicyList builds
     * the Authorization header from it. Only the first component is used. The view becomes visible
     * only when the list exists, is non-empty and its first entry is non-null; otherwise it is
     * hidden and no request is made.
     */
    public void getBussinessData(MyBusinessRootEntity businessRootEntity, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        tv_mybusiness_root.setText(businessRootEntity.getModuleName());

        final List<MyBusinessEntity> componentList = businessRootEntity.getComponentList();
        if (null != componentList && componentList.size() > 0) {
            setVisibility(VISIBLE);
            businessEntity = componentList.get(0);

            if (null != businessEntity) {
                //通用政策
                getPolicyList();
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void getPolicyList() {
        // Takes the application's header map and adds Authorization set to the token value, passed
        // through StringUtils.nullToString.
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        headers.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        String componentLoadMobile = businessEntity.getComponentLoadMobile();
        // Each guard below hides the view when it fails: a blank config, a config that is not a
        // JSON object, a JSON parse error or a blank getLastestUrl.
        if (!StringUtils.isBlank(componentLoadMobile)) {
            if (new JsonValidator().isJsonObject(componentLoadMobile)) {
                try {
                    JSONObject mobileDataJson = new JSONObject(componentLoadMobile);
                    //获取最新政策地址
                    final String getLastestUrl = mobileDataJson.optString("getLastestUrl");
                    if (!StringUtils.isBlank(getLastestUrl)) {

                        // The anonymous ConfigServer returns the address from the config, so the
                        // request goes to that address.
                        CommonRequestApi.getPolicyData(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return getLastestUrl;
                            }
                        }, headers, new RequestListener<PolicyResponse>() {
                            @Override
                            public void requestCallBack(PolicyResponse response) {
                                // Only a non-null, valid response with non-null data fills the
                                // list; every other outcome hides the view. Nothing here sets the
                                // view visible again.
                                if (null != response) {
                                    if (response.isVaild()) {
                                        if (null != response.getData()) {
                                            // Clearing first makes a repeated load replace the
                                            // rows instead of appending to them.
                                            policyListAdapter.clear();
                                            policyListAdapter.addData(((PolicyData) response.getData()).getList());
                                        } else {
                                            //接口未获取到数据直接隐藏
                                            setVisibility(GONE);
                                        }
                                    } else {
                                        setVisibility(GONE);
                                    }
                                } else {
                                    setVisibility(GONE);
                                }
                            }
                        });
                    } else {
                        setVisibility(GONE);
                    }

                } catch (JSONException e) {
                    setVisibility(GONE);
                }
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
