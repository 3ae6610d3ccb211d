/*
 * Loads the splash image: getSplash asks the model for the IndexSplash entry, and the success
 * callback passes one picture to the view.
 */
package lzy.com.taofanfan.home.presenter;

import java.util.List;

import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.home.control.SplashControl;
import lzy.com.taofanfan.home.modle.SplashModel;

public class SplashPresenter implements SplashControl.PresenterControl {
    private SplashControl.ViewControl viewControl;
    private final SplashModel splashModel;

    public SplashPresenter(SplashControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        splashModel = new SplashModel(this);
    }

    public void getSplash() {
        splashModel.getSplash("IndexSplash");
    }

    @Override
    public void splashSuccess(List<SplashBean> data) {
        // Only the first bean's pic is used; any later beans are ignored.
        viewControl.splashSuccess(data.get(0).pic);
    }

    @Override
    public void splashFail() {
        viewControl.splashFail();
    }


}
