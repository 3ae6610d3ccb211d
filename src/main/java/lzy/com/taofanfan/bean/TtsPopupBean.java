/*
 * Holds a count and a list of product entries, each a flat set of public fields for product,
 * price, coupon, commission and sorting data. No methods act on the data, so whatever fills these
 * fields decides their values.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class TtsPopupBean {

    public int count;
    /**
     * Nothing in this class keeps this list's size in step with count.
     */
    public List<ProductsIndexEntity> products;

    /**
     * Declared static, so entries can be created without an enclosing TtsPopupBean instance.
     */
    public static class ProductsIndexEntity {

        public int channelId;
        public String productType;
        public String activityType;
        public String productStatus;
        public String outerProductId;
        public String title;
        public String shortTitle;
        public String introduce;
        public double price;
        public double discountPrice;
        public String rProductId;
        public int productClevel1;
        public int productClevel2;
        public int isExplosion;
        public String videoId;
        public int totalSales;
        public String pic;
        public String picDetailShow;
        public String picListShow;
        public int brandId;
        public String couponId;
        public String outerShopId;
        public int couponPrice;
        /**
         * The coupon start and end times are longs, while coupon price, number and condition are
         * ints.
         */
        public long couponEndTime;
        public long couponStartTime;
        public String couponLink;
        public int couponOver;
        public int couponNumber;
        public String couponConditionInfo;
        public int couponCondition;
        public String commissionLink;
        public String commissionType;
        public String providerCommand;
        public double showCommission;
        public int commissionPercent;
        public int categoryId;
        public String source;
        public int sortPriority;
        public int discountPercent;
    }
}
