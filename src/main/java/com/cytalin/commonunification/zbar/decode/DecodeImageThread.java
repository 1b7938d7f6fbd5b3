/*
 * A Runnable meant to run off the UI thread. run reads the picture's size, decodes it with a
 * power-of-two sample size, copies its pixels and hands them to QrDecoder. It then calls exactly
 * one callback method, on the running thread.
 */
package com.cytalin.commonunification.zbar.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

/**
 * Decodes the code in a picture file (one picked from the album on the scan screen), scaled down
 * to at most 1024 px a side, and reports to the callback.
 */
public class DecodeImageThread implements Runnable {

    public static final int FAIL_NO_IMAGE = 1;
    public static final int FAIL_NO_CODE = 2;

    private static final int MAX_SIDE = 1024;

    private final String imagePath;
    private final DecodeImageCallback callback;

    public DecodeImageThread(String imagePath, DecodeImageCallback callback) {
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass that allocates no pixels. For an unreadable file the sizes are not
        // positive, so the loop below stops at sample 1.
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Example: for 4000x3000, 4000/2 = 2000 is still too large, but 4000/4 = 1000 and 3000/4 =
        // 750 fit, so sample 4 gives about 1000x750.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            callback.decodeFail(FAIL_NO_IMAGE, "图片无法读取");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Recycled once the pixels are copied; zxing reads only the int array.
        bitmap.recycle();
        Result result = QrDecoder.decode(new RGBLuminanceSource(width, height, pixels));
        if (result != null) {
            callback.decodeSucceed(result);
        } else {
            callback.decodeFail(FAIL_NO_CODE, "未发现二维码");
        }
    }
}
