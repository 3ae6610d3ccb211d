package lzy.com.umshareintegrate;

import android.graphics.Bitmap;

/**
 * What to share: type 1 is an image (the picture at url, else imageBitmap), otherwise a web page
 * (url, title, desc, icon as thumb).
 */
public class UmShareData {
    /**
     * 1 means image; any other value means a web page.
     */
    private int type;
    private Bitmap imageBitmap;
    private String url;
    /**
     * A drawable resource id, used as the web page's thumb.
     */
    private int icon;
    private String title;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
