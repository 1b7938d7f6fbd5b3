/*
 * Static helpers that build new bitmaps from existing ones: combining, cropping, compressing,
 * round-corner and text overlays, and background fills. They also convert bitmaps to and from
 * Base64, shrink an image file into the cache directory, save bitmaps to app storage and size
 * views to loaded images. The drawing helpers create or copy a fresh ARGB_8888 bitmap and draw
 * onto it through a Canvas, so the input bitmaps are not drawn on. Decode and save failures come
 * back as null or an empty string, except in revitionImageSize, which lets write errors propagate
 * as IOException.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片处理工具
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 组合图片中一张小图的位置和大小（px）
     */
    public static class InnerBitmapEntity {
        public float x;
        public float y;
        public float width;
        public float height;
    }

    /**
     * 按entities给出的位置把bitmaps画到一张width x height的图上；为null的小图跳过
     */
    public static Bitmap getCombineBitmaps(int width, int height, List<InnerBitmapEntity> entities, Bitmap[] bitmaps) {
        // Sizes are clamped to at least 1 because Bitmap.createBitmap rejects zero or negative
        // dimensions.
        Bitmap result = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Only index pairs present in both inputs are drawn, so extra entities or extra bitmaps
        // are ignored.
        int count = Math.min(entities.size(), bitmaps.length);
        for (int i = 0; i < count; i++) {
            if (bitmaps[i] == null) {
                continue;
            }
            InnerBitmapEntity entity = entities.get(i);
            RectF dst = new RectF(entity.x, entity.y, entity.x + entity.width, entity.y + entity.height);
            // A null source rect scales the whole bitmap into dst, so the entity's width and
            // height decide the drawn size.
            canvas.drawBitmap(bitmaps[i], null, dst, null);
        }
        return result;
    }

    /**
     * Base64（不含 "data:image/...;base64," 前缀）转图片，无法解码时返回null
     */
    public static Bitmap stringtoBitmap(String string) {
        if (StringUtils.isEmpty(string)) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, which is caught
            // below. Bytes that decode but are not an image make decodeByteArray return null
            // instead.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 图片转PNG的Base64文本（不含前缀）
     */
    public static String convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the output on one line with no inserted line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 在纯色背景上画出图片（透明部分显示背景色）
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The fill is drawn first and the image on top, so transparent pixels of the image show
        // the color.
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * 居中裁剪成 宽/高 = ratio 的图片
     */
    public static Bitmap resizeBitmapToAspectRatio(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = width;
        // Tries the full width first. For example, 1000x800 with ratio 1 gives a targetHeight of
        // 1000, which exceeds 800, so the crop becomes 800x800 starting at x = 100, y = 0.
        int targetHeight = Math.round(width / ratio);
        if (targetHeight > height) {
            targetHeight = height;
            targetWidth = Math.round(height * ratio);
        }
        int x = (width - targetWidth) / 2;
        int y = (height - targetHeight) / 2;
        // Clamped to 1 so that a tiny source or an extreme ratio never asks for a zero-sized crop.
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, targetWidth), Math.max(1, targetHeight));
    }

    /**
     * 以JPEG质量quality(0-100)压缩后重新解码
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 压缩到JPEG字节数不超过maxBytes：先降质量，到最低质量仍超出时再缩小尺寸
     */
    public static Bitmap compressBitmapByMax(Bitmap bitmap, int maxBytes) {
        Bitmap current = bitmap;
        int quality = 100;
        byte[] bytes = toJpeg(current, quality);
        // Example: quality steps down 100, 90 and so on to 10, re-encoding once per step. Once it
        // reaches 10, each further round shrinks both sides to three quarters and re-encodes at
        // quality 10.
        while (bytes.length > maxBytes) {
            if (quality > 10) {
                quality -= 10;
            } else {
                int w = Math.max(1, current.getWidth() * 3 / 4);
                int h = Math.max(1, current.getHeight() * 3 / 4);
                current = Bitmap.createScaledBitmap(current, w, h, true);
                // Stops at a 1x1 image even if the bytes are still over maxBytes, so the loop
                // always ends.
                if (w == 1 && h == 1) {
                    break;
                }
            }
            bytes = toJpeg(current, quality);
        }
        // The returned bitmap is decoded from the final JPEG bytes, so it carries their
        // compression artifacts.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 把bmp以圆角roundPx画到背景图的(left, top)处，返回新图
     */
    public static Bitmap addBmpToImage(Context context, Bitmap background, Bitmap bmp, int roundPx, int left, int top) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toRoundCorner(bmp, roundPx), left, top, null);
        return result;
    }

    /**
     * Paints an opaque rounded rectangle as a mask. SRC_IN then keeps the source pixels only where
     * the mask is, leaving the corners transparent.
     */
    private static Bitmap toRoundCorner(Bitmap bitmap, int roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 在图片的(x, y)处写字：color为十六进制颜色，fontPath为assets中的字体文件（空时用默认字体），
     * y为文字顶部的位置
     */
    public static Bitmap addTextToImage(Context context, Bitmap background, String text, String color, String fontPath,
                                        int textSize, boolean bold, int x, int y) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorUtil.convertToColorInt(color));
        paint.setTextSize(textSize);
        Typeface typeface = Typeface.DEFAULT;
        if (!StringUtils.isBlank(fontPath)) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                LogUtils.paintE(true, "font not found: " + fontPath, BitmapUtil.class);
            }
        }
        paint.setTypeface(Typeface.create(typeface, bold ? Typeface.BOLD : Typeface.NORMAL));
        // ascent is negative, so y - ascent moves the baseline down by the ascent and puts the top
        // of the text at y.
        canvas.drawText(StringUtils.nullToString(text), x, y - paint.ascent(), paint);
        return result;
    }

    /**
     * 把图片压缩后另存到缓存目录，返回新文件路径：长边超过1280时等比缩小，quality为JPEG质量，
     * -1时保持原质量（按100）
     */
    public static String revitionImageSize(Context context, String path, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the dimensions are read, not the pixels. Non-positive
        // sizes mean the file could not be decoded.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        int sampleSize = 1;
        // Picks a power-of-two sample size that keeps the decoded long side above 1280. Example:
        // 6000 px gives 6000 > 2560, then 3000 > 2560, so sampleSize is 4 and the decode is 1500
        // px.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280 * 2) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > 1280) {
            // Continuing the example, 1500 px is scaled by 1280/1500 to exactly 1280 on the long
            // side.
            float scale = 1280f / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(context.getCacheDir(), "upload");
        dir.mkdirs();
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // The original extension is replaced by .jpg. A dot at index 0 stays part of the name, and
        // an existing file with the same name is overwritten.
        File file = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any negative quality, not only -1, is written at 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality < 0 ? 100 : quality, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * 加载url的图片到imageView；fitSize为true时按图片比例把container和imageView的长边设为maxSize（px）
     */
    public static void showImgage(String url, DisplayImageOptions options, final View container, final ImageView imageView,
                                  final int maxSize, final boolean fitSize) {
        ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (!fitSize || loadedImage == null || loadedImage.getWidth() <= 0 || loadedImage.getHeight() <= 0) {
                    return;
                }
                int width;
                int height;
                // Example: a 400x200 image with maxSize 300 gives 300x150, and a 200x400 image
                // gives 150x300. The integer division rounds down.
                if (loadedImage.getWidth() >= loadedImage.getHeight()) {
                    width = maxSize;
                    height = maxSize * loadedImage.getHeight() / loadedImage.getWidth();
                } else {
                    height = maxSize;
                    width = maxSize * loadedImage.getWidth() / loadedImage.getHeight();
                }
                setSize(imageView, width, height);
                // The container gets the same size unless it is the imageView itself.
                if (container != null && container != imageView) {
                    setSize(container, width, height);
                }
            }
        });
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no layout params yet is left unchanged.
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 以PNG保存到应用的图片目录（外部存储不可用时用内部目录），fileName为空时按时间命名；
     * 返回文件路径，失败返回空串
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return "";
        }
        // getExternalFilesDir returns null when shared storage is unavailable, which triggers the
        // fallback to the internal files directory.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // A given fileName is used as is, including its extension, and replaces any existing file
        // with that name.
        String name = StringUtils.isBlank(fileName) ? "IMG_" + System.currentTimeMillis() + ".png" : fileName;
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.paintE(true, "saveBitmap error=" + e.getMessage(), BitmapUtil.class);
            return "";
        }
    }
}
