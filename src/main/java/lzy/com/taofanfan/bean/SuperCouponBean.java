/*
 * Wraps a status code, a message and a list of product entries. Each entry carries ids, titles,
 * prices, coupon and commission values, and links.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class SuperCouponBean {

    public int statusCode;
    public String message;
    public List<DataIndexEntity> data;

    public static class DataIndexEntity {

        public int brandId;
        public int categoryId;
        public int channelId;
        public double commission;
        public String commissionLink;
        public double commissionPercent;
        /**
         * An int here, but a double in SuperCouponBean2 and TodayCouponBean, so the same value is
         * typed differently across these beans.
         */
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
        public String shortTitle;
        public String title;
        public int totalSales;
        /**
         * This entry's product id is gProductId; TodayCouponBean and ChannelListBean entries use
         * rProductId instead.
         */
        public String gProductId;
    }
}
