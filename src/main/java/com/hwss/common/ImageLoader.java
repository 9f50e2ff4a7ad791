/*
 * Loads an image into an ImageView. A new thread downloads the URL into the app's cache dir unless
 * the file is already there, then decodes it. It posts the bitmap to the main thread, where views
 * may be touched. The cache name comes from the URL's hash, so AdStateChecker checks the same file
 * without loading anything.
 */
package com.hwss.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Fetches an image into the cache, once, and shows it. */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    static File cacheFile(Context context, String url) {
        return new File(context.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
    }

    public void load(ImageView imageView, String url) {
        new Thread(() -> {
            File file = cacheFile(context, url);
            try {
                if (!file.exists()) {
                    // The copy goes to a .part file and is then renamed, so the cache file appears
                    // only after the whole download has been written.
                    File part = new File(file.getPath() + ".part");
                    try (InputStream in = new URL(url).openStream()) {
                        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    part.renameTo(file);
                }
            } catch (Exception e) {
                // On failure no cache file is made and nothing is set on the view, so a later load
                // tries again.
                Log.w("ImageLoader", url, e);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
        }).start();
    }
}
