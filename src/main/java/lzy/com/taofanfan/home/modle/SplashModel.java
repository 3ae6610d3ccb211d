/*
 * Loads the content list for a given content type and reports it to the splash presenter. Success
 * is reported only for a non-empty list. An empty list, a special response code and a network
 * error all end in splashFail.
 */
package lzy.com.taofanfan.home.modle;

import java.util.List;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.home.control.SplashControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class SplashModel extends BaseModel {
    private SplashControl.PresenterControl presenterControl;

    public SplashModel(SplashControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void getSplash(String content_type){
        httpService.getContent(content_type).compose(this.<List<SplashBean>>getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SplashBean>>() {
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        presenterControl.splashFail();
                    }

                    @Override
                    public void onSuccess(List<SplashBean> splashBeen) {
                        // An empty list counts as failure, so splashSuccess only ever receives a
                        // list with at least one item.
                        if (splashBeen.size()>0){
                            presenterControl.splashSuccess(splashBeen);
                        }else {
                            presenterControl.splashFail();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.splashFail();
                    }
                });
    }

}
