/*
 * Wraps the third-party audio converter behind a builder of the same shape. with creates an
 * instance, the setters store file, format and callback and return it for chaining, and convert
 * builds the library call from those values. The local AudioFormat is mapped to the library's enum
 * by constant name, and the library's success or failure is passed straight to the local callback.
 */
package com.cytalin.commonunification.utils.androidaudioconverter;

import android.content.Context;

import com.cytalin.commonunification.utils.androidaudioconverter.callback.IConvertCallback;
import com.cytalin.commonunification.utils.androidaudioconverter.model.AudioFormat;

import java.io.File;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;

/**
 * Converts a recorded voice file (AMR, WAV) to another format, e.g. the MP3 a voice message is
 * sent as: with(context).setFile(file).setFormat(format).setCallback(callback).convert(). The
 * converted file lies beside the source with the format's extension. The work is done by the
 * audio converter library (cafe.adriel.androidaudioconverter, loaded at start by
 * BaseIApplicationImp.initAudioConvert), which also checks the file and format; its result is handed
 * to the callback.
 */
public class AndroidAudioConverterUtil {

    /**
     * Kept only to hand to the library's with call when convert runs.
     */
    private final Context context;
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    /**
     * Private, so instances are made only through with.
     */
    private AndroidAudioConverterUtil(Context context) {
        this.context = context;
    }

    public static AndroidAudioConverterUtil with(Context context) {
        return new AndroidAudioConverterUtil(context);
    }

    public AndroidAudioConverterUtil setFile(File audioFile) {
        this.audioFile = audioFile;
        return this;
    }

    public AndroidAudioConverterUtil setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverterUtil setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        // Without a callback nothing is converted at all, because there would be nowhere to
        // deliver the result.
        if (callback == null) {
            return;
        }
        AndroidAudioConverter.with(context)
                .setFile(audioFile)
                .setFormat(format == null ? null : cafe.adriel.androidaudioconverter.model.AudioFormat.valueOf(format.name()))
                .setCallback(new cafe.adriel.androidaudioconverter.callback.IConvertCallback() {
                    @Override
                    public void onSuccess(File convertedFile) {
                        callback.onSuccess(convertedFile);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        callback.onFailure(error);
                    }
                })
                .convert();
    }
}
