/*
 * Holds one post: its id, category, title, body, cover and video paths, view and like counts, and
 * author details.
 */
package lzy.com.taofanfan.bean;

public class TtsBean {

    public int id;
    public int category_id;
    public String class_name;
    public String title;
    public String body;
    public String cover_path;
    public String video_path;
    public int views;
    public String author;
    public String author_id;
    public String avatar;
    public int likes;
}
