/*
 * Reads an animated GIF into a decoder kept between calls; after read, the frame count, each frame
 * and its delay come from that one decoder, so read must come first.
 */
package com.cytalin.commonunification.utils.expressionlibrary.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * Decodes an animated GIF (an emoji of the expression panel) into its frames: read the stream,
 * then getFrameCount, getFrame(i) and getDelay(i) in ms. A stream that is no GIF gives no frames.
 */
public class GifHelper {

    private GifDecoder decoder;

    public void read(InputStream is) {
        try {
            decoder = new GifDecoder(new InputSource.InputStreamSource(is));
        } catch (IOException e) {
            // On a read failure the decoder is cleared, so getFrameCount and getDelay then return
            // 0.
            decoder = null;
        }
    }

    public int getFrameCount() {
        return decoder == null ? 0 : decoder.getNumberOfFrames();
    }

    public Bitmap getFrame(int index) {
        // A new ARGB_8888 bitmap the size of the GIF is made on each call; seekToFrame draws the
        // requested frame into it.
        Bitmap frame = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.seekToFrame(index, frame);
        return frame;
    }

    public int getDelay(int index) {
        return decoder == null ? 0 : decoder.getFrameDuration(index);
    }
}
