/*
 * Wraps Glide requests that fill an ImageView from a URL or a drawable resource, either as loaded
 * or shown as a circle. The circle variants decode to a bitmap and hand it to a target that wraps
 * it in a circular drawable.
 */
package lzy.com.taofanfan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loading; a placeholder of 0 means none.
 */
public class GlideUtils {

    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    public static void loadCircle(Context context, ImageView imageView, String url, int placeholder) {
        // asBitmap is needed because CircleTarget receives a Bitmap, not a Drawable, and wraps it
        // itself.
        Glide.with(context).load(url).asBitmap().placeholder(placeholder).into(new CircleTarget(imageView));
    }

    public static void loadCircle(Context context, ImageView imageView, int resId, int placeholder) {
        Glide.with(context).load(resId).asBitmap().placeholder(placeholder).into(new CircleTarget(imageView));
    }

    private static class CircleTarget extends BitmapImageViewTarget {
        CircleTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void setResource(Bitmap resource) {
            // Takes the place of the default behaviour, which would set the raw bitmap. The view's
            // own resources give the drawable its display density.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
            drawable.setCircular(true);
            view.setImageDrawable(drawable);
        }
    }
}
