/*
 * Runs the login requests of the new login screen and a user-info fetch, all reporting to one
 * presenter. requestLogin and requestLoginBy3 both end in loginSuccess or loginFail. The first
 * passes a String and the second a RegisterLogin3, so loginSuccess must accept both types.
 * Failures carry a numeric code: the server's rsp_code from dealSpecialCode, or 0 for a thrown
 * error. The presenter can branch on that code.
 */
package lzy.com.taofanfan.my.model;

import android.text.TextUtils;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.RegisterLogin3;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.LoginNewControl;

public class LoginNewModel extends BaseModel {

    private LoginNewControl.PresenterControl presenterControl;

    public LoginNewModel(LoginNewControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void requestLogin(Map<String, String> map) {
        httpService.getLogin(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void dealSpecialCode(int rsp_code, String msg) {
                        presenterControl.loginFail(rsp_code, msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // A null or empty body produces no callback at all, so the presenter hears
                        // neither success nor failure in that case.
                        if (!TextUtils.isEmpty(s))
                            presenterControl.loginSuccess(s);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Code 0 marks a thrown error, as opposed to a code reported by the
                        // server.
                        presenterControl.loginFail(0, e.toString());
                    }
                });
    }

    public void requestLoginBy3(Map<String, String> map) {
        httpService.getLoginBy3(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<RegisterLogin3>() {
                    @Override
                    public void onSuccess(RegisterLogin3 s) {
                        // The RegisterLogin3 bean is passed on without the null or empty check
                        // that requestLogin applies.
                        presenterControl.loginSuccess(s);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.loginFail(0, e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.loginFail(rsp_code, rsp_info);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        httpService.getUserInfo()
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // A null bean is dropped and no fail callback is sent, so the presenter
                        // gets nothing in that case.
                        if (userInfoBean != null)
                            presenterControl.userInfoSuccess(userInfoBean);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.userInfoFail();
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.userInfoFail();
                    }
                });
    }
}
