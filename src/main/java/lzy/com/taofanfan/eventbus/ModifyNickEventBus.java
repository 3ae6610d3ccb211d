/*
 * A mutable value holder whose nick stays null until setNick is called.
 */
package lzy.com.taofanfan.eventbus;

/**
 * @desc: 修改昵称后通知刷新
 */
public class ModifyNickEventBus {
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
