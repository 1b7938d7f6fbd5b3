/*
 * Hosts a web page in a Tencent X5 bridge WebView and connects it to native downloads, file
 * picking and named bridge handlers. onCreate configures the view, applies the stored font size,
 * then wires the download listener, the chrome client and the handler names, in that order. Blob
 * downloads are handed back to the page through the injected "Android" interface, while other
 * download URLs are fetched by FileDownloader and opened with UserInfoUtils. File-chooser results
 * come back through onActivityResult into the pending upload callbacks held by
 * customWebChromeClient. webView, customWebChromeClient and registerHandler must be non-null by
 * the time initWebView and setListener dereference them.
 */
package com.cytalin.commonunification.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.DownloadBlobFileJSInterface;
import com.cytalin.commonunification.utils.LDFileAccessor;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.resourcelibrary.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.List;

public class WebViewBaseActivity extends CommonActivity {

    protected ProgressBar pb_loading;

    /**
     * Target file for the GIF download listener, built once in initWebView from the current time;
     * it stays null when FileDownloadHelper has no app context.
     */
    protected String path;
    //一体化首页进来的地址
    protected String url;
    //设置是否1用web的传递的title来显示，0用原生，会员福利用原生 attendance用原生，日志用原生
    protected boolean setNativeTitle = false;
    /**
     * Read only in initWebView for both zoom settings, so a subclass must change it before that
     * call for it to take effect.
     */
    protected boolean supportZoom = false;

    protected BridgeWebView webView;
    protected CustomWebChromeClient customWebChromeClient;
    protected CallHandler callHandler;
    protected String msgHistoryId;
    protected RegisterHandler registerHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        changeFontScale();
        setListener();
        // The keep-on and turn-on flags hold only while this window is shown, so the page stays
        // visible without the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    protected void initWebView() {
        //准备用于下载的文件名
        if (FileDownloadHelper.getAppContext() != null) {
            // With the directory flag true, the timestamp name such as "1700000000000.jpg" is
            // joined onto the default save root plus "/download".
            path = FileDownloadUtils.getTargetFilePath(
                    FileDownloadUtils.getDefaultSaveRootPath() + "/download",
                    true,
                    "" + System.currentTimeMillis() + ".jpg");
        }

