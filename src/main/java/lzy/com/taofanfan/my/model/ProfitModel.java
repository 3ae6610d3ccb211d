/*
 * Loads the five figures of the profit screen, named by method as today, yesterday, last success,
 * last pending and current pending. All five come from the same getProfit endpoint. Each method
 * forwards the caller's map unchanged and differs only in which presenter callback receives the
 * UserFansBean, so the map is what selects the period or status. The requests are independent and
 * may finish in any order. Only successes reach the presenter; the error and dealSpecialCode
 * handlers are empty.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.ProfitControl;

public class ProfitModel extends BaseModel {

    /**
     * The only state in this class; all five requests report through it.
     */
    private ProfitControl.PresenterControl presenterControl;

    public ProfitModel(ProfitControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 获取今天的进程数数据
     * @param map
     */
    public void requesttodayProcess(Map<String, String> map) {
        // For example, calling requesttodayProcess and then requestyesterdayProcess issues two
        // getProfit calls. If the second reply arrives first, it still lands in
        // yesterdayProcessSuccess, because each observer has its own callback and order of arrival
        // does not matter.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.todayProcessSuccess(userFansBean);

                    }

                    // An error here produces no callback, so the presenter sees nothing for this
                    // request.
                    @Override
                    public void _onError(Throwable e) {

                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }

    /**
     * 获取昨天的进程数数据
     *
     * @param map
     */
    public void requestyesterdayProcess(Map<String, String> map) {
        // The same request as requesttodayProcess; only the presenter callback distinguishes the
        // two, so the map must hold yesterday's query.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.yesterdayProcessSuccess(userFansBean);

                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }

    /**
     * 获取上一次成功的进程数数据
     *
     * @param map
     */
    public void requestLastSuccessProcess(Map<String, String> map) {
        // Routed to lastSuccessProcessSuccess; otherwise identical to the methods above.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.lastSuccessProcessSuccess(userFansBean);

                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }

    /**
     * 获取上一次的进程数数据
     *
     * @param map
     */
    public void requestLastPendingProcess(Map<String, String> map) {
        // Routed to lastPendingProcessSuccess, again with empty failure handlers.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.lastPendingProcessSuccess(userFansBean);

                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }


    /**
     * 获取当前进程的数据
     * @param map
     */
    public void requestcurrentPendingProcess(Map<String, String> map) {
        // Routed to currentPendingProcessSuccess, the fifth callback fed by the shared getProfit
        // endpoint.
        httpService.getProfit(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserFansBean>() {
                    @Override
                    public void onSuccess(UserFansBean userFansBean) {
                        presenterControl.currentPendingProcessSuccess(userFansBean);

                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {

                    }
                });
    }
}
