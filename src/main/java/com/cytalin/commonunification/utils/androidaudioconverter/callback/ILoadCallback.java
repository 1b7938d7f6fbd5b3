package com.cytalin.commonunification.utils.androidaudioconverter.callback;

/**
 * A callback that receives the result of loading the converter.
 */
public interface ILoadCallback {
    /**
     * Called once the converter is ready for use.
     */
    void onSuccess();

    /**
     * Called with the cause when the converter could not be loaded.
     */
    void onFailure(Exception error);
}
