/*
 * Holds one product entry without a status wrapper. Here coupon price and coupon condition are
 * both doubles.
 */
package lzy.com.taofanfan.bean;

public class SuperCouponBean2 {
    public int brandId;
    public int categoryId;
    public int channelId;
    public double commission;
    public String commissionLink;
    public double commissionPercent;
    public double couponCondition;
    public String couponLink;
    public int couponNumber;
    public int couponOver;
    /**
     * A double, unlike the int couponPrice in the other product entries, so fractional coupon
     * values are kept.
     */
    public double couponPrice;
    public double discountPrice;
    /**
     * Present here but absent from the SuperCouponBean and TodayCouponBean entries.
     */
    public double discountPercent;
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
