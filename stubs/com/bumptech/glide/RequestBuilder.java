/*
 * Working stand-in for com.bumptech.glide.RequestBuilder (Glide 4): loads one image and delivers it
 * to an ImageView or a target. Resource ids, files, file paths and content Uris decode at once
 * with BitmapFactory; http(s) addresses download on a background thread and are delivered on the
 * main thread. While loading the view shows the placeholder; if the load fails, the error image
 * (or else the placeholder). A view only takes the result of the last load started into it.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestBuilder<TranscodeType> {

    private static final Executor NETWORK = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "glide-source");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The last load started into each view (main thread only). */
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    private interface Callback {
        /** bitmap is null when the load failed. */
        void done(@Nullable Bitmap bitmap);
    }

    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Class<TranscodeType> transcodeClass) {
        this.context = context;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        this.model = model;
        return this;
    }

    /**
     * This stub replaces the options outright, while Glide's apply merges them into those already
     * set.
     */
    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Returns nothing, checks no thread and applies no crop or fit for the view's scale type,
     * whereas Glide returns the target, requires the main thread and by default transforms by
     * scale type.
     */
    public void into(final ImageView view) {
        final Object request = new Object();
        LATEST.put(view, request);
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        } else {
            view.setImageDrawable(null);
        }
        load(new Callback() {
            @Override
            public void done(@Nullable Bitmap bitmap) {
                if (LATEST.get(view) != request) {
                    return;
                }
                LATEST.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    return;
                }
                int fallback = options.getErrorId() != 0 ? options.getErrorId() : options.getPlaceholderId();
                if (fallback != 0) {
                    view.setImageResource(fallback);
                }
            }
        });
    }

    /** target gets the image if it loads (with no transition). */
    public void into(final SimpleTarget<TranscodeType> target) {
        load(new Callback() {
            @Override
            public void done(@Nullable Bitmap bitmap) {
                if (bitmap != null) {
                    target.onResourceReady(transcode(bitmap), null);
                }
            }
        });
    }

    private TranscodeType transcode(Bitmap bitmap) {
        if (transcodeClass == Bitmap.class) {
            return transcodeClass.cast(bitmap);
        }
        return transcodeClass.cast(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * There is no memory or disk cache and no downsampling to the target's size, unlike Glide.
     */
    private void load(final Callback callback) {
        if (model instanceof String && ((String) model).matches("(?i)https?://.*")) {
            final String url = (String) model;
            final Handler main = new Handler(Looper.getMainLooper());
            NETWORK.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(url);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(bitmap);
                        }
                    });
                }
            });
        } else {
            // Local sources decode synchronously on the caller's thread, whereas Glide decodes
            // every source in the background.
            callback.done(decodeLocal(model));
        }
    }

    @Nullable
    private Bitmap decodeLocal(@Nullable Object source) {
        if (source instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) source);
        }
        if (source instanceof File) {
            return BitmapFactory.decodeFile(((File) source).getPath());
        }
        if (!(source instanceof String)) {
            return null;
        }
        String path = (String) source;
        if (path.startsWith("file://")) {
            return BitmapFactory.decodeFile(Uri.parse(path).getPath());
        }
        if (path.startsWith("content://") || path.startsWith("android.resource://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    @Nullable
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
