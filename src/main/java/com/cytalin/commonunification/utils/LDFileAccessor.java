package com.cytalin.commonunification.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;

public class LDFileAccessor {


    /**
     * 初始化生成文件根目录.
     */
    public static void initFileAccess() {
        String downDirStr = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download/", false, null);
        File fileDir = new File(downDirStr);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        String imgDirStr = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/img/", false, null);
        File imgDir = new File(imgDirStr);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
    }

    /**
     * 在下载目录生成以时间命名的jpg文件.
     *
     * @return file
     */
    public static File getCurrentTimeFilePath() {
        // The name uses wall clock time, stepped on until an unused name is created;
        // getTargetFilePath builds the full path under download.
        long time = System.currentTimeMillis();
        File file = new File(FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, time + ".jpg"));

        try {
            while (!file.createNewFile()) {
                time++;
                file = new File(FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, time + ".jpg"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 通过 FileProvider 获取文件的 Uri.
     *
     * @param context 上下文
     * @param path    路径
     * @return 文件 Uri
     */
    public static Uri getUriForFile(Context context, String path) {
        // The authority must match a provider declared as "<package>.provider" in the manifest, or
        // this throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    /**
     * 将uri转换为路径.
     */
    public static String getRealPathFromURI(Context context, Uri contentURI) {
        String result = null;
        // A null cursor, or one with no DATA column or no rows, gives null; the cursor is always
        // closed.
        Cursor cursor = context.getContentResolver().query(contentURI, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (nameIndex >= 0 && cursor.moveToFirst()) {
                result = cursor.getString(nameIndex);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
