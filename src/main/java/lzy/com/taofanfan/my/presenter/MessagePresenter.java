package lzy.com.taofanfan.my.presenter;

import lzy.com.taofanfan.my.control.MessageControl;

/**
 * 通知消息
 */
public class MessagePresenter implements MessageControl.PresenterControl {

}
