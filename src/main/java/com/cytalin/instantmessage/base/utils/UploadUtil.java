/*
 * Builds a multipart POST that carries plain text fields, an optional file-name field and the full
 * bytes of one file, sends it to the URL fixed at construction, and returns the response body as a
 * string. The two entry points differ in where the bytes come from: uploadFile reads any path with
 * RandomAccessFile, while uploadBitmap opens a file in the app's private storage through
 * Context.openFileInput. Each stage catches its own exceptions and only prints them, so a failed
 * read still sends the request without the file part, and a failed request returns null.
 * uploadBitmap keeps the body only on HTTP 200, while uploadFile keeps it for any status.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 上传的工具类
 */
public class UploadUtil {

    public final static int HEADICON = 0x001;//代表上传头像
    public final static int COMMENT = 0x002;//代表上传评论图片
    /**
     * Target of every request from this instance; set once in the constructor and never changed.
     */
    private String actionUrl;

    public UploadUtil(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * 单个文件上传
     */
    public String uploadFile(Map<String, String> headers, Map<String, String> params, String fileKey, String fileParam, String uploadFile) {
        // Stays null unless a response body is actually read, so null is the caller's only failure
        // signal.
        String resultString = null;

        MultipartEntity multiEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset
                .forName("UTF-8"));

        /** 添加普通参数 */
        if (null != params) {
            try {
                if (!params.isEmpty()) {
                    for (String str : params.keySet()) {
                        // Each map entry becomes one UTF-8 text part. If an
                        // UnsupportedEncodingException is thrown, the remaining entries are
                        // skipped but the upload still goes ahead.
                        multiEntity.addPart(str, new StringBody(params.get(str), Charset.forName("UTF-8")));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        try {
            /** 添加文件参数 */
            RandomAccessFile raf = new RandomAccessFile(uploadFile, "r");
            // The file name is the text after the last '/', so "/sdcard/pic/a.jpg" gives "a.jpg".
            // With no slash, lastIndexOf returns -1 and the whole string is used.
            String fileName = uploadFile.substring(uploadFile.lastIndexOf("/") + 1);
            // The separate file-name text part is added only when fileKey is non-empty.
            if (!StringUtils.isEmpty(fileKey))
                multiEntity.addPart(fileKey, new StringBody(fileName, Charset.forName("UTF-8")));//上传文件名字到服务器
            // The whole file is held in memory. Its length is cast to int, and the buffer is
            // filled by a single read call.
            byte[] bfile = new byte[(int) raf.length()];
            raf.read(bfile, 0, (int) raf.length());
            // The file bytes go under fileParam, with fileName as the part's filename. getBytes()
            // uses the platform default charset before the bytes are decoded as UTF-8.
            multiEntity.addPart(fileParam, new ByteArrayBody(bfile,
                    new String(fileName.getBytes(), "utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            /** 创建Http请求 */
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    "http.protocol.content-charset", "UTF-8");


            // The target URL is logged before the request is built.
            LogUtils.paintE("上传文件-----actionUrl=" + actionUrl, this);
            HttpPost httpPost = new HttpPost(actionUrl);

            //此处代表添加请求头
            if (headers != null && !headers.isEmpty())
                for (String str : headers.keySet()) {
                    // setHeader replaces any earlier header with the same name, so each map key
                    // appears once.
                    httpPost.setHeader(str, headers.get(str));
                }

            httpPost.setEntity(multiEntity);
            // execute blocks until the server answers, so the caller must not be on a thread that
            // cannot wait on the network.
            HttpResponse response = httpClient.execute(httpPost);

            // The body is read whatever the status code is, so an error page is returned as if it
            // were a result.
            resultString = EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            LogUtils.paintE("上传文件-------------------exception=" + e.getMessage(), this);
            e.printStackTrace();
        }

        LogUtils.paintE("上传文件-------------------result=" + resultString, this);
        return resultString;
    }

    /**
     * 单个文件上传
     */
    public String uploadBitmap(Context context, Map<String, String> headers, Map<String, String> params, String fileKey,
                          String fileParam, String localFileName) {
        // Stays null unless the server answers with status 200 and the body is read.
        String resultString = null;

        MultipartEntity multiEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset
                .forName("UTF-8"));

        /** 添加普通参数 */
        if (null != params) {
            try {
                if (!params.isEmpty()) {
                    for (String str : params.keySet()) {
                        // These are the same UTF-8 text parts as in uploadFile; an encoding
                        // failure drops the remaining params but not the upload.
                        multiEntity.addPart(str, new StringBody(params.get(str), Charset.forName("UTF-8")));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        try {
            /** 添加文件参数 */
            String fileName = localFileName.substring(localFileName.lastIndexOf("/") + 1);
            if (!StringUtils.isEmpty(fileKey)) {
                multiEntity.addPart(fileKey, new StringBody(fileName, Charset.forName("UTF-8")));//上传文件名字到服务器
            }
            // openFileInput resolves localFileName inside the app's private files directory rather
            // than as an absolute path.
            FileInputStream file_in = context.openFileInput(localFileName);//打开私有文件
            // available() is taken as the file size, and one read call is expected to fill the
            // whole buffer.
            byte[] bfile = new byte[file_in.available()];
            file_in.read(bfile);
            // The bytes are attached under fileParam in the same way as in uploadFile.
            multiEntity.addPart(fileParam, new ByteArrayBody(bfile,
                    new String(fileName.getBytes(), "utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            /** 创建Http请求 */
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    "http.protocol.content-charset", "UTF-8");


            LogUtils.paintE("上传图片文件-----actionUrl=" + actionUrl, this);
            HttpPost httpPost = new HttpPost(actionUrl);

            //此处代表添加请求头
            if (headers != null && !headers.isEmpty())
                for (String str : headers.keySet()) {
                    httpPost.setHeader(str, headers.get(str));
                }

            httpPost.setEntity(multiEntity);
            HttpResponse response = httpClient.execute(httpPost);
            // Only an HTTP 200 response yields a result. Any other status leaves resultString null
            // even if the server sent a body.
            if (response.getStatusLine().getStatusCode() == 200) {
                resultString = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            LogUtils.paintE("上传文件-------------------exception=" + e.getMessage(), this);
            e.printStackTrace();
        }

        LogUtils.paintE("上传文件-------------------result=" + resultString, this);
        return resultString;
    }


}
