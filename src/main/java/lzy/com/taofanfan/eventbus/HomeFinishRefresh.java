package lzy.com.taofanfan.eventbus;

/**
 * @desc: 首页加载完成刷新数据
 */
public class HomeFinishRefresh {
}
