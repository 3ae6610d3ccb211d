package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.UserInfoBean;

//快捷登录
public interface QuickLoginControl {

    /**
     * Fetching the code and logging in each report failure two ways: plain, or with a server code
     * and a message.
     */
    interface ViewControl{
        //获取用户信息
        void userInfoSuccess(UserInfoBean data);
        void userInfoFail();

        //获取验证码
        void codeSuccess();
        void codeFail();
        void requestCodeFail(int code,String msg);

        //登录
        void loginSmsSuccess(String token);
        void loginSmsFail();
        void requestLoginFail(int code,String msg);
    }

    /**
     * The presenter's success callback for login takes a String parameter, which the view receives
     * as a token.
     */
    interface PresenterControl{
        //获取用户信息
        void userInfoSuccess(UserInfoBean data);
        void userInfoFail();

        //获取验证码
        void requestCodeSuccess();
        void requestCodeFail();
        void requestCodeFail(int code,String msg);

        //登录
        void requestloginSuccess(String token);
        void requestLoginFail();
        void requestLoginFail(int code,String msg);
    }
}
