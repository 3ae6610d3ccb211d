/*
 * Sends the nickname change as a form map to the shared modifyBaseInfo endpoint and reports
 * success or a failure message to the presenter. The response body is ignored; only whether the
 * call succeeded matters.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.ModifyNickControl;

public class ModifyNickModel extends BaseModel {

    private ModifyNickControl.PresenterControl presenterControl;

    public ModifyNickModel(ModifyNickControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 修改昵称
     * @param map
     */
    public void modifyNick(Map<String,String> map){
        httpService.modifyBaseInfo(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        presenterControl.modifyNickSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Thrown errors give an empty message, whereas dealSpecialCode below
                        // forwards the server's rsp_info.
                        presenterControl.modifyNickFail("");
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                        presenterControl.modifyNickFail(rsp_info);
                    }
                });
    }
}
