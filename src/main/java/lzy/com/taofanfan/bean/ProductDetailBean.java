/*
 * Wraps a single product record, not a list, with a status code and a message. The nested type
 * holds ids, titles, shop details, prices, coupon figures and commission figures.
 */
package lzy.com.taofanfan.bean;

public class ProductDetailBean {

    /**
     * A single entry with no initial value, so it is null until assigned.
     */
    public DataIndexEntity data;
    public int statusCode;
    public String message;

    public static class DataIndexEntity {

        public int brandId;
        public int categoryId;
        public int channelId;
        public double commission;
        public String commissionLink;
        public double commissionPercent;
        /**
         * A double here, as is discountPercent, while couponPrice and the coupon counts are ints.
         */
        public double couponCondition;
        public String couponLink;
        public int couponNumber;
        public int couponOver;
        public int couponPrice;
        public double discountPercent;
        public double discountPrice;
        public String introduce;
        public String outerProductId;
        public String outerShopId;
        public String outerShopName;
        public String pic;
        public double price;
        public String productType;
        public String providerCommand;
        public String rProductId;
        public String shortTitle;
        public String title;
        public int totalSales;
        public double showCommission;
    }
}
