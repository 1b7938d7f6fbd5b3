/*
 * Stand-in for cafe.adriel.androidaudioconverter.callback.IConvertCallback of
 * AndroidAudioConverter, which no Maven registry serves. Written from its caller.
 */
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    /** The converted file, beside the source with the new format's extension. */
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
