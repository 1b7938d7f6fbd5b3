package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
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
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedLocationBinding;
import com.cytalin.unificationimmodule.databinding.RowSentFileBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {


    private List<FunctionItem> extraList;
    private String messageGatewayUrl;
    private Map<String, String> singleMap;

    private String sessionType;

    private static String getDownloadFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return new File(fileName).getName();
    }

    private View handleFileMessageSent(final NewImChatMessageEntity message, final int position, View view, ViewGroup parent) {

        final RowSentFileBinding binding;
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_file, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            binding = (RowSentFileBinding) view.getTag();
        }

        String colorStr = UserInfoUtils.getThemeValue("colorRes.primary");
        String newColor = UserInfoUtils.getTintColorByPrimaryColor(colorStr, 9, "tint");
        int color =ColorUtil.convertToColorInt(newColor);
        binding.llFileContainer.getBackground().setTint(color);


        //公共参数

        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);

        //消息来源标识设置
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String enterpriseName = message.getEnterpriseName();
            enterpriseName = UserInfoUtils.replaceByStr(enterpriseName, new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            binding.tvMessageCurrentCompany.setText("·" + enterpriseName);
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        String messageContent = message.getMessageContent();
        String localFileExtra = message.getLocalFileExtra();
        final Map map = new Gson().fromJson(messageContent, Map.class);
        final Map localmap = new Gson().fromJson(localFileExtra, Map.class);


        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) || ImApplication.getAppImp().getUserId().equals(message.getAiUserId())) {

            if ("0".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);

                binding.tvFileName.setText((String) localmap.get("fileName"));

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }

                if (!singleMap.containsKey(message.getMessageId())) {
                    uploadFile(message, localmap, false);
                    singleMap.put(message.getMessageId(), "");
                }

            } else if ("-1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);

                binding.tvFileName.setText((String) localmap.get("fileName"));
                singleMap.remove(message.getMessageId());

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }
            } else if ("1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.GONE);
                binding.tvFileName.setText((String) map.get("fileName"));

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }
            } else {
                binding.ivSending.setVisibility(View.GONE);
                binding.tvFileName.setText((String) map.get("fileName"));

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }
            }

            binding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            }, null));

        } else {

            binding.tvFileName.setText((String) map.get("fileName"));

            double fileSizeD = 0d;
            try {
                fileSizeD = Double.parseDouble(map.get("fileSize") + "");
            } catch (Exception e) {
            }
            long fileSize = 0l;
            try {
                fileSize = BigDecimal.valueOf(fileSizeD).longValue();
            } catch (Exception e) {
            }

            String fileSizeStr = FileUtils.convertFileSize(fileSize);
            if (fileSize > 0) {
                binding.tvFileSize.setText(fileSizeStr);
                binding.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                binding.tvFileSize.setVisibility(View.GONE);
            }

        }


        binding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {


                final List<FunctionItem> popuItems = new ArrayList<FunctionItem>();
                //转发
                FunctionItem zhuanfa = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                popuItems.add(zhuanfa);
                //删除
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                popuItems.add(delete);
                //多选
                FunctionItem multiSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                popuItems.add(multiSelect);
                //下载
                FunctionItem download = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_download, UserInfoUtils.getStringWithLang("chatDetail.messageDownload"), 9);
                popuItems.add(download);

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date currentDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
                    long minute = (currentDate.getTime() - sendDate.getTime()) / 1000 / 60;
                    //撤回
                    if (minute < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        popuItems.add(chehui);
                    }

                }
                //引用
                popuItems.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));
                if (extraList != null) {
                    popuItems.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("right")
                        .setPopupItemList(popuItems).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(View v, int openPosition, int position, FunctionItem item) {
                                int type = item.getType();
                                //转发
                                if (2 == type) {
                                    goForwardMessageIntent(message);
                                }
                                //删除
                                else if (6 == type) {
                                    deleteMessage(message);
                                }
                                //撤回
                                else if (7 == type) {
                                    chehuiMessage(message);
                                }

                                //多选
                                else if (8 == type) {
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));

                                }

                                //下载
                                else if (9 == type) {
                                    String fileName = (String) map.get("fileName");
                                    final String suffix = FileUtils.getFileSuffix(fileName);
                                    String gatewayUrl = !StringUtils.isEmpty((String) map.get("gatewayUrl")) ? (String) map.get("gatewayUrl") : messageGatewayUrl;

                                    String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(gatewayUrl, (String) map.get("fileId"));

                                    final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getDownloadFileName(fileName));

                                    FileDownloader.getImpl().create(downloadUrl)
                                            .setPath(path)
                                            .setListener(new FileDownloadListener() {
                                                @Override
                                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                                }

                                                @Override
                                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                                }

                                                @Override
                                                protected void completed(BaseDownloadTask task) {
                                                    UserInfoUtils.readFile(mContext, path, suffix);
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
        binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String fileName = (String) map.get("fileName");
                final String suffix = FileUtils.getFileSuffix(fileName);
                if ("1".equals(suffix)) {
                    List<FileEntity> list = new ArrayList<FileEntity>();
                    FileEntity entity = new FileEntity();
                    if ("1".equals(message.getSendStatus())) {
                        String gatewayUrl = !StringUtils.isEmpty((String) map.get("gatewayUrl")) ? (String) map.get("gatewayUrl") : messageGatewayUrl;
                        entity.setShowPath(gatewayUrl + "/storage/unauth/downloadImage/" + map.get("fileId"));
                    } else {
                        entity.setShowPath("file:/" + localmap.get("localPath"));
                    }

                    list.add(entity);
                    PictureShowDialog dialog = new PictureShowDialog(mContext, list, false, 0);
                    dialog.tipShow();

                } else {
                    String gatewayUrl = !StringUtils.isEmpty((String) map.get("gatewayUrl")) ? (String) map.get("gatewayUrl") : messageGatewayUrl;

                    String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(gatewayUrl, (String) map.get("fileId"));

                    final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getDownloadFileName(fileName));

                    FileDownloader.getImpl().create(downloadUrl)
                            .setPath(path)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    UserInfoUtils.readFile(mContext, path, suffix);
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


        return view;
    }

    private View handleLocationMessageReceived(final NewImChatMessageEntity message, final int position, View view,
                                                     ViewGroup parent) {
        final RowReceivedLocationBinding binding;
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_location, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            binding = (RowReceivedLocationBinding) view.getTag();
        }

        setCommonData(message, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);

        //消息来源标识设置
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String enterpriseName = message.getEnterpriseName();
            enterpriseName = UserInfoUtils.replaceByStr(enterpriseName, new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            binding.tvMessageCurrentCompany.setText("·" + enterpriseName);
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        final String messageContent = message.getMessageContent();
        final Map map = new Gson().fromJson(messageContent, Map.class);
        binding.tvLocation.setText(map.get("name") + "");
        binding.tvAddress.setText(map.get("address") + "");
        binding.tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final List<FunctionItem> popuItems = new ArrayList<FunctionItem>();
                //转发
                FunctionItem zhuanfa = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                popuItems.add(zhuanfa);
                //删除
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                popuItems.add(delete);
                //多选
                FunctionItem multiSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                popuItems.add(multiSelect);

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date currentDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
                    long minute = (currentDate.getTime() - sendDate.getTime()) / 1000 / 60;
                    //撤回
                    if (minute < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        popuItems.add(chehui);
                    }

                }

                if (extraList != null) {
                    popuItems.addAll(extraList);
                }
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("left")
                        .setPopupItemList(popuItems).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(View v, int openPosition, int position, FunctionItem item) {
                                int type = item.getType();
                                //转发
                                if (2 == type) {
                                    goForwardMessageIntent(message);
                                }
                                //删除
                                else if (6 == type) {
                                    deleteMessage(message);
                                }
                                //撤回
                                else if (7 == type) {
                                    chehuiMessage(message);
                                }

                                //多选
                                else if (8 == type) {
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                } else {
                                    dealExtraFun(message, item);
                                }
                            }
                        }).show();
                return true;
            }
        });
        binding.tvLocation.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map coordinateMap = (Map) map.get("pt");
                    if (coordinateMap != null && coordinateMap.containsKey("long")) {

                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                        String longitude = (String) coordinateMap.get("long");
                        String latitude = (String) coordinateMap.get("lat");

                        intent.putExtra("longitude", Double.parseDouble(longitude));
                        intent.putExtra("latitude", Double.parseDouble(latitude));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }, null));


        return view;
    }



}
