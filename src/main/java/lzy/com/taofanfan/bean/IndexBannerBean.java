/*
 * Holds four Object fields and a picture string, with a toString that prints all five.
 */
package lzy.com.taofanfan.bean;

public class IndexBannerBean {
    public Object title;
    public Object subTitle;
    public Object content;
    public Object url;
    public String pic;

    @Override
    public String toString() {
        // Object fields print through their own toString, or as null. Only pic is wrapped in
        // quotes.
        return "DataIndexEntity{" +
                "title=" + title +
                ", subTitle=" + subTitle +
                ", content=" + content +
                ", url=" + url +
                ", pic='" + pic + '\'' +
                '}';
    }
}
