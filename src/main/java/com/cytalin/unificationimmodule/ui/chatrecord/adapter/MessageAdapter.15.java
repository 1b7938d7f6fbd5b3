package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusinessBinding;
import com.cytalin.unificationimmodule.databinding.RowSentBusinessBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private String loginTokenInfo;
    private List<FunctionItem> extraList;
    private NewImRecord record;
    private String       sessionType;


    /**
     * 跳转至目标页面
     */
    private void openCustomBusiness(NewImChatMessageEntity sysMessage, String linkType, JSONObject messageContentJson) {
        Map<String, String> linkParams = new LinkedMap();

        // Link type "1000" nests the target under body.value, with args and link inside it. Type
        // "1001" keeps args and link at the top level of the message content. Any other link type
        // does nothing.
        if ("1000".equals(linkType)) {
            JSONObject body = messageContentJson.optJSONObject("body");
            if (body != null) {
                JSONObject value = body.optJSONObject("value");
                if (value != null) {
                    // Gson parses a JSON object into a Map with values that need not be strings,
                    // such as numbers as Double, so entries in linkParams can hold non-String
                    // values despite the declared Map<String, String> type. The "args" lookup has
                    // no null check; if "args" is absent, the toString call throws.
                    linkParams.putAll(new Gson().fromJson(value.optJSONObject("args").toString(), Map.class));
                    //跳转目标
                    JSONObject link = value.optJSONObject("link");
                    if (link != null) {
                        Map<String, String> paramsSS = new LinkedMap();
                        JSONObject styleForDetail = link.optJSONObject("styleForDetail");
                        if (styleForDetail != null) {
                            paramsSS.put("linkResourceCode", styleForDetail.optString("linkResourceCode"));
                            // The styleForDetail fields are merged after args, so a key present in
                            // both takes the styleForDetail value. The whole linkParams map, args
                            // plus style, is then serialized as one JSON string.
                            linkParams.putAll(new Gson().fromJson(styleForDetail.toString(), Map.class));
                        }
                        paramsSS.put("businessVariablesJson", (new Gson()).toJson(linkParams));
                        // The request is sent only when a link object exists. With no link, the
                        // parsed args are discarded and no page opens.
                        openTargetView(paramsSS);
                    }

                }
            }
        } else if ("1001".equals(linkType)) {
            // Here "args" is read straight from the message content with no null check. If it is
            // missing, the parse throws before the link is examined.
            linkParams.putAll(new Gson().fromJson(messageContentJson.optJSONObject("args").toString(), Map.class));

            JSONObject styleForDetail = messageContentJson.optJSONObject("link");
            if (styleForDetail != null) {
                // The link's own fields overwrite args entries that share a key, the same
                // precedence as the "1000" branch.
                linkParams.putAll(new Gson().fromJson(styleForDetail.toString(), Map.class));
                Map<String, String> paramsSS = new LinkedMap();
                paramsSS.put("businessVariablesJson", (new Gson()).toJson(linkParams));
                paramsSS.put("linkResourceCode", styleForDetail.optString("linkResourceCode"));
                openTargetView(paramsSS);
            }

        }

    }

    /**
     * 跳转至目标页面
     */
    private void openTargetView(final Map<String, String> jsonMap) {
        // The business lookup must run under the token for the enterprise that created the
        // session, not necessarily the current one. The switch helper yields that token
        // asynchronously, and a blank token ends the flow silently.
        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                final String tokenInfo = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(tokenInfo)) {
                    // The Authorization value set here is written into the map returned by
                    // getHeader, not into a fresh map.
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
                    JSONObject jsonObject = new JSONObject(jsonMap);
                    CardRequestApi.getBussinessInfo(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            // The server URL is resolved per call from the switched token, so the
                            // lookup reaches that enterprise's business host under "/basic".
                            return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo) + "/basic";
                        }
                    }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> r) {
                            if (r != null && r.isVaild()) {
                                Map<String, String> dataMap = r.getData();
                                if (dataMap != null) {

                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", tokenInfo);
                                    intent.putExtra("showNativeActionbar", "0");

                                    // A locally packaged H5 page is preferred. The remote "h5Url"
                                    // is used only when no local URL resolves, and if both are
                                    // blank no page is opened.
                                    String localUrl = H5ViewUtils.getH5LocalUrl(dataMap.get("h5LocalKey"), dataMap.get("h5LocalUrl"));
                                    if (StringUtils.isBlank(localUrl)) {
                                        localUrl = dataMap.get("h5Url");
                                    }
                                    if (!StringUtils.isBlank(localUrl)) {

                                        // The "#{token}" placeholder is replaced with the
                                        // URL-encoded token of the switched enterprise. The
                                        // "#{noToken}" marker is simply stripped. Either
                                        // placeholder sets tokenFlag "1"; a URL with neither
                                        // placeholder leaves tokenFlag unset.
                                        if (localUrl.contains("#{token}")) {
                                            localUrl = localUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(tokenInfo)));
                                            intent.putExtra("tokenFlag", "1");
                                        } else if (localUrl.contains("#{noToken}")) {
                                            localUrl = localUrl.replace("#{noToken}", "");
                                            intent.putExtra("tokenFlag", "1");
                                        }
                                        intent.putExtra("url", localUrl);
                                        mContext.startActivity(intent);
                                    }

                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 通知消息
     */
    private View handleBusinessMessageReceived(final NewImChatMessageEntity message, final int position, View mconvertView, ViewGroup parent) {
        RowReceivedBusinessBinding mViewBinding = null;
        View convertView = null;
        // This is the standard convertView recycling: the binding is stored in the view tag on
        // inflate and read back on reuse. It assumes recycled views of this row type always carry
        // a RowReceivedBusinessBinding tag.
        if (mconvertView == null) {
            mViewBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_business, parent, false);
            convertView = mViewBinding.getRoot();
            convertView.setTag(mViewBinding);
        } else {
            convertView = mconvertView;
            mViewBinding = (RowReceivedBusinessBinding) convertView.getTag();
        }
        setCommonData(message, mViewBinding.tvUserid, mViewBinding.ivUserhead, mViewBinding.tvCurReadMember, mViewBinding.timestamp, mViewBinding.ivSelected, position);

        // Session type "2" fills the company text but keeps its card hidden. Type "16" shows the
        // shortened company name with a "·" prefix. Every other type hides the card.
        if ("2".equals(sessionType)) {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            mViewBinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            // The suffixes are removed in the listed order. Since "科技有限公司" comes before "有限公司", a
            // name ending in "科技有限公司" loses the whole longer suffix rather than only the "有限公司"
            // part.
            String str = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            mViewBinding.tvMessageCurrentCompany.setText("·" + str);
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = message.getMessageContent();
        // Only content that parses as a JSON object gets its text, images and click handlers
        // bound. Otherwise a recycled row keeps whatever listeners and text it last had.
        if (new JsonValidator().isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                // A blank or missing businessVariablesJson leaves messageValue null, which later
                // turns the share button click into a no-op.
                final JSONObject messageValue = StringUtils.isBlank(messageContentJson.optString("businessVariablesJson")) ? null : new JSONObject(messageContentJson.optString("businessVariablesJson"));
                mViewBinding.tvMessageTitle.setText(StringUtils.nullToString(messageContentJson.optString("shareContent")));
                mViewBinding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("shareDesc")));
                // The enterprise icon is always fetched from the unauthenticated image download
                // path, keyed by the message's enterprise id.
                ImageLoader.getInstance().displayImage(RegisterHttpConfig.REGISTER_BASE_IP + "/storage/unauth/downloadImage/" + message.getEnterpriseId(), mViewBinding.ivApplicationIcon);

                ImageLoader.getInstance().displayImage(messageContentJson.optString("shareLogo"), mViewBinding.ivApplicationIcon1, ImApplication.appLogoDisplayImgOption);

                final String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                mViewBinding.tvBusinessInfo.setText(message.getEnterpriseName());
                mViewBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        List<FunctionItem> dataList = new ArrayList();
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));//转发
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));//删除
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));//多选
                        // 2分钟之内
                        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                            long lateTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                            long muteMinute = (lateTime - CalendarUtil.stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60;
                            if (muteMinute < 2) {
                                dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));//撤回
                            }
                        }
                        dataList.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));//引用
                        // The extra items are appended after the built-in ones. Their types must
                        // avoid 2, 6, 7, 8 and 11, or the click handler treats them as built-in
                        // actions instead of passing them to dealExtraFun.
                        if (extraList != null) {
                            dataList.addAll(extraList);
                        }

                        NewQPopuWindow
                                .getInstance(mContext).builder
                                .bindView(v, position)
                                .setAnchorPosition("left")
                                .setPopupItemList(dataList)
                                .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                                    @Override
                                    public void onPopuListItemClick(View contentView, int contextPosition, int listPosition, FunctionItem item) {
                                        int type = item.getType();
                                        if (2 == type) {// 转发
                                            goForwardMessageIntent(message);
                                        } else if (6 == type) {// 删除
                                            deleteMessage(message);
                                        } else if (7 == type) {// 撤回
                                            chehuiMessage(message);
                                        } else if (8 == type) {// 多选
                                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                        } else if (11 == type) {//引用
                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                        } else {
                                            dealExtraFun(message, item);
                                        }
                                    }
                                }).show();
                        return true;
                    }
                });

                // This checks the session type from the record, not the adapter's sessionType
                // field. The share button shows only for "33", and the tip area is hidden in both
                // branches.
                if ("33".equals(record.getSessionType())) {
                    mViewBinding.linearShareBtn.setVisibility(View.VISIBLE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);
                } else {
                    mViewBinding.linearShareBtn.setVisibility(View.GONE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);

                }
                mViewBinding.linearShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageValue != null) {
                            Map<String, String> map = new LinkedMap();
                            map.put("sessionId", record.getSessionId());
                            map.put("businessId", messageContentJson.optString("businessId"));
                            map.put("menuId", messageValue.optString("menuId"));
                            map.put("sessionName", record.getSessionName());
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            // This adds Menu-ID to the map returned by getHeader, the same map
                            // that other requests may read.
                            header.put("Menu-ID", messageValue.optString("menuId"));
                            // The share call uses the adapter's loginTokenInfo, not an
                            // enterprise-switched token as in openTargetView.
                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/business/share/driven/child", null, map, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, Object>, String> r) {
                                    if (r != null && r.isVaild()) {
                                        Map<String, Object> dataMap = r.getData();
                                        // The share dialog opens only for a valid, non-empty
                                        // response. The payload is wrapped under the "share" key,
                                        // the shape that the "nativeShare" dialog mode receives.
                                        if (dataMap != null && !dataMap.isEmpty()) {
                                            Map<String, Object> mapS = new LinkedMap();
                                            mapS.put("share", r.getData());
                                            new WXshareDialog(mContext, new Gson().toJson(mapS), "nativeShare").tipShow();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

                mViewBinding.ivTipClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });


                // ClickProxy with 1000 wraps the listener so that repeated taps within that window
                // do not start the navigation twice. "TASK001" resources go through
                // getEnterpriseInfo, and everything else goes through switchEnterprise.
                mViewBinding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                            getEnterpriseInfo(messageContentJson);
                        } else {
                            switchEnterprise(message, messageContentJson);
                        }
                    }
                }, null));
            } catch (JSONException e) {
            }
        }
        return convertView;
    }

    /**
     * 通知消息
     */
    private View handleBusinessMessageSent(final NewImChatMessageEntity message, final int position, View mconvertView, ViewGroup parent) {
        RowSentBusinessBinding mViewBinding = null;
        View convertView = null;
        // The recycling here is the same as in the received row, but the tag must be a
        // RowSentBusinessBinding.
        if (mconvertView == null) {
            mViewBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_business, parent, false);
            convertView = mViewBinding.getRoot();
            convertView.setTag(mViewBinding);
        } else {
            convertView = mconvertView;
            mViewBinding = (RowSentBusinessBinding) convertView.getTag();
        }
        // Null is passed for the name view because the sent layout shows no sender name.
        setCommonData(message, null, mViewBinding.ivUserhead, mViewBinding.tvCurReadMember, mViewBinding.timestamp, mViewBinding.ivSelected, position);

        // Sent rows never show the company card. Type "2" only fills the text, and all other types
        // just hide the card.
        if ("2".equals(sessionType)) {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            mViewBinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        String messageContent = message.getMessageContent();
        if (new JsonValidator().isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                final JSONObject messageValue = StringUtils.isBlank(messageContentJson.optString("businessVariablesJson")) ? null : new JSONObject(messageContentJson.optString("businessVariablesJson"));
                mViewBinding.tvMessageTitle.setText(StringUtils.nullToString(messageContentJson.optString("shareContent")));
                mViewBinding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("shareDesc")));
                ImageLoader.getInstance().displayImage(RegisterHttpConfig.REGISTER_BASE_IP + "/storage/unauth/downloadImage/" + message.getEnterpriseId(), mViewBinding.ivApplicationIcon);
                // Unlike the received row, the share logo is loaded without
                // appLogoDisplayImgOption, so the loader's default display options apply.
                ImageLoader.getInstance().displayImage(messageContentJson.optString("shareLogo"), mViewBinding.ivApplicationIcon1);
                final String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                mViewBinding.tvBusinessInfo.setText(message.getEnterpriseName());
                mViewBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        List<FunctionItem> dataList = new ArrayList();
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));//转发
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));//删除
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));//多选
                        // 2分钟之内
                        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                            long lateTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                            long muteMinute = (lateTime - CalendarUtil.stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60;
                            if (muteMinute < 2) {
                                dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));//撤回
                            }
                        }
                        dataList.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));//引用
                        if (extraList != null) {
                            dataList.addAll(extraList);
                        }
                        NewQPopuWindow
                                .getInstance(mContext).builder
                                .bindView(v, position)
                                .setAnchorPosition("right")
                                .setPopupItemList(dataList)
                                .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                                    @Override
                                    public void onPopuListItemClick(View contentView, int contextPosition, int listPosition, FunctionItem item) {
                                        int type = item.getType();
                                        if (2 == type) {// 转发
                                            goForwardMessageIntent(message);
                                        } else if (6 == type) {// 删除
                                            deleteMessage(message);
                                        } else if (7 == type) {// 撤回
                                            chehuiMessage(message);
                                        } else if (8 == type) {// 多选
                                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                        } else if (11 == type) {//引用
                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                        } else {
                                            dealExtraFun(message, item);
                                        }
                                    }
                                }).show();
                        return true;
                    }
                });
                // As in the received row, the record's session type "33" alone controls the share
                // button.
                if ("33".equals(record.getSessionType())) {
                    mViewBinding.linearShareBtn.setVisibility(View.VISIBLE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);
                } else {
                    mViewBinding.linearShareBtn.setVisibility(View.GONE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);

                }
                mViewBinding.linearShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageValue != null) {
                            Map<String, String> map = new LinkedMap();
                            map.put("sessionId", record.getSessionId());
                            map.put("businessId", messageContentJson.optString("businessId"));
                            map.put("menuId", messageValue.optString("menuId"));
                            map.put("sessionName", record.getSessionName());
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            header.put("Menu-ID", messageValue.optString("menuId"));
                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/business/share/driven/child", null, map, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, Object>, String> r) {
                                    if (r != null && r.isVaild()) {
                                        Map<String, Object> dataMap = r.getData();
                                        if (dataMap != null && !dataMap.isEmpty()) {
                                            Map<String, Object> mapS = new LinkedMap();
                                            mapS.put("share", r.getData());
                                            new WXshareDialog(mContext, new Gson().toJson(mapS), "nativeShare").tipShow();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                // The tap is debounced, with the same TASK001 split as in the received row.
                mViewBinding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                            getEnterpriseInfo(messageContentJson);
                        } else {
                            switchEnterprise(message, messageContentJson);
                        }
                    }
                }, null));
            } catch (JSONException e) {
            }
        }
        return convertView;
    }


}
