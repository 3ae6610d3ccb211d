/*
 * Callbacks for resetting a password: sending the verification code and the reset itself each
 * report success, or failure with a message, on both sides.
 */
package lzy.com.taofanfan.my.control;

//重置密码

public interface ForgetPasswordControl {

    interface ViewControl{
        //发送验证码
        void codeSuccess();
        void codeFail(String msg);

        void resetPasswordFail(String msg);
        void resetPasswordSuccess();
    }

    interface PresenterContrl{
        //发送验证码
        void codeSuccess();
        void codeFail(String msg);

        void resetPasswordFail(String msg);
        void resetPasswordSuccess();

    }
}
