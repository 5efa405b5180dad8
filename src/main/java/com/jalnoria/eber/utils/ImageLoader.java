/*
 * Loads a remote image into an ImageView through a fluent builder: with starts a fresh loader, the
 * setters fill its fields, and into must come last. into shows the placeholder at once. It then
 * downloads and decodes on one of two shared background threads. Last, it posts the bitmap, or the
 * error drawable, back to the view's UI thread.
 */
package com.jalnoria.eber.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * All loaders share these two threads, so at most two downloads run at once while the rest
     * wait in the queue.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2);
    private String url;
    private int width, height, placeholder, error;
    private boolean circle;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        error = resId;
        return this;
    }

    public ImageLoader circleCrop() {
        circle = true;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageResource(placeholder);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = fetch();
            // View.post runs the update on the UI thread, the only thread allowed to change the
            // view.
            imageView.post(bitmap == null ? () -> imageView.setImageResource(error)
                    : () -> imageView.setImageBitmap(bitmap));
        });
    }

    private Bitmap fetch() {
        Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        // Scaling is skipped when width is 0 or less, which is the value when size was never
        // called; height is used as given.
        if (bitmap != null && width > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (bitmap == null || !circle) {
            return bitmap;
        }
        Bitmap round = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Draws the bitmap as a shader-filled circle centred in a transparent ARGB canvas. A 200
        // by 100 image gets radius 50 centred at (100, 50), and the corners stay transparent.
        new Canvas(round).drawCircle(round.getWidth() / 2f, round.getHeight() / 2f,
                Math.min(round.getWidth(), round.getHeight()) / 2f, paint);
        return round;
    }
}
