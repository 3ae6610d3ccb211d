package lzy.com.taofanfan.eventbus;

/**
 * @desc: 监听网络状态改变
 */
public class NetStatusEventBus {
}
