/* Small replacement of the xUtils library copy that the app imports, written for this project:
   downloads an image (through the ec.server rewrite of HttpManager) into files under the app's
   cache dir, decodes it off the main thread, keeps bitmaps in memory and sets them on the main
   thread; a grey placeholder shows while loading and a darker one when the load fails. A load
   started for an earlier application (under tests, a finished test's) sets and calls back nothing. */
package com.app.xutils.image;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.app.xutils.common.Callback;
import com.app.xutils.http.HttpManager;
import com.app.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageManager {

    private static final int MAX_SIDE = 1280;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> bound = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> memory =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public void bind(ImageView view, String url) {
        bind(view, url, null, null);
    }

    public void bind(ImageView view, String url, ImageOptions options) {
        bind(view, url, options, null);
    }

    public void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback) {
        bind(view, url, null, callback);
    }

    public void bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        bound.put(view, url);
        Bitmap hit = memory.get((options != null && options.circular ? "circle:" : "") + url);
        // The loading placeholder here is always this fixed light grey, whatever the options say;
        // in xUtils the loading drawable is set through ImageOptions.
        view.setImageDrawable(hit != null ? new BitmapDrawable(view.getResources(), hit) : new ColorDrawable(0xFFEEEEEE));
        load(view, url, options, callback);
    }

    public Callback.Cancelable loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        return load(null, url, options, callback);
    }

    public void clearMemCache() {
        memory.evictAll();
    }

    public void clearCacheFiles() {
        File[] files = dir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    private Load load(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        Load load = new Load(view, url, options != null && options.circular, callback);
        x.task().execute(load);
        return load;
    }

    private static File dir() {
        File dir = new File(x.app().getCacheDir(), "xutils_img");
        dir.mkdirs();
        return dir;
    }

    /** The file of a local path, else the download cached under the url's MD5. */
    private static File file(String url) throws Exception {
        if (url.startsWith("/")) {
            return new File(url);
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
        File file = new File(dir(), String.format("%032x", new BigInteger(1, md5)));
        if (!file.exists()) {
            URLConnection conn = new URL(HttpManager.rewriteUrl(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() >= 300) {
                throw new IOException("HTTP " + ((HttpURLConnection) conn).getResponseCode() + ": " + url);
            }
            File tmp = new File(file.getPath() + ".tmp");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            tmp.renameTo(file);
        }
        return file;
    }

    private static Bitmap decode(File file, boolean circular) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        int sample = 1;
        // The bitmap is scaled by image size alone, halving until the longest side is at most
        // 1280, with no regard to the view's size (a 5000 px side gives sample 4, 1250 px); xUtils
        // sizes the decode to the view or the options.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + file);
        }
        if (!circular) {
            return bitmap;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }

    private final class Load implements Runnable, Callback.Cancelable {
        private final ImageView view;
        private final String url;
        private final boolean circular;
        private final Callback.CommonCallback<Drawable> callback;
        private final Application app = x.app();
        private volatile boolean cancelled;

        Load(ImageView view, String url, boolean circular, Callback.CommonCallback<Drawable> callback) {
            this.view = view;
            this.url = url;
            this.circular = circular;
            this.callback = callback;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                String key = (circular ? "circle:" : "") + url;
                bitmap = memory.get(key);
                if (bitmap == null) {
                    bitmap = decode(file(url), circular);
                    memory.put(key, bitmap);
                }
            } catch (Throwable ex) {
                error = ex;
            }
            final Bitmap result = bitmap;
            final Throwable ex = error;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (app != x.app()) {
                        return;
                    }
                    Drawable drawable = result == null ? null : new BitmapDrawable(x.app().getResources(), result);
                    // a view rebound to another url since keeps that one
                    if (view != null && url == bound.get(view)) {
                        // The failure image here is always this darker grey; in xUtils the failure
                        // drawable comes from ImageOptions.
                        view.setImageDrawable(drawable != null ? drawable : new ColorDrawable(0xFFBBBBBB));
                    }
                    if (callback == null) {
                        return;
                    }
                    if (cancelled) {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    } else if (ex != null) {
                        callback.onError(ex, false);
                    } else {
                        callback.onSuccess(drawable);
                    }
                    callback.onFinished();
                }
            });
        }

        @Override
        public void cancel() {
            // Cancelling here only sets a flag: the download and decode still run and a bound view
            // still gets the image, and only the callback changes to onCancelled; in xUtils a
            // cancelled task stops.
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
