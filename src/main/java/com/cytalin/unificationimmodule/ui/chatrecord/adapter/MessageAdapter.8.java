package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedFileBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private String messageGatewayUrl;
    private String sessionType;
    private List<FunctionItem> extraList;

    private static String localFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (".".equals(name) || "..".equals(name)) {
            return name.replace('.', '_');
        }
        return name;
    }

    
    /**@description 处理收到的文件消息
     */

    private View handleFileMessageReceived(NewImChatMessageEntity MessageEntity, int position, View view, ViewGroup parent) {
        RowReceivedFileBinding BindingUtil = null;
        if (view == null) {
            BindingUtil = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_file, parent, false);
            view = BindingUtil.getRoot();
            view.setTag(BindingUtil);
        } else {
            BindingUtil = (RowReceivedFileBinding) view.getTag();
        }
        setCommonData(MessageEntity, BindingUtil.tvUserid, BindingUtil.ivUserhead, BindingUtil.tvCurReadMember,
                BindingUtil.timestamp, BindingUtil.ivSelected, position);
        if ("2".equals(sessionType)) {
            BindingUtil.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            BindingUtil.tvMessageCurrentCompany.setText(MessageEntity.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String enterpriseName = UserInfoUtils.replaceByStr(MessageEntity.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            BindingUtil.tvMessageCurrentCompany.setText("·" + enterpriseName);
            BindingUtil.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            BindingUtil.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        String messageContent = MessageEntity.getMessageContent();
        String  localFileExtra=MessageEntity.getLocalFileExtra();
        try {
            Map map = new Gson().fromJson(messageContent, Map.class);
            Map local = new Gson().fromJson(localFileExtra, Map.class);
            BindingUtil.tvFileName.setText((String) map.get("fileName"));
            double size = 0;
            try {
                size = Double.parseDouble(map.get("fileSize") + "");
            } catch (Exception e) {
            }
            long s = 0;
            try {
                s = BigDecimal.valueOf(size).longValue();
            } catch (Exception e) {
            }
            String convertFileSize = FileUtils.convertFileSize(s);
            if (s > 0) {
                BindingUtil.tvFileSize.setText(convertFileSize);
                BindingUtil.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                BindingUtil.tvFileSize.setVisibility(View.GONE);
            }
            BindingUtil.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    List<FunctionItem> functionItems = new ArrayList<>();
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa,UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan,UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_download,UserInfoUtils.getStringWithLang("chatDetail.messageDownload"), 9));
                    functionItems.add(new FunctionItem(R.drawable.opt_quote_icon,UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));
                    if (ImApplication.getAppImp().getUserId().equals(MessageEntity.getFromObjectId())) {
                        Date mDateTime1 = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                        long timageDate1 = mDateTime1.getTime();
                        Date date = CalendarUtil.stringToDateTime(MessageEntity.getSendTime());
                        long time = date.getTime();
                        long mchehuiTime = (timageDate1 - time) / 1000 / 60;
                        if (mchehuiTime < 2) {// 两分钟内可撤回
                            functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                        }
                    }
                    if (extraList != null)
                        functionItems.addAll(extraList);
                    NewQPopuWindow
                            .getInstance(mContext)
                            .builder
                            .bindView(v, position)
                            .setAnchorPosition("left")
                            .setPopupItemList(functionItems)
                            .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {

                                @Override
                                public void onPopuListItemClick(View itemView, int position, int itemId, FunctionItem popuItem) {
                                    int type = popuItem.getType();
                                    if (2 == type) {
                                        goForwardMessageIntent(MessageEntity);
                                    } else if (6 == type) {
                                        deleteMessage(MessageEntity);
                                    } else if (7 == type) {
                                        chehuiMessage(MessageEntity);
                                    } else if (8 == type) {
                                        EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                    } else if (9 == type) {
                                        String fileName = (String) map.get("fileName");
                                        String mimeType = FileUtils.getFileSuffix(fileName);
                                        String messageGatewayUrl2 = StringUtils.isEmpty((String) map.get("messageGatewayUrl")) ? messageGatewayUrl : (String) map.get("messageGatewayUrl");
                                        String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(messageGatewayUrl2, (String) map.get("fileId"));
                                        String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, localFileName(fileName));
                                        FileDownloader.getImpl().create(downloadUrl).setPath(path).setListener(new FileDownloadListener() {
                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                UserInfoUtils.readFile(mContext, path, mimeType);
                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {

                                            }

                                            @Override
                                            protected void warn(BaseDownloadTask task) {

                                            }
                                        }).start();
                                    } else if (11 == type) {//引用消息
                                        EventBus.getDefault().post(new EventBusObject("msg_quote", MessageEntity));
                                    } else {
                                        dealExtraFun(MessageEntity, popuItem);
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            BindingUtil.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileName = (String) map.get("fileName");
                    String mimeType = FileUtils.getFileSuffix(fileName);
                    if ("1".equals(mimeType)) {
                        List<FileEntity> fileEntities = new ArrayList<>();
                        FileEntity fileEntity = new FileEntity();
                        if ("1".equals(MessageEntity.getSendStatus())) {
                            String gatewayUrl = StringUtils.isEmpty((String) map.get("gatewayUrl")) ? messageGatewayUrl : (String) map.get("gatewayUrl");
                            fileEntity.setShowPath(gatewayUrl + "/storage/unauth/downloadImage/" + map.get("fileId"));
                        } else {
                            fileEntity.setShowPath("file:/" + local.get("localPath"));
                        }
                        fileEntities.add(fileEntity);
                        new PictureShowDialog(mContext, fileEntities, false, 0).tipShow();
                    } else {
                        String messageGatewayUrl2 = StringUtils.isEmpty((String) map.get("gatewayUrl")) ? messageGatewayUrl : (String) map.get("gatewayUrl");
                        String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(messageGatewayUrl2, (String) map.get("fileId"));
                        String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, localFileName(fileName));

                        FileDownloader.getImpl().create(downloadUrl).setPath(path).setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                UserInfoUtils.readFile(mContext, path, mimeType);

                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {

                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        }).start();
                    }

                }
            }, null));
        } catch (Exception e) {

        }
        return view;
    }





}
