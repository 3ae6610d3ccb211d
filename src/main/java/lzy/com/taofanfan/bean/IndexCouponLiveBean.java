/*
 * Wraps a status code, a message and a list of entries. Each entry holds ids, a title, a picture,
 * an int coupon value and double prices.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class IndexCouponLiveBean {

    public int statusCode;
    public String message;
    /**
     * No initial value is given, so this list is null until assigned.
     */
    public List<DataIndexEntity> data;

    public static class DataIndexEntity {

        public String gProductId;
        public int coupon_price;
        public double discount_price;
        public String outer_product_id;
        public String pic;
        public double price;
        public String rproduct_id;
        public String title;
    }
}
