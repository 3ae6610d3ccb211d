/*
 * Invite-data callbacks: success hands the loaded InviteBean to the view or presenter, and failure
 * carries no detail.
 */
package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.InviteBean;

public interface InviteControl {

    interface ViewControl{
        void inviteDataSuccess(InviteBean item);
        void inviteDataFail();
    }

    interface PresenterControl{
        void inviteDataSuccess(InviteBean item);
        void inviteDataFail();
    }
}
