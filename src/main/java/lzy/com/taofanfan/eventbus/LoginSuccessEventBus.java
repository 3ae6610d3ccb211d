package lzy.com.taofanfan.eventbus;

/**
 * @desc: 用户登录时刷新数据
 */
public class LoginSuccessEventBus {
}
