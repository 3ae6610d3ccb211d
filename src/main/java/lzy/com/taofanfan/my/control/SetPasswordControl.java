package lzy.com.taofanfan.my.control;

//设置密码

public interface SetPasswordControl {

    interface ViewControl{
        void submitPasswordSuccess();
        void submitPasswordFail();
    }

    /**
     * submitPassword takes the mobile and the password, while the view only hears the result.
     */
    interface PresenterControl{
        void submitPasswordSuccess();

        void submitPassword(String mobile,String password);

        void submitPasswordFail();
    }
}
