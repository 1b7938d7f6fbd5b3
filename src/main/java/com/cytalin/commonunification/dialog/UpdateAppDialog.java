/*
 * Downloads an app package for a file id and installs it, showing progress in a centred dialog.
 * initView binds the views, wires the cancel button, starts the download in updateApp and then
 * shows the expected size. The FileDownloader listener fills the progress bar by comparing the
 * bytes received with the size passed to the constructor. It hands the finished file to the app's
 * installApk, and closes the dialog with an empty result on completion, error or warning.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.math.BigDecimal;

public class UpdateAppDialog extends BaseDialog {

    private String fileId;
    private ProgressBar pb_update;
    private TextView tv_cancel;
    /**
     * Expected package size in bytes. It feeds the size label and is the divisor for progress, so
     * it must be non-zero, because BigDecimal division by zero throws.
     */
    private double total;
    private TextView tv_app_size;

    public UpdateAppDialog(Context context, String fileId, double total) {
        super(context, R.layout.update_app_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, false);
        this.fileId = fileId;
        this.total = total;
    }

    @Override
    public void initView(View contentView) {
        //控件赋值
        ViewBindUtil.bindViews(this, contentView);
        setListener();
        updateApp();
        // Runs after updateApp has started the download. The double passes through BigDecimal to a
        // long, dropping any fraction, before it is formatted.
        tv_app_size.setText("大小:" + FileUtils.convertFileSize(BigDecimal.valueOf(total).longValue()));
    }

    private void setListener() {
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the downloader's stored task data, then closes with an empty
                // result.
                FileDownloader.getImpl().clearAllTaskData();
                tipCloseAndReturn("");
            }
        }, null));
    }

    private void updateApp() {
        String url = RegisterRequestApi.downloadUrl(fileId);
        // Target is <default save root>/app/<fileId>/<application name>.apk. The true flag treats
        // the first argument as a directory, so each fileId gets its own folder.
        String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/app/" + fileId, true, CommonApplication.getAppImp().getApplicationName() + ".apk");
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Percent is soFar / total, rounded half-up to two decimals, then times 100.
                // Example: 1,234,567 of 2,000,000 bytes gives 0.62, so the bar shows 62.
                // getLargeFileSoFarBytes returns a long, unlike the int soFarBytes argument.
                BigDecimal progressMoney = (BigDecimal.valueOf(task.getLargeFileSoFarBytes())).divide(BigDecimal.valueOf(total), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                pb_update.setProgress(progressMoney.intValue());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The listener captures path, and the finished file goes to installApk before the
                // dialog closes.
                CommonApplication.getAppImp().installApk(mContext, new File(path));
                tipCloseAndReturn("");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failure or a warning also closes the dialog with an empty result, the same
                // result that cancel gives.
                tipCloseAndReturn("");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                tipCloseAndReturn("");
            }
        }).start();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DisplayUtil.widthPixels * 0.75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
