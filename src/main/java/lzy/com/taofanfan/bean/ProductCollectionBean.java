/*
 * Holds one saved product's picture, title, ids, prices, coupon value, sales and type.
 */
package lzy.com.taofanfan.bean;

public class ProductCollectionBean {
    public String pic;
    public int couponPrice;
    public String title;
    public String rProductId;
    public String outerProductId;
    public double price;
    public double discountPrice;
    public int totalSales;
    /**
     * Uses an underscore name, unlike the camel-case fields around it.
     */
    public String product_type;
}
