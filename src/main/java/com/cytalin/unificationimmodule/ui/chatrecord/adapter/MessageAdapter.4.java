package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedMessageBinding;
import com.cytalin.unificationimmodule.databinding.RowSentMessageBinding;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Adapter for chat message rows. Each row can show a quote box above the message, filled from the
 * quoted message's content and type.
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    /**
     * Fallback gateway for image and file URLs when the quoted content has no non-empty
     * "gatewayUrl".
     */
    private String messageGatewayUrl;
    /**
     * Passed to opened pages and used to work out the business URL for application icons.
     */
    private String loginTokenInfo;

    /**
     * 展示引用数据信息
     */
    private void showQuoteData(final NewImChatMessageEntity msgObj, NewImChatMessageEntity item, final RowReceivedMessageBinding receivedHolder,
                               RowSentMessageBinding sentHolder) {
        String __messageContent = item.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        // This branch needs both the "41" type and content that validates as a JSON object. Any
        // other item falls through to the msgObj-based preview.
        if ("41".equals(item.getMessageContentType()) && jsonValidator.isJsonObject(__messageContent)) {
            // Everything starts hidden, so "41" content without an "extra" object leaves no stale
            // quote from a reused row.
            if (receivedHolder != null) {
                receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                receivedHolder.frameQuoteImg.setVisibility(View.GONE);
            }

            if (sentHolder != null) {
                sentHolder.linearMsgQuote.setVisibility(View.GONE);
                sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                sentHolder.frameQuoteImg.setVisibility(View.GONE);
            }

            // A parse failure here is swallowed, and the box stays hidden from the reset above.
            try {
                final JSONObject jsonObject = new JSONObject(__messageContent);

                if (jsonObject.has("extra")) {
                    JSONObject extra = jsonObject.optJSONObject("extra");

                    // If "extra" is present but not an object, this stays empty. The text is still
                    // set, but the box remains hidden.
                    SpannableStringBuilder spanString = new SpannableStringBuilder();

                    if (extra != null) {
                        spanString.append(extra.optString("message"));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        }
                    }

                    if (receivedHolder != null) {
                        receivedHolder.tvMsgQuote.setText(spanString);

                        // Cuts long quotes to a short preview. getLineEnd(2) is the end offset of
                        // the third laid-out line, and the text is cut one character before it,
                        // then "..." is added. For example, lines ending at 10, 20 and 30 keep 29
                        // characters plus "...".
                        if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            receivedHolder.tvMsgQuote.setText(text);
                        }
                    }

                    if (sentHolder != null) {
                        sentHolder.tvMsgQuote.setText(spanString);

                        if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            sentHolder.tvMsgQuote.setText(text);
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // Without a quoted message there is nothing to show, so the box is hidden (see the
            // final else).
            if (msgObj != null) {
                String messageContent = msgObj.getMessageContent();
                String messageContentType = msgObj.getMessageContentType();

                SpannableStringBuilder spanString = new SpannableStringBuilder();

                // Every preview starts with "name:", so even a type with no text still shows the
                // sender.
                spanString.append(msgObj.getFromObjectName() + ":");

                if ("1".equals(messageContentType)) {//文本
                    spanString.append(messageContent);

                    if (receivedHolder != null) {
                        receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                        receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                        receivedHolder.tvMsgQuote.setText(spanString);

                        if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            receivedHolder.tvMsgQuote.setText(text);
                        }
                    }

                    if (sentHolder != null) {
                        sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                        sentHolder.frameQuoteImg.setVisibility(View.GONE);

                        sentHolder.tvMsgQuote.setText(spanString);

                        if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            sentHolder.tvMsgQuote.setText(text);
                        }
                    }
                } else if ("2".equals(messageContentType)) {//文件
                    try {
                        // Gson parses into an untyped Map. The casts to String on "gatewayUrl" and
                        // "fileId" assume the JSON holds strings there. A non-string value throws,
                        // and the catch below then only logs.
                        final Map map = new Gson().fromJson(messageContent, Map.class);

                        spanString.append(StringUtils.nullToString(map.get("fileName")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            // The icon is picked from the file name's suffix. Names that match
                            // none of the listed suffixes keep the icon hidden from the reset
                            // above.
                            final String fileSuffixName = FileUtils
                                    .getFileSuffixName(StringUtils.nullToString(map.get("fileName")));
                            // pdf
                            if ("pdf".equals(fileSuffixName)) {
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(R.drawable.file_type_pdf);
                            } else if ("doc".equals(fileSuffixName) || "docx".equals(fileSuffixName)) {
                                // word
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                            } else if ("txt".equals(fileSuffixName)) {
                                // txt
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("txt".equals(fileSuffixName) || "java".equals(fileSuffixName)
                                    || "xml".equals(fileSuffixName) || "js".equals(fileSuffixName)
                                    || "css".equals(fileSuffixName) || "json".equals(fileSuffixName)
                                    || "html".equals(fileSuffixName)) {
                                // 代码文件
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("pptx".equals(fileSuffixName) || "ppt".equals(fileSuffixName)) {
                                // ppt
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.pptfile_icon);
                            } else if ("xlsx".equals(fileSuffixName) || "xltx".equals(fileSuffixName)) {
                                // excel
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.excelfile_icon);
                            } else if ("gif".equals(fileSuffixName) || "png".equals(fileSuffixName)
                                    || "jpeg".equals(fileSuffixName) || "jpg".equals(fileSuffixName)) {
                                // 图片处理
                                receivedHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                                // The image URL uses the message's own "gatewayUrl" when it is
                                // non-empty, and the adapter's messageGatewayUrl otherwise. The
                                // same rule builds every file and image URL in this method.
                                ImageLoader.getInstance().displayImage(
                                        ImChatRequestApi.getImgShowUrl(
                                                !StringUtils.isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl
                                                , (String) map.get("fileId")),
                                        receivedHolder.ivMsgQuoteImg,
                                        ImApplication.imgDisplayImgOption);
                            }

                            // The listener captures map, so a click acts on the file of the
                            // message bound at the time the listener was set.
                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    //文件名
                                    String fileName = downloadFileName((String) map.get("fileName"));
                                    //获取文件后缀类型
                                    final String fileSuffix = FileUtils.getFileSuffix(fileName);

                                    // When getFileSuffix returns "1", the file is shown in the
                                    // picture dialog instead of being downloaded.
                                    if ("1".equals(fileSuffix)) {
                                        List<FileEntity> nList = new ArrayList<FileEntity>();
                                        FileEntity _FileEntity = new FileEntity();

                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));

                                        nList.add(_FileEntity);
                                        new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                    } else {
                                        String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl((!StringUtils
                                                        .isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl)
                                                , (String) map.get("fileId"));

                                        // The target is the library's default save root plus
                                        // "/download" and the bare file name. The boolean marks
                                        // the path as a directory joined with the name.
                                        final String path = FileDownloadUtils.getTargetFilePath(
                                                FileDownloadUtils.getDefaultSaveRootPath() + "/download", true,
                                                fileName);

                                        // Only a completed download acts: it opens the file with
                                        // its suffix type. Pending, progress, pause, error and
                                        // warn callbacks do nothing.
                                        FileDownloader.getImpl().create(downLoadUrl)
                                                .setPath(path).setListener(new FileDownloadListener() {

                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                UserInfoUtils.readFile(mContext, path, fileSuffix);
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
                            });

                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            // Same suffix-to-icon mapping as the received row, applied to the sent
                            // row's views.
                            final String fileSuffixName = FileUtils
                                    .getFileSuffixName(StringUtils.nullToString(map.get("fileName")));
                            // pdf
                            if ("pdf".equals(fileSuffixName)) {
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(R.drawable.file_type_pdf);
                            } else if ("doc".equals(fileSuffixName) || "docx".equals(fileSuffixName)) {
                                // word
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                            } else if ("txt".equals(fileSuffixName)) {
                                // txt
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("txt".equals(fileSuffixName) || "java".equals(fileSuffixName)
                                    || "xml".equals(fileSuffixName) || "js".equals(fileSuffixName)
                                    || "css".equals(fileSuffixName) || "json".equals(fileSuffixName)
                                    || "html".equals(fileSuffixName)) {
                                // 代码文件
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("pptx".equals(fileSuffixName) || "ppt".equals(fileSuffixName)) {
                                // ppt
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.pptfile_icon);
                            } else if ("xlsx".equals(fileSuffixName) || "xltx".equals(fileSuffixName)) {
                                // excel
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.excelfile_icon);
                            } else if ("gif".equals(fileSuffixName) || "png".equals(fileSuffixName)
                                    || "jpeg".equals(fileSuffixName) || "jpg".equals(fileSuffixName)) {
                                // 图片处理
                                sentHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                                ImageLoader.getInstance().displayImage(
                                        ImChatRequestApi.getImgShowUrl(
                                                !StringUtils.isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl
                                                , (String) map.get("fileId")),
                                        sentHolder.ivMsgQuoteImg,
                                        ImApplication.imgDisplayImgOption);
                            }

                            // Same click handling as the received row: "1" opens a preview,
                            // anything else downloads and then opens the file.
                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    //文件名
                                    String fileName = downloadFileName((String) map.get("fileName"));
                                    //获取文件后缀类型
                                    final String fileSuffix = FileUtils.getFileSuffix(fileName);

                                    if ("1".equals(fileSuffix)) {
                                        List<FileEntity> nList = new ArrayList<FileEntity>();
                                        FileEntity _FileEntity = new FileEntity();

                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));

                                        nList.add(_FileEntity);
                                        new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                    } else {
                                        String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl((!StringUtils
                                                        .isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl)
                                                , (String) map.get("fileId"));

                                        final String path = FileDownloadUtils.getTargetFilePath(
                                                FileDownloadUtils.getDefaultSaveRootPath() + "/download", true,
                                                fileName);

                                        FileDownloader.getImpl().create(downLoadUrl)
                                                .setPath(path).setListener(new FileDownloadListener() {

                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                UserInfoUtils.readFile(mContext, path, fileSuffix);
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
                            });

                        }

                    } catch (Exception e) {
                        // A parse or cast failure for a file quote is only logged. Unlike the
                        // other types, the box is not hidden here.
                        LogUtils.paintE(true, "e=" + e.getMessage(), this);
                    }

                } else if ("3".equals(messageContentType)) {//图片
                    try {
                        // The image preview shows no file name, only the "name:" prefix plus the
                        // picture.
                        final Map map = new Gson().fromJson(
                                messageContent, Map.class);

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            receivedHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ImChatRequestApi.getImgShowUrl(!StringUtils
                                                    .isEmpty((String) map.get("gatewayUrl"))
                                                    ? (String) map.get("gatewayUrl")
                                                    : messageGatewayUrl
                                            , (String) map.get("fileId")),
                                    receivedHolder.ivMsgQuoteImg,
                                    ImApplication.imgDisplayImgOption);
                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    List<FileEntity> nList = new ArrayList<FileEntity>();
                                    FileEntity _FileEntity = new FileEntity();

                                    // Only a non-null map supplies a show path. Otherwise the
                                    // dialog receives an entity with no path set.
                                    if (map != null) {
                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));
                                    }

                                    nList.add(_FileEntity);
                                    new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            sentHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            // The sent row loads this image with the app-logo display options,
                            // while the received row uses the image options.
                            ImageLoader.getInstance().displayImage(
                                    ImChatRequestApi.getImgShowUrl((!StringUtils
                                                    .isEmpty((String) map.get("gatewayUrl"))
                                                    ? (String) map.get("gatewayUrl")
                                                    : messageGatewayUrl)
                                            , (String) map.get("fileId")),
                                    sentHolder.ivMsgQuoteImg,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    List<FileEntity> nList = new ArrayList<FileEntity>();
                                    FileEntity _FileEntity = new FileEntity();
                                    if (map != null) {
                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));
                                    }
                                    nList.add(_FileEntity);
                                    new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                }
                            });
                        }
                    } catch (Exception e1) {

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                    }
                } else if ("15".equals(messageContentType)) {//应用消息
                    try {
                        // A single space carries the link icon as an ImageSpan, so the icon is
                        // drawn inline before the shared text.
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        // The span covers exactly the one space: from length-1 to length, which is
                        // 0 to 1.
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        final JSONObject messageContentJson = new JSONObject(messageContent);

                        spanString.append(StringUtils.nullToString(messageContentJson.optString("shareContent")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            // The application icon URL is built from the business URL derived from
                            // loginTokenInfo and the content's "applicationIcon".
                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    // Content whose "linkResourceCode" equals "TASK001" goes
                                    // through getEnterpriseInfo. Every other code goes through
                                    // switchEnterprise with the quoted message.
                                    if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                                        getEnterpriseInfo(messageContentJson);
                                    } else {
                                        switchEnterprise(msgObj, messageContentJson);
                                    }
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                                        getEnterpriseInfo(messageContentJson);
                                    } else {
                                        switchEnterprise(msgObj, messageContentJson);
                                    }
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else if ("27".equals(messageContentType)) {//名片消息
                    try {
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        // "businessVariablesJson" is itself a JSON string nested inside the
                        // content. If it is missing or not valid JSON, the catch hides the box.
                        JSONObject messageContentJson = new JSONObject(messageContent);
                        final JSONObject jsonObj = new JSONObject(messageContentJson.optString("businessVariablesJson"));

                        spanString.append(StringUtils.nullToString(jsonObj.optString("userName")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    UserInfoUtils.getAvatarUrl(jsonObj.optString("userPhoto")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.userLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    // Opens the user-detail H5 page for the card's "userId", with
                                    // the native action bar and back flag turned off.
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    intent.putExtra("showBackFlag", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + jsonObj.optString("userId"));
                                    mContext.startActivity(intent);
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    UserInfoUtils.getAvatarUrl(jsonObj.optString("userPhoto")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.userLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    intent.putExtra("showBackFlag", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + jsonObj.optString("userId"));
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else if ("28".equals(messageContentType)) {//邀请加入企业消息
                    try {
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        final JSONObject messageContentJson = new JSONObject(messageContent);

                        spanString.append(StringUtils.nullToString(messageContentJson.optString("shareContent")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    // Opens the invite-join H5 page. The quoted content plus its
                                    // sender name and id are passed as a JSON "params" extra.
                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                                    // The content is parsed again on every click, so a sender
                                    // added here never changes the message itself.
                                    Map<String, String> map = new Gson().fromJson(
                                            msgObj.getMessageContent(), Map.class);

                                    map.put("fromObjectName", msgObj.getFromObjectName());
                                    map.put("fromObjectId", msgObj.getFromObjectId());

                                    intent.putExtra("params", new Gson().toJson(map));

                                    mContext.startActivity(intent);
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                                    Map<String, String> map = new Gson().fromJson(
                                            msgObj.getMessageContent(), Map.class);

                                    map.put("fromObjectName", msgObj.getFromObjectName());
                                    map.put("fromObjectId", msgObj.getFromObjectId());

                                    intent.putExtra("params", new Gson().toJson(map));

                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else if ("32".equals(messageContentType)) {//切换访客身份
                    try {
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        final JSONObject messageContentJson = new JSONObject(messageContent);

                        spanString.append(StringUtils.nullToString(messageContentJson.optString("messageTitle")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            // For the guest-identity type, the icon also comes from
                            // "applicationIcon", and the text from "messageTitle".
                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    // Switches to a guest identity in the quoted enterprise. The
                                    // guest main page opens only when the callback returns a
                                    // non-blank token.
                                    UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object data) {
                                            final String _identityTokenInfo = StringUtils.nullToString(data);

                                            if (!StringUtils.isBlank(_identityTokenInfo)) {
                                                Intent intent;

                                                intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");

                                                intent.putExtra("loginTokenInfo", _identityTokenInfo);

                                                intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));

                                                // The identity id is read from the new token, not
                                                // from the adapter's loginTokenInfo.
                                                intent.putExtra("currentActivityIdentityId",
                                                        StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(_identityTokenInfo, "identityId")));

                                                mContext.startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object data) {
                                            final String _identityTokenInfo = StringUtils.nullToString(data);

                                            if (!StringUtils.isBlank(_identityTokenInfo)) {
                                                Intent intent;

                                                intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");

                                                intent.putExtra("loginTokenInfo", _identityTokenInfo);

                                                intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));

                                                intent.putExtra("currentActivityIdentityId",
                                                        StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(_identityTokenInfo, "identityId")));

                                                mContext.startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (receivedHolder != null) {
                        receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                    }

                    if (sentHolder != null) {
                        sentHolder.linearMsgQuote.setVisibility(View.GONE);
                    }
                }
            } else {
                if (receivedHolder != null) {
                    receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                }

                if (sentHolder != null) {
                    sentHolder.linearMsgQuote.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns just the last path segment of the name, for example "a/b/report.pdf" gives
     * "report.pdf". A null name stays null.
     */
    private static String downloadFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

}
