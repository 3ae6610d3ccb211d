/*
 * View and presenter callbacks for claiming an order, reporting success or a failure with a
 * message.
 */
package lzy.com.taofanfan.my.control;

public interface ClaimOrderControl {

    interface ViewControl{
        void claimSuccess();
        void claimFail(String msg);
    }

    interface PresenterControl{
        void claimSuccess();
        void claimFail(String msg);
    }
}
