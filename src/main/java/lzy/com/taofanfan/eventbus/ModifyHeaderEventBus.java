/*
 * A mutable value holder whose path stays null until setPath is called.
 */
package lzy.com.taofanfan.eventbus;

/**
 * @desc: 修改头像后通知刷新，path为新头像地址
 */
public class ModifyHeaderEventBus {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
