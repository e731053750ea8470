/*
 * Loads asset images through one shared instance. loadBitmap answers from an LRU cache at once, or
 * queues a decode on a single background thread. Later, on the main thread, it caches the result
 * and hands it to the callback.
 */
package com.beldero.statuswa2019terbaru;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes the app's asset images off the main thread and keeps them in a memory cache. */
public final class ImageLoader {

    static final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private static ImageLoader instance;

    private final Context context;
    /**
     * With no sizeOf override, the LruCache counts entries, so it holds 32 images and drops the
     * least recently used.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance, and its cache starts empty again.
        if (instance == null || instance.context != app) {
            instance = new ImageLoader(app);
        }
        return instance;
    }

    /** Returns the cached image at once, else null, and hands the image to the callback when loaded. */
    public BitmapDrawable loadBitmap(final String assetKey, final ThumbnailCallback callback) {
        BitmapDrawable cached = cache.get(assetKey);
        if (cached != null) {
            return cached;
        }
        // Two calls for the same key before the first decode ends each queue their own decode.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(assetKey)) {
                    final BitmapDrawable drawable =
                        new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                    // Cache writes and callbacks both run on the main thread, the thread the shown
                    // activities call loadBitmap from.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(assetKey, drawable);
                            callback.onLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // On a failed open, the callback is never called, and the view keeps its tag
                    // and its previous image.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
