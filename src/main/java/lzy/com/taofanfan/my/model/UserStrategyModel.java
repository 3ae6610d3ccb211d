/*
 * Fetches a list of SplashBean content entries for an id through the inherited httpService and
 * reports either the list or a failure to the presenter. The request passes through
 * getSchedulersTransformer and is subscribed with a BaseObserver, and the model holds no state
 * beyond presenterControl.
 */
package lzy.com.taofanfan.my.model;

import java.util.List;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.UserStrategyControl;

public class UserStrategyModel extends BaseModel {

    private UserStrategyControl.PresenterControl presenterControl;

    public UserStrategyModel(UserStrategyControl.PresenterControl presenterControl){
        this.presenterControl = presenterControl;
    }

    /**
     * sId is passed to the content endpoint unchanged. Server error codes, thrown errors and an
     * empty list all end in the same no-argument userStrategyFail.
     */
    public void requestData(String sId){
        httpService.getContent(sId).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SplashBean>>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {
                        presenterControl.userStrategyFail();
                    }

                    @Override
                    public void onSuccess(List<SplashBean> splashBean) {
                        // Only a non-empty list counts as success: one entry gives
                        // userStrategySuccess, and zero entries are reported as a failure.
                        if(splashBean.size()>0){
                            presenterControl.userStrategySuccess(splashBean);

                        }else{
                            presenterControl.userStrategyFail();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.userStrategyFail();

                    }
                });
    }
}
