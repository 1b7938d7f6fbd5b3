/*
 * Stand-in for cafe.adriel.androidaudioconverter.callback.ILoadCallback of AndroidAudioConverter,
 * which no Maven registry serves. Written from its caller.
 */
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    /** The converter can be used. */
    void onSuccess();

    /** The converter cannot be used on this device; error says why. */
    void onFailure(Exception error);
}
