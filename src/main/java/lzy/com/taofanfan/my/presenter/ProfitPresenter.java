/*
 * Requests profit summaries for several combinations of period and rebate status through one
 * ProfitModel, then forwards each result to its matching view callback. Every request method
 * builds the same two-entry map, with its first argument under "type" and its second under
 * "rebateStatus". The methods differ only in which model method they call. The caller supplies
 * both values, and the success callbacks pass each bean through without checking it.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.my.control.ProfitControl;
import lzy.com.taofanfan.my.model.ProfitModel;

public class ProfitPresenter implements ProfitControl.PresenterControl {
    private ProfitControl.ViewControl viewControl;
    private final ProfitModel profitModel;

    public ProfitPresenter(ProfitControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        profitModel = new ProfitModel(this);
    }


    /**
     * currentMonth and pendingProcess are the caller's strings, sent unchanged as type and
     * rebateStatus.
     */
    public void requestcurrentPendingProcess(String currentMonth, String pendingProcess) {
        Map<String, String> map = new HashMap<>();
        map.put("type", currentMonth);
        map.put("rebateStatus", pendingProcess);
        profitModel.requestcurrentPendingProcess(map);
    }

    public void requestLastPendingProcess(String lastMonth, String pendingProcess) {
        Map<String, String> map = new HashMap<>();
        map.put("type", lastMonth);
        map.put("rebateStatus", pendingProcess);
        profitModel.requestLastPendingProcess(map);
    }

    /**
     * This method takes a successProcess value where the other requests take pendingProcess. The
     * map is built the same way.
     */
    public void requestLastSuccessProcess(String lastMonth, String successProcess) {
        Map<String, String> map = new HashMap<>();
        map.put("type", lastMonth);
        map.put("rebateStatus", successProcess);
        profitModel.requestLastSuccessProcess(map);
    }

    @Override
    public void currentPendingProcessSuccess(UserFansBean userFansBean) {
        // The bean is passed on as received and may be null, so the view must handle a null value
        // here and in the other four success callbacks.
        viewControl.currentPendingProcessSuccess(userFansBean);

    }

    @Override
    public void lastPendingProcessSuccess(UserFansBean userFansBean) {
        viewControl.lastPendingProcessSuccess(userFansBean);

    }

    @Override
    public void lastSuccessProcessSuccess(UserFansBean userFansBean) {
        viewControl.lastSuccessProcessSuccess(userFansBean);
    }

    @Override
    public void yesterdayProcessSuccess(UserFansBean userFansBean) {
        viewControl.yesterdayProcessSuccess(userFansBean);
    }

    @Override
    public void todayProcessSuccess(UserFansBean userFansBean) {
        viewControl.todayProcessSuccess(userFansBean);
    }

    /**
     * yesterday and today follow the same map pattern. Each response reaches the view only through
     * the success callback that the model chooses to call.
     */
    public void requestyesterdayProcess(String yesterday, String pendingProcess) {
        Map<String, String> map = new HashMap<>();
        map.put("type", yesterday);
        map.put("rebateStatus", pendingProcess);
        profitModel.requestyesterdayProcess(map);
    }

    public void requesttodayProcess(String today, String pendingProcess) {
        Map<String, String> map = new HashMap<>();
        map.put("type", today);
        map.put("rebateStatus", pendingProcess);
        profitModel.requesttodayProcess(map);
    }
}
