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
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.dialog.TipWebViewDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedGuideMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedLinkEnterpriseMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuideMsgBinding;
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

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private String helpUrl;
    private String loginTokenInfo;

    private View handleGuideMessageReceived(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowReceivedGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(messageContentJson.optString("messageTitle"));
                String summaryRichText = messageContentJson.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("7".equals(messageContentJson.optString("messageType"))) {
                            String snapShootUrl = helpUrl + messageContentJson.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, snapShootUrl, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else {
                            if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                String h5LocalKey = messageContentJson.optString("h5LocalKey");
                                String h5LocalUrl = messageContentJson.optString("h5LocalUrl");
                                if ("1".equals(messageContentJson.optString("appNo")) || "2".equals(messageContentJson.optString("appNo"))) {
                                    Map params = new LinkedMap();
                                    params.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                    intent.putExtra("params", new Gson().toJson(params));
                                }
                                String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                                if (!StringUtils.isBlank(url)) {
                                    intent.putExtra("url", url);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "移动端暂不支持此功能，请到web端进行设置");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "您没有权限进行此操作");
                            }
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

    private View handleGuideMessageSent(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowSentGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, null, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(messageContentJson.optString("messageTitle"));
                String summaryRichText = messageContentJson.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("7".equals(messageContentJson.optString("messageType"))) {
                            String snapShootUrl = helpUrl + messageContentJson.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, snapShootUrl, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else {
                            if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                String h5LocalKey = messageContentJson.optString("h5LocalKey");
                                String h5LocalUrl = messageContentJson.optString("h5LocalUrl");
                                if ("1".equals(messageContentJson.optString("appNo")) || "2".equals(messageContentJson.optString("appNo"))) {
                                    Map params = new LinkedMap();
                                    params.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                    intent.putExtra("params", new Gson().toJson(params));
                                }
                                String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                                if (!StringUtils.isBlank(url)) {
                                    intent.putExtra("url", url);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "移动端暂不支持此功能，请到web端进行设置");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "您没有权限进行此操作");
                            }
                        }
                    }
                }, null));
            } catch (Exception e) {
            }
        }
        binding.tvGuideCompanyName.setText("公司名称:" + message.getEnterpriseName());
        return convertView;
    }

    private View handleNewUserGuideMessageReceived(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowReceivedNewuserGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedNewuserGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                JSONObject messageBodyJson = new JSONObject(messageContentJson.optString("messageBodyJson"));
                List<JSONObject> listData = new ArrayList<>();
                JSONArray jsonArray = messageBodyJson.optJSONArray("content");
                for (int j = 0; j < jsonArray.length(); j++) {
                    listData.add(jsonArray.optJSONObject(j));
                }
                final String registryMessageType = messageContentJson.optString("registryMessageType");
                final CompanyZhuShouListAdapter adapter = new CompanyZhuShouListAdapter(mContext, registryMessageType);
                binding.listviewContent.setAdapter(adapter);
                binding.listviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        JSONObject item = (JSONObject) parent.getAdapter().getItem(position);
                        if (!StringUtils.isBlank(item.optString("h5Url"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("url", item.optString("h5Url"));
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    }
                });
                adapter.clear();
                adapter.addData(listData);
                binding.tvHelpFunction.setText(messageBodyJson.optString("functionName"));
                final String imgUrl = messageBodyJson.optString("mobileImage");
                if ("0001".equals(registryMessageType)) {
                    binding.relNewuser.setVisibility(View.VISIBLE);
                    binding.linearHasCompany.setVisibility(View.GONE);
                    binding.tvNewuserTitle1.setText(messageBodyJson.optString("imageFirstTitle"));
                    binding.tvNewuserTitle2.setText(messageBodyJson.optString("imageSecondTitle"));

                    if (!StringUtils.isBlank(imgUrl)) {
                        binding.ivHelpHeaderImg1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgUrl, binding.ivHelpHeaderImg1, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                double mBitmapWidth = bitmap.getWidth();
                                double mBitmapHeight = bitmap.getHeight();
                                double ratio = mBitmapWidth / mBitmapHeight;
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivHelpHeaderImg1.getLayoutParams();
                                layoutParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_30DP);
                                layoutParams.height = (int) (layoutParams.width / ratio) - 20;
                                binding.ivHelpHeaderImg1.setLayoutParams(layoutParams);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        binding.ivHelpHeaderImg1.setVisibility(View.GONE);
                    }
                } else if ("0002".equals(registryMessageType)) {
                    binding.tvNewuserTitle3.setText(messageContentJson.optString("messageTitle"));
                    binding.relNewuser.setVisibility(View.GONE);
                    binding.linearHasCompany.setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(imgUrl)) {
                        binding.ivHelpHeaderImg2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgUrl, binding.ivHelpHeaderImg2, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                double mBitmapWidth = bitmap.getWidth();
                                double mBitmapHeight = bitmap.getHeight();
                                double ratio = mBitmapWidth / mBitmapHeight;
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivHelpHeaderImg2.getLayoutParams();
                                layoutParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_60DP);
                                layoutParams.height = (int) (layoutParams.width / ratio) - 40;
                                binding.ivHelpHeaderImg2.setLayoutParams(layoutParams);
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

    private View handleLinkEnterpriseMessageReceived(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowReceivedLinkEnterpriseMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_link_enterprise_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedLinkEnterpriseMsgBinding) convertView.getTag();
        }
        setCommonData(message, null, null, null, binding.timestamp, null, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                binding.tvTitle.setText(messageContentJson.optString("messageTitle"));
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getEnterpriseLogoUrl(messageContentJson.optString("enterpriseId")), binding.ivEnterpriseLogo, ImApplication.userLogoDisplayImgOption);
                binding.tvEnterpriseName.setText(messageContentJson.optString("enterpriseName"));
                binding.shapeNo.setVisibility(
                        "-1".equals(message.getProcessStatus())
                                ? View.VISIBLE
                                : View.GONE
                );
                binding.shapeOk.setVisibility(
                        "-1".equals(message.getProcessStatus())
                                ? View.VISIBLE
                                : View.GONE
                );
                binding.shapeNoTip.setVisibility(
                        "2".equals(message.getProcessStatus())
                                ? View.VISIBLE
                                : View.GONE
                );
                binding.linearBtn.setVisibility(
                        "1".equals(message.getProcessStatus())
                                ? View.GONE
                                : View.VISIBLE
                );
                binding.tvLinkEnterpriseTip.setText(messageContentJson.optString("remark"));

                binding.shapeOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addEnterpriseCustomRelation(message, "1");
                    }
                });
                binding.shapeNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addEnterpriseCustomRelation(message, "2");
                    }
                });
                binding.linearEnterprise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                String loginTokenInfo = StringUtils.nullToString(object);
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));//企业id
                                    intent.putExtra("currentActivityIdentityId", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                }

                            }
                        });
                    }
                });
            } catch (Exception e) {
            }
        }
        return convertView;
    }

    /**
     * 添加自定义关系    relationStatus	是否需要加入 1需要  2不需要
     */
    private void addEnterpriseCustomRelation(final NewImChatMessageEntity message, final String status) {
        try {
            String messageContent = message.getMessageContent();
            JSONObject messageContentJson = new JSONObject(messageContent);
            Map<String, String> headMap = ImApplication.getAppImp().getHeader();
            headMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            Map mapData = new LinkedMap();
            mapData.put("relationId", messageContentJson.optString("businessId"));//关系 ID
            mapData.put("relationStatus", status);
            JSONObject jsonObject = new JSONObject(mapData);
            ImChatRequestApi.addEnterpriseCustomRelation(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headMap, jsonObject, new RequestListener<BaseResponse<String, String>>() {
                @Override
                public void requestCallBack(BaseResponse<String, String> response) {
                    message.setProcessStatus(status);
                    NewLocalMessageService.getInstance(
                            ImApplication.getAppImp().getApplication(),
                            NewImChatMessageEntity.class
                    ).insert(message);
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
        }
    }

}
