/*
 * Wraps an int status code, a message and a list of product entries. The nested type carries each
 * product's ids, titles, prices, coupon figures, commission values and links as public fields with
 * no logic.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class ChannelListBean {

    public int statusCode;
    public String message;
    /**
     * Nothing here gives this list a starting value, so it stays null until assigned and readers
     * must check before iterating.
     */
    public List<DataIndexEntity> data;

    public static class DataIndexEntity {

        public int brandId;
        public int categoryId;
        public int channelId;
        public double commission;
        public String commissionLink;
        public double commissionPercent;
        public int couponCondition;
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
