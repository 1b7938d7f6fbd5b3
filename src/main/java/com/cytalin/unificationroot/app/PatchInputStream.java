/*
 * Input stream wrapper whose skip keeps calling the wrapped stream's skip until n bytes are
 * skipped or a call skips none.
 */
package com.cytalin.unificationroot.app;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 繼承過濾流
 */
public class PatchInputStream extends FilterInputStream {
    protected PatchInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            // E.g. n = 100 skipped as 40 then 60 returns 100; a call that skips 0 ends the loop
            // early.
            if (bytesSkipped == 0L) {
                break;
            }
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
