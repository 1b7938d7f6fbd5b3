/*
 * Image downloader for network URIs whose response body is Base64 text rather than raw image
 * bytes. It follows redirects itself, checks the response with the base downloader's
 * shouldBeProcessed, reads the whole body, decodes it and hands back the decoded bytes as a
 * buffered stream.
 */
package com.cytalin.unificationroot.app;

import android.content.Context;
import android.util.Base64;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class TestDownloader extends BaseImageDownloader {
    public TestDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = createConnection(imageUri, extra);

        int redirectCount = 0;
        // Follows 3xx responses through their Location header, stopping after MAX_REDIRECT_COUNT
        // hops even if the last response is still a redirect.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            conn = createConnection(conn.getHeaderField("Location"), extra);
            redirectCount++;
        }
        InputStream imageStream;
        try {
            imageStream = conn.getInputStream();

        } catch (IOException e) {
            // On failure the error body is drained and closed before the exception is rethrown.
            IoUtils.readAndCloseStream(conn.getErrorStream());
            throw e;
        }
        if (!shouldBeProcessed(conn)) {
            IoUtils.closeSilently(imageStream);
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }
        // 响应内容为Base64编码的图片
        byte[] bytes = getBytes(imageStream);
        // Each 4 Base64 characters decode to 3 bytes, e.g. a 4,000-character body gives at most
        // 3,000 image bytes; the length passed on is still the response's Content-Length.
        byte[] decodedString = Base64.decode(bytes, Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(decodedString);
        return new ContentLengthInputStream(new BufferedInputStream(bis, BUFFER_SIZE),conn.getContentLength());
    }

    private byte[] getBytes(InputStream is)throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        while ((len = is.read(b)) != -1) {
            bos.write(b,0,len);
            bos.flush();
        }
        bos.close();
        return bos.toByteArray();
    }
}
