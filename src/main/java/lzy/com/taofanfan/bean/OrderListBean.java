/*
 * Holds one order record: ids, times stored as strings, prices, commission figures, points, amount
 * and status strings.
 */
package lzy.com.taofanfan.bean;

public class OrderListBean {
    public String outerOrderParentNo;
    public String userId;
    public String outerOrderSubNo;
    /**
     * Times here are strings, unlike the long times in SetmentListBean, so they need parsing
     * before they can be compared.
     */
    public String orderCreateTime;
    public String rOrderId;
    public double dealPrice;
    public String buyType;
    public String orderType;
    public String productName;
    public double estimateCommission;
    public String productPic;
    public String rProductId;
    public String status;
    public double payPrice;
    public String outerProductId;
    public String violationStatus;
    public double userEstimateCommission;
    public double showUserEstimateCommission;
    public String dealTime;
    public String refundStatus;
    public double allowance;
    /**
     * Points and amount are ints, while every money value in this bean is a double.
     */
    public int brokerfeePoints;
    public int dealAmount;
    public double userSettlementCommission;
    public String adzoneId;
    public String rebateStatus;
}
