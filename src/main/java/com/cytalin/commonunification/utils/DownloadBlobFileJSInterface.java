/*
 * Saves a WebView blob download to local storage. getBase64StringFromBlobUrl builds a javascript:
 * URL that fetches the blob, reads it as a data URL and passes it to getBase64FromBlobData on an
 * object the page sees as Android, so this class must be registered under that name. The data URL
 * is split at its first comma. Image types are decoded to a Bitmap and saved; other types are
 * decoded and written to a timestamped file under the download folder. The listener then gets
 * filePath, which is still empty for the non-image branch or when the image does not decode.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * description: 保存 blob 生成的 base64 文件的工具类.
 */
public class DownloadBlobFileJSInterface {

    private Context mContext;
    private DownloadGifSuccessListener mDownloadGifSuccessListener;

    public DownloadBlobFileJSInterface(Context context) {
        mContext = context;
    }

    /**
     * 下载成功后返回的监听.
     */
    public void setDownloadGifSuccessListener(DownloadGifSuccessListener mDownloadGifSuccessListener) {
        this.mDownloadGifSuccessListener = mDownloadGifSuccessListener;
    }

    /**
     * Invoked by page script through the WebView bridge, not on the UI thread.
     */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) {
        LogUtils.paintE(true, "getBase64FromBlobData===========base64Data=" + base64Data, this);
        convertToGifAndProcess(base64Data);
    }

    /**
     * blobUrl是JS生成的下载地址.
     */
    public static String getBase64StringFromBlobUrl(String blobUrl) {
        // Any URL not starting with blob yields a script that only logs.
        if (blobUrl.startsWith("blob")) {
            LogUtils.paintE(true, "getBase64StringFromBlobUrl(),blobUrl=" + blobUrl, DownloadBlobFileJSInterface.class);
            // The script calls back only on HTTP status 200; any other status produces no
            // callback, so the listener is never notified.
            return "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '" + blobUrl + "', true);" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    console.log('status=' + this.status);" +
                    "    if (this.status == 200) {" +
                    "        var blobFile = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobFile);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            Android.getBase64FromBlobData(base64data);" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();";
        }
        return "javascript: console.log('It is not a Blob URL');";
    }

    private void convertToGifAndProcess(String stringData) {
        String filePath = "";
        // The input must contain a comma, as a data URL does. For "data:image/png;base64,…", type
        // is "data:image/png;base64", and isImage is true.
        String type = stringData.substring(0, stringData.indexOf(","));
        boolean isImage = type.contains("image");
        if (isImage) {
            Bitmap bitmap = BitmapUtil.stringtoBitmap(stringData.substring(stringData.indexOf(",") + 1));
            if (bitmap != null) {
                filePath = com.cytalin.instantmessage.base.utils.BitmapUtil.saveBitmap(mContext, bitmap, "");
            }
        } else {
            // Every non-image payload gets a time-based name with a .png extension, whatever its
            // real type.
            String downDirStr = FileDownloadUtils.getDefaultSaveRootPath() + "/download";
            File fileDir = new File(downDirStr);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(FileDownloadUtils.getTargetFilePath(downDirStr, true, CalendarUtil.getCurrentByString() + ".png"));
            saveFileToPath(stringData, file);
        }

        if (mDownloadGifSuccessListener != null) {
            mDownloadGifSuccessListener.downloadGifSuccess(filePath);
        }
    }

    /**
     * Writes the decoded payload over any existing content (append is false); exceptions are only
     * printed, and the caller is not told.
     */
    private void saveFileToPath(String stringData, File file) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            String mpic = stringData.substring(stringData.indexOf(",") + 1);
            byte[] contentByte = Base64.decode(mpic, Base64.DEFAULT);
            FileOutputStream fout = new FileOutputStream(file, false);
            fout.write(contentByte);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaPath is the saved image path, or empty when nothing was saved on the image branch.
     */
    public interface DownloadGifSuccessListener {

        void downloadGifSuccess(String MediaPath);
    }
}
