package com.umeng.socialize.media;

/** Stand-in for Umeng social's UMWeb (a link to share); the stand-in share sends nothing. */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
