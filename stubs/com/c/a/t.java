/*
 * Working replacement for the image loader: t.a(context).a(url).a(imageView) fetches the image off
 * the main thread, decodes it and sets it on the view on the main looper.
 */
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class t {
    private final String url;

    private t(String url) {
        this.url = url;
    }

    public static t a(Context context) {
        return new t(null);
    }

    /** A request for the image at this url. */
    public t a(String url) {
        return new t(url);
    }

    /** Loads the requested image into the view. */
    public void a(final ImageView view) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.w("t", "image not loaded: " + url, e);
                }
            }
        }, "image-loader");
        worker.setDaemon(true);
        worker.start();
    }
}
