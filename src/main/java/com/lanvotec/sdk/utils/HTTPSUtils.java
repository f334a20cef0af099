/*
 * Runs a GET on a new background thread through ThreadUtils and posts the outcome to the main
 * thread through OnResponseListener. No exception reaches the caller: connection, read and cast
 * failures all become result false with the exception text as data.
 */
package com.lanvotec.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HTTPSUtils {
    private static String TAG = "HTTPSUtils";

    public interface OnResponseListener{
        void OnResponse(boolean result, String data);
    }

    /**
     * The GET runs on a background thread. The listener is called on the UI thread, with true and
     * the body on HTTP 200, and with false and the status or error otherwise.
     */
    public static void HttpGet(final String url, final OnResponseListener listener){
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String data;
                try {
                    // The cast means an http URL, which opens a plain HttpURLConnection, throws
                    // ClassCastException; the catch below reports it as false.
                    HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // getResponseCode sends the request. Only 200 counts as success, so a 204 is
                    // reported as false with the data "HTTP 204".
                    int code = conn.getResponseCode();
                    if(code == HttpURLConnection.HTTP_OK){
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while((n = in.read(buf)) != -1){
                            out.write(buf, 0, n);
                        }
                        in.close();
                        // The whole body is collected before decoding, so a multi-byte UTF-8
                        // character split across two 4096-byte reads stays intact.
                        data = out.toString("UTF-8");
                        result = true;
                    }else{
                        data = "HTTP " + code;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    data = e.toString();
                }
                Log.d(TAG, url + " -> " + result);
                // Copied into final locals so the Runnable posted to the UI thread can capture
                // them.
                final boolean res = result;
                final String body = data;
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the request still runs and its result is
                        // dropped.
                        if(listener != null){
                            listener.OnResponse(res, body);
                        }
                    }
                });
            }
        });
    }
}
