/*
 * Callbacks for the personal page, which loads user info, profit, team count, points, and this and
 * last month's turnover. The presenter receives each result and the view has a matching method,
 * mostly under the same name.
 */
package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.MyTeamCountBean;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;

public interface MyControl {

    interface ViewControl{
        //获取用户信息
        void userInfoSuccess(UserInfoBean data);
        void userInfoFail();

        //获取用户收益
        void userProfitSuccess(UserFansBean data);

        //获取用户团队人数
        void teamCountSuccess(MyTeamCountBean teamCountBean);
        void teamCountFail();

        //获取用户积分
        void userPoints(UserPointsBean points);
        void userPointsFail();

        //获取用户当月流水
        void userCurrentProfitSuccess(UserFansBean data);

        //获取用户上月流水
        void userLastProfitSuccess(UserFansBean data);
    }

    interface PresenterControl{
        //获取用户信息
        void userInfoSuccess(UserInfoBean data);
        /**
         * The presenter's failure takes a message that the view's userInfoFail has no parameter
         * for; teamCountFail differs between the two sides in the same way.
         */
        void userInfoFail(String msg);

        //获取用户收益
        void requestUserProfitSuccess(UserFansBean data);

        //获取用户团队人数
        void teamCountSuccess(MyTeamCountBean teamCountBean);
        void teamCountFail(String msg);

        //获取用户积分
        void userPoints(UserPointsBean points);
        void userPointsFail();

        //获取用户当月流水
        void userCurrentProfitSuccess(UserFansBean userFans);

        //获取用户上月流水
        void userLastProfitSuccess(UserFansBean userFans);
    }

}
