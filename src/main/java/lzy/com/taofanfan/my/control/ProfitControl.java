/*
 * Profit callbacks with five success methods, one each for today, yesterday, current pending, last
 * pending and last success figures, each passing a UserFansBean. View and presenter declare the
 * same five, and neither has a failure method.
 */
package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.UserFansBean;

//收益

public interface ProfitControl {

    interface ViewControl{
        void todayProcessSuccess(UserFansBean data);
        void yesterdayProcessSuccess(UserFansBean data);
        void currentPendingProcessSuccess(UserFansBean data);
        void lastPendingProcessSuccess(UserFansBean data);
        void lastSuccessProcessSuccess(UserFansBean data);
    }

    interface PresenterControl{
        void todayProcessSuccess(UserFansBean data);
        void yesterdayProcessSuccess(UserFansBean data);
        void currentPendingProcessSuccess(UserFansBean data);
        void lastPendingProcessSuccess(UserFansBean data);
        void lastSuccessProcessSuccess(UserFansBean data);
    }
}
