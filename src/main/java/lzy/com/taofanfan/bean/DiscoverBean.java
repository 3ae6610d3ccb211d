/*
 * Holds one item's prices, copy texts, picture links, times and share count behind plain getters
 * and setters. Each accessor only reads or writes its own private field, with no checks, defaults
 * or conversion.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class DiscoverBean {

    /**
     * An int, so it cannot hold a millisecond epoch count, which exceeds 2,147,483,647; only
     * values up to that limit fit, and the same holds for show_time.
     */
    private int addTime;
    private double commissionPercent;
    private String copyComment;
    private String copyContent;
    private String couponLink;
    private double discountPrice;
    /**
     * Kept as text rather than a number, so callers must parse it before doing any arithmetic with
     * it.
     */
    private String dummyShareNum;
    private String outerProductId;
    private String pic;
    private double price;
    /**
     * These underscore names sit beside camel-case fields, and the getters and setters below
     * repeat the underscores, so renaming one means renaming its accessors too.
     */
    private String show_comment;
    private String show_content;
    private int show_time;
    private String title;
    /**
     * No initial value, so it is null until setPics runs; the setter stores the given list
     * reference itself, so later changes to that list show through getPics.
     */
    private List<String> pics;

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public double getCommissionPercent() {
        return commissionPercent;
    }

    public void setCommissionPercent(double commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    public String getCopyComment() {
        return copyComment;
    }

    public void setCopyComment(String copyComment) {
        this.copyComment = copyComment;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDummyShareNum() {
        return dummyShareNum;
    }

    public void setDummyShareNum(String dummyShareNum) {
        this.dummyShareNum = dummyShareNum;
    }

    public String getOuterProductId() {
        return outerProductId;
    }

    public void setOuterProductId(String outerProductId) {
        this.outerProductId = outerProductId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getShow_comment() {
        return show_comment;
    }

    public void setShow_comment(String show_comment) {
        this.show_comment = show_comment;
    }

    public String getShow_content() {
        return show_content;
    }

    public void setShow_content(String show_content) {
        this.show_content = show_content;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list, not a copy, so a caller that changes it changes this bean's data as
     * well.
     */
    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
