/*
 * Shows a popup card summarising a work target referenced by a chat message. The constructor
 * parses the message JSON for a work id and an enterprise id. It gets token info either from the
 * current login or by switching enterprise, then requests the target's details from that
 * enterprise's business server. The response callback fills the title, status, category, counts,
 * plan dates, progress bar and leader names, and stores the data in targetInfo. The detail row's
 * click handler reads targetInfo to open the target page in a web view, so it does nothing until a
 * valid, non-empty response has arrived.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.erp.ErpRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetInfoPop extends BasePopWindow {
    /**
     * Raw message payload, expected to be JSON whose targetArgs field is itself a JSON string
     * carrying workId and enterpriseId.
     */
    private String  info;
    private TextView  tv_query_detail;
    private LinearLayout linear_target_detail;
    /**
     * Set only when setData switches enterprise; on the same-enterprise path it stays null, and
     * that null is what the click handler passes to getLoginTokenInfo.
     */
    private String tokenInfo;
    /**
     * Response data of the last valid, non-empty query; null until then, which keeps the detail
     * click a no-op.
     */
    private Map<String,Object> targetInfo;

    private TextView tv_target_title,tv_status,tv_category,tv_task_count,tv_report_count,tv_node_count,tv_time,tv_leader;
    private ImageView iv_status;
    private ProgressBar progress;
    /**
     * setData starts the request before setListener registers the click handler; the handler copes
     * with this order because it checks targetInfo, which only the response callback sets.
     */
    public TargetInfoPop(Context context, String info) {
        super(context, R.layout.targetinfo_layout);
        this.info=info;
        setData();
        setListener();
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this,view);
    }

    private void setData(){
        tv_query_detail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip")+">");
        try {
            JSONObject object=new JSONObject(info);
            String targetArgs= object.optString("targetArgs");
            // targetArgs is a nested JSON string, so it needs a second parse; if it is missing,
            // optString gives an empty string, this constructor throws JSONException, and no
            // request is made.
            JSONObject object1=new JSONObject(targetArgs);
            String  workId=object1.optString("workId");
            String enterpriseId=object1.optString("enterpriseId");
            // With a matching enterprise the query uses the current login's token info; otherwise
            // the enterprise is switched first and the query runs from the listener with the token
            // info it returns, skipped when that is blank.
            if(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("").equals(enterpriseId)){
                queryTargetInfo(ImApplication.getAppImp().getLoginTokenInfo(""),workId);
            }else {
                UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object o) {
                        tokenInfo= StringUtils.nullToString(o);
                        if(!StringUtils.isBlank(tokenInfo)){
                            queryTargetInfo(tokenInfo,workId);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends workId to the business server chosen by tokenInfo, authorised with that token, and
     * fills the views from the response.
     */
    private void queryTargetInfo(final String tokenInfo, String workId){
        Map<String,String> params=new LinkedMap();
        params.put("workId",workId);
        Map<String,String> headers= ImApplication.getAppImp().getHeader();
        headers.put("Authorization",ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
        ErpRequestApi.queryTargetInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is resolved from the given token info, so the request reaches the
                // enterprise the target belongs to rather than necessarily the one currently
                // logged in.
                return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo);
            }
        }, headers, params, new RequestListener<BaseResponse<Map<String,Object>,String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> mapStringBaseResponse) {
                if(mapStringBaseResponse!=null&&mapStringBaseResponse.isVaild()){
                    Map<String,Object> data=mapStringBaseResponse.getData();
                    // An invalid response, null data or an empty map leaves every view as laid out
                    // and targetInfo unchanged.
                    if(data!=null&&!data.isEmpty()){
                        targetInfo=data;
                        tv_target_title.setText(StringUtils.nullToString(data.get("workTitle")));
                        tv_status.setText(StringUtils.nullToString(data.get("itemStatusName")));

                        // An empty or missing category name shows the placeholder text instead.
                        tv_category.setText(StringUtils.isEmpty(StringUtils.nullToString(data.get("workCategoryName")))?"暂无":StringUtils.nullToString(data.get("workCategoryName")));
                        // A null count becomes an empty string here and is shown as empty text,
                        // so a missing taskCount, reportCount or subTargetCount leaves the later
                        // fields unaffected. "3.0" shows as 3.
                        tv_task_count.setText(countText(data.get("taskCount")));
                        tv_report_count.setText(countText(data.get("reportCount")));
                        tv_node_count.setText(countText(data.get("subTargetCount")));
                        // Both plan dates are reformatted to yyyy-MM-dd and joined by a range
                        // separator into one line.
                        tv_time.setText(CalendarUtil.StringFormat(StringUtils.nullToString(data.get("planStartTime")),"yyyy-MM-dd")+"至"+ CalendarUtil.StringFormat(StringUtils.nullToString(data.get("planEndTime")),"yyyy-MM-dd"));
                        String targetStatus= StringUtils.nullToString(data.get("itemStatus"));
                        // itemStatus values 1 to 4 each pick their own icon; any other value,
                        // including a missing one, falls back to the same icon as 1.
                        if("1".equals(targetStatus)){
                            iv_status.setImageResource(com.cytalin.commonunification.R.drawable.icon_todo);
                        }else if("2".equals(targetStatus)){
                            iv_status.setImageResource(com.cytalin.commonunification.R.drawable.icon_doing);
                        }else if("3".equals(targetStatus)){
                            iv_status.setImageResource(com.cytalin.commonunification.R.drawable.icon_end);
                        }else if("4".equals(targetStatus)){
                            iv_status.setImageResource(com.cytalin.commonunification.R.drawable.icon_mounted);
                        }else {
                            iv_status.setImageResource(com.cytalin.commonunification.R.drawable.icon_todo);
                        }

                        // Progress is rounded through two decimals of a fraction, then scaled
                        // back. Example: "37.6" becomes 0.38, which gives 38; an empty value is
                        // skipped, and a non-numeric value throws and aborts the rest of this callback.
                        String progressValue=StringUtils.nullToString(data.get("progress"));
                        if(!StringUtils.isEmpty(progressValue)){
                            int processProgress=BigDecimal.valueOf(Double.parseDouble(progressValue)).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).intValue();
                            progress.setProgress(processProgress);
                        }

                        // Guarded separately because the unchecked cast and the element assignment
                        // throw if leaderList is not a list of maps; then only the leader text is
                        // left unset. Leaders A and B give "A,B", with no separator after the last
                        // name, and a null list gives empty text.
                        try {
                            StringBuilder users=new StringBuilder();
                            List<Map<String,String >> leaderList=(List<Map<String,String>>)data.get("leaderList");
                            if(leaderList!=null){
                                for (int i = 0; i <leaderList.size() ; i++) {
                                    Map<String,String> u= leaderList.get(i);
                                    users.append(u.get("identityName"));
                                    if(i!=leaderList.size()-1){
                                        users.append(",");
                                    }
                                }
                            }
                            tv_leader.setText(StringUtils.nullToString(users.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Turns a count that may arrive as a decimal string into whole-number text; parsing through
     * float and intValue truncates toward zero, so "3.7" gives 3, and a non-numeric value throws
     * NumberFormatException to the caller.
     */
    private static String countText(Object value){
        String s=StringUtils.nullToString(value);
        return StringUtils.isEmpty(s)?"":BigDecimal.valueOf(Float.parseFloat(s)).intValue()+"";
    }

    private void setListener(){
        linear_target_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(targetInfo==null){
                    return;
                }
                // The detail page is a local H5 page; when no local URL is available nothing
                // opens.
                String link= H5ViewUtils.getH5LocalUrl("pitayaMobile","index.html#/workmanager/worktarget/targetDetail");
                if(!StringUtils.isBlank(link)){
                    Map<String,String> params=new LinkedMap();
                    params.put("businessId",StringUtils.nullToString(targetInfo.get("businessId")));
                    params.put("menuId",StringUtils.nullToString(targetInfo.get("menuId")));
                    params.put("workId",StringUtils.nullToString(targetInfo.get("workId")));
                    params.put("title",StringUtils.nullToString(targetInfo.get("workTitle")));
                    params.put("workPath",StringUtils.nullToString(targetInfo.get("workPath")));
                    params.put("instantRoute",StringUtils.nullToString(targetInfo.get("instantRoute")));
                    // Target fields reach the page as one JSON object in the params query
                    // parameter, ordered as they were put into the LinkedMap.
                    String json=new Gson().toJson(params);
                    if(!StringUtils.isBlank(json)) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", ImApplication.getAppImp().getLoginTokenInfo(tokenInfo));
                        intent.putExtra("url", link + "?params=" + json);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // The popup is 90% of the screen width, e.g. 972 px on a 1080 px wide screen, and as tall
        // as its content; it is focusable and closes on an outside touch over a transparent
        // background.
        setWidth((int) (DisplayUtil.widthPixels *0.9));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(
                mContext.getResources().getDrawable(
                        com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
