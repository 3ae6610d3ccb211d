/*
 * Handles password login, third-party login and the user-info fetch that follows. It builds
 * request maps for the LoginNewModel and turns the model's callbacks into view calls. Error code
 * 4032 gets a fixed local message, and every other code passes the server's message through.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.bean.RegisterLogin3;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.my.control.LoginNewControl;
import lzy.com.taofanfan.my.model.LoginNewModel;

public class LoginNewPresenter implements LoginNewControl.PresenterControl {

    private LoginNewControl.ViewControl viewControl;

    private LoginNewModel loginNewModel;

    public LoginNewPresenter(LoginNewControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        loginNewModel = new LoginNewModel(this);
    }

    public void requestLogin(String user, String pass) {
        // The mobile number goes under "mobile" and the password under "password".
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", user);
        map.put("password", pass);
        loginNewModel.requestLogin(map);
    }

    @Override
    public void loginSuccess(String token) {
        viewControl.loginSuccess(token);
    }

    @Override
    public void loginFail() {
        viewControl.loginFail();
    }

    @Override
    public void loginFail(int code, String msg) {
        // Only code 4032 is replaced. For example, any other code with msg "x" shows "x".
        if (code == 4032) {
            viewControl.loginFail("手机号或密码错误");
        } else {
            viewControl.loginFail(msg);
        }
    }


    /**
     * The caller builds the map, and it reaches the model unchanged.
     */
    public void requestLoginBy3(Map<String, String> map) {
        loginNewModel.requestLoginBy3(map);
    }

    @Override
    public void loginSuccess(RegisterLogin3 loginBy3Mobile) {
        // loginBy3Mobile must not be null, because its field is read directly. Status 9001 calls
        // the no-argument loginSuccess, and any other status passes bData to loginSuccess(String).
        if (loginBy3Mobile.bStatusCode == 9001) {
            viewControl.loginSuccess();
        } else {
            viewControl.loginSuccess(loginBy3Mobile.bData);
        }
    }


    public void getUserInfo() {
        loginNewModel.getUserInfo();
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
