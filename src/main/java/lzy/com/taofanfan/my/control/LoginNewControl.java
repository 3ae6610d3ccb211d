package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.RegisterLogin3;
import lzy.com.taofanfan.bean.UserInfoBean;

//密码登录

public interface LoginNewControl {

    /**
     * Each login outcome has two overloads, so an implementation must define both forms.
     */
    interface ViewControl{
        //登录
        void loginSuccess();
        void loginFail();

        //登录
        void loginSuccess(String token);
        void loginFail(String msg);

        //获取用户信息
        void userInfoSuccess(UserInfoBean userInfoBean);
        void userInfoFail();
    }

    /**
     * A successful login passes either the login bean or a token. A failure comes either plain
     * or with a server code and a message.
     */
    interface PresenterControl{
        //登录
        void loginSuccess(RegisterLogin3 registerLogin);
        void loginFail();

        //登录
        void loginSuccess(String token);
        void loginFail(int code,String msg);

        //获取用户信息
        void userInfoSuccess(UserInfoBean userInfoBean);
        void userInfoFail();
    }
}
