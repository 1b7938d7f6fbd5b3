/*
 * Shows a popup card for a task referenced by a chat message. The constructor parses the message
 * JSON for the task total and task args, and shows a "more tasks" row when the total exceeds one.
 * It then queries the task detail from the business server of the task's enterprise, switching
 * enterprise first when needed. The response fills the title, the creation date and a key-value
 * list built from businessBriefData, and stores the data in targetInfo. Both click handlers open
 * web pages only after targetInfo and the parsed task args are present.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.LoginStatusListAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoPop extends BasePopWindow {
    private String  info;
    private TextView tv_query_detail,tv_business_title,tv_create_user,tv_business_more;
    private LinearLayout linear_target_detail,linear_business_more;
    private String tokenInfo;
    /**
     * Data of the last valid response with non-null data; an empty map is accepted here. It is
     * null until then, which blocks both click handlers.
     */
    private Map<String,Object> targetInfo;
    private ShapeLinearLayout linear_list_root;
    private ListViewForScrollView listview_content;
    private LoginStatusListAdapter contentListAdapter;
    /**
     * Parsed taskArgs, kept for the click handlers, which read taskId from it; it stays null when
     * taskArgs cannot be parsed.
     */
    private JSONObject businessArgs1;
    /**
     * Identifies the chat message; the more-tasks page receives it and is not opened when it is
     * blank.
     */
    private String messageId;
    public TaskInfoPop(Context context, String messageId,String info) {
        super(context, R.layout.taskinfo_layout);
        this.info=info;
        this.messageId=messageId;
        setData();
        setListener();
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this,view);
    }

    private void setData(){
        tv_query_detail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip")+">");
        // The adapter is attached before any request so that the response callback can fill it.
        contentListAdapter=new LoginStatusListAdapter(mContext);
        listview_content.setAdapter(contentListAdapter);
        try {
            JSONObject object=new JSONObject(info);
            int taskTotal= object.optInt("taskTotal");
            // This card shows one task, so the row counts the rest: a taskTotal of 3 reads 2 more
            // tasks, and a missing taskTotal is 0 and hides the row.
            if(taskTotal>1){
                linear_business_more.setVisibility(View.VISIBLE);
                tv_business_more.setText("还有"+(taskTotal-1)+"条任务 >>");
            }else {
                linear_business_more.setVisibility(View.GONE);
            }
            String businessArgs= object.optString("taskArgs");
            // A missing taskArgs gives an empty string, which throws JSONException here;
            // businessArgs1 then stays null and no request is sent.
            businessArgs1=new JSONObject(businessArgs);
            String  taskId=businessArgs1.optString("taskId");
            String enterpriseId=businessArgs1.optString("enterpriseId");
            // The same enterprise uses the current login's token info; otherwise the query waits
            // for the enterprise switch and is skipped if that yields blank token info.
            if(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("").equals(enterpriseId)){
                queryTargetInfo(ImApplication.getAppImp().getLoginTokenInfo(""),taskId);
            }else {
                UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object o) {
                        tokenInfo= StringUtils.nullToString(o);
                        if(!StringUtils.isBlank(tokenInfo)){
                            queryTargetInfo(tokenInfo,taskId);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the taskId as the businessId query parameter in a GET to the business URL selected by
     * tokenInfo plus CARD_APPLY_DETAIL_INFO, with that token as the Authorization header.
     */
    private void queryTargetInfo(final String tokenInfo, String businessId){
        Map<String,String> params=new LinkedMap();
        params.put("businessId",businessId);


        final Map<String,String> headers= ImApplication.getAppImp().getHeader();
        headers.put("Authorization",ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
        Request<BaseResponse<Map<String,Object>,String>> request=new Request<>();
        request.loadDataByPathQueryGet(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo)+CardHttpConfig.CARD_APPLY_DETAIL_INFO, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                if(response!=null&&response.isVaild()){
                    Map<String,Object> data=response.getData();
                    if(data!=null){
                        targetInfo=data;
                        tv_business_title.setText(StringUtils.nullToString(data.get("taskTitle")));
                        // The creation date is formatted to yyyy-MM-dd and followed by a created
                        // suffix.
                        tv_create_user.setText(CalendarUtil.StringFormat(StringUtils.nullToString(targetInfo.get("createDate")),"yyyy-MM-dd")+"创建");
                        String businessBriefData=StringUtils.nullToString(targetInfo.get("businessBriefData"));
                        try {
                            JsonValidator jsonValidator=new JsonValidator();
                            // businessBriefData may be a JSON object mapping labels to values, or
                            // an array of name/value objects; anything else leaves the list as it
                            // is.
                            if(jsonValidator.isJsonObject(businessBriefData)) {//json对象
                                Gson gson=new Gson();
                                // Parsing into a LinkedMap keeps the server's key order for the
                                // rows; Gson reads every JSON number as a Double.
                                LinkedMap map= gson.fromJson(businessBriefData, LinkedMap.class);
                                if(map!=null&&!map.isEmpty()){
                                    linear_list_root.setVisibility(View.VISIBLE);
                                    List<Map<String,String>> array=new ArrayList<>();
                                    Iterator<Object> it = map.keySet().iterator();
                                    while (it.hasNext()) {
                                        Object key = it.next();
                                        Object value = map.get(key);
                                        // Whole doubles print without a decimal part: 5.0 becomes
                                        // "5" and 1.0E10 becomes "10000000000", while 2.5 stays
                                        // "2.5" through string concatenation.
                                        if (value instanceof Double && (Double) value % 1 == 0) {
                                            value = new BigDecimal((Double) value).toPlainString();
                                        }
                                        Map<String,String> obj=new LinkedMap();
                                        // Each row holds the label with a trailing colon and its
                                        // value, the form the adapter receives.
                                        obj.put("key",StringUtils.nullToString(key+"")+":");
                                        obj.put("value",StringUtils.nullToString(value+""));
                                        array.add(obj);
                                    }
                                    contentListAdapter.clear();
                                    contentListAdapter.addData(array);
                                }else {
                                    linear_list_root.setVisibility(View.GONE);
                                }
                            } else if (jsonValidator.isJsonArr(businessBriefData)) {
                                JSONArray array=new JSONArray(businessBriefData);
                                // An empty array changes neither the rows nor the list's
                                // visibility.
                                if(array.length()>0){
                                    linear_list_root.setVisibility(View.VISIBLE);
                                    List<Map<String,String>> array1=new ArrayList<>();
                                    for (int i = 0; i <array.length() ; i++) {
                                        // A non-object element makes optJSONObject return null, so
                                        // the next line throws and the catch below hides the list.
                                        JSONObject obj=array.optJSONObject(i);
                                        Map<String,String> item=new LinkedMap();
                                        item.put("key",StringUtils.nullToString(obj.optString("name")+"")+":");
                                        item.put("value",StringUtils.nullToString(obj.optString("value")+""));
                                        array1.add(item);
                                    }
                                    contentListAdapter.clear();
                                    contentListAdapter.addData(array1);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure in either branch hides the whole list.
                            e.printStackTrace();
                            linear_list_root.setVisibility(View.GONE);
                        }
                    }else {
                        linear_list_root.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                // A failed request hides the list; the title and date keep their layout values and
                // targetInfo stays null.
                linear_list_root.setVisibility(View.GONE);
            }
        });
    }

    private void setListener(){
        linear_target_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(targetInfo==null){
                    return;
                }
                if(businessArgs1==null){
                    return;
                }
                // The detail page route carries the taskId from the parsed task args, not from the
                // response.
                String link= H5ViewUtils.getH5LocalUrl("pitayaMobile","index.html#/task/taskDetail?taskId="+businessArgs1.optString("taskId"));
                if(!StringUtils.isBlank(link)){
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", ImApplication.getAppImp().getLoginTokenInfo(tokenInfo));
                    intent.putExtra("url", link);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    mContext.startActivity(intent);
                }
            }
        });


        linear_business_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(targetInfo==null){
                    return;
                }
                if(businessArgs1==null){
                    return;
                }
                // The more-tasks page opens only when the response carried relationBusinessArgs as
                // non-empty JSON; its contents are not otherwise used, and the page is addressed
                // by messageId.
                String relationBusinessArgs=StringUtils.nullToString(targetInfo.get("relationBusinessArgs"));
                if(!StringUtils.isBlank(relationBusinessArgs)) {
                    Gson gson=new Gson();
                    Map map= gson.fromJson(relationBusinessArgs, Map.class);
                    if(map!=null&&!map.isEmpty()&&!StringUtils.isBlank(messageId)) {
                        String link = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/moreTaskList?messageId=" + messageId);
                        if (!StringUtils.isBlank(link)) {
                            String parentId = businessArgs1.optString("memoId");
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", ImApplication.getAppImp().getLoginTokenInfo(tokenInfo));
                            intent.putExtra("url", link);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        }
                    }

                    }
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // Same sizing as TargetInfoPop: 90% of the screen width and content height, focusable, and
        // closing on an outside touch over a transparent background.
        setWidth((int) (DisplayUtil.widthPixels *0.9));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(
                mContext.getResources().getDrawable(
                        com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
