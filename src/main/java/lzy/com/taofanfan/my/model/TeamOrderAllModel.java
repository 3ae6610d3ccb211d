/*
 * Loads the team settlement order list for a parameter map and looks up a coupon link for a
 * product id, both through the inherited httpService with getSchedulersTransformer. Each request
 * reports to the presenter through its own BaseObserver, and the two calls share no state besides
 * presenterControl.
 */
package lzy.com.taofanfan.my.model;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.TeamOrderAllControl;

public class TeamOrderAllModel extends BaseModel {
    private TeamOrderAllControl.PresenterControl presenterControl;

    public TeamOrderAllModel(TeamOrderAllControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * The map is sent unchanged and the decoded list of SetmentListBean is the expected payload.
     */
    public void requestOrderAllData(Map<String,String> map){
        httpService.getTeamSettementList(map).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SetmentListBean>>() {
                    // Server error codes and transport errors on the team order list both go to
                    // the presenter as one failure.
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {
                        presenterControl.requestOrderListFail();
                    }

                    @Override
                    public void onSuccess(List<SetmentListBean> orderListBeen) {
                        // The list is handed over with no null or size check, so an empty result
                        // counts as success.
                        presenterControl.requestOrderListSuccess(orderListBeen);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestOrderListFail();
                    }
                });
    }

    /**
     * Looks up a coupon link for outerProductId, and on success the raw link string goes straight
     * to the presenter.
     */
    public void requestCouponLink(String outerProductId){
        httpService.getCouponLink(outerProductId).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {
                        // Server error codes keep both code and message, while a thrown error
                        // below reaches a one-string overload carrying only the throwable's text.
                        presenterControl.requestCouponLinkFail(errCode,errMessage);
                    }

                    @Override
                    public void onSuccess(String s) {
                        presenterControl.requestCouponLinkSuccess(s);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestCouponLinkFail(e.toString());

                    }
                });
    }
}
