package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedPictureBinding;
import com.cytalin.unificationimmodule.databinding.RowSentPictureBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述: 消息适配器
 *
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private NewImRecord record;

    private String messageGatewayUrl;

    private List<FunctionItem> extraList;

    private Map<String, String> singleMap;

    /**
     * 会话类型
     */
    private String sessionType;

    private View handleImgMessageReceived(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        RowReceivedPictureBinding rowbinding;
        if (convertView == null) {
            rowbinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_picture, parent, false);
            convertView = rowbinding.getRoot();
            convertView.setTag(rowbinding);
        } else {
            rowbinding = (RowReceivedPictureBinding) convertView.getTag();
        }
        setCommonData(message, rowbinding.tvUserid, rowbinding.ivUserhead, rowbinding.tvCurReadMember, rowbinding.timestamp, rowbinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            rowbinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String newCompanyName = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            rowbinding.tvMessageCurrentCompany.setText("·" + newCompanyName);
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String txtContent = message.getMessageContent();
        String extraTxtContent = message.getLocalFileExtra();
        Map contentMap = new Gson().fromJson(txtContent, Map.class);
        Map extraContentMap = new Gson().fromJson(extraTxtContent, Map.class);

        String gatewayUrl = StringUtils.isEmpty((String) contentMap.get("gatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("gatewayUrl");
        String appRealPath = ImChatRequestApi.getImgShowUrl(gatewayUrl, (String) contentMap.get("fileId"));
        ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
        rowbinding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View sourceView) {

                List<FunctionItem> items = new ArrayList<>();
                //转发消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));

                //删除消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));

                //多选消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date date = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date2 = CalendarUtil.stringToDateTime(message.getSendTime());

                    long l = date.getTime() - date2.getTime();
                    long times = l / 1000 / 60;

                    if (times < 2) {
                        //消息撤回
                        items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui,
                                UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                    }

                }

                //引用
                items.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));

                //判断是否有额外的处理
                if (extraList != null) {
                    items.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(sourceView, position).setAnchorPosition("left").setPopupItemList(items).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View sourceView, int arg1, int anchorPosition, FunctionItem functionItem) {
                        int type = functionItem.getType();
                        if (2 == type) {
                            goForwardMessageIntent(message);
                        } else if (6 == type) {
                            deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == type) {
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        } else {
                            dealExtraFun(message, functionItem);
                        }
                    }
                }).show();

                return true;
            }
        });
        rowbinding.ivSendPicture.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> imgPathList = new ArrayList<>();
                //找出会话中类型为3的消息
                NewLocalMessageService messageService = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                int showPosition = 0;
                List<NewImChatMessageEntity> recordMessage = messageService.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                for (int i = recordMessage.size() - 1; i >= 0; i--) {
                    NewImChatMessageEntity bean = recordMessage.get(i);
                    if (bean.getMessageId().equals(message.getMessageId())) {
                        showPosition = i;
                    }
                    String content = bean.getMessageContent();
                    Map contentBean = new Gson().fromJson(content, Map.class);
                    FileEntity entity = new FileEntity();
                    if (contentBean != null) {
                        String sendGatewayUrl = StringUtils.isEmpty((String) contentBean.get("gatewayUrl")) ? messageGatewayUrl : (String) contentBean.get("gatewayUrl");
                        entity.setShowPath(sendGatewayUrl + "/storage/unauth/downloadImage/" + (String) contentBean.get("fileId"));
                    }
                    imgPathList.add(0, entity);
                }
                new PictureShowDialog(mContext, imgPathList, false, showPosition).tipShow();
            }
        }, null));

        return convertView;
    }


    private View handleImgMessageSent(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        RowSentPictureBinding rowbinding;
        if (convertView == null) {
            rowbinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_picture, parent, false);
            convertView = rowbinding.getRoot();
            convertView.setTag(rowbinding);
        } else {
            rowbinding = (RowSentPictureBinding) convertView.getTag();
        }
        setCommonData(message, null, rowbinding.ivUserhead, rowbinding.tvCurReadMember, rowbinding.timestamp, rowbinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            rowbinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String txtContent = message.getMessageContent();
        String extraTxtContent = message.getLocalFileExtra();
        Map contentMap = new Gson().fromJson(txtContent, Map.class);
        Map extraContentMap = new Gson().fromJson(extraTxtContent, Map.class);

        if ("0".equals(message.getSendStatus())) {
            rowbinding.ivSending.setVisibility(View.VISIBLE);
            rowbinding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);
            ImageLoader.getInstance().displayImage("file:/" + extraContentMap.get("localPath"), rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            if (!singleMap.containsKey(message.getMessageId())) {
                uploadFile(message, extraContentMap, true);
                singleMap.put(message.getMessageId(), "");
            }
        } else if (("-1").equals(message.getSendStatus())) {
            rowbinding.ivSending.setVisibility(View.VISIBLE);
            rowbinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            //重新发送
            singleMap.remove(message.getMessageId());
            ImageLoader.getInstance().displayImage("file:/" + extraContentMap.get("localPath"), rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
        } else if (("1").equals(message.getSendStatus())) {
            rowbinding.ivSending.setVisibility(View.GONE);
            if (contentMap != null) {
                String gatewayUrl = StringUtils.isEmpty((String) contentMap.get("gatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("gatewayUrl");
                String appRealPath = ImChatRequestApi.getImgShowUrl(gatewayUrl, (String) contentMap.get("fileId"));
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            } else {
                String appRealPath = ImChatRequestApi.getImgShowUrl("", "");
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            }
        } else {
            rowbinding.ivSending.setVisibility(View.GONE);
            if (contentMap != null) {
                String gatewayUrl = StringUtils.isEmpty((String) contentMap.get("gatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("gatewayUrl");
                String appRealPath = ImChatRequestApi.getImgShowUrl(gatewayUrl, (String) contentMap.get("fileId"));
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            } else {
                String appRealPath = ImChatRequestApi.getImgShowUrl("", "");
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            }
        }

        rowbinding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setSendStatus("0");
                notifyDataSetChanged();
            }
        }, null));

        rowbinding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View sourceView) {

                List<FunctionItem> items = new ArrayList<>();
                //转发消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));

                //删除消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));

                //多选消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date date = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date2 = CalendarUtil.stringToDateTime(message.getSendTime());

                    long l = date.getTime() - date2.getTime();
                    long times = l / 1000 / 60;

                    if (times < 2) {
                        //消息撤回
                        items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                    }
                }

                //引用
                items.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));

                //判断是否有额外的处理
                if (extraList != null) {
                    items.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(sourceView, position).setAnchorPosition("right").setPopupItemList(items).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View sourceView, int arg1, int anchorPosition, FunctionItem functionItem) {
                        int type = functionItem.getType();
                        if (2 == type) {
                            goForwardMessageIntent(message);
                        } else if (6 == type) {
                            deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == type) {
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        } else {
                            dealExtraFun(message, functionItem);
                        }
                    }
                }).show();


                return true;
            }
        });
        rowbinding.ivSendPicture.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> imgPathList = new ArrayList<>();
                //找出会话中类型为3的消息
                NewLocalMessageService messageService = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                int showPosition = 0;
                List<NewImChatMessageEntity> recordMessage = messageService.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                for (int i = recordMessage.size() - 1; i >= 0; i--) {
                    NewImChatMessageEntity bean = recordMessage.get(i);
                    if (bean.getMessageId().equals(message.getMessageId())) {
                        showPosition = i;
                    }
                    String content = bean.getMessageContent();
                    Map contentBean = new Gson().fromJson(content, Map.class);
                    FileEntity entity = new FileEntity();
                    if (contentBean != null) {
                        String sendGatewayUrl = StringUtils.isEmpty((String) contentBean.get("gatewayUrl")) ? messageGatewayUrl : (String) contentBean.get("gatewayUrl");
                        entity.setShowPath(sendGatewayUrl + "/storage/unauth/downloadImage/" + (String) contentBean.get("fileId"));
                    }
                    imgPathList.add(0, entity);
                }
                new PictureShowDialog(mContext, imgPathList, false, showPosition).tipShow();
            }
        }, null));
        return convertView;
    }

}
