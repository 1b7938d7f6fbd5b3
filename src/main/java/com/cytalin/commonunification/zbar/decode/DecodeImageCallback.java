/*
 * Both methods run on whichever thread runs DecodeImageThread, so an implementer that touches
 * views must move to the UI thread.
 */
package com.cytalin.commonunification.zbar.decode;

import com.google.zxing.Result;

/**
 * The result of decoding a picture (DecodeImageThread); decodeFail's type tells why it failed
 * (DecodeImageThread.FAIL_*).
 */
public interface DecodeImageCallback {
    void decodeSucceed(Result result);

    void decodeFail(int type, String reason);
}
