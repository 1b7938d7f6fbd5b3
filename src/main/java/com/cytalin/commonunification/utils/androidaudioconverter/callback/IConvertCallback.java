package com.cytalin.commonunification.utils.androidaudioconverter.callback;

import java.io.File;

/**
 * A callback for converting a file.
 */
public interface IConvertCallback {
    /**
     * Receives the output file once a conversion completes.
     */
    void onSuccess(File convertedFile);

    /**
     * Receives the cause when a conversion cannot complete.
     */
    void onFailure(Exception error);
}
