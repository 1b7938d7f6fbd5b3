/*
 * Builds a square QR code bitmap from text with ZXing and can stamp a logo in the center. The bit
 * matrix is copied into an ARGB pixel array, then into the bitmap, and the logo is drawn over it
 * last.
 */
package com.cytalin.instantmessage.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class EncodingUtil {

    private EncodingUtil() {
    }

    /**
     * 生成size x size的二维码；logo不为null时画在中间（边长为二维码的1/5），失败返回null
     */
    public static Bitmap createQRCode(Bitmap logo, String content, int size) throws WriterException {
        if (StringUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H lets the code recover roughly 30% damaged modules, which leaves room for the
        // center logo to cover part of the pattern.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row, so the index is y * size + x. Set bits become
                // black and the rest white.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            int logoSize = size / 5;
            // Width is fixed at a fifth of the code and height keeps the logo's aspect ratio: for
            // size 500 and a 200x100 logo the result is 100x50.
            Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize * logo.getHeight() / logo.getWidth(), true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaled, (size - scaled.getWidth()) / 2f, (size - scaled.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
