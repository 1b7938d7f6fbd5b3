/*
 * Lists the user's applications to join enterprises, one row per ApplyCompanyEntity showing name,
 * category, location, apply time, organ and a status icon. Tapping a row's tip area calls
 * registryCallAdmin. On a background task it asks the server for the enterprise's message gateway
 * address, then asks that gateway for an admin chat session. Each request is made blocking with a
 * CountDownLatch. A returned session is stored locally as an ImRecord and ChatActivity is opened
 * with extras placed in ExtraDataUtil; otherwise a toast is shown. The logged-in user loaded in
 * the constructor supplies the fallback gateway URL and the ids stamped on the record.
 */
package com.cytalin.unificationmain.ui.registrat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ApplyCompanyListAdapter extends MyBaseAdapter<ApplyCompanyEntity> {
    /**
     * Logged-in user, loaded once when the adapter is built. It supplies the fallback gateway URL
     * and the login and identity ids written onto the chat record.
     */
    private DbUser user;

    public ApplyCompanyListAdapter(Context context) {
        super(context);
        //获取当前登录用户对象
        user = DbUserService.getInstance(UnificationManagementAppImp.getAppImp()
                .getApplication(), DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getUserId());
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.apply_company_item_layout, null);
            holder = new ViewHolder();
            holder.tv_company_name = convertView.findViewById(R.id.tv_company_name);
            holder.titleview_info_category = convertView.findViewById(R.id.titleview_info_category);
            holder.titleview_info_location = convertView.findViewById(R.id.titleview_info_location);
            holder.titleview_info_applytime = convertView.findViewById(R.id.titleview_info_applytime);
            holder.titleview_info_organ = convertView.findViewById(R.id.titleview_info_organ);
            holder.iv_apply_status = convertView.findViewById(R.id.iv_apply_status);
            holder.linear_content_tip = convertView.findViewById(R.id.linear_content_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApplyCompanyEntity applyEntity = getItem(position);
        holder.tv_company_name.setText(applyEntity.getEnterpriseName());
        holder.titleview_info_category.setSelectType(applyEntity.getEnterpriseCategoryName(), "");
        // Joins province, city and district with no separator and drops blank parts. For example,
        // province "A", a blank city and district "C" give "AC", and all blank give an empty
        // string.
        String address = (!StringUtils.isBlank(applyEntity.getProvinceName()
        ) ? applyEntity.getProvinceName() : "") + ((!StringUtils.isBlank(applyEntity.getCityName()
        )) ? applyEntity.getCityName() : "") + ((!StringUtils.isBlank(applyEntity.getDistrictName()
        )) ? applyEntity.getDistrictName() : "");

        holder.titleview_info_location.setSelectType(address, "");
        holder.titleview_info_applytime.setSelectType(applyEntity.getApplyTime(), "");
        String organName = !StringUtils.isBlank(applyEntity.getOrganName()) ? applyEntity.getOrganName() : "";
        holder.titleview_info_organ.setSelectType(organName, "");

        // Status "1", "3" and "2" each pick their own drawable. Any other value sets no image, so
        // a recycled row keeps the icon it showed before.
        if ("1".equals(applyEntity.getApplyStatus())) {
            holder.iv_apply_status.setImageResource(R.drawable.join_company_apply_status_ing);
        } else if ("3".equals(applyEntity.getApplyStatus())) {
            holder.iv_apply_status.setImageResource(R.drawable.join_company_apply_status_failed);
        } else if ("2".equals(applyEntity.getApplyStatus())) {
            holder.iv_apply_status.setImageResource(R.drawable.join_company_apply_status_tongguo);
        }
        // The listener is set again on every bind so it captures this position's entity, not the
        // one the recycled view last showed.
        holder.linear_content_tip.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registryCallAdmin(applyEntity);
            }
        }, null));
        return convertView;
    }

    /**
     * 根据企业ID同步查询企业的消息网关地址
     *
     * @param enterpriseId
     * @return 消息网关地址，查询失败时为null
     */

    private String getEnterpriseMessageGatewayInfo(String enterpriseId) {
        // Turns the asynchronous request into a blocking call: the caller waits on the latch until
        // the callback counts it down, and the one-element array carries the value out of the
        // anonymous listener. It blocks its thread, and registryCallAdmin calls it only from
        // doInBackground.
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        Map<String, String> header = UnificationManagementAppImp.getAppImp()
                .getHeader();
        Map map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseMessageGatewayUrlByEnterpriseId(header, map,
                new RequestListener<BaseResponse<String, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<String, String> result1) {
                        // Only a valid response with a non-blank body sets the result; otherwise
                        // it stays null.
                        if (null != result1 && result1.isVaild()) {
                            String messageGatewayStr = result1.getData();
                            if (!StringUtils.isBlank(messageGatewayStr)) {
                                result[0] = messageGatewayStr;
                            }
                        }
                        // Counted down on every path, including a null or invalid response, so
                        // await returns once the callback has run.
                        latch.countDown();
                    }
                });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result[0];
    }


    /**
     * Blocks the same way as getEnterpriseMessageGatewayInfo and returns the enterprise's admin
     * chat session. It returns null when the response is missing or invalid, or when its data map
     * is empty.
     */
    private ImRecord getAdminRecord(String enterpriseId, String messageGatewayUrl) {
        final CountDownLatch latch = new CountDownLatch(1);
        final ImRecord[] resultRecord = {null};
        Map<String, String> header = UnificationManagementAppImp.getAppImp()
                .getHeader();
        Map map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        JSONObject jsonparams = new JSONObject(map);

        ImRecordRequestApi.skipToAuditSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Uses the enterprise gateway when the first lookup found one and falls back to
                // the logged-in user's gateway otherwise; in both cases /message/process is
                // appended.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl + "/message/process";
                } else {
                    return user.getMessageGatewayUrl() + "/message/process";
                }
            }
        }, header, jsonparams, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> result1) {
                if (null != result1 && result1.isVaild()) {
                    Map<String, String> dataMap = result1.getData();
                    if (null != dataMap && !dataMap.isEmpty()) {
                        // Converts the response map to an ImRecord by writing it out as JSON and
                        // reading it back with Gson. Map keys must therefore match ImRecord field
                        // names, and Gson ignores keys with no matching field.
                        String socketUrl = new Gson().toJson(dataMap);
                        ImRecord imRecord = new Gson().fromJson(socketUrl, ImRecord.class);
                        resultRecord[0] = imRecord;
                    }

                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resultRecord[0];

    }

    /**
     * Shows a loading dialog, then runs both lookups off the main thread in order, because the
     * gateway found by the first lookup picks the server URL of the second.
     */
    private void registryCallAdmin(final ApplyCompanyEntity applyEntity) {
        UIHelper.showDialogForLoading(mContext, "", false);
        new AsyncTask<Void, Void, ImRecord>() {

            @Override
            protected ImRecord doInBackground(Void... params) {
                //企业消息网关
                String messageGatewayStr = getEnterpriseMessageGatewayInfo(applyEntity.getEnterpriseId());
                //获取企业管理会话
                return getAdminRecord(applyEntity.getEnterpriseId(), messageGatewayStr);
            }

            @Override
            protected void onPostExecute(ImRecord imRecord) {
                super.onPostExecute(imRecord);
                // The dialog is hidden before the branch, so it closes whether or not a session
                // was found.
                UIHelper.hideDialogForLoading();
                if (null != imRecord) {
                    // Stamps the record with the current login and identity, and uses its
                    // userSessionId as the key, before storing it locally.
                    imRecord.setLoginUserId(user.getUserId());
                    imRecord.setLoginIdentityId(user.getMyCurrentIdentity());
                    imRecord.setKeyId(imRecord.getUserSessionId());
                    LocalRecordService.getInstance(UnificationManagementAppImp.getAppImp()
                            .getApplication(), ImRecord.class).insert(imRecord);
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                    // Chat extras go through ExtraDataUtil, keyed by activity name. They are all
                    // put before startActivity so they are in place when the chat screen starts.
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                    ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                    ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                    mContext.startActivity(intent);

                } else {
                    // Reached when either lookup failed or returned nothing usable.
                    ToastUtil.showToast(mContext, "无法联系到管理员");
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        TextView tv_company_name;
        NewTitleLeftView titleview_info_category;
        NewTitleLeftView titleview_info_location;
        NewTitleLeftView titleview_info_applytime;
        NewTitleLeftView titleview_info_organ;
        private ImageView iv_apply_status;
        LinearLayout linear_content_tip;
    }
}
