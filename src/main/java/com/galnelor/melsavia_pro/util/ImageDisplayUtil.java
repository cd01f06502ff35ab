/*
 * Thin wrappers over Glide's request builder that load an image from a URL, bytes or a resource
 * into an ImageView. Most requests cache every variant on disk and pass a StringSignature into the
 * cache key. A signature built from the day or hour number reuses the cached copy until that time
 * bucket changes and then fetches again. Circular variants apply center crop and then
 * CropCircleTransformation, with the user_pic_bg drawables as placeholder and error image. No
 * state is kept between calls, and Glide requires into() to run on the main thread.
 */
package com.galnelor.melsavia_pro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.StringSignature;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.CropCircleTransformation;

import java.io.ByteArrayOutputStream;

public class ImageDisplayUtil {
    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so it pauses or is
     * cleared with the fragment.
     */
    public static void show(Fragment fragment, ImageView iv, String url) {
        Glide.with(fragment)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    public static void show(Context context, ImageView iv, String url) {
        Glide.with(context)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    /**
     * The signature is the whole day count since the epoch, in milliseconds divided by 86,400,000.
     * For example, 1,700,000,000,000 ms gives 19675, so the cached image is reused until the UTC
     * day rolls over. place shows while loading and resId shows on failure.
     */
    public static void show(Context context, ImageView iv, String url, int place, int resId) {
        Glide.with(context)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(System.currentTimeMillis() / (24 * 60 * 60 * 1000) + ""))
                .priority(Priority.HIGH)
                .placeholder(place)
                .error(resId)
                .into(iv);
    }

    public static void show(Context context, ImageView iv, String url, RequestListener listener) {
        Glide.with(context)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .into(iv);
    }

    /**
     * The caller's signature string is part of the cache key, so changing it forces a reload of
     * the same URL.
     */
    public static void show(Context context, ImageView iv, String url, RequestListener listener, String signature) {
        Glide.with(context)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .signature(new StringSignature(signature))
                .into(iv);
    }

    /**
     * Same as the overload above, plus errorID shown when loading fails.
     */
    public static void show(Context context, ImageView iv, String url, RequestListener listener, String signature, int errorID) {
        Glide.with(context)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorID)
                .listener(listener)
                .signature(new StringSignature(signature))
                .into(iv);
    }

    public static void show(Fragment fragment, ImageView iv, String url, RequestListener listener) {
        Glide.with(fragment)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .into(iv);
    }

    public static void show(Fragment fragment, ImageView iv, String url, RequestListener listener, String signature) {
        Glide.with(fragment)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .signature(new StringSignature(signature))
                .into(iv);
    }

