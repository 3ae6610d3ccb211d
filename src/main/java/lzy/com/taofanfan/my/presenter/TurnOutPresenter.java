/*
 * Runs the withdrawal screen: it loads the bound payout account, loads the user's points, and
 * submits a withdrawal amount. Each step goes through a TurnOutModel built in the constructor. The
 * model's callbacks are passed on to the view, and a missing account leads the view to its binding
 * step.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.my.control.TurnOutControl;
import lzy.com.taofanfan.my.model.TurnOutModel;

public class TurnOutPresenter implements TurnOutControl.PresenterControl{
    private TurnOutControl.ViewControl viewControl;
    private final TurnOutModel turnOutModel;

    public TurnOutPresenter(TurnOutControl.ViewControl viewControl){
        this.viewControl=viewControl;
        turnOutModel=new TurnOutModel(this);
    }
    public void requestPayInfo(){
        turnOutModel.requestPayInfo();
    }
    @Override
    public void requestInfoSuccess(PayInfoBean bean) {
        // A null account bean means nothing is bound, so the view is sent to its bind path instead
        // of showing account details.
        if (bean!=null){
            viewControl.requestInfoSuccess(bean);
        }else {
            viewControl.requestInfoBind();
        }
    }


    @Override
    public void requestInfoFail(String message) {

    }
    public void requestSubmit(String alipayNo, String money){
        // The request body holds only the amount, under the key drawMoney, as the string given.
        Map<String,String>map=new HashMap<>();
        map.put("drawMoney",money);
        turnOutModel.requestSubmit(map);

    }
    @Override
    public void applySuccess() {
        viewControl.applySuccess();
    }

    @Override
    public void applyFail(String message) {
        viewControl.applyFail(message);
    }

    public void getProfit(){
        turnOutModel.getProfit();
    }
    @Override
    public void userPoints(UserPointsBean userPointsBean) {
        viewControl.userPoints(userPointsBean);
    }

    @Override
    public void userPointsFail() {
        viewControl.userPointsFail();
    }
}
