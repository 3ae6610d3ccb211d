/*
 * Loads the data for the user's own profile page: account info, points, team counts and three
 * profit figures, each through a separate request. The three profit methods call the same
 * getProfit endpoint and differ only in the caller's query map and the presenter callback they
 * fire. The map alone therefore selects the period. Nothing orders the requests, so replies can
 * arrive in any order. getUserInfo, getProfit and requestTeamCount report failures to the
 * presenter; the three profit requests only log thrown errors under TAG.
 */
package lzy.com.taofanfan.my.model;

import android.util.Log;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.MyTeamCountBean;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.MyControl;

public class MyModel extends BaseModel {

    /**
     * Log tag for the error lines written by the network callbacks below.
     */
    private static final String TAG = "MyModel";
    private MyControl.PresenterControl presenterControl;

    public MyModel(MyControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void getUserInfo() {
        httpService.getUserInfo()
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // A null bean produces no callback of either kind.
                        if (userInfoBean != null)
                            presenterControl.userInfoSuccess(userInfoBean);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Thrown errors report an empty message; failures reported through
                        // dealSpecialCode below pass rsp_info.
                        presenterControl.userInfoFail("");
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.userInfoFail(rsp_info);
                    }
                });
    }

    /**
     * 获取用户积分
     */
    public void getProfit() {
        // Despite the method's name, this fetches points through getUserPoints, not the getProfit
        // endpoint used by the request*Profit methods.
        httpService.getUserPoints()
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserPointsBean>() {
                    @Override
                    public void onSuccess(UserPointsBean userPoint) {
                        if (userPoint != null) {
                            presenterControl.userPoints(userPoint);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        Log.d(TAG, "_onError: " + e.toString());
                        // Logged first so the exception detail is kept somewhere, because
                        // userPointsFail takes no arguments.
                        presenterControl.userPointsFail();
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.userPointsFail();
                    }
                });
    }

    /**
     * 获取今日的收益
     *
     * @param map
     */
    public void requestTodayProfit(Map<String, String> map) {
        // The caller's map picks the period. The result always goes to requestUserProfitSuccess,
        // so a map for a different period would still land in this slot.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.requestUserProfitSuccess(userFansBean);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Only logged. This request sends the presenter no failure callback.
                        Log.d(TAG, "_onError: " + e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }

    /**
     * 获取团队的数据
     */
    public void requestTeamCount() {
        httpService.getTeamCount()
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<MyTeamCountBean>() {
                    @Override
                    public void onSuccess(MyTeamCountBean myTeamCountBean) {
                        presenterControl.teamCountSuccess(myTeamCountBean);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Empty message for thrown errors and rsp_info for server-reported
                        // failures, the same as getUserInfo.
                        presenterControl.teamCountFail("");

                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.teamCountFail(rsp_info);
                    }
                });
    }


    /**
     * 获取当前的收益
     *
     * @param map
     */
    public void requestCurrentProfit(Map<String, String> map) {
        // Same endpoint and bean type as requestTodayProfit. Only the presenter callback differs,
        // so the map must describe the current period.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.userCurrentProfitSuccess(userFansBean);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        Log.d(TAG, "_onError: " + e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }

    /**
     * 获取上一期的收益
     *
     * @param map
     */
    public void requestLastProfit(Map<String, String> map) {
        // Same pattern again, with the reply routed to userLastProfitSuccess.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.userLastProfitSuccess(userFansBean);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        Log.d(TAG, "_onError: " + e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }


}
