/*
 * Shows a list of attached files and routes add, delete and open actions from the list adapter to
 * the host. initView inflates the list layout and installs a NewAddFileShowAdapter, which keeps
 * the files and calls back into this view as its OnAddFileListener. Add taps go to an
 * OpenPickFileListener and deletes go to a UiShowCallBack. Tapping a file either shows it in a
 * picture dialog or downloads it with FileDownloader and then hands the saved file to
 * UserInfoUtils.readFile.
 */
package com.cytalin.commonunification.showImg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.showImg.adapter.NewAddFileShowAdapter;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class NewAddFileShowView extends FrameLayout implements NewAddFileShowAdapter.OnAddFileListener {
    private NewAddFileShowAdapter commonImageAddAdapter;
    private UiShowCallBack uiShowCallBack;

    private OpenPickFileListener openPickFileListener;

    public NewAddFileShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewAddFileShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.new_add_file_listview_layout, this);
        ListViewForScrollView listViewForScrollView = findViewById(R.id.listview_file);
        commonImageAddAdapter = new NewAddFileShowAdapter(context);
        listViewForScrollView.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
        commonImageAddAdapter.setOnAddFileListener(this);
    }

    public void setShowDownload(boolean flag) {
        commonImageAddAdapter.setShowDownBtn(flag);
    }

    public void setShowDelBtn(boolean flag) {
        commonImageAddAdapter.setShowDelBtn(flag);
    }

    public void addData(UploadFile uploadFile) {
        commonImageAddAdapter.addData(uploadFile);
    }

    /**
     * Clears the adapter before adding, so this replaces the whole list; an empty list leaves it
     * empty. The single-file overload appends instead.
     */
    public void addData(List<UploadFile> uploadFiles) {
        commonImageAddAdapter.clear();
        commonImageAddAdapter.addData(uploadFiles);
    }

    public List<UploadFile> getAllData() {
        return commonImageAddAdapter.getList();
    }

    /**
     * Called by the adapter's add action. It does nothing when no OpenPickFileListener is set.
     */
    @Override
    public void addFile() {
        pickFile();
    }

    /**
     * The callback receives null rather than the removed file, so a listener only learns that the
     * list changed.
     */
    @Override
    public void delFile() {
        if (uiShowCallBack != null) {
            uiShowCallBack.uploadUiCallBack(null);
        }
    }

    /**
     * The type comes from FileUtils.getFileSuffix on the file name. It is final so that the
     * download listener below can pass it on to readFile after completion.
     */
    @Override
    public void downloadFile(UploadFile file) {
        final String type;
        final String fileNameStr = file.getFileName();
        type = FileUtils.getFileSuffix(fileNameStr);
        // A type of "1" is handled as an image: it is shown from its existing file path in a
        // one-item PictureShowDialog starting at index 0, and no download happens.
        if ("1".equals(type)) {
            //需要打开图片
            List<FileEntity> fileEntities = new ArrayList<>();
            FileEntity fileEntity = new FileEntity();
            fileEntity.setShowPath(file.getFilePath());
            fileEntities.add(fileEntity);
            PictureShowDialog pictureShowDialog = new PictureShowDialog(getContext(), fileEntities, false, 0);
            pictureShowDialog.tipShow();
        } else {
            //不需要打开图片，下载后打开文件
            String url = CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            String loadUrl;
            loadUrl = url + "/storage" + "/unauth/download/" + file.getFileId();
            // The target folder is /download under FileDownloader's default save root. Passing
            // true makes getTargetFilePath treat path as a directory and append the file name, so
            // the saved file keeps the name shown in the list.
            String path = FileDownloadUtils.getDefaultSaveRootPath() + "/download";
            final String filePath = FileDownloadUtils.getTargetFilePath(
                    path, true, fileNameStr);
            FileDownloader.getImpl().create(loadUrl)
                    .setPath(filePath)
                    .setListener(new FileDownloadListener() {

                        // Only completion and error act. Pending, progress, paused and warn are
                        // left empty, so no progress is shown while the file downloads.
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // filePath is the same final value that was set as the task path, so
                            // readFile opens exactly the downloaded file with the type worked out
                            // above.
                            UserInfoUtils.readFile(getContext(), filePath, type);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // On failure the user sees a toast and nothing is opened.
                            ToastUtil.showToast(getContext(), "下载失败");
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    /**
     * 通知监听打开文件选择
     */
    public void pickFile() {
        if (openPickFileListener != null) {
            openPickFileListener.openPickFile();
        }
    }

    public void setUiShowCallBack(UiShowCallBack uiShowCallBack) {
        this.uiShowCallBack = uiShowCallBack;
    }

    public interface UiShowCallBack {
        void uploadUiCallBack(UploadFile uploadFile);
    }

    public void setOpenPickFileListener(OpenPickFileListener openPickFileListener) {
        this.openPickFileListener = openPickFileListener;
    }

    public interface OpenPickFileListener {
        void openPickFile();
    }
}
