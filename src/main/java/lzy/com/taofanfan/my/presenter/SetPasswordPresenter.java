/*
 * Builds the password form from a mobile number and a new password and hands it to a
 * SetPasswordModel created on construction. The outcome returns through the two callbacks.
 * Submission starts at submitPassword.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.my.control.SetPasswordControl;
import lzy.com.taofanfan.my.model.SetPasswordModel;

/**
 * Presenter for setting a password. It forwards the submit results to the view.
 */
public class SetPasswordPresenter implements SetPasswordControl.PresenterControl{
    private SetPasswordControl.ViewControl viewControl;
    private SetPasswordModel setPasswordModel;

    public SetPasswordPresenter(SetPasswordControl.ViewControl viewControl){
        this.viewControl=viewControl;
        setPasswordModel=new SetPasswordModel(this);
    }
    @Override
    public void submitPasswordSuccess() {
        viewControl.submitPasswordSuccess();
    }

    @Override
    public void submitPasswordFail() {
        viewControl.submitPasswordFail();
    }

    @Override
    public void submitPassword(String mobile, String password) {
        // Sends exactly two form keys, mobile and password, with their values as given, including
        // empty or null ones.
        Map<String,String> map=new HashMap<>();
        map.put("mobile",mobile);
        map.put("password",password);
        setPasswordModel.submitPassword(map);

    }
}
