/*
 * Downloads a URL's whole body into memory over HttpURLConnection, draining the response with
 * IOUtils.copyStream.
 */
package com.welsarex.zen.share.share;

import com.welsarex.zen.framework.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareIOUtil {
    /**
     * Used for both connecting and reading, so a stalled server ends the call after about 10 s per
     * phase.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * The body at url, or null when it can't be fetched.
     */
    public static byte[] getHtmlByteArray(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200 gives null, the same as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                IOUtils.copyStream(in, out);
                return out.toByteArray();
            }
        } catch (Exception e) {
            // Bad URLs, timeouts and read errors all end here as null, so callers can't tell them
            // apart; a call from Android's main thread throws on the network access and also lands
            // here.
            return null;
        }
    }
}
