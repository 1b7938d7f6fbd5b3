/*
 * Lists a card's attachments by name and formatted size, and downloads one when its row is tapped.
 * The tap builds a download URL from the business URL resolved for the stored login token plus the
 * file id. It hands that URL to FileDownloader with a target path in the default save root's
 * download folder. On completion it opens either ReadFileActivity or a content picker, chosen by
 * the saved file's suffix, and a failed download shows a toast.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * 附件
 *
 */
public class CardDetailAttachmentFileListAdapter extends MyBaseAdapter<FileEntity> {

    /**
     * Kept from construction and resolved to a business URL only when a row is tapped, so each
     * download uses whatever getLoginTokenInfoBusinessUrl returns at that moment.
     */
    private String loginTokenInfo;
    private boolean isEditFlag = false;
    private OnDeleteFile onDeleteFile;

    public CardDetailAttachmentFileListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    public void setEditFlag(boolean editFlag) {
        isEditFlag = editFlag;
    }

    public void setOnDeleteFile(OnDeleteFile onDeleteFile) {
        this.onDeleteFile = onDeleteFile;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent for layout params but not attached to it; recycled rows skip
        // this step.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_detail_attachment_file_item, parent, false);
        }

        final FileEntity file = getItem(position);

        TextView tv_attachment_file_name = ViewHolder.get(convertView, R.id.tv_attachment_file_name);
        tv_attachment_file_name.setText(file.getFileName());

        TextView tv_attachment_file_size = ViewHolder.get(convertView, R.id.tv_attachment_file_size);
        // A missing or non-numeric size makes parseLong throw. The empty catch then leaves 0,
        // which convertFileSize formats as the shown size.
        long fileSize = 0;
        try {
            fileSize = Long.parseLong(file.getFileSize());
        } catch (Exception e) {
        }
        tv_attachment_file_size.setText(FileUtils.convertFileSize(fileSize));

        TextView tv_attachment_file_time = ViewHolder.get(convertView, R.id.tv_attachment_file_time);
        // The time text is cleared on every bind, so a recycled row never keeps earlier text.
        tv_attachment_file_time.setText("");

        // The listener is replaced on every bind and captures this row's FileEntity, so a tap on a
        // recycled row downloads the file currently shown there.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String downUrl = CardRequestApi.getCardFileDownloadUrl(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), file.getFileId());
                // The name is the last path component of file.getFileName(), and the path is resolved before the
                // download starts, so a file with the same name at that path is the download
                // target.
                final String targetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, new File(file.getFileName()).getName());
                FileDownloader.getImpl().create(downUrl)
                        .setPath(targetFilePath)
                        .setListener(new FileDownloadListener() {
                            // Only completion and error are handled. The pending, progress, pause
                            // and warn callbacks do nothing, so the row shows no progress.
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
                                // task.getPath() is the target path set above, and its suffix
                                // decides the branch. When FileUtils.getFileSuffix returns "2",
                                // ReadFileActivity starts with the download URL and the local
                                // path. Any other suffix starts a generic ACTION_GET_CONTENT
                                // picker for openable content of any type, and the downloaded file
                                // is not passed to it.
                                String storagePath = task.getPath();
                                String fileExt = FileUtils.getFileSuffix(storagePath);
                                if ("2".equals(fileExt)) {
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ReadFileActivity");
                                    intent.putExtra("url", downUrl);
                                    intent.putExtra("fileName", storagePath);
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("*/*");//设置类型
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    mContext.startActivity(intent);
                                }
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
        });

        ImageView iv_file_download = ViewHolder.get(convertView, R.id.iv_file_download);

        return convertView;
    }

    public interface OnDeleteFile {
        void onDeleteFile(int position);
    }

}
