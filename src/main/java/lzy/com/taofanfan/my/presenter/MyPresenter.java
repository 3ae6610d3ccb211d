/*
 * Supplies the personal-center screen with user info, points, team counts and several profit
 * summaries, all fetched through one MyModel. Each result is routed to its matching view callback.
 * The three profit requests build the same two-key map from the caller's strings and differ only
 * in the model method they call. Failure callbacks drop the message text, and the profit callbacks
 * skip null results.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.bean.MyTeamCountBean;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.my.control.MyControl;
import lzy.com.taofanfan.my.model.MyModel;

public class MyPresenter implements MyControl.PresenterControl {
    private MyControl.ViewControl viewControl;

    private final MyModel myModel;

    public MyPresenter(MyControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        myModel = new MyModel(this);
    }

    public void getUserInfo() {
        myModel.getUserInfo();
    }

    public void getProfit() {
        myModel.getProfit();
    }


    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        viewControl.userInfoSuccess(userInfoBean);
    }

    @Override
    public void userInfoFail(String s) {
        // The model's message s is not passed on, so the view learns only that the request failed.
        viewControl.userInfoFail();
    }

    @Override
    public void userPoints(UserPointsBean userPointsBean) {
        viewControl.userPoints(userPointsBean);
    }

    @Override
    public void userPointsFail() {
        viewControl.userPointsFail();
    }


    @Override
    public void requestUserProfitSuccess(UserFansBean userFansBean) {
        // A null bean is ignored, so the view gets no call at all, neither success nor failure.
        if (userFansBean != null) {
            viewControl.userProfitSuccess(userFansBean);
        }
    }

    public void getTodayProfit(String typeStr, String rebateStatus) {
        // Both strings are sent as the caller passes them, under "type" and "rebateStatus".
        // getCurrentProfit and getLastProfit build the same map.
        Map<String, String> map = new HashMap<>();
        map.put("type", typeStr);
        map.put("rebateStatus", rebateStatus);
        myModel.requestTodayProfit(map);
    }

    public void requestTeamCount() {
        myModel.requestTeamCount();
    }

    @Override
    public void teamCountSuccess(MyTeamCountBean myTeamCountBean) {
        viewControl.teamCountSuccess(myTeamCountBean);
    }

    @Override
    public void teamCountFail(String message) {
        // The message is dropped here, as in userInfoFail.
        viewControl.teamCountFail();
    }

    public void getCurrentProfit(String typeStr, String rebateStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("type", typeStr);
        map.put("rebateStatus", rebateStatus);
        // Only the model method called sets this request apart from getTodayProfit and
        // getLastProfit.
        myModel.requestCurrentProfit(map);
    }


    public void getLastProfit(String typeStr, String rebateStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("type", typeStr);
        map.put("rebateStatus", rebateStatus);
        myModel.requestLastProfit(map);
    }

    /**
     * Null results are dropped here and in userLastProfitSuccess.
     */
    @Override
    public void userCurrentProfitSuccess(UserFansBean userFansBean) {
        if (userFansBean != null) {
            viewControl.userCurrentProfitSuccess(userFansBean);
        }
    }

    @Override
    public void userLastProfitSuccess(UserFansBean userFansBean) {

        if (userFansBean != null) {
            viewControl.userLastProfitSuccess(userFansBean);
        }
    }

}
