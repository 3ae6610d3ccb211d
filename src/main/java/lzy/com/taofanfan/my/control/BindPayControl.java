/*
 * Callback contracts for a view and its presenter: requesting a code and binding each end in
 * success or in a failure carrying a message.
 */
package lzy.com.taofanfan.my.control;

public interface BindPayControl {

    interface ViewControl{
        void requestCodeSuccess();
        void requestCodeFail(String msg);
        void bindSuccess();
        void bindFail(String msg);
    }

    interface PresenterControl{
        void requestCodeSuccess();
        void requestCodeFail(String msg);
        void bindSuccess();
        void bindFail(String msg);
    }
}