        webView.setBackgroundColor(ColorUtil.getColorById(this, R.color.unification_resource_module_transparent));
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.101 Mobile Safari/537.36");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setMediaPlaybackRequiresUserGesture(true);//视频或音频的播放必须是与用户交互的结果（用户轻触界面）
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // An initial scale of 1 together with the wide viewport and overview mode set below makes
        // the page start zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setBuiltInZoomControls(supportZoom);
        webView.getSettings().setSupportZoom(supportZoom);
        webView.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs may not reach other origins or other file URLs, while
        // general file and content access remain on.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(true);
        //启用DOM storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //缓存相关
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Caps the application cache at 8 * 1024 * 1024 = 8388608 bytes.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setDrawingCacheEnabled(true);
        //图片
        webView.getSettings().setLoadsImagesAutomatically(false);
        webView.getSettings().setBlockNetworkImage(true);
        webView.requestFocus(View.FOCUS_DOWN);//设置可以获取焦点
        disableAccessibility(this);
        //注入固定,进行gif的下载显示
        DownloadBlobFileJSInterface dbfjsi = new DownloadBlobFileJSInterface(this);
        // Page script reaches dbfjsi under the name "Android"; the blob branch in setListener
        // depends on this registration having happened first.
        webView.addJavascriptInterface(dbfjsi, "Android");
        dbfjsi.setDownloadGifSuccessListener(new DownloadBlobFileJSInterface.DownloadGifSuccessListener() {
            @Override
            public void downloadGifSuccess(String url) {
                Intent newIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // The chooser is offered the file at the field path computed above, not the url
                // passed in, so a null path reaches getUriForFile unchanged.
                newIntent.setDataAndType(LDFileAccessor.getUriForFile(WebViewBaseActivity.this, path), "*/*");
                newIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivity(newIntent);
            }
        });

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the chrome client's image URI under "msg_camera_picname" lets it be read back
        // after the activity is recreated; nothing is stored while it is null.
        if (customWebChromeClient != null && customWebChromeClient.getImageUri() != null) {
            outState.putString("msg_camera_picname", customWebChromeClient.getImageUri().toString());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Called from onCreate after initWebView, so the WebView and the "Android" interface already
     * exist when the listeners are attached.
     */
    protected void setListener() {
        webView.setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.paintE(true, "url=" + url, this);
                LogUtils.paintE(true, "contentDisposition=" + contentDisposition, this);
                LogUtils.paintE(true, "mimetype=" + mimetype, this);
                LogUtils.paintE(true, "contentLength=" + contentLength, this);
                String filename = "";
                // Takes the text after "filename=": for attachment; filename="report.pdf" the
                // quoted branch cuts at the closing quote and gives report.pdf, and for
                // filename=a.txt; size=5 the unquoted branch cuts at ';' and gives a.txt.
                if (!StringUtils.isBlank(contentDisposition)) {
                    int filenameIndex = contentDisposition.indexOf("filename=");
                    if (filenameIndex >= 0) {
                        String name = contentDisposition.substring(filenameIndex + "filename=".length()).trim();
                        if (name.startsWith("\"")) {
                            int end = name.indexOf('"', 1);
                            // With no closing quote, everything after the opening quote is kept.
                            name = end > 0 ? name.substring(1, end) : name.substring(1);
                        } else {
                            int end = name.indexOf(';');
                            if (end >= 0) {
                                name = name.substring(0, end).trim();
                            }
                        }
                        // getDownloadFileName strips any directory part, so a value such as
                        // ../x/y.txt becomes y.txt.
                        filename = getDownloadFileName(name);
                    }
                }
                LogUtils.paintE(true, "fileName=" + filename, this);
                // Blob URLs are handled inside the page by loading the string built from the URL,
                // URLs containing "download" are fetched natively, and any other URL is only
                // logged.
                if (url.startsWith("blob")) {
                    webView.loadUrl(DownloadBlobFileJSInterface.getBase64StringFromBlobUrl(url));
                } else if (url.contains("download")) {
                    final String type = FileUtils.getFileSuffix(filename);
                    // This local path is separate from the field of the same name, so each
                    // download gets its own target built from the parsed filename.
                    final String path = FileDownloadUtils.getTargetFilePath(
                            FileDownloadUtils.getDefaultSaveRootPath() + "/download",
                            true,
                            "" + filename);
                    // Only completion and error are acted on: completion opens the file through
                    // UserInfoUtils with the suffix taken from the filename, and error shows a
                    // toast; the other callbacks are left empty.
                    FileDownloader.getImpl().create(url).setPath(path).
                            setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    UserInfoUtils.readFile(WebViewBaseActivity.this, path, type);
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    ToastUtil.showToast(WebViewBaseActivity.this, "下载失败");
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            }
        });
        webView.setWebChromeClient(customWebChromeClient);

        // Each name is handed to registerHandler so the page can call it over the bridge; the same
        // instance later pushes "createBusinessTaskWithNativeKey" back to the page in
        // onActivityResult.
        registerHandler.registerHandler("back");
        registerHandler.registerHandler("jumpOrganization");
        registerHandler.registerHandler("goTaskDetail");
        registerHandler.registerHandler("openDatePicker");
        registerHandler.registerHandler("alertMsg");
        registerHandler.registerHandler("reload");
        registerHandler.registerHandler("chatWithNativeKey");
        registerHandler.registerHandler("createBusinessTaskWithNativeKey");
        registerHandler.registerHandler("recordMethod");
        registerHandler.registerHandler("openFileOrPicture");
        registerHandler.registerHandler("jumpAttendApplicationNativeKey");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("downLoadPageMethod");
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("myNativeCustomKey");
        registerHandler.registerHandler("jumpChatPageMethod");
        registerHandler.registerHandler("goToNativePage");
        registerHandler.registerHandler("setExpandStyle");
        registerHandler.registerHandler("giveCall");
        registerHandler.registerHandler("userInfo");
        registerHandler.registerHandler("getContainerPadding");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On any result other than RESULT_OK, both pending callbacks are answered with null and
        // cleared, so each request gets exactly one reply and later results cannot reach a stale
        // callback.
        if (resultCode != RESULT_OK) {
            if (customWebChromeClient.uploadMessage != null) {
                customWebChromeClient.uploadMessage.onReceiveValue(null);
                customWebChromeClient.uploadMessage = null;
            }
            if (customWebChromeClient.mUploadMessage != null) {
                customWebChromeClient.mUploadMessage.onReceiveValue(null);
                customWebChromeClient.mUploadMessage = null;
            }
            return;

        }
        // With no intent, 2222 answers the array callback with the chrome client's image URI, 1111
        // answers the single-URI callback with it, and any other code cancels both with null.
        if (null == intent) {
            if (requestCode == 2222) {
                customWebChromeClient.uploadMessage.onReceiveValue(new Uri[]{customWebChromeClient.getImageUri()});
                customWebChromeClient.uploadMessage = null;
            } else if (requestCode == 1111) {
                customWebChromeClient.mUploadMessage.onReceiveValue(customWebChromeClient.getImageUri());
                customWebChromeClient.mUploadMessage = null;
            } else {
                if (customWebChromeClient.uploadMessage != null) {
                    customWebChromeClient.uploadMessage.onReceiveValue(null);
                    customWebChromeClient.uploadMessage = null;
                }
                if (customWebChromeClient.mUploadMessage != null) {
                    customWebChromeClient.mUploadMessage.onReceiveValue(null);
                    customWebChromeClient.mUploadMessage = null;
                }
            }
            return;
        }

