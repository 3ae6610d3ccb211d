/*
 * Runs a product search with the caller's query map and reports the results to the time-buy
 * presenter. Any extra JSON string carried by the response is reported as well, through
 * getExtJsonSuccess. A null list, a network error and a special response code each lead to
 * loadFail.
 */
package lzy.com.taofanfan.home.modle;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.TimeBuyControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class TimeBuyModel extends BaseModel {
    private TimeBuyControl.PresenterControl presenterControl;

    public TimeBuyModel(TimeBuyControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void getSearchList(Map<String,String> map){
        httpService.getSearchList(map).compose(this.<List<SearchBean>>getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SearchBean>>() {

                    @Override
                    public void getExtJsonStr(String extJsonStr) {
                        // The base observer's handling runs first, then the string is forwarded
                        // unchanged to the presenter.
                        super.getExtJsonStr(extJsonStr);
                        presenterControl.getExtJsonSuccess(extJsonStr);
                    }

                    @Override
                    public void onSuccess(List<SearchBean> listBean) {
                        if (listBean!=null){
                            // An empty but non-null list still counts as success, so the presenter
                            // must detect the end of the data itself.
                            presenterControl.loadSuccess(listBean);
                        }else {
                            presenterControl.loadFail();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.loadFail();
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        presenterControl.loadFail();
                    }
                });
    }
}
