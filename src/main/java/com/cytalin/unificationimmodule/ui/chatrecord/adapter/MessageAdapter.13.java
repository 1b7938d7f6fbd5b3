package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedLinkEnterpriseMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuide22MsgBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private String loginTokenInfo;

    private View handleLinkEnterpriseMessageReceived(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RowReceivedLinkEnterpriseMsgBinding holder;
        if (convertView == null) {
            holder = DataBindingUtil.inflate(this.mInflater, com.cytalin.unificationimmodule.R.layout.row_received_link_enterprise_msg, parent, false);
            // 持有 view 的实例，防止每次都要 layout 中获取实例
            view = holder.getRoot();
            // 设置 view 的 tag
            view.setTag(holder);
        } else {
            // A recycled view is assumed to have been inflated by this method, so its tag must
            // hold this binding type or the cast fails.
            holder = (RowReceivedLinkEnterpriseMsgBinding) convertView.getTag();
        }

        setCommonData(message, null, null, null, holder.timestamp, null, position);
        String messageContent = message.getMessageContent();

        //校验是json
        if (new JsonValidator().isJsonObject(messageContent)) {
            // Any parse or lookup failure inside this block leaves the views showing whatever the
            // recycled row held before. The long-click menu is still attached after the block.
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                holder.tvTitle.setText(messageContentJson.optString("messageTitle"));
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getEnterpriseLogoUrl(messageContentJson.optString("enterpriseId")), holder.ivEnterpriseLogo,
                        ImApplication.userLogoDisplayImgOption);
                holder.tvEnterpriseName.setText(messageContentJson.optString("enterpriseName"));

                // processStatus drives the buttons. "-1" shows accept and reject, "2" shows the
                // rejected tip, and "1" hides the whole button row. Any other value, including an
                // empty one, shows the row with neither button nor tip.
                holder.shapeNo.setVisibility("-1".equals(message.getProcessStatus()) ? View.VISIBLE : View.GONE);
                holder.shapeOk.setVisibility("-1".equals(message.getProcessStatus()) ? View.VISIBLE : View.GONE);
                holder.shapeNoTip.setVisibility("2".equals(message.getProcessStatus()) ? View.VISIBLE : View.GONE);
                holder.linearBtn.setVisibility("1".equals(message.getProcessStatus()) ? View.GONE : View.VISIBLE);
                holder.tvLinkEnterpriseTip.setText(messageContentJson.optString("remark"));

                // Clicking accept sends status "1", which hides the button row once the request
                // returns and the list is redrawn.
                holder.shapeOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addEnterpriseCustomRelation(message, "1");
                    }
                });
                // Clicking reject sends status "2", which shows the rejected tip once the list is
                // redrawn.
                holder.shapeNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addEnterpriseCustomRelation(message, "2");
                    }
                });

                holder.linearEnterprise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //切换身份
                        UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object obj) {
                                String loginTokenInfo = StringUtils.nullToString(obj);
                                // A blank token means the identity switch failed, so only a toast
                                // is shown and no screen is opened.
                                if (!StringUtils.isBlank(loginTokenInfo)) {

                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                                    //token 信息
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));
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

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> popuItems = new ArrayList<FunctionItem>();
                //删除
                popuItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                //多选
                popuItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                //撤回（判断是否是自己发送的消息）
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())
                        && (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil
                        .stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60 < 2) {
                    popuItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                }
                //引用
                popuItems.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));

                // Type 2, forward, is handled below, but this menu never adds it. Only delete,
                // multi-select, recall and quote can be chosen.
                NewQPopuWindow.getInstance(mContext).builder
                        .bindView(v, position).setAnchorPosition("left").setPopupItemList(popuItems)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int anchorIndex, int popuItemIndex, FunctionItem functionItem) {
                        int operateType = functionItem.getType();
                        if (2 == operateType) {
                            //转发
                            goForwardMessageIntent(message);
                        } else if (6 == operateType) {
                            deleteMessage(message);
                        } else if (7 == operateType) {
                            chehuiMessage(message);
                        } else if (8 == operateType) {
                            //多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == operateType) {
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        }

                    }
                }).show();
                // Returning true consumes the long press, so no ordinary click also fires.
                return true;
            }
        });
        return view;
    }

    private void addEnterpriseCustomRelation(final NewImChatMessageEntity message, final String status) {
        try {
            String messageContent = message.getMessageContent();

            // Content that is not JSON throws here. The empty catch below then ends the method
            // silently and sends no request.
            JSONObject messageContentJson = new JSONObject(messageContent);

            Map<String, String> requestHeaderMap = ImApplication.getAppImp().getHeader();

            // The header map comes from the application and is changed in place to add
            // Authorization. The token is read from the adapter's loginTokenInfo field.
            requestHeaderMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

            Map<String, String> requestContentMap = new LinkedMap();
            requestContentMap.put("relationId", messageContentJson.optString("businessId"));
            requestContentMap.put("relationStatus", status);
            JSONObject requestBody = new JSONObject(requestContentMap);
            ImChatRequestApi.addEnterpriseCustomRelation(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The server address is resolved each time it is asked for, from the same
                    // loginTokenInfo field that supplies the token.
                    return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, requestHeaderMap, requestBody, new RequestListener<BaseResponse<String, String>>() {
                @Override
                public void requestCallBack(BaseResponse<String, String> result) {
                    // The new status is written back to the message and saved locally, so it is
                    // still there when the row is rebuilt. This runs for any callback result,
                    // because the response is never inspected.
                    message.setProcessStatus(status);
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(message);
                    MessageAdapter.this.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
        }
    }

    private View handleNewUserGuide22MessageReceived(final NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RowReceivedNewuserGuide22MsgBinding holder;
        if (convertView == null) {
            holder = DataBindingUtil.inflate(this.mInflater, com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide22_msg, parent, false);
            // 持有 view 的实例，防止每次都要 layout 中获取实例
            view = holder.getRoot();
            // 设置 view 的 tag
            view.setTag(holder);
        } else {
            // As above, a recycled view must carry a RowReceivedNewuserGuide22MsgBinding tag.
            holder = (RowReceivedNewuserGuide22MsgBinding) convertView.getTag();
        }
        //数据填充
        setCommonData(message, holder.tvUserid, holder.ivUserhead, null, holder.timestamp, null, position);

        String messageContent = message.getMessageContent();
        //校验是json
        if (new JsonValidator().isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                // The message body is a JSON string nested inside the content. A missing key gives
                // an empty string, which throws here, and the whole block is skipped.
                JSONObject messageBodyContentJson = new JSONObject(messageContentJson.optString("messageBodyJson"));
                holder.tvNewuserTitle.setText(messageContentJson.optString("messageTitle"));

                List<JSONObject> contentDataList = new ArrayList<>();
                JSONArray contentJsonArray = messageBodyContentJson.optJSONArray("content");
                // If "content" is missing or is not an array, contentJsonArray is null and this
                // throws. The row is then left without its list.
                for (int i = 0; i < contentJsonArray.length(); i++) {
                    contentDataList.add(contentJsonArray.optJSONObject(i));
                }

                String registryMessageType = messageContentJson.optString("registryMessageType");
                // A new list adapter is created on every bind, so a recycled row never shows items
                // from its previous message.
                CompanyZhuShouListAdapter contentAdapter = new CompanyZhuShouListAdapter(mContext, registryMessageType);
                holder.listviewContent.setAdapter(contentAdapter);
                contentAdapter.clear();
                contentAdapter.addData(contentDataList);

                holder.tvHelpFunction.setText(messageBodyContentJson.optString("functionName"));

                final String mobileImage = messageBodyContentJson.optString("mobileImage");
                // With no image the view is hidden. Otherwise it has to be made visible again,
                // because a recycled row may have hidden it.
                if (!StringUtils.isBlank(mobileImage)) {
                    holder.ivHelpHeaderImg.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mobileImage, holder.ivHelpHeaderImg,
                            ImApplication.imgDisplayImgOption, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                                    // The width-to-height ratio is taken from the loaded bitmap,
                                    // so the view keeps the image's shape whatever size the server
                                    // sends.
                                    double multiple = (double) loadedImage.getWidth() / loadedImage.getHeight();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivHelpHeaderImg.getLayoutParams();
                                    // The width is the full screen width less a fixed 75dp margin,
                                    // in pixels.
                                    lp.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_75DP);
                                    // Subtracting 50 after scaling makes the image 50px shorter
                                    // than its true aspect ratio. For example, a 1000x500 bitmap
                                    // on a 1080px screen with a 75dp margin of about 200px gives a
                                    // width of 880 and a height of 880/2 - 50 = 390. A bitmap
                                    // whose height is zero gives an infinite multiple, which casts
                                    // to a height of -50.
                                    lp.height = (int) (lp.width / multiple) - 50;
                                    holder.ivHelpHeaderImg.setLayoutParams(lp);
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                } else {
                    holder.ivHelpHeaderImg.setVisibility(View.GONE);
                }

                // ClickProxy with 1000 wraps the click, so repeated taps within that window do not
                // open the screen twice.
                holder.linearMsgHeader.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "HelpListActivity");
                        // This passes the adapter's loginTokenInfo field as it is when the click
                        // happens.
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        //跳转路由模板key
                        intent.putExtra("templateCode", messageBodyContentJson.optString("templateCode"));
                        //标题
                        intent.putExtra("title", messageBodyContentJson.optString("functionName"));
                        //消息类型
                        intent.putExtra("messageType", message.getMessageContentType());
                        mContext.startActivity(intent);
                    }
                }, null));
            } catch (Exception e) {
            }
        }

        return view;
    }


}