        // 6666 and 4444 both read the "data" string list and map every path through
        // LDFileAccessor, so ["/a.jpg", "/b.jpg"] becomes a two-element URI array for
        // uploadMessage.
        if (requestCode == 6666) {
            if (customWebChromeClient.uploadMessage == null) {
                return;
            }
            List<String> pathList = intent.getStringArrayListExtra("data");
            Uri[] uris = new Uri[pathList.size()];
            for (int index = 0; index < pathList.size(); index++) {
                uris[index] = LDFileAccessor.getUriForFile(this, pathList.get(index));
            }
            customWebChromeClient.uploadMessage.onReceiveValue(uris);
            customWebChromeClient.uploadMessage = null;
        } else if (requestCode == 5555) {
            if (customWebChromeClient.mUploadMessage == null) {
                return;
            }
            List<String> pathList = intent.getStringArrayListExtra("data");
            customWebChromeClient.mUploadMessage.onReceiveValue(LDFileAccessor.getUriForFile(this, pathList.get(0)));
            customWebChromeClient.mUploadMessage = null;
        } else if (requestCode == 4444) {
            if (customWebChromeClient.uploadMessage == null) {
                return;
            }
            List<String> pathList = intent.getStringArrayListExtra("data");
            Uri[] uris = new Uri[pathList.size()];
            for (int index = 0; index < pathList.size(); index++) {
                uris[index] = LDFileAccessor.getUriForFile(this, pathList.get(index));
            }
            customWebChromeClient.uploadMessage.onReceiveValue(uris);
            customWebChromeClient.uploadMessage = null;
        } else if (requestCode == 3333) {
            if (customWebChromeClient.mUploadMessage == null) {
                return;
            }
            String imgPath = intent.getStringExtra("data");
            customWebChromeClient.mUploadMessage.onReceiveValue(LDFileAccessor.getUriForFile(this, imgPath));
            customWebChromeClient.mUploadMessage = null;
        } else if (requestCode == 1000) {
            registerHandler.sendToJs("createBusinessTaskWithNativeKey", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the "progress" preference, where 0 to 3 map to smaller, normal, larger and largest; a
     * blank value counts as "1", and any other value leaves the text size unchanged.
     */
    private void changeFontScale() {
        String fondSize = ShareInfo.newInstance(this).getString("progress");
        if (StringUtils.isBlank(fondSize)) {
            fondSize = "1";
        }
        //0是小1是正常2是大3是超大
        if (fondSize.equals("0")) {
            webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (fondSize.equals("1")) {
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (fondSize.equals("2")) {
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (fondSize.equals("3")) {
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }

    public static void disableAccessibility(Context context) {
    }

    /**
     * File.getName keeps only the last path segment, so separators in a header value cannot move
     * the download outside the download directory; "." and ".." become an empty name.
     */
    private static String getDownloadFileName(String name) {
        String fileName = new File(name).getName();
        if (".".equals(fileName) || "..".equals(fileName)) {
            return "";
        }
        return fileName;
    }

    protected void showActionbarUi() {
    }
}
