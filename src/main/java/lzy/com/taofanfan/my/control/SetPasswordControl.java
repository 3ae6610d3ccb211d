package lzy.com.taofanfan.my.control;

//设置密码

public interface SetPasswordControl {

    interface ViewControl{
        void requestCodeSuccess();
        void requestCodeFail();
    }

    /**
     * submitPassword takes two password strings, while the view only hears about the code request.
     */
    interface PresenterControl{
        void requestCodeSuccess();

        void submitPassword(String mobile,String password);

        void requestCodeFail();
    }
}
