/*
 * Sends the two network calls of the pay-binding screen: one asks the server for a verification
 * SMS and the other submits the binding form. Each outcome goes back to the presenter passed in at
 * construction. Both requests use the inherited httpService and the BaseModel schedulers
 * transformer. Each observer event ends in one presenter callback. The presenter must be set
 * before either method runs, because every callback uses it.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.BindPayControl;

public class BindPayModel extends BaseModel {

    /**
     * Receives every result. Only the constructor assigns it.
     */
    private BindPayControl.PresenterControl presenterControl;

    public BindPayModel(BindPayControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     */
    public void getSmsData(String phone, String type) {
        httpService.getSms(phone, type)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object boo) {
                        presenterControl.requestCodeSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // A thrown error passes an empty message. The dealSpecialCode branch below
                        // forwards the server's rsp_info text instead.
                        presenterControl.requestCodeFail("");
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.requestCodeFail(rsp_info);
                    }
                });
    }

    /**
     * 绑定支付信息
     *
     * @param map
     */
    public void requestBindPay(Map<String, String> map) {
        httpService.bindUserPayInfo(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.bindFail(rsp_info);
                    }

                    @Override
                    public void onSuccess(Object s) {
                        presenterControl.bindSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // For a thrown error this path passes e.toString(), so the presenter may
                        // get the exception class name and message rather than server text.
                        presenterControl.bindFail(e.toString());
                    }
                });
    }
}
