/*
 * Stand-in for cafe.adriel.androidaudioconverter.AndroidAudioConverter, which no Maven registry
 * serves. Written from its one caller, which only loads it at start-up. The library converts
 * audio with a bundled FFmpeg; this stand-in has no FFmpeg, so loading checks what a conversion
 * here would need, an audio encoder of the platform's media codecs, and reports whether one is
 * there.
 */
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

public final class AndroidAudioConverter {
    private AndroidAudioConverter() {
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
}
