/*
 * Stand-in for xUtils 2 (no registry serves it): the members this app calls, written from its callers.
 * display() fetches the image over HTTP on a background thread and shows it on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public <T extends View> void display(final T container, final String uri) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                Bitmap bitmap;
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
                if (bitmap == null) {
                    return;
                }
                main.post(() -> {
                    if (container instanceof ImageView) {
                        ((ImageView) container).setImageBitmap(bitmap);
                    } else {
                        container.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "xutils-bitmap").start();
    }
}
