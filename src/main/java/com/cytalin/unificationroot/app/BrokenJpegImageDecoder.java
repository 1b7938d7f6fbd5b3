/*
 * Image decoder for the image loader that follows the base decoder's steps but, instead of
 * decoding from the stream, reads the whole image into a byte array and decodes that. decode first
 * reads size and EXIF rotation from the stream, resets the stream because that read consumed it,
 * derives decoding options such as the sample size, then decodes the bytes and applies exact
 * scaling and orientation.
 */
package com.cytalin.unificationroot.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 针对图片格式错误jpg与扩展名不一致的格式解码器
 */
public class BrokenJpegImageDecoder extends BaseImageDecoder {

    public BrokenJpegImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    @Override
    public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {
        InputStream imageStream = getImageStream(decodingInfo);
        if (imageStream == null) {
            L.e("No stream for image [%s]", decodingInfo.getImageKey());
            return null;
        }
        Bitmap decodedBitmap;
        ImageFileInfo imageInfo;
        try {
            imageInfo = defineImageSizeAndRotation(imageStream, decodingInfo);
            imageStream = resetStream(imageStream, decodingInfo);
            BitmapFactory.Options decodingOptions = prepareDecodingOptions(imageInfo.imageSize, decodingInfo);
            // 先读入全部字节再解码
            byte[] bytes = getBytes(imageStream);
            // The full encoded image is held in memory while decoding; the stream is closed in
            // finally even when reading fails.
            decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodingOptions);
        } finally {
            IoUtils.closeSilently(imageStream);
        }

        if (decodedBitmap == null) {
            L.e("Image can't be decoded [%s]", decodingInfo.getImageKey());
        } else {
            decodedBitmap = considerExactScaleAndOrientatiton(decodedBitmap, decodingInfo, imageInfo.exif.rotation, imageInfo.exif.flipHorizontal);
        }
        return decodedBitmap;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; an empty stream gives an empty
     * array, which decodes to null and is logged.
     */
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
