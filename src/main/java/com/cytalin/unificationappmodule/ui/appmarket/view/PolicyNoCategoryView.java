/*
 * Shows a policy list without a category header. getBussinessData keeps the first component, and
 * getPolicyList reads getLastestUrl from its componentLoadMobile JSON and requests policies with
 * the app's default headers, adding no Authorization token. A valid response refills the list,
 * while a missing URL, invalid JSON or failed response hides the view. The manager row opens a
 * load-more page from componentLoadMobile, and a row tap opens a detail page built from
 * componentSkipMobile and the policy's publish id. Both handlers therefore need businessEntity set
 * by an earlier getBussinessData.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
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

public class PolicyNoCategoryView extends LinearLayout {
    private ListViewForScrollView listview_policy;
    /**
     * Created with an empty type string and reused; each successful load clears it before adding
     * rows.
     */
    private PolicyListAdapter policyListAdapter;
    private LinearLayout linear_mybusiness_manager;
    /**
     * First component from the last getBussinessData call; the click handlers and getPolicyList
     * read their JSON configs from it.
     */
    private MyBusinessEntity businessEntity;

    public PolicyNoCategoryView(Context context) {
        super(context);
        initView();
    }

    public PolicyNoCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PolicyNoCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.policy_nocategory_layout, this);

        // Views are looked up by id directly here; setListener needs both fields assigned before
        // it runs.
        listview_policy = (ListViewForScrollView) findViewById(R.id.listview_policy);
        policyListAdapter = new PolicyListAdapter(getContext(), "");
        listview_policy.setAdapter(policyListAdapter);
        linear_mybusiness_manager = (LinearLayout) findViewById(R.id.linear_mybusiness_manager);

        setListener();
    }

    private void setListener() {
        // Tapping the manager row opens loadMoreUrl, or the local URL when getH5LocalUrl returns a
        // non-blank one. Blank or non-object JSON, or a blank final URL, leaves the tap without
        // effect.
        linear_mybusiness_manager.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                String componentLoadMobile = businessEntity.getComponentLoadMobile();
                if (!StringUtils.isBlank(componentLoadMobile) && new JsonValidator().isJsonObject(componentLoadMobile)) {
                    try {
                        JSONObject dataObj = new JSONObject(componentLoadMobile);
                        String laodMoreUrl = dataObj.optString("loadMoreUrl");
                        String laodMoreUrlLocal = H5ViewUtils.getH5LocalUrl(dataObj.optString("loadMoreLocalKey"), dataObj.optString("loadMoreLocalUrl"));
                        if (!StringUtils.isBlank(laodMoreUrlLocal)) {
                            laodMoreUrl = laodMoreUrlLocal;
                        }
                        if (!StringUtils.isBlank(laodMoreUrl)) {
                            Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("url", laodMoreUrl);
                            getContext().startActivity(intent);
                        }
                    } catch (JSONException e) {
                    }

                }

            }
        }, null));

        listview_policy.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // The tapped item is cast to PolicyEntity; a null item is ignored.
                PolicyEntity policyEntity = (PolicyEntity) parent.getAdapter().getItem(position);
                if (policyEntity != null) {
                    // Detail URLs come from componentSkipMobile, kept apart from the
                    // componentLoadMobile JSON used for the list and load-more.
                    String componentSkipMobile = businessEntity.getComponentSkipMobile();
                    if (!StringUtils.isBlank(componentSkipMobile) && new JsonValidator().isJsonObject(componentSkipMobile)) {
                        try {
                            JSONObject dataObj = new JSONObject(componentSkipMobile);
                            String detailsUrl = dataObj.optString("detailsUrl");
                            String detailsUrlLocal = H5ViewUtils.getH5LocalUrl(dataObj.optString("detailsLocalKey"), dataObj.optString("detailsLocalUrl"));
                            if (!StringUtils.isBlank(detailsUrlLocal)) {
                                detailsUrl = detailsUrlLocal;
                            }
                            if (!StringUtils.isBlank(detailsUrl)) {
                                Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                                intent.putExtra("showNativeActionbar", "0");
                                // The publish id is appended as a path segment: detailsUrl "d"
                                // with publish id 7 gives "d/7".
                                intent.putExtra("url", detailsUrl + "/" + policyEntity.getPublishId());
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
     * Entry point. It takes no token, shows the view, and requests data only when a first
     * component exists and is non-null; otherwise it hides the view.
     */
    public void getBussinessData(MyBusinessRootEntity rootEntity) {
        List<MyBusinessEntity> componentList = rootEntity.getComponentList();
        if (componentList != null && componentList.size() > 0) {
            setVisibility(VISIBLE);
            businessEntity = componentList.get(0);

            if (businessEntity != null) {
                getPolicyList();
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void getPolicyList() {
        // Only the app's default headers are sent; no Authorization value is added here.
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();

        String componentLoadMobile = businessEntity.getComponentLoadMobile();
        if (!StringUtils.isBlank(componentLoadMobile)) {
            JsonValidator jv = new JsonValidator();
            if (jv.isJsonObject(componentLoadMobile)) {
                try {
                    JSONObject dataObj = new JSONObject(componentLoadMobile);
                    // getLastestUrl is used as the full server URL; if it is blank, the view hides
                    // without making a request.
                    final String getLastestUrl = dataObj.optString("getLastestUrl");
                    if (!StringUtils.isBlank(getLastestUrl)) {
                        CommonRequestApi.getPolicyData(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return getLastestUrl;
                            }
                        }, headers, new RequestListener<PolicyResponse>() {
                            @Override
                            public void requestCallBack(PolicyResponse response) {
                                if (response != null) {
                                    if (response.isVaild()) {
                                        if (response.getData() != null) {
                                            // Clearing before adding replaces the previous rows on
                                            // each successful load.
                                            policyListAdapter.clear();
                                            policyListAdapter.addData(response.getData().getList());
                                        } else {
                                            // A valid response with no data hides the section.
                                            setVisibility(View.GONE);
                                        }
                                    } else {
                                        setVisibility(View.GONE);
                                    }
                                } else {
                                    setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A config that passed the validator but fails to parse hides the section like
                    // the other failure paths.
                    setVisibility(View.GONE);
                }
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }

    }
}
