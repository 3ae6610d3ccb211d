/*
 * Nickname-change callbacks shared by view and presenter: success carries nothing, failure carries
 * a message.
 */
package lzy.com.taofanfan.my.control;

public interface ModifyNickControl {

    interface ViewControl{
        void modifyNickSuccess();

        void modifyNickFail(String msg);
    }

    interface PresenterControl{
        void modifyNickSuccess();

        void modifyNickFail(String msg);
    }

}
