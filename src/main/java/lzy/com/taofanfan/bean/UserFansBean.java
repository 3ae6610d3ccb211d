/*
 * Holds a pay count and two commission totals, estimated and settled.
 */
package lzy.com.taofanfan.bean;

public class UserFansBean {

    public int payCount;
    public double totalEstimateCommission;//预估收益
    public double totalSettlementCommission;//结算总收益
}
