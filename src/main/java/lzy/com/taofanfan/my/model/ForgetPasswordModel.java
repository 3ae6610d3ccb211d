/*
 * Handles the two steps of password recovery. getCode asks the server to send an SMS code to a
 * phone, then findPassword submits the reset form map. This class does not enforce that order; the
 * calling screen does. Both steps report to the PresenterContrl held from construction.
 * Server-reported failures carry rsp_info, while thrown errors pass an empty string.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.ForgetPasswordControl;

public class ForgetPasswordModel extends BaseModel {

    /**
     * Shared by both requests. Only the constructor assigns it.
     */
    private ForgetPasswordControl.PresenterContrl presenterContrl;

    public ForgetPasswordModel(ForgetPasswordControl.PresenterContrl presenterContrl) {
        this.presenterContrl = presenterContrl;
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     */
    public void getCode(String phone, String type) {
        httpService.getSms(phone, type)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterContrl.codeFail(rsp_info);
                    }

                    @Override
                    public void onSuccess(Object s) {
                        presenterContrl.codeSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Passes an empty string rather than the exception text, so the presenter
                        // must supply its own wording for network failures.
                        presenterContrl.codeFail("");
                    }
                });
    }

    /**
     * 找回密码
     * @param map
     */
    public void findPassword(Map<String,String> map) {
        httpService.getFindPassword(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterContrl.resetPasswordFail(rsp_info);
                    }

                    @Override
                    public void onSuccess(Object s) {
                        presenterContrl.resetPasswordSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Same convention as getCode: an empty message marks a thrown error, and a
                        // non-empty one comes from the server.
                        presenterContrl.resetPasswordFail("");
                    }
                });
    }
}
