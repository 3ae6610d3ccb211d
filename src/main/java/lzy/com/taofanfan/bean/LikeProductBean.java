/*
 * Holds one product's full record in public fields: ids, titles, prices, sales, commission and
 * coupon figures, links and flags, with no logic.
 */
package lzy.com.taofanfan.bean;

public class LikeProductBean {
    public String rProductId;
    public int channelId;
    public String title;
    public String shortTitle;
    public String pic;
    public int categoryId;
    public int brandId;
    public double price;
    public double discountPrice;
    public int totalSales;
    public String productType;
    public double commissionPercent;
    public double commission;
    public String commissionLink;
    public String outerShopId;
    public String outerProductId;
    public String introduce;
    public int couponPrice;
    public int couponOver;
    public int couponNumber;
    /**
     * A double, while coupon price, remaining count and total count are ints, so a fractional
     * threshold is kept.
     */
    public double couponCondition;
    public String couponLink;
    public String providerCommand;
    public String videoId;
    public double showCommission;
    public String couponConditionInfo;
    public String activityType;
    public double discountPercent;
    /**
     * An int rather than a boolean, so callers test it by comparing it against a value.
     */
    public int isExplosion;
}
