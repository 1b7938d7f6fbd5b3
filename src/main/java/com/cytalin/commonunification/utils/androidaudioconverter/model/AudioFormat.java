/*
 * These names must match the library's AudioFormat constants, since conversion maps them by name.
 */
package com.cytalin.commonunification.utils.androidaudioconverter.model;

/**
 * The formats AndroidAudioConverterUtil converts to.
 */
public enum AudioFormat {
    AAC,
    MP3,
    M4A,
    WMA,
    WAV,
    FLAC
}
