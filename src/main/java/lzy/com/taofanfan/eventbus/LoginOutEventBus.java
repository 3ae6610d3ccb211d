package lzy.com.taofanfan.eventbus;

/**
 * @desc: 用户退出时刷新数据
 */
public class LoginOutEventBus {
}
