/*
 * Runs the registration screen. requestCode and requestRegister build requests for a
 * RegiseterModel created in the constructor, and getUserInfo asks it for the profile. The model's
 * results come back through the PresenterControl callbacks and go on to the view. Most callbacks
 * pass results through unchanged, but two of them filter: code-request failures and user-info
 * results can be dropped before they reach the view.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.my.control.RegiseterControl;
import lzy.com.taofanfan.my.model.RegiseterModel;

public class RegisterPresenter implements RegiseterControl.PresenterControl{
    private final RegiseterModel regiseterModel;
    private RegiseterControl.ViewControl viewControl;

    public RegisterPresenter(RegiseterControl.ViewControl viewControl){
        this.viewControl=viewControl;
        regiseterModel=new RegiseterModel(this);
    }
    public void requestCode(String phone){
        regiseterModel.getSmsData(phone,"Register");
    }
    /**
     * Puts the four inputs under mobile, checkCode, shareCode and password. The shareCode key is
     * always present, even when the invitation is empty.
     */
    public void requestRegister(String phone,String code,String invitation,String password){
        Map<String,String> map=new HashMap<>();
        map.put("mobile", phone);
        map.put("checkCode", code);
        map.put("shareCode", invitation);
        map.put("password", password);
        regiseterModel.getReqister(map);
    }
    @Override
    public void requestCodeSuccess() {
        viewControl.codeSuccess();
    }

    @Override
    public void requestCodeFail() {
        viewControl.codeFail();
    }

    @Override
    public void regiseterSuccess(String result) {
        viewControl.regiseterSuccess(result);
    }

    @Override
    public void regiseterFail() {
        viewControl.regiseterFail();
    }

    @Override
    public void requestCodeFail(int code,String message) {
        // Only failure code 4001 reaches the view, and only its message is passed on. Any other
        // code, such as 5000, produces no view call.
        if (code==4001){
            viewControl.requestCodeFail(message);
        }
    }

    @Override
    public void registerFail(int code, String message) {
        viewControl.registerFail(code,message);
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        // A null bean is dropped, so in that case the view gets neither userInfoSuccess nor
        // userInfoFail.
        if (userInfoBean!=null){
            viewControl.userInfoSuccess(userInfoBean);
        }
    }

    @Override
    public void userInfoFail() {
        viewControl.userInfoFail();
    }

    public void getUserInfo(){
        regiseterModel.getUserInfo();
    }
}
