/*
 * Submits a claim for an order number through a ClaimOrderModel built with this presenter as its
 * callback target, then passes the model's success, or its failure message, to the view.
 */
package lzy.com.taofanfan.my.presenter;

import lzy.com.taofanfan.my.control.ClaimOrderControl;
import lzy.com.taofanfan.my.model.ClaimOrderModel;

/**
 * 未追踪到订单
 */
public class ClaimOrderPresenter implements ClaimOrderControl.PresenterControl {
    private ClaimOrderControl.ViewControl viewControl;

    private final ClaimOrderModel claimOrderModel;


    public ClaimOrderPresenter(ClaimOrderControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        claimOrderModel = new ClaimOrderModel(this);
    }

    public void submitRequest(String orderNo) {
        claimOrderModel.submitRequest(orderNo);
    }


    @Override
    public void claimFail(String s) {
        // The model's failure text goes to the view unchanged.
        viewControl.claimFail(s);
    }

    @Override
    public void claimSuccess() {
        viewControl.claimSuccess();
    }
}
