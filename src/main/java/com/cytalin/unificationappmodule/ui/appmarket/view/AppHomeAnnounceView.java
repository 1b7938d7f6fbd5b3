/*
 * Shows the latest announcement title on the home page and opens announcement pages in a web
 * activity. getHomeAnnounce takes the first component of a MyBusinessRootEntity, reads a JSON
 * configuration string from it and requests a policy list from the getLastestUrl it names, keeping
 * the first entry that comes back. The two click handlers read the same JSON again: tapping the
 * title opens a details page for the kept entry, and tapping the "more" area opens a list page. A
 * missing root, component, config or URL, or unparsable JSON, puts a no-announcement text in the
 * title and hides the "more" area.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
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

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHomeAnnounceView extends LinearLayout {
    private TextView tv_announce_title;
    private LinearLayout linear_announce_more;
    /**
     * Set only from a valid, non-empty response and never reset, so after a later empty or failed
     * response the entry from an earlier call is still shown and still opened.
     */
    private PolicyEntity firstPolicyEntity;
    /**
     * First component taken by the last getHomeAnnounce call; both click handlers read their URLs
     * from its componentLoadMobile JSON.
     */
    private MyBusinessEntity businessEntity;
    private String loginTokenInfo;

    public AppHomeAnnounceView(Context context) {
        super(context);
        initView();
    }

    public AppHomeAnnounceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppHomeAnnounceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.app_home_announce_view, this);
        // The two view fields are assigned nowhere else in this class, so they have to be filled
        // by this call before setListener uses them.
        ViewBindUtil.bindViews(this, this);
        setListener();
    }

    private void setListener() {
        tv_announce_title.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does something only once an entry has been loaded; the config is read from
                // businessEntity, which getHomeAnnounce set before making the request that
                // produced the entry.
                if (firstPolicyEntity != null) {
                    String componentLoadMobileString = businessEntity.getComponentLoadMobile();
                    if (!StringUtils.isBlank(componentLoadMobileString)) {
                        JsonValidator jsonValidator = new JsonValidator();
                        if (jsonValidator.isJsonObject(componentLoadMobileString)) {
                            try {
                                JSONObject componentLoadMobileJsonObject = new JSONObject(componentLoadMobileString);
                                String detailsLocalKey = componentLoadMobileJsonObject.optString("detailsLocalKey");
                                String detailsLocalUrl = componentLoadMobileJsonObject.optString("detailsLocalUrl");
                                String detailsUrl = componentLoadMobileJsonObject.optString("detailsUrl");
                                // org.json's optString gives an empty string for a missing key, so
                                // absent keys show up here as blank values, not null. A non-blank
                                // local H5 URL resolved from the key and local path wins over the
                                // remote detailsUrl.
                                String localDetailsUrl = H5ViewUtils.getH5LocalUrl(detailsLocalKey, detailsLocalUrl);
                                if (!StringUtils.isBlank(localDetailsUrl)) {
                                    detailsUrl = localDetailsUrl;
                                }
                                if (!StringUtils.isBlank(detailsUrl)) {
                                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                                    intent.putExtra("showNativeActionbar", "0");
                                    // The entry's publish id is added as one more path segment, so
                                    // a details URL ending in "/notice" and an id of 42 open
                                    // ".../notice/42".
                                    intent.putExtra("url", detailsUrl + "/" + firstPolicyEntity.getPublishId());
                                    getContext().startActivity(intent);
                                }
                            } catch (JSONException e) {

                            }
                        }
                    }
                }
            }
        }, null));
        linear_announce_more.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the title tap, this needs only the component config and not a loaded
                // entry; getHomeAnnounce hides this area whenever no entry is shown.
                if (businessEntity != null) {
                    String componentLoadMobileString = businessEntity.getComponentLoadMobile();
                    if (!StringUtils.isBlank(componentLoadMobileString)) {
                        JsonValidator jsonValidator = new JsonValidator();
                        if (jsonValidator.isJsonObject(componentLoadMobileString)) {
                            try {
                                JSONObject componentLoadMobileJsonObject = new JSONObject(componentLoadMobileString);
                                String loadMoreLocalKey = componentLoadMobileJsonObject.optString("loadMoreLocalKey");
                                String loadMoreLocalUrl = componentLoadMobileJsonObject.optString("loadMoreLocalUrl");
                                String loadMoreUrl = componentLoadMobileJsonObject.optString("loadMoreUrl");
                                // Same precedence as for details: a non-blank local URL replaces
                                // loadMoreUrl, and the result is opened as it is, with no id
                                // added.
                                String localloadMoreUrl = H5ViewUtils.getH5LocalUrl(loadMoreLocalKey, loadMoreLocalUrl);
                                if (!StringUtils.isBlank(localloadMoreUrl)) {
                                    loadMoreUrl = localloadMoreUrl;
                                }
                                if (!StringUtils.isBlank(loadMoreUrl)) {
                                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("url", loadMoreUrl);
                                    getContext().startActivity(intent);
                                }
                            } catch (JSONException e) {

                            }
                        }
                    }
                }
            }
        }, null));
    }

    /**
     * Keeps the token string, takes only the first component and parses its config. With a
     * non-blank getLastestUrl it builds an authorized header and starts an asynchronous request,
     * and the title and "more" area are updated only in that callback. Every other branch sets the
     * no-announcement state at once and makes no request.
     */
    public void getHomeAnnounce(MyBusinessRootEntity myBusinessRootEntity, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        if (myBusinessRootEntity != null) {
            List<MyBusinessEntity> componentList = myBusinessRootEntity.getComponentList();
            if (componentList != null && componentList.size() > 0) {
                MyBusinessEntity myBusinessEntity = componentList.get(0);
                businessEntity = myBusinessEntity;
                if (businessEntity != null) {
                    String componentLoadMobileString = businessEntity.getComponentLoadMobile();
                    if (!StringUtils.isBlank(componentLoadMobileString)) {
                        JsonValidator jsonValidator = new JsonValidator();
                        if (jsonValidator.isJsonObject(componentLoadMobileString)) {
                            try {
                                JSONObject componentLoadMobileJsonObject = new JSONObject(componentLoadMobileString);
                                String getLastestUrl = componentLoadMobileJsonObject.optString("getLastestUrl");
                                if (!StringUtils.isBlank(getLastestUrl)) {
                                    Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
                                    // The Authorization header carries the "token" value extracted
                                    // from the given login token info, added to the header map
                                    // that the app implementation returns.
                                    header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
                                    // The anonymous ConfigServer makes the request go to the URL
                                    // named in the component config rather than to a fixed server.
                                    CommonRequestApi.getPolicyData(new ConfigServer() {
                                        @Override
                                        public String getServerUrl() {
                                            return getLastestUrl;
                                        }
                                    }, header, new RequestListener<PolicyResponse>() {
                                        @Override
                                        public void requestCallBack(PolicyResponse response) {
                                            if (response != null) {
                                                if (response.isVaild()) {
                                                    // Only the first list entry is used. An invalid or
                                                    // empty response leaves firstPolicyEntity as it was,
                                                    // so the branch below may still show an earlier
                                                    // entry.
                                                    if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                                        firstPolicyEntity = response.getData().getList().get(0);
                                                    }
                                                }
                                            }

                                            if (firstPolicyEntity != null) {
                                                tv_announce_title.setText(firstPolicyEntity.getPublishTitle());
                                                linear_announce_more.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_announce_title.setText("暂无公告信息");
                                                linear_announce_more.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } else {
                                    // No latest-announcement URL is configured, so no request is
                                    // made.
                                    tv_announce_title.setText("暂无公告信息");
                                    linear_announce_more.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // Reached when the text passed the JSON-object check but still
                                // failed to parse.
                                tv_announce_title.setText("暂无公告信息");
                                linear_announce_more.setVisibility(View.GONE);
                            }
                        } else {
                            // Config text present but not a JSON object.
                            tv_announce_title.setText("暂无公告信息");
                            linear_announce_more.setVisibility(View.GONE);
                        }
                    } else {
                        // Component has no config text.
                        tv_announce_title.setText("暂无公告信息");
                        linear_announce_more.setVisibility(View.GONE);
                    }
                } else {
                    // The list's first element itself was null.
                    tv_announce_title.setText("暂无公告信息");
                    linear_announce_more.setVisibility(View.GONE);
                }
            } else {
                // Root entity has no components, or an empty list.
                tv_announce_title.setText("暂无公告信息");
                linear_announce_more.setVisibility(View.GONE);
            }
        } else {
            // No root entity was given at all.
            tv_announce_title.setText("暂无公告信息");
            linear_announce_more.setVisibility(View.GONE);
        }
    }
}
