/*
 * Working replacement for the async HTTP client: a(url, params, handler) sends the params as a
 * form POST on a background thread, with the JDK's HttpURLConnection (which honours the standard
 * proxy settings), and hands the result to the handler on the main looper.
 */
package com.b.a.a;

import a.a.a.a.e_2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private static final int TIMEOUT_MS = 10000;

    public void a(final String url, final p params, final h handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                post(url, params, handler, mainHandler);
            }
        }, "http-client");
        worker.setDaemon(true);
        worker.start();
    }

    private void post(String url, p params, final h handler, Handler mainHandler) {
        final int status;
        final e_2[] headers;
        final String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.encode().getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            headers = headersOf(connection);
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? null : readAll(in);
            connection.disconnect();
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.a(0, null, null, e);
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(status, headers, body, handler);
            }
        });
    }

    private static void deliver(int status, e_2[] headers, String body, h handler) {
        JSONObject json;
        try {
            json = new JSONObject(body == null ? "" : body);
        } catch (JSONException e) {
            if (status >= 200 && status < 300) {
                handler.a(status, headers, body, e);
            } else {
                handler.a(status, headers, body, new IOException("HTTP " + status));
            }
            return;
        }
        if (status >= 200 && status < 300) {
            handler.a(status, headers, json);
        } else {
            handler.a(status, headers, new IOException("HTTP " + status), json);
        }
    }

    private static e_2[] headersOf(HttpURLConnection connection) {
        List<e_2> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    headers.add(new e_2(field.getKey(), value));
                }
            }
        }
        return headers.toArray(new e_2[0]);
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
