/*
 * Registration callbacks covering three steps: requesting a verification code, registering, which
 * yields a token string, and loading user info. View and presenter declare nearly the same
 * methods.
 */
package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.UserInfoBean;

public interface RegiseterControl {

    interface ViewControl{
        //获取验证码
        void codeSuccess();
        void codeFail();
        void requestCodeFail(String msg);

        //注册
        void regiseterSuccess(String token);
        void regiseterFail();
        /**
         * regiseterFail carries nothing while registerFail adds an int code and a message; both
         * are distinct methods that implementers must provide.
         */
        void registerFail(int code,String msg);

        //获取用户信息
        void userInfoSuccess(UserInfoBean data);
        void userInfoFail();
    }

    interface PresenterControl{
        //获取验证码
        void requestCodeSuccess();
        void requestCodeFail();
        /**
         * The presenter's coded code failure has an int and a message, while the view's
         * requestCodeFail takes only the message.
         */
        void requestCodeFail(int code,String msg);

        //注册
        void regiseterSuccess(String token);
        void regiseterFail();
        void registerFail(int code,String msg);

        //获取用户信息
        void userInfoSuccess(UserInfoBean data);
        void userInfoFail();
    }
}
