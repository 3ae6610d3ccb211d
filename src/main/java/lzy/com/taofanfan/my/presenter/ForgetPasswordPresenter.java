/*
 * Drives password recovery in two steps. getCode asks the model for an SMS code tagged "FindPwd".
 * getFindPassword then sends the mobile number, the new password and that code, which goes under
 * the key "checkCode". Every model callback is passed to the view unchanged.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.my.control.ForgetPasswordControl;
import lzy.com.taofanfan.my.model.ForgetPasswordModel;

/**
 * 忘记密码
 */
public class ForgetPasswordPresenter implements ForgetPasswordControl.PresenterContrl {

    private ForgetPasswordControl.ViewControl viewControl;

    private final ForgetPasswordModel forgetPasswordModel;
    public ForgetPasswordPresenter(ForgetPasswordControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        forgetPasswordModel = new ForgetPasswordModel(this);
    }

    public void getCode(String mobile) {
        forgetPasswordModel.getCode(mobile, "FindPwd");
    }

    public void getFindPassword(String mobile, String code, String pass) {
        // The keys are the field names the model sends. The new password goes under "password" and
        // the SMS code under "checkCode".
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", pass);
        map.put("checkCode", code);
        forgetPasswordModel.findPassword(map);
    }

    @Override
    public void codeSuccess() {
        viewControl.codeSuccess();
    }

    @Override
    public void codeFail(String msg) {
        // The model's message goes to the view as is.
        viewControl.codeFail(msg);
    }

    @Override
    public void resetPasswordSuccess() {
        viewControl.resetPasswordSuccess();

    }

    @Override
    public void resetPasswordFail(String msg) {
        viewControl.resetPasswordFail(msg);
    }
}
