/*
 * Holds one settlement record: order ids, product details, prices, commissions, status strings,
 * times and user ids.
 */
package lzy.com.taofanfan.bean;

public class SetmentListBean {
    public String orderId;
    public String rebateStatus;
    public String productName;
    public String violationStatus;
    public String outerOrderParentNo;
    public String outerProductId;
    /**
     * Times here are longs, as are settlementTime and rebateTime, unlike the string times in
     * OrderListBean, so millisecond values fit directly.
     */
    public long orderCreateTime;
    public String productPic;
    public long settlementTime;
    public double payPrice;
    public double settlementPrice;
    public String status;
    public double estimateCommission;
    public long rebateTime;
    public String buyType;
    public String sourceUserId;
    public String outerOrderSubNo;
    public double settlementCommission;
    public String targetType;
    public String oreportId;
    public String targetUserId;
}
