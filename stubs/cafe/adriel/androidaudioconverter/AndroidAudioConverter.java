/*
 * Stand-in for cafe.adriel.androidaudioconverter.AndroidAudioConverter, which no Maven registry
 * serves. Written from its callers: load(context, callback) at start-up, and
 * with(context).setFile(file).setFormat(format).setCallback(callback).convert() to convert a
 * recorded voice file. The library converts with a bundled FFmpeg; this stand-in has none and
 * uses the platform's media codecs instead: the source is decoded to PCM, then written as WAV, or
 * encoded with the platform encoder of the target format (AAC in ADTS, M4A in MP4, MP3 and FLAC as
 * their raw streams) where the device has one; a format without an encoder here (WMA, and MP3 on
 * most devices) fails with the reason. load reports whether any audio encoder is there. The
 * converted file lies beside the source with the format's extension; the callback hears on the
 * main thread.
 */
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.IOException;

public class AndroidAudioConverter {
    private final Context context;
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter(Context context) {
        this.context = context;
    }

    public static void load(Context context, ILoadCallback callback) {
        try {
            MediaCodecInfo[] codecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo codec : codecs) {
                if (!codec.isEncoder()) {
                    continue;
                }
                for (String type : codec.getSupportedTypes()) {
                    if (type.startsWith("audio/")) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                }
            }
            if (callback != null) {
                callback.onFailure(new Exception("no audio encoder on this device"));
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter(context);
    }

    public AndroidAudioConverter setFile(File audioFile) {
        this.audioFile = audioFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The library fails with an FFmpeg-not-loaded error until load has succeeded, but this convert
     * runs whether or not load was called or found an encoder.
     */
    public void convert() {
        if (callback == null) {
            return;
        }
        if (audioFile == null || !audioFile.exists()) {
            callback.onFailure(new IOException("File not exists"));
            return;
        }
        if (!audioFile.canRead()) {
            callback.onFailure(new IOException("Can't read the file. Missing permission?"));
            return;
        }
        if (format == null) {
            callback.onFailure(new IOException("No format to convert to"));
            return;
        }
        final File source = audioFile;
        final AudioFormat target = format;
        final IConvertCallback answer = callback;
        final Handler main = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File converted = convertedFile(source, target);
                try {
                    Transcoder.transcode(source, converted, target);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onSuccess(converted);
                        }
                    });
                } catch (final Exception e) {
                    converted.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onFailure(e);
                        }
                    });
                }
            }
        }, "audio-converter").start();
    }

    private static File convertedFile(File source, AudioFormat format) {
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(source.getParentFile(), base + "." + format.getFormat());
    }
}
