/*
 * Holds three strings in capitalised fields: a picture, share text and a web link.
 */
package lzy.com.taofanfan.bean;

public class InviteBean {

    public String PicUrl;
    public String ShareStr;
    public String WebUrl;
}
