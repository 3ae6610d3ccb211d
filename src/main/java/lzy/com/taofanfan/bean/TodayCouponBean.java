/*
 * Wraps a status code, a message and a list of product entries. Each entry has ids, titles,
 * prices, coupon and commission fields, and links.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class TodayCouponBean {

    public int statusCode;
    public String message;
    /**
     * Nothing initializes this list, so it stays null until assigned and must be checked before
     * use.
     */
    public List<DataIndexEntity> data;

    public static class DataIndexEntity {

        public int brandId;
        public int categoryId;
        public int channelId;
        public double commission;
        public String commissionLink;
        public double commissionPercent;
        /**
         * A double here, while couponPrice, couponOver and couponNumber are ints.
         */
        public double couponCondition;
        public String couponLink;
        public int couponNumber;
        public int couponOver;
        public int couponPrice;
        public double discountPrice;
        public String introduce;
        public String outerProductId;
        public String outerShopId;
        public String pic;
        public double price;
        public String productType;
        public String providerCommand;
        public String rProductId;
        public String shortTitle;
        public String title;
        public int totalSales;
    }
}
