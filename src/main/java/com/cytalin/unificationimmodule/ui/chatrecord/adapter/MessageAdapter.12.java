package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.TipWebViewDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedGuideMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuideMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowSentCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowSentGuideMsgBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * im模块 消息列表适配器
 */

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    //登录令牌信息
    private String loginTokenInfo;
    //本人userSessionId
    private String userSessionId;
    //本人messageGatewayUrl
    private String messageGatewayUrl;
    private String helpUrl;


    /**
     * 入驻申请
     * 申请信息
     */
    private View handleApplyInfoMessageReceived(final NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowReceivedCompanyShenheBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_company_shenhe, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedCompanyShenheBinding) convertView.getTag();
        }

        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        binding.setMessage(message);
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();//{"briefContent":"","briefTitle":""}
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));
                String briefContent = jsonObject.optString("briefContent");
                JSONObject contentJsonObject = new JSONObject(briefContent);
                String businessVariablesJson = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJsonObject = new JSONObject(businessVariablesJson);

                binding.tvApplyUserRealname.setText(contentJsonObject.optString("name"));//申请人真实姓名
                binding.tvApplyUserPhone.setText(contentJsonObject.optString("mobile"));//申请人手机号
                binding.tvApplyJoinedOrgan.setText(StringUtils.isBlank(contentJsonObject.optString("joinOrganName")) ? "暂无" : contentJsonObject.optString("joinOrganName"));//所属上级单位
                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(businessVariablesJsonObject.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJsonObject.optString("joinId"));
                            intent.putExtra("sessionId", message.getRecordId());
                            intent.putExtra("userSessionId", userSessionId);
                            intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                            mContext.startActivity(intent);
                        }
                    }
                }, null));

                binding.tvApplyOptAgreen.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRegistryApplyInfo(businessVariablesJsonObject.optString("joinId"),message.getRecordId());
                    }
                }, null));

                binding.tvApplyOptRefuse.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyCancel(businessVariablesJsonObject.optString("joinId"),message.getRecordId());
                    }
                }, null));

            } catch (Exception e) {

            }
        }

        return convertView;
    }

    /**
     * 入驻申请
     * 申请信息
     */
    private View handleApplyInfoMessageSent(final NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowSentCompanyShenheBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_company_shenhe, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentCompanyShenheBinding) convertView.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        binding.setMessage(message);
        setCommonData(message, null, null, null, binding.timestamp, null, type);
        final String messageContent = message.getMessageContent();//{"briefContent":"","briefTitle":""}
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));
                String briefContent = jsonObject.optString("briefContent");
                JSONObject contentJsonObject = new JSONObject(briefContent);
                String businessVariablesJson = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJsonObject = new JSONObject(businessVariablesJson);

                binding.tvApplyUserRealname.setText(contentJsonObject.optString("name"));//申请人真实姓名
                binding.tvApplyUserPhone.setText(contentJsonObject.optString("mobile"));//申请人手机号
                binding.tvApplyJoinedOrgan.setText(contentJsonObject.optString("joinOrganName"));//所属上级单位
                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(businessVariablesJsonObject.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJsonObject.optString("joinId"));
                            intent.putExtra("sessionId", message.getRecordId());
                            intent.putExtra("userSessionId", userSessionId);
                            intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                            mContext.startActivity(intent);
                        }
                    }
                }, null));

            } catch (Exception e) {

            }
        }

        return convertView;
    }

    /**
     * 引导消息
     */
    private View handleGuideMessageReceived(NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowReceivedGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(jsonObject.optString("messageTitle"));
                String summaryRichText = jsonObject.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("7".equals(jsonObject.optString("messageType"))) {//分享文件
                            String helpH5ServerUrl = helpUrl;
                            String filePath = jsonObject.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, helpH5ServerUrl + filePath, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {//分享本地H5
                            Intent mintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            mintent.putExtra("loginTokenInfo", loginTokenInfo);
                            mintent.putExtra("showNativeActionbar", "0");
                            String h5LocalKey = jsonObject.optString("h5LocalKey");
                            String h5LocalUrl = jsonObject.optString("h5LocalUrl");
                            if ("1".equals(jsonObject.optString("appNo")) || "2".equals(jsonObject.optString("appNo"))) {
                                Map<String, String> paramsMap = new LinkedMap();
                                paramsMap.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                mintent.putExtra("params", new Gson().toJson(paramsMap));
                            }
                            String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                            if (!StringUtils.isBlank(url)) {
                                mintent.putExtra("url", url);
                                mContext.startActivity(mintent);
                            }

                        } else {
                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageNoPermission"));
                        }
                    }
                }, null));
            } catch (Exception e) {

            }
        }
        binding.tvGuideCompanyName.setText("公司名称:" + message.getEnterpriseName());
        binding.tvUserid.setText(message.getEnterpriseName());

        return convertView;
    }

    /**
     * 引导消息
     */
    private View handleGuideMessageSent(NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowSentGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, null, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(jsonObject.optString("messageTitle"));
                String summaryRichText = jsonObject.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if ("7".equals(jsonObject.optString("messageType"))) {//分享文件
                            String helpH5ServerUrl = helpUrl;
                            String filePath = jsonObject.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, helpH5ServerUrl + filePath, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {//分享本地H5
                            Intent mintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            mintent.putExtra("loginTokenInfo", loginTokenInfo);
                            mintent.putExtra("showNativeActionbar", "0");
                            String h5LocalKey = jsonObject.optString("h5LocalKey");
                            String h5LocalUrl = jsonObject.optString("h5LocalUrl");
                            if ("1".equals(jsonObject.optString("appNo")) || "2".equals(jsonObject.optString("appNo"))) {
                                Map<String, String> paramsMap = new LinkedMap();
                                paramsMap.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                mintent.putExtra("params", new Gson().toJson(paramsMap));
                            }
                            String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                            if (!StringUtils.isBlank(url)) {
                                mintent.putExtra("url", url);
                                mContext.startActivity(mintent);
                            }
                        } else {
                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageNoPermission"));
                        }
                    }
                }, null));
            } catch (Exception e) {

            }
        }
        binding.tvGuideCompanyName.setText(UserInfoUtils.getStringWithLang("common.enterpriseNameLabel") + ":" + message.getEnterpriseName());

        return convertView;
    }


    /**
     * 新用户引导消息
     */
    private View handleNewUserGuideMessageReceived(NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowReceivedNewuserGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedNewuserGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);

                String messageBodyJson = messageContentJson.optString("messageBodyJson");
                final JSONObject messageBodyJsonObject = new JSONObject(messageBodyJson);
                List<JSONObject> cContentData = new ArrayList<>();
                JSONArray contentJsonArray = messageBodyJsonObject.optJSONArray("content");
                for (int i = 0; i < contentJsonArray.length(); i++) {
                    JSONObject jsonObject1 = contentJsonArray.optJSONObject(i);
                    cContentData.add(jsonObject1);
                }
                final String registryMessageType = messageContentJson.optString("registryMessageType");
                CompanyZhuShouListAdapter adapter = new CompanyZhuShouListAdapter(mContext,registryMessageType);
                binding.listviewContent.setAdapter(adapter);
                binding.listviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        JSONObject selectJsonObject = (JSONObject)parent.getAdapter().getItem(position);
                        if (!StringUtils.isBlank(selectJsonObject.optString("h5Url"))) {
                            Intent mintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            mintent.putExtra("showNativeActionbar", "1");
                            mintent.putExtra("url", selectJsonObject.optString("h5Url"));
                            mintent.putExtra("tokenFlag", "1");
                            mContext.startActivity(mintent);
                        }
                    }
                });
                adapter.clear();
                adapter.addData(cContentData);
                binding.linearHelpFunction.setVisibility(View.GONE);//受欢迎功能
                binding.tvHelpFunction.setText(messageBodyJsonObject.optString("functionName"));//功能名称
                String mobileImage = messageBodyJsonObject.optString("mobileImage");
                if ("0001".equals(registryMessageType)) {//状态0001是新用户0002是老用户
                    binding.relNewuser.setVisibility(View.VISIBLE);
                    binding.linearHasCompany.setVisibility(View.GONE);
                    binding.tvNewuserTitle1.setText(messageBodyJsonObject.optString("imageFirstTitle"));
                    binding.tvNewuserTitle2.setText(messageBodyJsonObject.optString("imageSecondTitle"));
                    if (!StringUtils.isBlank(mobileImage)) {
                        binding.ivHelpHeaderImg1.setVisibility(View.VISIBLE);
                        final RowReceivedNewuserGuideMsgBinding imageBinding = binding;
                        ImageLoader.getInstance().displayImage(mobileImage, binding.ivHelpHeaderImg1, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                double aspectRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBinding.ivHelpHeaderImg1.getLayoutParams();
                                params.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_30DP);
                                params.height = (int) (params.width / aspectRatio) - 20;
                                imageBinding.ivHelpHeaderImg1.setLayoutParams(params);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        binding.ivHelpHeaderImg1.setVisibility(View.GONE);
                    }

                } else if ("0002".equals(registryMessageType)) {//老用户
                    binding.tvNewuserTitle3.setText(messageContentJson.optString("messageTitle"));
                    binding.relNewuser.setVisibility(View.GONE);
                    binding.linearHasCompany.setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(mobileImage)) {
                        binding.ivHelpHeaderImg2.setVisibility(View.VISIBLE);
                        final RowReceivedNewuserGuideMsgBinding imageBinding = binding;
                        ImageLoader.getInstance().displayImage(mobileImage, binding.ivHelpHeaderImg2, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                double aspectRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageBinding.ivHelpHeaderImg2.getLayoutParams();
                                params.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_60DP);
                                params.height = (int) (params.width / aspectRatio) - 40;
                                imageBinding.ivHelpHeaderImg2.setLayoutParams(params);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        binding.ivHelpHeaderImg2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {

            }
        }

        return convertView;
    }


}
