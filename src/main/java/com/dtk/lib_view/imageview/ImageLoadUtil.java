package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Loads a picture URL into a view off the main thread, with rounded corners.
 */
public class ImageLoadUtil {
    private static final int TIMEOUT_MS = 15000;

    /**
     * Downloads and decodes the picture on an io thread, rounds its corners and sets it on the
     * main thread, unless the view has been given another URL meanwhile (a recycled list row).
     * radiiDp: one radius for every corner, or four: top-left, top-right, bottom-right,
     * bottom-left. An empty URL or a failed load leaves the view as it is.
     */
    public static void loadWithRadius(final String url, final ImageView view, final float... radiiDp) {
        view.setTag(R.id.image_load_url, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        // corner radii in the bitmap's pixels: dp on screen, as the view scales the bitmap
        final float density = view.getResources().getDisplayMetrics().density;
        // before its first layout the view has no width yet: the size asked of it then
        final int viewWidth = view.getWidth() > 0 || view.getLayoutParams() == null ? view.getWidth() : view.getLayoutParams().width;
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap bitmap = download(url);
                float pxPerDp = viewWidth > 0 ? density * bitmap.getWidth() / viewWidth : density;
                return round(bitmap, radiiDp, pxPerDp);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        if (url.equals(view.getTag(R.id.image_load_url))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("ImageLoadUtil--" + url + "-->" + throwable);
                    }
                });
    }

    private static Bitmap download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            InputStream in = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IllegalStateException("not a picture");
                }
                return bitmap;
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap round(Bitmap source, float[] radiiDp, float pxPerDp) {
        float[] radii = new float[8];
        for (int corner = 0; corner < 4; corner++) {
            float radius = radiiDp[radiiDp.length == 1 ? 0 : corner] * pxPerDp;
            radii[2 * corner] = radius;
            radii[2 * corner + 1] = radius;
        }
        Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(source, 0, 0, null);
        return rounded;
    }
}
