/*
 * Shows login-status rows bound from string maps and lets a tap on the right icon open an audit
 * chat. The tap first resolves the enterprise's business server URL, then asks that server for the
 * session tied to the row's applyId. It stores the returned record locally, places the chat
 * arguments in ExtraDataUtil and then starts ChatActivity. A blank URL, a null or invalid
 * response, or empty data shows a toast instead.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.LoginStatusItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 登录状态适配器
 */
public class LoginStatusListAdapter extends MyBaseAdapter<Map<String, String>> {
    private int totalHeight = 0;
    private CallBack callBack;

    public LoginStatusListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        LoginStatusHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new LoginStatusHolder();
            viewHolder.loginStatusItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.login_status_item_layout, parent, false);
            convertView = viewHolder.loginStatusItemLayoutBinding.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LoginStatusHolder) convertView.getTag();
        }
        Map<String, String> item = getItem(position);
        // The value text is parsed for rich text and images in a background task that fills
        // tvRight when done, started anew on every bind. The whole map is also handed to the
        // layout through setDynamicData.
        new RichTextImageParserAsyncTask(mContext, viewHolder.loginStatusItemLayoutBinding.tvRight).execute(item.get("value"));
        viewHolder.loginStatusItemLayoutBinding.setDynamicData(item);

        // The listener is replaced on each bind so it captures this row's item. Keeping the first
        // one would make a recycled row open the chat of whatever item it showed first.
        viewHolder.loginStatusItemLayoutBinding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转聊天
                querySession(item.get("enterpriseId"),item.get("applyId"));
            }
        });

        return convertView;
    }

    /**
     * Resolves the business URL for enterpriseId asynchronously and only then queries the audit
     * session, so the whole flow runs in nested callbacks.
     */
    private void querySession(String enterpriseId, final String applyId) {
        UserInfoUtils.getEnterpriseBusinessUrl(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                final String businessUrl = StringUtils.nullToString(obj);
                if (!StringUtils.isBlank(businessUrl)) {
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    // The request parameters carry only applyId, and LinkedMap keeps insertion
                    // order.
                    Map<String, String> paramsMap = new LinkedMap();
                    paramsMap.put("applyId", applyId);

                    // The anonymous ConfigServer points this single request at the resolved
                    // enterprise URL rather than a fixed server, alongside the app's shared
                    // headers.
                    RegisterRequestApi.queryAuditSession(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return businessUrl;
                        }
                    }, header, paramsMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                            if (response != null) {
                                if (response.isVaild()) {
                                    Map<String, String> data = response.getData();
                                    if (data != null && !data.isEmpty()) {
                                        // The response map is turned into a NewImRecord by
                                        // serializing it to JSON with Gson and parsing it back, so
                                        // its keys land on the record's fields. A null record ends
                                        // the flow without a toast.
                                        NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                                        if (record != null) {
                                            // The record is tagged with the current login user and
                                            // identity, and its keyId is set to the session id
                                            // before it is inserted into the local record store.
                                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                            record.setKeyId(record.getUserSessionId());

                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);

                                            // The extras are stored under the ChatActivity key
                                            // before startActivity so they already exist when that
                                            // screen starts. businessType is fixed to audit.
                                            Intent activityIntent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                                            mContext.startActivity(activityIntent);
                                        }
                                    } else {
                                        ToastUtil.showToast(mContext, "跳转聊天失败");
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, "跳转聊天失败");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "跳转聊天失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "跳转聊天失败");
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void call(int totalHeight);
    }

    private final static class LoginStatusHolder {
        LoginStatusItemLayoutBinding loginStatusItemLayoutBinding;
    }
}
