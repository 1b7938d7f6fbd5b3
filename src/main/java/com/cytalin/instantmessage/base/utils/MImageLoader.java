/*
 * Saves a bitmap as a JPEG in the shared Pictures folder and returns its Uri. On Android 10 and
 * later it inserts a MediaStore row and writes through the content resolver. On older versions it
 * writes a file directly and asks the media scanner to index it. Any exception is logged and
 * turned into null.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 把图片保存到系统相册
 */
public class MImageLoader {

    private final Context mContext;

    public MImageLoader(Context context) {
        this.mContext = context;
    }

    /**
     * 以JPEG保存到相册（Pictures目录），返回图片的Uri，失败返回null
     */
    public Uri saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // insert returns null when the provider refuses the row, so nothing is written in
                // that case.
                uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (OutputStream out = mContext.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File file = new File(dir, fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                uri = Uri.fromFile(file);
                // Without this broadcast the gallery may not show the new file until the next
                // scan. MediaStore entries on the other branch are indexed on insert.
                mContext.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            return uri;
        } catch (Exception e) {
            LogUtils.paintE(true, "saveBitmap error=" + e.getMessage(), this);
            return null;
        }
    }
}
