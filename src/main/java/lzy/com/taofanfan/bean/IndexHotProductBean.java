/*
 * Holds one product's title, both prices, picture and id as public fields.
 */
package lzy.com.taofanfan.bean;

public class IndexHotProductBean {
    public String title;
    public double discount_price;
    public double price;
    public String pic;
    public String rProductId;
}
