/*
 * Submits a claim for one order number and tells the presenter whether the claim was accepted. The
 * String returned on success is ignored. Failures reach claimFail with either the server's
 * rsp_info or a fixed network-error text.
 */
package lzy.com.taofanfan.my.model;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.ClaimOrderControl;

public class ClaimOrderModel extends BaseModel {
    private ClaimOrderControl.PresenterControl presenterControl;

    public ClaimOrderModel(ClaimOrderControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void submitRequest(String terminal_order_no) {
        httpService.getClaimOrder(terminal_order_no)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.claimFail(rsp_info);
                    }

                    @Override
                    public void onSuccess(String s) {
                        presenterControl.claimSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Every thrown error maps to the same fixed Chinese text for a network
                        // error, whatever the exception was.
                        presenterControl.claimFail("网络错误");
                    }
                });
    }
}
