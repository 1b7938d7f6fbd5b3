package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * 文件预览
 */
public class ReadFileActivity extends CommonActivity {
    private String url;//远程地址
    private BridgeWebView webView;//远程使用webView进行展示
    private FrameLayout frame_read_file;
    //文件名，(如果是url，只能程序自定义文件名)
    private String fileName = "";
    //本地文件存放路径
    private String filePpath = "";
    /**
     * Id returned by FileDownloader when the download task starts.
     */
    private int singleTaskId;
    //是否支持缩放
    private boolean supportZoom = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.read_file_layout);
        // supportZoom defaults to true when the extra is absent, and url becomes an empty string
        // when it is missing.
        supportZoom = getIntent().getBooleanExtra("supportZoom", true);
        url = StringUtils.nullToString(getIntent().getStringExtra("url"));
        fileName = getIntent().getStringExtra("fileName");
        filePpath = getIntent().getStringExtra("path");
        // Called with null before super.onCreate and before initView creates the WebView.
        CommonApplication.getAppImp().getApplication().initQb(null);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        setLightStatusBar(R.id.view_actionbar_status);
        showFile();
    }

    private void initView() {
        setActionBarTitle("文档", R.id.title);
        // The WebView is built here instead of coming from the layout; frame_read_file is emptied
        // and the view is then added to fill it.
        webView = new BridgeWebView(this);
        webView.setBackgroundColor(ColorUtil.getColorById(ReadFileActivity.this, com.cytalin.resourcelibrary.R.color.unification_resource_module_transparent));
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // An initial scale of 100 shows content at 100 percent; with supportZoom false, both the
        // zoom controls and pinch zoom are off.
        webView.setInitialScale(100);
        webView.getSettings().setBuiltInZoomControls(supportZoom);
        webView.getSettings().setSupportZoom(supportZoom);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_DEFAULT
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024); //8MB
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);//开启 database storage API 功能
        webView.setDrawingCacheEnabled(true);
        frame_read_file = (FrameLayout) findViewById(R.id.frame_read_file);
        frame_read_file.removeAllViews();
        frame_read_file.removeView(webView);
        frame_read_file.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showFile() {
        if (StringUtils.isBlank(filePpath)) {//没有本地路径，需要先下载网络文件
            UIHelper.showDialogForLoading(ReadFileActivity.this, "正在加载...", true);
            // Example: fileName report.pdf gives <default save root>/download/report.pdf. The path
            // is stored in filePpath before the download starts, so the completion callback loads
            // the same file.
            filePpath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, fileName);
            // Starting the task returns its id at once; the listener callbacks below report the
            // outcome.
            singleTaskId = FileDownloader.getImpl().create(url)
                    .setPath(filePpath)
                    .setListener(new FileDownloadListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Only completed loads the file; error and warn just hide the dialog
                            // and leave the WebView empty. pending, progress and paused do
                            // nothing, so the dialog stays up through them.
                            UIHelper.hideDialogForLoading();
                            LogUtils.paintE(true, "文件下载完成,filePpath====" + filePpath, this);
                            webView.loadUrl("file://" + filePpath);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            UIHelper.hideDialogForLoading();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            UIHelper.hideDialogForLoading();
                        }
                    }).start();
        } else {
            LogUtils.paintE(true, "filePpath====" + filePpath, this);
            // A supplied path skips both the download and the loading dialog.
            webView.loadUrl("file://" + filePpath);
        }
    }

    protected void setListener() {
        // The left back icon closes the preview.
        setActionbarIcon(com.cytalin.resourcelibrary.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        LogUtils.paintE(true, "onDestroy(),销毁方法", this);
        super.onDestroy();
    }
}
