package lzy.com.taofanfan.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages through Glide; the path is a URL or a resource id.
 */
public class GlideImageLoader extends ImageLoader {
    private int placeholder;

    public GlideImageLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide picks the loader by the model's type, so a String URL and an Integer resource id
        // both work.
        Glide.with(context).load(path).placeholder(placeholder).into(imageView);
    }
}
