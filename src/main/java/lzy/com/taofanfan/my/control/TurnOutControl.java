/*
 * Withdrawal callbacks for loading payment info, loading user points and submitting an
 * application, each ending in success or failure.
 */
package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;

//提现

public interface TurnOutControl {

    interface ViewControl{
       void requestInfoSuccess(PayInfoBean body);
        /**
         * The presenter's requestInfoFail takes a message, but the view has no method of that
         * name; it has requestInfoBind with no parameters instead.
         */
        void requestInfoBind();

        void userPoints(UserPointsBean userPoints);
        void userPointsFail();

        void applySuccess();
        void applyFail(String msg);
    }

    interface PresenterControl{
        void requestInfoSuccess(PayInfoBean body);
        void requestInfoFail(String msg);

        void userPoints(UserPointsBean userPoints);
        void userPointsFail();

        void applySuccess();
        void applyFail(String msg);
    }
}
