/*
 * Shows a payment-record list section. getBussinessData sets the title and keeps the token and the
 * first component. getPolicyList reads getLastestUrl from that component's componentLoadMobile
 * JSON and requests the records with an Authorization header. A valid response refills the list
 * adapter, while a missing URL, invalid JSON or failed response hides the view. The manager row
 * opens a load-more page and each list row opens a detail page in MyWebViewActivity, both with
 * URLs from the same componentLoadMobile JSON, so the click handlers need businessEntity set by an
 * earlier getBussinessData.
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
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.pay.PayRequestApi;
import com.cytalin.unificationapilibrary.pay.entity.PayRecordData;
import com.cytalin.unificationapilibrary.pay.entity.PayRecordEntity;
import com.cytalin.unificationapilibrary.pay.response.PayRecordResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.PayRecordListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordView extends LinearLayout {
    private TextView tv_mybusiness_root;
    private ListViewForScrollView listview_policy;
    /**
     * Created once in initView and reused; each successful load clears it before adding the new
     * list.
     */
    private PayRecordListAdapter policyListAdapter;
    private LinearLayout linear_mybusiness_manager;
    /**
     * First component from the last getBussinessData call; its componentLoadMobile JSON supplies
     * the record URL, the load-more URL and the detail URL.
     */
    private MyBusinessEntity businessEntity;
    /**
     * Login info string from which getPolicyList reads the "token" value for the Authorization
     * header.
     */
    private String loginTokenInfo;

    public PayRecordView(Context context) {
        super(context);
        initView();
    }

    public PayRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.payrecord_layout, this);
        // The fields used next are assigned nowhere else in this class, so this binding must fill
        // them before the adapter is attached.
        ViewBindUtil.bindViews(this, this);

        policyListAdapter = new PayRecordListAdapter(getContext());
        listview_policy.setAdapter(policyListAdapter);
        setListener();
    }

    private void setListener() {
        // Tapping the manager row opens the load-more page. If componentLoadMobile is blank or not
        // a JSON object, or the resulting URL is blank, the tap has no effect.
        linear_mybusiness_manager.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                String componentLoadMobile = businessEntity.getComponentLoadMobile();
                if (!StringUtils.isBlank(componentLoadMobile) && new JsonValidator().isJsonObject(componentLoadMobile)) {
                    try {
                        JSONObject dataObj = new JSONObject(componentLoadMobile);
                        String laodMoreUrl = dataObj.optString("loadMoreUrl");
                        // A non-blank local URL built from loadMoreLocalKey and loadMoreLocalUrl
                        // takes precedence over the loadMoreUrl field.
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
                // The row item comes from the adapter behind parent and is cast to
                // PayRecordEntity; a null item is ignored.
                PayRecordEntity policyEntity = (PayRecordEntity) parent.getAdapter().getItem(position);
                if (policyEntity != null) {
                    // The detail keys are read from componentLoadMobile, the same JSON that holds
                    // the load-more and record URLs.
                    String componentSkipMobile = businessEntity.getComponentLoadMobile();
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
                                // The order id is appended as a path segment: detailsUrl "d" with
                                // order id 42 gives "d/42".
                                intent.putExtra("url", detailsUrl + "/" + policyEntity.getOrderId());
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
     * Entry point. The view is shown first and hidden again if there are no components or the
     * first one is null; only a non-null first component triggers the request.
     */
    public void getBussinessData(MyBusinessRootEntity rootEntity, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        tv_mybusiness_root.setText(rootEntity.getModuleName());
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
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        // The token is looked up under "token", and nullToString turns a missing value into a
        // string before it becomes the header.
        headers.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        String componentLoadMobile = businessEntity.getComponentLoadMobile();
        if (!StringUtils.isBlank(componentLoadMobile)) {
            JsonValidator jv = new JsonValidator();
            if (jv.isJsonObject(componentLoadMobile)) {
                try {
                    JSONObject dataObj = new JSONObject(componentLoadMobile);
                    // getLastestUrl becomes the whole server URL for the record request; a blank
                    // value hides the view without a request.
                    final String getLastestUrl = dataObj.optString("getLastestUrl");
                    if (!StringUtils.isBlank(getLastestUrl)) {
                        PayRequestApi.getPayRecordData(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return getLastestUrl;
                            }
                        }, headers, new RequestListener<PayRecordResponse>() {
                            @Override
                            public void requestCallBack(PayRecordResponse response) {
                                if (response != null) {
                                    if (response.isVaild()) {
                                        if (response.getData() != null) {
                                            // Clearing first means each successful load replaces
                                            // the rows rather than appending to them.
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
                    // A config that passed the validator but fails to parse also hides the
                    // section.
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
