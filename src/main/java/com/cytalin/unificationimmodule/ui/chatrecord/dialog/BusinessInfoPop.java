/*
 * Popup that shows a short summary of a business record described by a JSON string. The
 * constructor parses the record and looks up its enterprise, using the current login token when
 * the enterprise matches, otherwise switching enterprise first and querying from the callback. The
 * summary response fills the title, a creator/date line and a key/value list. Tapping the detail
 * row opens a web view on an H5 page built from the record's menuId and businessId. setData and
 * setListener use view fields that are only assigned in initView.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.LoginStatusListAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessInfoPop extends BasePopWindow {
    private ShapeLinearLayout linear_list_root;
    private TextView tv_business_title;
    private TextView tv_create_user;
    private LinearLayout linear_target_detail;
    private TextView tv_query_detail;
    private ListViewForScrollView listview_content;
    private LinearLayout linear_business_more;
    private TextView tv_business_more;
    /**
     * Raw JSON holding businessTotal and a nested businessArgs JSON string.
     */
    private String info;
    private LoginStatusListAdapter contentListAdapter;
    /**
     * Set only after an enterprise switch; it stays null when the record belongs to the current
     * enterprise, and that null is what the detail tap passes on.
     */
    private String tokenInfo;
    /**
     * Becomes non-null only after a non-empty summary arrives; the detail tap does nothing until
     * then.
     */
    private Map<String, Object> targetInfo;
    /**
     * Parsed businessArgs, read both for the query headers and for building the detail URL.
     */
    private JSONObject businessArgs1;

    public BusinessInfoPop(Context context, String info) {
        super(context, R.layout.businessinfo_layout);
        this.info = info;
        setData();
        setListener();
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
    }

    private void setData() {
        tv_query_detail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip") + ">");
        contentListAdapter = new LoginStatusListAdapter(mContext);
        listview_content.setAdapter(contentListAdapter);
        try {
            JSONObject businessRoot = new JSONObject(info);
            // The total includes the record shown here, so it subtracts one: businessTotal 3 shows
            // "还有2条关联业务 >>". A missing total reads as 0 and shows -1.
            tv_business_more.setText("还有" + (businessRoot.optInt("businessTotal") - 1) + "条关联业务 >>");
            String businessArgs = businessRoot.optString("businessArgs");
            // businessArgs is itself a JSON string and is parsed a second time. If it is missing,
            // optString returns "" and parsing throws, which leaves businessArgs1 null and sends
            // no query.
            businessArgs1 = new JSONObject(businessArgs);
            String businessId = businessArgs1.optString("businessId");
            String enterpriseId = businessArgs1.optString("enterpriseId");
            if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("").equals(enterpriseId)) {
                queryTargetInfo(ImApplication.getAppImp().getLoginTokenInfo(""), businessId);
            } else {
                // The switch finishes asynchronously; a blank token from the callback means no
                // query and the popup keeps its static text.
                UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        tokenInfo = StringUtils.nullToString(obj);
                        if (!StringUtils.isBlank(tokenInfo)) {
                            queryTargetInfo(tokenInfo, businessId);
                        }
                    }
                });
            }


        } catch (JSONException e) {
            // After a parse failure the popup shows only the texts set earlier.
            e.printStackTrace();
        }
    }

    /**
     * 查询业务
     */
    private void queryTargetInfo(String loginTokenInfo, String businessId) {
        // LinkedMap keeps insertion order for the query parameters.
        Map<String, String> params = new LinkedMap();
        params.put("businessId", businessId);
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        // The token and URL below come from the same token info, so the request goes to the
        // record's own enterprise.
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        head.put("Menu-ID", StringUtils.nullToString(businessArgs1.optString("menuId")));
        UserInfoUtils.commonLoadDataByPathQueryGet(head, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/business/queryBriefData", params, null, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                // An invalid response returns without hiding anything, unlike the empty-data case
                // below.
                if (null == response || !response.isVaild()) {
                    return;
                }
                Map<String, Object> mData = response.getData();
                // Empty data hides the list card; targetInfo stays null, so the detail tap stays
                // inert.
                if (null == mData || mData.isEmpty()) {
                    linear_list_root.setVisibility(View.GONE);
                    return;
                }
                targetInfo = mData;
                tv_business_title.setText(StringUtils.nullToString(mData.get("keyword")));
                String name = StringUtils.nullToString(mData.get("identityName"));
                String date = StringUtils.nullToString(mData.get("createDate"));
                // Reduces the creation timestamp to its date part in yyyy-MM-dd form.
                String date1 = CalendarUtil.StringFormat(date, "yyyy-MM-dd");
                tv_create_user.setText("创建人：" + name + "，创建时间：" + date1);
                try {
                    // The cast is unchecked. Wrong element types fail later inside the loop and
                    // are caught below, which hides the card.
                    List<Map<String, String>> list = (List<Map<String, String>>) mData.get("messageColumnList");
                    if (null == list || list.size() <= 0) {
                        linear_list_root.setVisibility(View.GONE);
                        return;
                    }
                    linear_list_root.setVisibility(View.VISIBLE);
                    List<Map<String, String>> mList = new ArrayList<>();
                    for (int i = 0, size = list.size(); i < size; i++) {
                        Map<String, String> mMap2 = new LinkedMap();
                        Map<String, String> map = list.get(i);
                        // The label prefers "key" and falls back to "name", with the colon added
                        // here: {name:"Amount", value:"100"} becomes "Amount:" and "100".
                        if (!StringUtils.isBlank(StringUtils.nullToString(map.get("key")))) {
                            mMap2.put("key", StringUtils.nullToString(map.get("key")) + ":");
                        } else {
                            mMap2.put("key", StringUtils.nullToString(map.get("name")) + ":");
                        }
                        mMap2.put("value", StringUtils.nullToString(map.get("value")));
                        mList.add(mMap2);
                    }

                    // Clearing first keeps a repeated response from appending duplicate rows.
                    contentListAdapter.clear();
                    contentListAdapter.addData(mList);

                } catch (Exception e) {
                    e.printStackTrace();
                    linear_list_root.setVisibility(View.GONE);
                    return;
                }
            }
        });
    }

    private void setListener() {
        //跳转详情
        linear_target_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed because the URL uses businessArgs1 and the tap only makes
                // sense once the summary has loaded.
                if (null == targetInfo) {
                    return;
                }
                if (null == businessArgs1) {
                    return;
                }
                //跳转h5页面
                String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/businessdetails/business");
                // A blank local H5 URL means no page can be opened, so the tap is dropped.
                if (StringUtils.isBlank(url)) {
                    return;
                }
                String businessArgs = businessArgs1.optString("instantRoute");
                String businessId = businessArgs1.optString("businessId");
                Intent intent1 = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent1.putExtra("loginTokenInfo", ImApplication.getAppImp().getLoginTokenInfo(tokenInfo));
                // For example, menuId "M1" and businessId "B1" give url + "/M1/B1/query".
                String urlAll = url + "/" + businessArgs1.optString("menuId") + "/" + businessId + "/query";
                intent1.putExtra("url", urlAll);
                intent1.putExtra("showNativeActionbar", "0");
                intent1.putExtra("tokenFlag", "1");
                mContext.startActivity(intent1);
            }
        });

        //查看更多业务
        linear_business_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // The width is a fixed 90% of the screen width, for example 972 px on a 1080 px screen,
        // and the height follows the content.
        setWidth((int) (DisplayUtil.widthPixels * 0.90));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches combined with focusability let a tap outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
