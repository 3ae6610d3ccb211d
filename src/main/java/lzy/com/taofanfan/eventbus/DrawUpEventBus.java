/*
 * Event object that carries an account balance value to refresh subscribers.
 */
package lzy.com.taofanfan.eventbus;

/**
 * @desc: 账户余额变化后eventBus通知刷新
 */
public class DrawUpEventBus {
    public double balance;
}
