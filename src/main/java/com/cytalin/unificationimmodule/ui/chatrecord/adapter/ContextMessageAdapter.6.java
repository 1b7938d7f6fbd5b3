package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.dialog.QPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedFileBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedPictureBinding;
import com.cytalin.unificationimmodule.databinding.RowSentPictureBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息适配器
 */
public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private int rawX;
    private int rawY;
    private String sessionType;

    // 记录已开始上传的图片消息防止重复上传
    private Map<String, String> singleMap;
    private String messageGatewayUrl;
    private NewImRecord record;

    private static String localDownloadName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName.replace('\\', '/')).getName();
        if (".".equals(name) || "..".equals(name)) {
            return "_";
        }
        return name;
    }

    private View handleImgMessageReceived(final NewImChatMessageEntity newImChatMessageEntity, final int position, View convertView, ViewGroup parent) {
        RowReceivedPictureBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_picture, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedPictureBinding) convertView.getTag();
        }
        setCommonData(newImChatMessageEntity, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember,
                binding.timestamp,binding.ivSelected, position);
        if("2".equals(sessionType)){
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        }else{
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        String msgContent = newImChatMessageEntity.getMessageContent();
        String localFileExtra = newImChatMessageEntity.getLocalFileExtra();
        Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
        Map<Object, Object> localFileExtraMap = new Gson().fromJson(localFileExtra, Map.class);
        // 加载图片
        String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");
        String objectUrl = ImChatRequestApi.getImgShowUrl(bild, (String) contentMap.get("fileId"));
        ImageLoader.getInstance().displayImage(objectUrl, binding.ivSendPicture, ImApplication.imgDisplayImgOption);

        binding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> list = new ArrayList<>();
                FunctionItem fun;
                fun = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);
                list.add(fun);
                // 本人发消息才能撤回
                if (ImApplication.getAppImp().getUserId().equals(newImChatMessageEntity.getFromObjectId())) {
                    long nowTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                    long sendTime = CalendarUtil.stringToDateTime(newImChatMessageEntity.getSendTime()).getTime();
                    long times = (nowTime - sendTime) / 1000 / 60;
                    if (times < 2) {
                        fun = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                        list.add(fun);
                    }
                }

                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(list).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int position, int id, FunctionItem bean) {
                        int type = bean.getType();
                        if (2 == type) {
                            // 转发
                            goForwardMessageIntent(newImChatMessageEntity);
                        }else if(6 == type){
                            // 删除
                            deleteMessage(newImChatMessageEntity);
                        }else if(7 == type){
                            // 撤回
                            chehuiMessage(newImChatMessageEntity);
                        }else if(8 == type){
                            // 多选
                            EventBusObject eventBusObject = new EventBusObject("notification_chat_ui_select_mode");
                            EventBus.getDefault().post(eventBusObject);
                        }
                    }
                }).show();
                return true;
            }
        });
        binding.ivSendPicture.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FileEntity> lstImageItem = new ArrayList<FileEntity>();
                NewLocalMessageService instance = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                //判断获取所有图片集合用于设置跳转图片时候的索引
                List<NewImChatMessageEntity> list = instance.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                //此处需要倒序
                int l = list.size() - 1;
                int mLastIndex = 0;
                for (int i = l; i >= 0; i--) {
                    NewImChatMessageEntity chatMessage = list.get(i);
                    if (chatMessage.getMessageId().equals(newImChatMessageEntity.getMessageId())) {
                        mLastIndex = i;
                    }
                    String msgContent = chatMessage.getMessageContent();
                    Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
                    FileEntity fileEntity = new FileEntity();
                    if (contentMap != null) {
                        StringBuilder objectUrl = new StringBuilder();
                        String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");

                        objectUrl.append(bild);
                        objectUrl.append("/storage/unauth/downloadImage/");
                        objectUrl.append((String)contentMap.get("fileId"));
                        fileEntity.setShowPath(objectUrl.toString());
                    }
                    lstImageItem.add(0,fileEntity);
                }
                //展示预览图片
                new PictureShowDialog(mContext, lstImageItem, false, mLastIndex).tipShow();
            }
        }, null));
        return convertView;
    }

    private View handleImgMessageSent(final NewImChatMessageEntity newImChatMessageEntity, final int position, View convertView, ViewGroup parent) {
        RowSentPictureBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_picture, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentPictureBinding) convertView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, binding.ivUserhead, binding.tvCurReadMember,
                binding.timestamp, binding.ivSelected,position);

        if("2".equals(sessionType)){
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        }else{
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String msgContent = newImChatMessageEntity.getMessageContent();
        String localFileExtra = newImChatMessageEntity.getLocalFileExtra();
        Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
        Map<String, Object> localFileExtraMap = new Gson().fromJson(localFileExtra, Map.class);
        if ("0".equals(newImChatMessageEntity.getSendStatus())) {
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
            // 加载图片
            String objectUrl = "file:/" + localFileExtraMap.get("localPath");
            BitmapUtil.showImgage(objectUrl, ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
            if (!singleMap.containsKey(newImChatMessageEntity.getMessageId())) {
                uploadFile(newImChatMessageEntity, localFileExtraMap, true);//图片
                singleMap.put(newImChatMessageEntity.getMessageId(), "");
            }
        } else if ("-1".equals(newImChatMessageEntity.getSendStatus())) {
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            singleMap.remove(newImChatMessageEntity.getMessageId());
            // 加载图片
            String objectUrl = "file:/" + localFileExtraMap.get("localPath");
            BitmapUtil.showImgage(objectUrl, ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
        } else if ("1".equals(newImChatMessageEntity.getSendStatus())) {
            binding.ivSending.setVisibility(View.GONE);
            // 加载图片
            if (contentMap != null) {
                String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                String objectUrl = ImChatRequestApi.getImgShowUrl(bild,(String)contentMap.get("fileId"));
                BitmapUtil.showImgage(objectUrl, ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 350, true);
            } else {
                BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl("",""), ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
            }

        } else {
            binding.ivSending.setVisibility(View.GONE);
            // 加载图片
            if (contentMap != null) {
                String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");
                String objectUrl = ImChatRequestApi.getImgShowUrl(bild,(String)contentMap.get("fileId"));
                ImageLoader.getInstance().displayImage(objectUrl, binding.ivSendPicture, ImApplication.imgDisplayImgOption);
            } else {
                BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl("",""), ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
            }
        }
        binding.ivSending.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newImChatMessageEntity.setSendStatus("0");
                notifyDataSetChanged();
            }
        }, null));

        binding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> list = new ArrayList<>();
                FunctionItem fun;
                fun = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);
                list.add(fun);
                // 本人发消息才能撤回
                if (ImApplication.getAppImp().getUserId().equals(newImChatMessageEntity.getFromObjectId())) {
                    long nowTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                    long sendTime = CalendarUtil.stringToDateTime(newImChatMessageEntity.getSendTime()).getTime();
                    long times = (nowTime - sendTime) / 1000 / 60;// 两分钟以内允许撤回
                    if (times < 2) {
                        fun = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                        list.add(fun);
                    }
                }

                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(list).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int position, int id, FunctionItem bean) {
                        int type = bean.getType();
                        if (2 == type) {
                            // 转发
                            goForwardMessageIntent(newImChatMessageEntity);
                        }else if(6 == type){
                            // 删除
                            deleteMessage(newImChatMessageEntity);
                        }else if(7 == type){
                            // 撤回
                            chehuiMessage(newImChatMessageEntity);
                        }else if(8 == type){
                            // 多选
                            EventBusObject eventBusObject = new EventBusObject("notification_chat_ui_select_mode");
                            EventBus.getDefault().post(eventBusObject);
                        }
                    }
                }).show();
                return true;
            }
        });
        binding.ivSendPicture.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FileEntity> lstImageItem = new ArrayList<FileEntity>();
                NewLocalMessageService instance = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                //判断获取所有图片集合用于设置跳转图片时候的索引
                List<NewImChatMessageEntity> list = instance.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                //此处需要倒序
                int l = list.size() - 1;
                int mLastIndex = 0;
                for (int i = l; i >= 0; i--) {
                    NewImChatMessageEntity chatMessage = list.get(i);
                    if (chatMessage.getMessageId().equals(newImChatMessageEntity.getMessageId())) {
                        mLastIndex = i;
                    }
                    String msgContent = chatMessage.getMessageContent();
                    Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
                    FileEntity fileEntity = new FileEntity();
                    if (contentMap != null) {
                        StringBuilder objectUrl = new StringBuilder();
                        String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");

                        objectUrl.append(bild);
                        objectUrl.append("/storage/unauth/downloadImage/");
                        objectUrl.append((String)contentMap.get("fileId"));
                        fileEntity.setShowPath(objectUrl.toString());
                    }
                    lstImageItem.add(0,fileEntity);
                }
                //展示预览图片
                new PictureShowDialog(mContext, lstImageItem, false, mLastIndex).tipShow();
            }
        }, null));
        return convertView;
    }

    private View handleFileMessageReceived(final NewImChatMessageEntity newImChatMessageEntity, final int position, View convertView, ViewGroup parent) {
        RowReceivedFileBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_file, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedFileBinding) convertView.getTag();
        }
        setCommonData(newImChatMessageEntity, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember,
                binding.timestamp,binding.ivSelected, position);
        if("2".equals(sessionType)){
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        }else{
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String msgContent = newImChatMessageEntity.getMessageContent();
        String localFileExtra = newImChatMessageEntity.getLocalFileExtra();
        try {
            Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
            Map<Object, Object> localFileExtraMap = new Gson().fromJson(localFileExtra, Map.class);

            //设置文件名
            binding.tvFileName.setText((String) contentMap.get("fileName"));
            //设置文件大小:单位是Byte B
            long size = 0;
            try {
                double lenth = Double.parseDouble(contentMap.get("fileSize") + "");
                try {
                    BigDecimal bd = BigDecimal.valueOf(lenth);
                    size = bd.longValue();
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
            String sizeString = FileUtils.convertFileSize(size);

            //如果获取到了文件大小则进行显示
            if (size > 0) {
                binding.tvFileSize.setText(sizeString);
                binding.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                binding.tvFileSize.setVisibility(View.GONE);
            }

            binding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    List<FunctionItem> list = new ArrayList<>();
                    FunctionItem fun;
                    fun = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                    list.add(fun);
                    fun = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                    list.add(fun);
                    fun = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);
                    list.add(fun);
                    fun = new FunctionItem(R.drawable.opt_download, "下载", 9);
                    list.add(fun);
                    // 本人发消息才能撤回
                    if (ImApplication.getAppImp().getUserId().equals(newImChatMessageEntity.getFromObjectId())) {
                        long nowTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                        long sendTime = CalendarUtil.stringToDateTime(newImChatMessageEntity.getSendTime()).getTime();
                        long times = (nowTime - sendTime) / 1000 / 60;// 两分钟以内允许撤回
                        if (times < 2) {
                            fun = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                            list.add(fun);
                        }
                    }

                    QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(list).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View view, int position, int id, FunctionItem bean) {
                            int type = bean.getType();
                            if (2 == type) {
                                // 转发
                                goForwardMessageIntent(newImChatMessageEntity);
                            }else if(6 == type){
                                // 删除
                                deleteMessage(newImChatMessageEntity);
                            }else if(7 == type){
                                // 撤回
                                chehuiMessage(newImChatMessageEntity);
                            }else if(8 == type){
                                // 多选
                                EventBusObject eventBusObject = new EventBusObject("notification_chat_ui_select_mode");
                                EventBus.getDefault().post(eventBusObject);
                            }else if(9 == type){
                                // 下载
                                String fileName = (String) contentMap.get("fileName");
                                String postfix = FileUtils.getFileSuffix(fileName);
                                String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                                String url = ImChatRequestApi.getChatFileDownloadUrl(bild, (String) contentMap.get("fileId"));
                                final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath()
                                        + "/download", true, localDownloadName(fileName));
                                FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {

                                    @Override
                                    protected void warn(BaseDownloadTask arg0) {
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask arg0, int arg1, int arg2) {
                                    }

                                    @Override
                                    protected void pending(BaseDownloadTask arg0, int arg1, int arg2) {
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask arg0, int arg1, int arg2) {
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask arg0, Throwable arg1) {
                                        ToastUtil.showToast(mContext, "下载失败");
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask arg0) {
                                        UserInfoUtils.readFile(mContext, path, postfix);
                                    }
                                }).start();
                            }
                        }
                    }).show();
                    return true;
                }
            });
            binding.llFileContainer.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileName = (String) contentMap.get("fileName");
                    String postfix = FileUtils.getFileSuffix(fileName);
                    if ("1".equals(postfix)) {
                        List<FileEntity> lstImageItem = new ArrayList<FileEntity>();

                        FileEntity entity = new FileEntity();
                        if ("1".equals(newImChatMessageEntity.getSendStatus())) {
                            String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                            String objectUrl = ImChatRequestApi.getImgShowUrl(bild, (String) contentMap.get("fileId"));
                            entity.setShowPath(objectUrl);
                        } else {
                            entity.setShowPath("file:/" + localFileExtraMap.get("localPath"));
                        }
                        lstImageItem.add(entity);
                        //展示预览图片
                        new PictureShowDialog(mContext, lstImageItem, false, 0).tipShow();
                    } else {
                        //下载文件
                        String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                        String url = ImChatRequestApi.getChatFileDownloadUrl(bild, (String) contentMap.get("fileId"));
                        final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath()
                                + "/download", true, localDownloadName(fileName));
                        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {

                            @Override
                            protected void warn(BaseDownloadTask arg0) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask arg0, int arg1, int arg2) {
                            }

                            @Override
                            protected void pending(BaseDownloadTask arg0, int arg1, int arg2) {
                            }

                            @Override
                            protected void paused(BaseDownloadTask arg0, int arg1, int arg2) {
                            }

                            @Override
                            protected void error(BaseDownloadTask arg0, Throwable arg1) {
                                ToastUtil.showToast(mContext, "下载失败");
                            }

                            @Override
                            protected void completed(BaseDownloadTask arg0) {
                                UserInfoUtils.readFile(mContext, path, postfix);
                            }
                        }).start();
                    }

                }
            }, null));
        } catch (Exception e) {
        }
        return convertView;
    }

}
