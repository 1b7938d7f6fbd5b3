/*
 * Stand-in for cafe.adriel.androidaudioconverter.model.AudioFormat of AndroidAudioConverter, which
 * no Maven registry serves. Written from its caller: the format to convert to; getFormat() is the
 * converted file's extension.
 */
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    AAC,
    MP3,
    M4A,
    WMA,
    WAV,
    FLAC;

    public String getFormat() {
        return name().toLowerCase();
    }
}
