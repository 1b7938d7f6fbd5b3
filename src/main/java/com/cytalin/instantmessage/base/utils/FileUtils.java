/*
 * File helpers for deleting and sizing directory trees, formatting byte counts, classifying file
 * names by suffix, and writing streams, text or bitmaps to disk. The directory walks recurse
 * through listFiles, and the writers create missing parent directories before opening the output.
 * The writing methods log failures through LogUtils and return false or an empty string instead of
 * throwing.
 */
package com.cytalin.instantmessage.base.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 临时文件目录（水印照片等）
     */
    public static final String SDPATH_TEMP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";

    /**
     * Suffixes are matched after lowercasing, so entries here must be lowercase.
     */
    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] DOCUMENT_SUFFIXES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"};

    private FileUtils() {
    }

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath为true时连目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error or a missing permission, in which case the
            // contents are skipped.
            if (files != null) {
                for (File child : files) {
                    // Each child is deleted with deleteThisPath true, so subdirectories go
                    // entirely and only the top directory is left when the caller passed false.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            // A directory can only be deleted once it is empty, which is why the children are
            // removed first.
            file.delete();
        }
    }

    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Sizes are summed recursively over files only; directory entries themselves add
                // nothing.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成可读的大小，如 0B、512B、1.2KB、3.5MB、1.1GB
     */
    public static String convertFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        // The "#.#" pattern keeps at most one decimal and drops a trailing zero: 1536 bytes gives
        // 1.5KB, and 2048 gives 2KB.
        DecimalFormat df = new DecimalFormat("#.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /**
     * 按文件名后缀分类："1" 图片，"2" 可在线预览的文档，其他为 "0"
     */
    public static String getFileSuffix(String fileName) {
        // "Photo.JPG" yields the suffix "jpg" and so "1", while a name without a dot is never
        // looked up.
        if (StringUtils.isBlank(fileName) || !fileName.contains(".")) {
            return "0";
        }
        String suffix = getFileSuffixName(fileName);
        for (String s : IMAGE_SUFFIXES) {
            if (s.equals(suffix)) {
                return "1";
            }
        }
        for (String s : DOCUMENT_SUFFIXES) {
            if (s.equals(suffix)) {
                return "2";
            }
        }
        return "0";
    }

    public static boolean isFileExist(String filePath) {
        return !StringUtils.isBlank(filePath) && new File(filePath).isFile();
    }

    /**
     * 把流写入文件，append为true时追加；成功返回true
     */
    public static boolean writeFile(String filePath, InputStream stream, boolean append) {
        if (StringUtils.isEmpty(filePath) || stream == null) {
            return false;
        }
        File file = new File(filePath);
        // getParentFile is null for a bare file name, in which case no folders are made and the
        // path is resolved against the current directory.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((len = stream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.paintE(true, "writeFile error=" + e.getMessage(), FileUtils.class);
            return false;
        } finally {
            // The input stream is closed in every case, so the caller hands over ownership and
            // must not reuse it.
            try {
                stream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * 把文本（UTF-8）写入文件，append为true时追加；成功返回true
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        if (StringUtils.isEmpty(filePath) || content == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.paintE(true, "writeFile error=" + e.getMessage(), FileUtils.class);
            return false;
        }
    }

    /**
     * 把图片以PNG保存到dir/fileName，返回文件路径，失败返回空串
     */
    public static String savephoto(String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            // If mkdirs fails, opening the output throws, and the method returns an empty string.
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.paintE(true, "savephoto error=" + e.getMessage(), FileUtils.class);
            return "";
        }
    }

    /**
     * 后缀名（小写，不含点），没有后缀时为空串
     */
    public static String getFileSuffixName(String fileName) {
        if (StringUtils.isBlank(fileName) || !fileName.contains(".")) {
            return "";
        }
        // Only the part after the last dot counts: "a.tar.gz" gives "gz", and a name ending in a
        // dot gives an empty string.
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 创建文件路径所在的目录（含上级目录）；目录已存在或创建成功返回true
     */
    public static boolean makeFolders(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return false;
        }
        // Only the parent is created, so "/a/b/c.txt" makes /a/b, and a path with no separator
        // returns false.
        File folder = new File(filePath).getParentFile();
        if (folder == null) {
            return false;
        }
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists.
        return folder.isDirectory() || folder.mkdirs();
    }
}
