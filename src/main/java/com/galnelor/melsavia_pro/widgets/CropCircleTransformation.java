/*
 * Glide transformation that returns a square bitmap as wide as the source's shorter edge. Through
 * a shader, it paints only the circle inscribed in that square, taking pixels from the centre of
 * the source. outWidth and outHeight are ignored, so the result size depends only on the source.
 * getId returns a fixed string, so Glide treats every instance as the same transformation.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that cuts the largest centred circle out of the image (round avatars).
 */
public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Shorter edge and centring offsets: a 400 x 300 source gives size 300, left 50, top 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int left = (toTransform.getWidth() - size) / 2;
        int top = (toTransform.getHeight() - size) / 2;
        // A pooled bitmap of the right size and config is reused when one is free; null means none
        // was, so a new one is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader is shifted by the offsets so the centre square of the source lands at the
        // canvas origin; no shift is needed when both offsets are 0.
        if (left != 0 || top != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float r = size / 2f;
        // A circle of radius size / 2 centred in the square touches all four edges, and the
        // corners outside it are not painted.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Fixed id that Glide uses to tell this transformation apart from others.
        return "CropCircleTransformation";
    }
}
