/*
 * Sends a new nickname to the ModifyNickModel under the key "userName" and passes the result, or
 * the failure message, to the view.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.my.control.ModifyNickControl;
import lzy.com.taofanfan.my.model.ModifyNickModel;

public class ModifyNickPresenter implements ModifyNickControl.PresenterControl {
    private ModifyNickControl.ViewControl viewControl;

    private final ModifyNickModel nickModel;


    public ModifyNickPresenter(ModifyNickControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        nickModel = new ModifyNickModel(this);
    }

    public void modifyNick(String nick) {
        Map<String, String> map = new HashMap<>();
        // The map holds a single entry. The nickname is not checked here, so an empty string is
        // sent as is.
        map.put("userName", nick);
        nickModel.modifyNick(map);
    }



    @Override
    public void modifyNickSuccess() {
        viewControl.modifyNickSuccess();
    }

    @Override
    public void modifyNickFail(String msg) {
        viewControl.modifyNickFail(msg);
    }
}
