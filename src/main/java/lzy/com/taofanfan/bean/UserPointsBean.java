/*
 * Holds one user's points, money totals, order counts and fan count, with points as ints and money
 * as doubles.
 */
package lzy.com.taofanfan.bean;

public class UserPointsBean {

    public String userId;
    public int points;
    public int totalPoints;
    public int totalDrawPoints;
    public double totalIncome;//累计收益（元）
    public double totalDrawMoney;//累计提现
    public double balance;//余额
    public int totalOrders;
    public int totalTaobaoOrders;
    public int totalTaobaoPoints;//累计淘宝积分
    public int downUsers;//粉丝人数
}
