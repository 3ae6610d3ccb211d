/*
 * Fetches a list of strategy entries for the view. requestData asks a UserStrategyModel, created
 * in the constructor, for items of type NewStrategy. The list or the failure comes back through
 * the two callbacks.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.List;

import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.my.control.UserStrategyControl;
import lzy.com.taofanfan.my.model.UserStrategyModel;

public class UserStrategyPresenter implements UserStrategyControl.PresenterControl{

    private final UserStrategyModel userStrategyModel;

    private UserStrategyControl.ViewControl viewControl;

    public UserStrategyPresenter(UserStrategyControl.ViewControl viewControl){
        this.viewControl=viewControl;
        userStrategyModel=new UserStrategyModel(this);
    }

    public void requestData() {
        userStrategyModel.requestData("NewStrategy");
    }

    @Override
    public void userStrategySuccess(List<SplashBean> splashBeen) {
        // The list goes to the view exactly as received, with no null or empty check here.
        viewControl.requestDataSuccess(splashBeen);
    }

    @Override
    public void userStrategyFail() {
        viewControl.requestDataFail();
    }
}
