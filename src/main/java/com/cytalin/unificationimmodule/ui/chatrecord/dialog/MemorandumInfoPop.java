/*
 * Shows a popup summarizing a memorandum linked to a chat message, and opens web pages for its
 * detail or for related entries. The constructor stores the message id and the raw info JSON, then
 * runs setData and setListener, so the view fields must already be bound through initView by then.
 * setData reads memTotal to decide whether the "more" row is shown. It then takes memoId and
 * enterpriseId from memArgs and either queries at once or first switches enterprise and queries
 * with the token info that comes back. A successful query fills the title, creation date and time
 * list and keeps the response in targetInfo; both click handlers do nothing until that field and
 * businessArgs1 are set.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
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

/**
 * 备忘录信息弹窗
 */
public class MemorandumInfoPop extends BasePopWindow {

    private TextView tv_business_title;
    private TextView tv_create_user;
    private ShapeLinearLayout linear_list_root;
    private ListViewForScrollView listview_content;
    private LinearLayout linear_target_detail;
    private TextView tv_query_detail;
    private LinearLayout linear_business_more;
    private TextView tv_business_more;
    private LoginStatusListAdapter contentListAdapter;

    /**
     * Raw JSON string given to the constructor; setData parses it for memTotal and memArgs.
     */
    private String info;
    private String messageId;
    /**
     * Parsed memArgs object; holds memoId, which the click handlers reuse when building web page
     * URLs.
     */
    private JSONObject businessArgs1;

    /**
     * Data map from the last valid, non-null query response; stays null until then, which keeps
     * both click handlers inactive.
     */
    private Map<String, Object> targetInfo;
    /**
     * Token info returned by an enterprise switch; it stays null when no switch was needed, and
     * the click handlers pass it as given when building intent extras.
     */
    private String tokenInfo;

