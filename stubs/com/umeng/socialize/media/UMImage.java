package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for Umeng social's UMImage (an image to share: url, bitmap or resource); the stand-in share sends nothing. */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }
}
