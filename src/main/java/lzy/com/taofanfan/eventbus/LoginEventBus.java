package lzy.com.taofanfan.eventbus;

/**
 * @desc: 用户登录成功后刷新数据
 */
public class LoginEventBus {
}
