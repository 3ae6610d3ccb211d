/*
 * Empty view and presenter callback contracts for the message screen.
 */
package lzy.com.taofanfan.my.control;

//我的消息
public interface MessageControl {

    interface ViewControl{

    }

    interface PresenterControl{

    }
}
