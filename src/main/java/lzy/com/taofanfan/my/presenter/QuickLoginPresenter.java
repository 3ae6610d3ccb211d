/*
 * Runs the SMS-code login screen. The view calls requestCode, requestLogin and getUserInfo, and
 * each call goes to a QuickLoginModel created in the constructor. The model reports back through
 * the PresenterControl callbacks, and each callback passes its result unchanged to the matching
 * ViewControl method. The presenter keeps no state beyond these two references.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.my.control.QuickLoginControl;
import lzy.com.taofanfan.my.model.QuickLoginModel;

public class QuickLoginPresenter implements QuickLoginControl.PresenterControl{
    private final QuickLoginModel quickLoginModel;
    private QuickLoginControl.ViewControl viewControl;

    public QuickLoginPresenter(QuickLoginControl.ViewControl viewControl){
        this.viewControl=viewControl;
        // The model gets this presenter as its callback target, so its results come back through
        // the overrides below.
        quickLoginModel=new QuickLoginModel(this);
    }
    public void requestCode(String phone){
        // The fixed type "Login" is sent along with the phone number; the register presenter sends
        // "Register" instead.
        quickLoginModel.getSmsData(phone,"Login");
    }
    public void requestLogin(String phone,String code){
        // Builds the form keys mobile and checkCode straight from the arguments. Nothing is
        // checked here, so empty or null values reach the model as given.
        Map<String,String> map=new HashMap<>();
        map.put("mobile", phone);
        map.put("checkCode", code);
        quickLoginModel.requestLogin(map);
    }
    @Override
    public void requestCodeSuccess() {
        viewControl.codeSuccess();
    }

    @Override
    public void requestCodeFail(int code,String message) {
        viewControl.requestCodeFail(code,message);
    }

    @Override
    public void requestCodeFail() {
        viewControl.codeFail();
    }

    @Override
    public void requestloginSuccess(String result) {
        viewControl.loginSmsSuccess(result);
    }

    @Override
    public void requestLoginFail() {
        viewControl.loginSmsFail();
    }

    @Override
    public void requestLoginFail(int code, String message) {
        viewControl.requestLoginFail(code,message);
    }

    public void getUserInfo(){
        quickLoginModel.getUserInfo();
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        viewControl.userInfoSuccess(userInfoBean);
    }

    @Override
    public void userInfoFail() {
        viewControl.userInfoFail();
    }
}
