/*
 * Supports moving money out of the user's account: fetching pay information, submitting a
 * withdrawal request as a parameter map, and loading the user's points. Each call uses the
 * inherited httpService, passes through getSchedulersTransformer and reports through a
 * BaseObserver to presenterControl. Failure reports differ by call: some pass a message string,
 * others none.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.TurnOutControl;

public class TurnOutModel extends BaseModel {
    private TurnOutControl.PresenterControl presenterControl;

    public TurnOutModel ( TurnOutControl.PresenterControl presenterControl ) {
        this.presenterControl = presenterControl;
    }

    /**
     * Uses the same pay-info endpoint as SettingModel.getAlipayInfo. Thrown errors report their
     * toString and server error codes report only their message, both through requestInfoFail.
     */
    public void requestPayInfo(){
        httpService.getUserPayInfo().compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<PayInfoBean>() {
            @Override
            public void onSuccess ( PayInfoBean payInfoBean ) {
                presenterControl.requestInfoSuccess(payInfoBean);

            }

            @Override
            public void _onError ( Throwable e ) {
                presenterControl.requestInfoFail(e.toString());
            }

            @Override
            protected void dealSpecialCode ( int errCode, String errMessage ) {
                presenterControl.requestInfoFail(errMessage);
            }
        });
    }

    /**
     * The map is sent unchanged. The observer is typed Object because only success matters and the
     * body is discarded; failures carry either the server message or the throwable's text.
     */
    public void requestSubmit(Map<String,String> map){
        httpService.submitMoney(map).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {
                        presenterControl.applyFail(errMessage);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        presenterControl.applySuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {

                        presenterControl.applyFail(e.toString());
                    }
                });
    }

    /**
     * Loads the user's points; a null bean on success produces no callback, and thrown errors
     * reach userPointsFail with no detail.
     */
    public void getProfit(){
        httpService.getUserPoints().compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserPointsBean>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {

                    }

                    @Override
                    public void onSuccess(UserPointsBean userPoint) {
                        if(userPoint!=null){
                            presenterControl.userPoints(userPoint);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.userPointsFail();
                    }
                });
    }
}