    /**
     * thumbnail is a size multiplier, so 0.1f first shows a version at 10 % of the target size
     * while the full image loads.
     */
    public static void showCenterCrop(Context context, ImageView iv, String url, float thumbnail) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .thumbnail(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.user_pic_bg)
                .into(iv);
    }

    /**
     * Uses the day-number signature, so the cached circular image refreshes once per day.
     */
    public static void showCirCleView(Context context, ImageView iv, String url) {
        Glide.with(context).load(url).centerCrop().transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(System.currentTimeMillis() / (24 * 60 * 60 * 1000) + ""))
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.user_pic_bg)
                .error(R.mipmap.user_pic_bg)
                .into(iv);
    }

    /**
     * The divisor is 3,600,000, so the signature changes every hour. For example,
     * 1,700,000,000,000 ms gives 472222.
     */
    public static void showCirCleView2(Context context, ImageView iv, String url) {
        Glide.with(context).load(url).centerCrop().transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(System.currentTimeMillis() / (60 * 60 * 1000) + ""))
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.user_pic_bg)
                .error(R.mipmap.user_pic_bg)
                .into(iv);
    }

    /**
     * Re-encodes the bitmap as PNG, where the quality value of 100 has no effect. Both caches are
     * skipped, so each call decodes the bytes afresh, and a null bitmap throws.
     */
    public static void showCirCleView(Context context, ImageView iv, Bitmap bt) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bt.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Glide.with(context).load(bytes).centerCrop().transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.user_pic_bg)
                .error(R.mipmap.user_pic_bg)
                .into(iv);
    }

    /**
     * The caller's drawable serves as both placeholder and error image, and unlike the other daily
     * variants no priority is set.
     */
    public static void showCirCleView(Context context, ImageView iv, String url, int deault) {
        Glide.with(context).load(url).centerCrop().transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(System.currentTimeMillis() / (24 * 60 * 60 * 1000) + "")).placeholder(deault)
                .error(deault)
                .into(iv);
    }

    /**
     * The daily signature applies, and the listener receives the success or failure callbacks.
     */
    public static void showCirCleView(Context context, ImageView iv, String url, RequestListener listener) {
        Glide.with(context).load(url).centerCrop().transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(System.currentTimeMillis() / (24 * 60 * 60 * 1000) + ""))
                .placeholder(R.mipmap.user_pic_bg)
                .error(R.mipmap.user_pic_bg)
                .listener(listener)
                .into(iv);
    }

    /**
     * The caller's sign sets the cache key, and the user_pic_bg2 drawables replace the usual
     * placeholder and error image.
     */
    public static void showCirCleView(Context context, ImageView iv, String url, String sign) {
        Glide.with(context).load(url).centerCrop().transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(sign))
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.user_pic_bg2)
                .error(R.mipmap.user_pic_bg2)
                .into(iv);
    }

    /**
     * Loads a drawable resource ID rather than a URL, with no signature.
     */
    public static void showCirCleView(Context context, ImageView iv, int resID) {
        Glide.with(context).load(resID).centerCrop().transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.user_pic_bg)
                .error(R.mipmap.user_pic_bg)
                .into(iv);
    }

    /**
     * 不带缓存设置
     */
    public static void showNoCache(Context context, ImageView iv, String url, RequestListener listener) {
        // asBitmap decodes a static bitmap. Both caches are skipped, so every call fetches the URL
        // again.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(listener)
                .into(iv);
    }

    /**
     * Like the Context variant, but without asBitmap and bound to the fragment's lifecycle.
     */
    public static void showNoCache(Fragment fragment, ImageView iv, String url, RequestListener listener) {
        Glide.with(fragment)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(listener)
                .into(iv);
    }

    /**
     * No caching, and on failure only user_pic_bg is shown, with no placeholder.
     */
    public static void showCenterCropNoCache(Context context, ImageView iv, String url) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.user_pic_bg)
                .into(iv);
    }

    /**
     * The bitmap is turned into PNG bytes first, so a null bitmap throws before any request. Only
     * the circular branch sets a placeholder and an error image.
     */
    public static void showBitMap(Context context, Bitmap bitmap, ImageView iv, boolean isCircle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        if (isCircle) {
            Glide.with(context)
                    .load(bytes)
                    .centerCrop()
                    .transform(new CropCircleTransformation(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.user_pic_bg)
                    .error(R.mipmap.user_pic_bg)
                    .into(iv);
        } else {
            Glide.with(context)
                    .load(bytes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
        }
    }

    /**
     * asBitmap plus dontAnimate shows the decoded bitmap without Glide's default fade-in.
     */
    public static void showImageAsBitmap(Context context, ImageView iv, String url, RequestListener listener) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .dontAnimate()
                .into(iv);

    }


    /*
    * signature 为空时按天生成；isCircle 为 true 时裁剪成圆形
    * */
    public static void showCirCleView(Context context, ImageView iv, String url, String signature, boolean isCircle) {

        // A null or empty signature falls back to the day number, as in the daily variants. The
        // non-circular branch sets no placeholder or error image and disables animation.
        if (TextUtils.isEmpty(signature)) {
            signature = ((System.currentTimeMillis() / (24 * 60 * 60 * 1000)) + "");
        }
        if (isCircle) {
            Glide.with(context).load(url).centerCrop().transform(new CropCircleTransformation(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new StringSignature(signature))
                    .placeholder(R.mipmap.user_pic_bg)
                    .error(R.mipmap.user_pic_bg)
                    .into(iv);
        } else {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new StringSignature(signature))
                    .dontAnimate()
                    .into(iv);
        }

    }

}
