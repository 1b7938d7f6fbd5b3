package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.dialog.QPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedLocationBinding;
import com.cytalin.unificationimmodule.databinding.RowSentFileBinding;
import com.cytalin.unificationimmodule.databinding.RowSentLocationBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private String sessionType;
    /**
     * Entries are added when an upload or send is started, so re-rendering the same row
     * (scrolling, notifyDataSetChanged) does not start it again. The file row removes its entry on
     * failure ("-1") and the location row on success ("1").
     */
    private Map<String, String> singleMap;//以消息ID为键记录已开始发送的消息，避免同一条消息多次发送
    private int rawX;//菜单显示的左上角X坐标
    private int rawY;//菜单显示的左上角Y坐标
    private String messageGatewayUrl;

    /**
     * Builds or reuses the row for a file message the current user sent. Because convertView is
     * recycled, every branch must set each view's visibility and text explicitly, or state from an
     * earlier message would show through.
     */
    private View handleFileMessageSent(final NewImChatMessageEntity messageEntity, final int position, View convertView, ViewGroup parent) {
        RowSentFileBinding rowSentFileBinding;
        if (convertView == null) {
            rowSentFileBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_file, parent, false);
            convertView = rowSentFileBinding.getRoot();
            // The binding is stored as the tag so a recycled view can be cast back to it below.
            // This only works when the view was inflated from this same layout.
            convertView.setTag(rowSentFileBinding);
        } else {
            rowSentFileBinding = (RowSentFileBinding) convertView.getTag();
        }
        rowSentFileBinding.llFileContainer.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),9, "tint")));

        setCommonData(messageEntity, null, rowSentFileBinding.ivUserhead, rowSentFileBinding.tvCurReadMember, rowSentFileBinding.timestamp, rowSentFileBinding.ivSelected, position);

        // Only session type "2" shows the enterprise name. The else branch must hide it so
        // recycled rows do not keep it.
        if ("2".equals(sessionType)) {
            rowSentFileBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentFileBinding.tvMessageCurrentCompany.setText(messageEntity.getEnterpriseName());
        } else {
            rowSentFileBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        String messageContent = messageEntity.getMessageContent();
        String localFileExtra = messageEntity.getLocalFileExtra();
        // Gson parses untyped JSON numbers as Double, which is why fileSize is read below as text
        // and then parsed as a double.
        final Map<String, Object> contentMap = new Gson().fromJson(messageContent, Map.class);
        // Holds the local file name and path. It is used while the message has not been sent yet
        // ("0", "-1") and for image preview before sending succeeds.
        final Map<String, Object> localmap = new Gson().fromJson(localFileExtra, Map.class);

        // Status and resend controls apply only when the current user is the sender. Otherwise
        // only the name and size are shown.
        if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
            // "0" means sending. The upload starts from here, during rendering, guarded by
            // singleMap.
            if ("0".equals(messageEntity.getSendStatus())) {
                rowSentFileBinding.ivSending.setVisibility(View.VISIBLE);
                rowSentFileBinding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
                rowSentFileBinding.tvFileName.setText((String) localmap.get("fileName"));
                double fileSizeDou = 0.0;
                try {
                    // A Gson number becomes text like "2048.0", which parseDouble accepts. A
                    // missing key turns into "null", which throws, so fileSizeDou stays 0.
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    // Truncates toward zero. For example, 2048.0 becomes 2048 and 0.9 becomes 0,
                    // which hides the size.
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }

                String convertSize = FileUtils.convertFileSize(fileSize);
                // A zero size, from a missing, unparsable or empty value, hides the size label
                // instead of showing a converted zero.
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }
                // The id is recorded after uploadFile is called. It is only checked again on the
                // next render, so a single render never starts two uploads.
                if (!singleMap.containsKey(messageEntity.getMessageId())) {
                    uploadFile(messageEntity, localmap, false);
                    singleMap.put(messageEntity.getMessageId(), "");
                }

            } else if ("-1".equals(messageEntity.getSendStatus())) {
                rowSentFileBinding.ivSending.setVisibility(View.VISIBLE);
                rowSentFileBinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
                rowSentFileBinding.tvFileName.setText((String) localmap.get("fileName"));
                // Clearing the id lets the next "0" render, triggered by the resend click, start
                // the upload again.
                singleMap.remove(messageEntity.getMessageId());
                double fileSizeDou = 0.0;
                try {
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }
                String convertSize = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }

            } else if ("1".equals(messageEntity.getSendStatus())) {
                rowSentFileBinding.ivSending.setVisibility(View.GONE);
                rowSentFileBinding.tvFileName.setText((String) contentMap.get("fileName"));
                double fileSizeDou = 0.0;
                try {
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }
                String convertSize = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }
            } else {
                rowSentFileBinding.ivSending.setVisibility(View.GONE);
                rowSentFileBinding.tvFileName.setText((String) contentMap.get("fileName"));
                double fileSizeDou = 0.0;
                try {
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }
                String convertSize = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }
            }

            //点击重新发送
            rowSentFileBinding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching back to "0" and refreshing makes the next render start sending
                    // again. The click itself does not upload anything.
                    messageEntity.setSendStatus("0");
                    notifyDataSetChanged();
                }
            }, null));
        } else {
            rowSentFileBinding.tvFileName.setText((String) contentMap.get("fileName"));
            double fileSizeDou = 0.0;
            try {
                fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
            } catch (Exception e) {
            }

            long fileSize = 0;
            try {
                fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
            } catch (Exception e) {
            }
            String convertSize = FileUtils.convertFileSize(fileSize);
            if (fileSize > 0) {
                rowSentFileBinding.tvFileSize.setText(convertSize);
                rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
            }
        }


        // Returning true from the long press consumes the touch, so the open-file click below does
        // not also fire.
        rowSentFileBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //弹出长按时的弹框
                List<FunctionItem> list = new ArrayList<>();
                list.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                list.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                list.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                list.add(new FunctionItem(R.drawable.opt_download, "下载", 9));
                if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
                    // Minutes elapsed since sending, using integer division. For example, 119 s
                    // gives 1 minute, so recall is offered; 120 s gives 2, so it is not.
                    long separation = (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(messageEntity.getSendTime()).getTime()) / 1000L / 60L;
                    if (separation < 2L) {
                        list.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }


                // rawX and rawY give the top-left corner of the menu.
                QPopuWindow.getInstance(mContext).builder.bindView(view, position)
                        .setPopupItemList(list)
                        .setPointers(rawX, rawY)
                        .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View parent, int pos, int realPos, FunctionItem data) {
                        int type = data.getType();
                        if (2 == type) {// 转发
                            goForwardMessageIntent(messageEntity);
                        } else if (6 == type) { // 删除
                            deleteMessage(messageEntity);
                        } else if (7 == type) { // 撤回
                            chehuiMessage(messageEntity);
                        } else if (8 == type) {// 多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (9 == type) {// 下载
                            // Downloads to the default root's download folder under the sanitized
                            // file name, then opens the file with its suffix.
                            String fileNameStr1 = (String) contentMap.get("fileName");
                            final String suffix1 = FileUtils.getFileSuffix(fileNameStr1);//文件的后缀名

                            // The gateway URL stored in the message takes precedence. The
                            // adapter-wide messageGatewayUrl is used only when the message's value
                            // is empty.
                            String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl(StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("messageGatewayUrl"), (String) contentMap.get("fileId"));
                            // The true flag tells FileDownloadUtils that the first argument is a
                            // directory, so the name is joined onto it.
                            final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getLocalFileName(fileNameStr1));
                            FileDownloader.getImpl().create(downLoadUrl)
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
                                            UserInfoUtils.readFile(mContext, path, suffix1);
                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            ToastUtil.showToast(mContext, "下载失败");
                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {

                                        }
                                    }).start();
                        }
                    }
                }).show();

                return true;
            }
        });


        //直接点击打开文件
        rowSentFileBinding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileNameStr = (String) contentMap.get("fileName");
                final String suffix = FileUtils.getFileSuffix(fileNameStr);//文件的后缀名
                // Suffix "1" marks images, which are previewed instead of downloaded.
                if ("1".equals(suffix)) {//用大图查看器预览图片
                    List<FileEntity> previewList = new ArrayList<>();
                    FileEntity fileEntity = new FileEntity();

                    // Only a sent message has a server fileId. Otherwise the preview points at the
                    // local path.
                    if ("1".equals(messageEntity.getSendStatus())) {
                        String showPath = ImChatRequestApi.getImgShowUrl(StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("messageGatewayUrl"), (String) contentMap.get("fileId"));
                        fileEntity.setShowPath(showPath);
                    } else {
                        fileEntity.setShowPath("file:/" + localmap.get("localPath"));
                    }

                    previewList.add(fileEntity);

                    PictureShowDialog pictureShowDialog = new PictureShowDialog(mContext, previewList, false, 0);
                    pictureShowDialog.tipShow();
                } else {//下载后打开其他类型的文档
                    // Same download-then-open flow as the long-press download item.
                    String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl(StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("messageGatewayUrl"), (String) contentMap.get("fileId"));
                    final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getLocalFileName(fileNameStr));
                    FileDownloader.getImpl().create(downLoadUrl)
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
                                    ToastUtil.showToast(mContext, "下载失败");
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            }
        }, null));

        return convertView;
    }

    /**
     * Keeps only the last path segment so a file name from the message cannot put the download in
     * another directory. For example, "a/b/report.pdf" becomes "report.pdf". "." and ".." become
     * "", and null stays null.
     */
    private static String getLocalFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        return ".".equals(name) || "..".equals(name) ? "" : name;
    }

    /**
     * Builds or reuses the row for a location message received from someone else. Unlike the sent
     * row, it passes tvUserid to setCommonData and has no send status.
     */
    private View handleLocationMessageReceived(final NewImChatMessageEntity messageEntity, final int position, View convertView, ViewGroup parent) {
        RowReceivedLocationBinding locationBinding;

        if (convertView == null) {
            locationBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_location, parent, false);
            convertView = locationBinding.getRoot();
            convertView.setTag(locationBinding);
        } else {
            locationBinding = (RowReceivedLocationBinding) convertView.getTag();
        }

        setCommonData(messageEntity, locationBinding.tvUserid, locationBinding.ivUserhead, locationBinding.tvCurReadMember, locationBinding.timestamp, locationBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            locationBinding.tvMessageCurrentCompany.setText(messageEntity.getEnterpriseName());
        } else {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = messageEntity.getMessageContent();
        final Map<String, Object> map = new Gson().fromJson(messageContent, Map.class);

        // The "" prefix turns a missing name into the text "null" instead of throwing.
        locationBinding.tvLocation.setText("" + map.get("name"));
        locationBinding.tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹出长按时的弹框
                List<FunctionItem> list = new ArrayList<>();
                list.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                list.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                list.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                // Recall is offered only to the sender, and only within 2 minutes of sending (see
                // the file row for the arithmetic).
                if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
                    long separation = (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(messageEntity.getSendTime()).getTime()) / 1000L / 60L;
                    if (separation < 2L) {
                        list.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }


                QPopuWindow.getInstance(mContext).builder.bindView(v, position)
                        .setPopupItemList(list)
                        .setPointers(rawX, rawY)
                        .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View parent, int pos, int realPos, FunctionItem data) {
                        int type = data.getType();
                        if (2 == type) {// 转发
                            goForwardMessageIntent(messageEntity);
                        } else if (6 == type) { // 删除
                            deleteMessage(messageEntity);
                        } else if (7 == type) { // 撤回
                            chehuiMessage(messageEntity);
                        } else if (8 == type) {// 多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();

                return true;
            }
        });

        //点击在地图中查看位置
        locationBinding.tvLocation.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates arrive as strings under pt.long and pt.lat. A bad or missing value
                // throws, and the catch makes the tap do nothing.
                try {
                    Map<String, String> pt = (Map<String, String>) map.get("pt");
                    // Only "long" is checked here. A missing "lat" gives null, parseDouble throws,
                    // and the catch ignores it.
                    if (null != pt && pt.containsKey("long")) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                        String longStr = pt.get("long");
                        String latStr = pt.get("lat");
                        intent.putExtra("longitude", Double.parseDouble(longStr));
                        intent.putExtra("latitude", Double.parseDouble(latStr));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }, null));
        return convertView;
    }

    /**
     * Builds or reuses the row for a location message the current user sent, including its send
     * status and resend handling.
     */
    private View handleLocationMessageSent(final NewImChatMessageEntity messageEntity, final int position, View convertView, ViewGroup parent) {
        RowSentLocationBinding locationBinding;

        if (convertView == null) {
            locationBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_location, parent, false);
            convertView = locationBinding.getRoot();
            convertView.setTag(locationBinding);
        } else {
            locationBinding = (RowSentLocationBinding) convertView.getTag();
        }

        locationBinding.linearLocation.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),9, "tint")));

        setCommonData(messageEntity, null, locationBinding.ivUserhead, locationBinding.tvCurReadMember, locationBinding.timestamp, locationBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            locationBinding.tvMessageCurrentCompany.setText(messageEntity.getEnterpriseName());
        } else {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = messageEntity.getMessageContent();
        final Map<String, Object> map = new Gson().fromJson(messageContent, Map.class);

        //根据发送状态显示发送中、发送失败或已发送
        if ("0".equals(messageEntity.getSendStatus())) {
            locationBinding.ivSending.setVisibility(View.VISIBLE);
            locationBinding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
            locationBinding.tvLocation.setText("" + map.get("name"));
            // Sends once per message id while the status is "0". Repeated renders are suppressed
            // by singleMap.
            if (!singleMap.containsKey(messageEntity.getMessageId())) {
                sendMessageInAdapter(messageEntity);
                singleMap.put(messageEntity.getMessageId(), "");
            }
        } else if ("-1".equals(messageEntity.getSendStatus())) {
            locationBinding.ivSending.setVisibility(View.VISIBLE);
            locationBinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            locationBinding.tvLocation.setText("" + map.get("name"));

        } else if ("1".equals(messageEntity.getSendStatus())) {
            locationBinding.ivSending.setVisibility(View.GONE);
            locationBinding.tvLocation.setText("" + map.get("name"));
            // The entry is cleared only after the sent state ("1") has been rendered.
            singleMap.remove(messageEntity.getMessageId());
        } else {
            locationBinding.ivSending.setVisibility(View.GONE);
            locationBinding.tvLocation.setText("" + map.get("name"));
        }

        //点击重新发送
        locationBinding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "0" and refreshing lets the render path send again. Whether it actually
                // sends depends on the id no longer being in singleMap.
                messageEntity.setSendStatus("0");
                notifyDataSetChanged();
            }
        }, null));


        locationBinding.tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹出长按时的弹框
                List<FunctionItem> list = new ArrayList<>();
                list.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                list.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                list.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
                    long separation = (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(messageEntity.getSendTime()).getTime()) / 1000L / 60L;
                    if (separation < 2L) {
                        list.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }


                QPopuWindow.getInstance(mContext).builder.bindView(v, position)
                        .setPopupItemList(list)
                        .setPointers(rawX, rawY)
                        .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View parent, int pos, int realPos, FunctionItem data) {
                        int type = data.getType();
                        if (2 == type) {// 转发
                            goForwardMessageIntent(messageEntity);
                        } else if (6 == type) { // 删除
                            deleteMessage(messageEntity);
                        } else if (7 == type) { // 撤回
                            chehuiMessage(messageEntity);
                        } else if (8 == type) {// 多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();

                return true;
            }
        });

        //点击在地图中查看位置
        locationBinding.tvLocation.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same coordinate handling as the received row. Any parse or cast failure is
                    // swallowed.
                    Map<String, String> pt = (Map<String, String>) map.get("pt");
                    if (null != pt && pt.containsKey("long")) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                        String longStr = pt.get("long");
                        String latStr = pt.get("lat");
                        intent.putExtra("longitude", Double.parseDouble(longStr));
                        intent.putExtra("latitude", Double.parseDouble(latStr));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }, null));
        return convertView;
    }

}
