package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for youth Banner's ImageLoader: loads one banner image (url, resource id...) into a page's ImageView. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