    public MemorandumInfoPop(Context context,String messageId, String info) {
        super(context, R.layout.taskinfo_layout);
        this.info = info;
        this.messageId = messageId;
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
            JSONObject json = new JSONObject(info);
            // optInt yields 0 when memTotal is absent, so the row is hidden for a missing value or
            // a total of 0 or 1; with memTotal 3 the row reads "还有2条日程 >>".
            if (json.optInt("memTotal") > 1) {
                linear_business_more.setVisibility(View.VISIBLE);
                tv_business_more.setText("还有" + (json.optInt("memTotal") - 1) + "条日程 >>");
            } else {
                linear_business_more.setVisibility(View.GONE);
            }
            //备忘录详情
            String memArgs = json.optString("memArgs");
            // A missing or malformed memArgs makes this constructor throw; the catch below
            // swallows it, so no query runs and the popup keeps its default content.
            businessArgs1 = new JSONObject(memArgs);

            String memoId = businessArgs1.optString("memoId");
            String enterpriseId = businessArgs1.optString("enterpriseId");
            //切换企业ID
            if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("").equals(enterpriseId)) {
                queryTargetInfo(ImApplication.getAppImp().getLoginTokenInfo(""),memoId);
            } else {
                UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object tokenInfo) {
                        //切换新的企业
                        MemorandumInfoPop.this.tokenInfo = StringUtils.nullToString(tokenInfo);

                        // A blank result from the switch means no query is sent, so targetInfo
                        // stays null and the clicks stay inactive.
                        if (!StringUtils.isBlank(MemorandumInfoPop.this.tokenInfo)) {
                            queryTargetInfo(MemorandumInfoPop.this.tokenInfo, memoId);
                        }

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





    /**
     * 获取备忘录详情
     * @param memoId
     */
    private void queryTargetInfo(String loginTokenInfo,String memoId) {

        // Insertion-ordered commons-collections map, used raw; it carries the single businessId
        // query parameter.
        Map<String, String> requestParams = new LinkedMap();
        requestParams.put("businessId", memoId);

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The Authorization header is taken from the token info of the enterprise being queried,
        // which may be the newly switched one rather than the current login.
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Request<BaseResponse<Map<String, Object>, String>> mRequest = new Request<>();
        mRequest.loadDataByPathQueryGet(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/memorandum/auth/baseinfo/get", BaseResponse.class, requestParams, header, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> vaildResultData) {
                // An invalid or null response changes nothing on screen; only a null data map, an
                // empty base info or a network error hide the list area.
                if (vaildResultData != null && vaildResultData.isVaild()) {
                    Map<String,Object> data = vaildResultData.getData();
                    if(data != null) {
                        targetInfo = data;
                        Map<String,Object> ldspMemorandumBaseInfo = (Map<String, Object>) targetInfo.get("ldspMemorandumBaseInfo");
                        if(ldspMemorandumBaseInfo != null &&  !ldspMemorandumBaseInfo.isEmpty()) {
                            tv_business_title.setText(StringUtils.nullToString(ldspMemorandumBaseInfo.get("titleName")));
                            // The creation date is reformatted to yyyy-MM-dd and followed by "创建",
                            // for example "2020-01-05创建".
                            tv_create_user.setText(CalendarUtil.StringFormat(StringUtils.nullToString(ldspMemorandumBaseInfo.get("createDate")),"yyyy-MM-dd") + "创建");
                            linear_list_root.setVisibility(View.VISIBLE);

                            // Builds exactly two key/value rows, start time then end time, in the
                            // shape the list adapter reads.
                            List<Map<String, String>> messageStatusDataList = new ArrayList<>();
                            Map<String, String> startTimeMap = new LinkedMap();
                            startTimeMap.put("key", "开始时间:");//key
                            startTimeMap.put("value", StringUtils.nullToString(ldspMemorandumBaseInfo.get("startTime")));//value
                            messageStatusDataList.add(startTimeMap);
                            Map<String, String> endTimeMap = new LinkedMap();
                            endTimeMap.put("key", "结束时间:");//key
                            endTimeMap.put("value", StringUtils.nullToString(ldspMemorandumBaseInfo.get("endTime")));//value
                            messageStatusDataList.add(endTimeMap);

                            // Clearing first keeps a repeated response from stacking duplicate
                            // rows.
                            contentListAdapter.clear();
                            contentListAdapter.addData(messageStatusDataList);
                        } else {
                            linear_list_root.setVisibility(View.GONE);
                        }
                    } else {
                        linear_list_root.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                linear_list_root.setVisibility(View.GONE);
            }
        });

    }




    private void setListener() {
        //查看详情
        linear_target_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (targetInfo == null) {
                    return;
                }

                if (businessArgs1 == null) {
                    return;
                }
                // A blank local page path means the web content is not available, and the click is
                // ignored.
                String h5LocalUrl = H5ViewUtils.getH5LocalUrl("memorandum","index.html#/memoDetails");
                if (!StringUtils.isBlank(h5LocalUrl)) {
                    String memoId = businessArgs1.optString("memoId");

                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", ImApplication.getAppImp().getLoginTokenInfo(tokenInfo));
                    // The memo id is appended as a path segment after the detail route, giving
                    // "…#/memoDetails/<memoId>".
                    intent.putExtra("url", h5LocalUrl + "/"+memoId);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    mContext.startActivity(intent);
                }
            }
        });
        //更多数据
        linear_business_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (targetInfo == null) {
                    return;
                }

                if (businessArgs1 == null) {
                    return;
                }

                // The "more" action also requires a non-empty base info map and, below, a relation
                // JSON that parses to a non-empty map.
                Map<String,Object> ldspMemorandumBaseInfo = (Map<String, Object>) targetInfo.get("ldspMemorandumBaseInfo");
                if (ldspMemorandumBaseInfo == null || ldspMemorandumBaseInfo.isEmpty()) {
                    return;
                }
                String relationObjectJson = StringUtils.nullToString(ldspMemorandumBaseInfo.get("relationObjectJson"));
                if (!StringUtils.isBlank(relationObjectJson)) {
                    Gson gson=new Gson();
                    Map<String,String> relationMap = gson.fromJson(relationObjectJson, Map.class);
                    if (relationMap != null && !relationMap.isEmpty()) {
                        // The related-list page is keyed by the message id given to the
                        // constructor, so a blank id disables this action.
                        if(!StringUtils.isBlank(messageId)) {
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl("memorandum","index.html#/moreMemoList?messageId="  + messageId);
                            if (!StringUtils.isBlank(h5LocalUrl)) {
                                String memoId = businessArgs1.optString("memoId");

                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", ImApplication.getAppImp().getLoginTokenInfo(tokenInfo));
                                intent.putExtra("url", h5LocalUrl);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("tokenFlag", "1");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    public void setLayoutParam() {
        // Width is 90% of the screen, for example 972 pixels on a 1080-pixel-wide display; height
        // follows the content.
        setWidth((int) (DisplayUtil.widthPixels * 0.9));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
