/*
 * Guide-list callbacks passing a SplashBean list; the presenter names them userStrategySuccess and
 * userStrategyFail, the view requestDataSuccess and requestDataFail.
 */
package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.SplashBean;

//用户攻略

public interface UserStrategyControl {

    interface ViewControl{
       void requestDataSuccess( List<SplashBean> data);
        void requestDataFail();
    }

    interface PresenterControl{
        void userStrategySuccess( List<SplashBean> data);
        void userStrategyFail();
    }
}
