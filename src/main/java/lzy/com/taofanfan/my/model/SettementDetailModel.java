/*
 * Requests a settlement list for a parameter map through the inherited httpService and hands the
 * decoded list of SetmentListBean, or a failure, to the presenter.
 */
package lzy.com.taofanfan.my.model;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.SettementDetailControl;

public class SettementDetailModel extends BaseModel {
    private  SettementDetailControl.PresenterControl presenterControl;

    public SettementDetailModel ( SettementDetailControl.PresenterControl control ) {
        this.presenterControl = control;
    }

    /**
     * The received list goes to the presenter with no null or size check, so an empty list still
     * counts as success. Server error codes and thrown errors both end in the no-argument
     * settmentListFail, so the presenter gets no code or message.
     */
    public void requestSettementList( Map<String,String> map ){
        httpService.getSettementList(map).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SetmentListBean>>() {
            @Override
            public void onSuccess ( List<SetmentListBean> list ) {
                presenterControl.settmentListSuccess(list);
            }

            @Override
            public void _onError ( Throwable e ) {
                presenterControl.settmentListFail();
            }

            @Override
            protected void dealSpecialCode ( int errCode, String errMessage ) {
                presenterControl.settmentListFail();
            }
        });


    }
}
