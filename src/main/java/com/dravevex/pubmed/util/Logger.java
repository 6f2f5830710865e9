/*
 * Writes one debug log line per call under a fixed tag, with each part followed by a newline.
 */
package com.dravevex.pubmed.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "pubmed";

    /**
     * 调试日志，各部分以换行分隔
     */
    public static void log(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // Every part, including the last, ends with a newline; a null part appears as the text
            // "null".
            builder.append(part).append("\n");
        }
        Log.d(TAG, builder.toString());
    }
}
