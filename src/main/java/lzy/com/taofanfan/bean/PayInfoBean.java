/*
 * Holds two strings: a payment account id and the account holder's name.
 */
package lzy.com.taofanfan.bean;

public class PayInfoBean {
    public String alipayId;//支付宝账号
    public String alipayUserName;//支付宝姓名
}
