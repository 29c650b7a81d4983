/*
 * Writes one JSON string to an already opened file stream and closes it. It holds
 * BangInfoRequest.CACHE_LOCK while doing so, so a concurrent readCache waits until the write is
 * complete.
 */
package com.qihoo360.bang.fetch;

import java.io.FileOutputStream;
import java.io.IOException;

final class CacheWriter extends Thread {
    final FileOutputStream stream;
    final String content;
    CacheWriter(FileOutputStream stream, String content) {
        this.stream = stream;
        this.content = content;
    }

    @Override
    public void run() {
        synchronized (BangInfoRequest.CACHE_LOCK) {
            try {
                // getBytes encodes with the platform default charset.
                stream.write(content.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed even when the write fails, and a failure to close is
                // ignored.
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
