/*
 * Fetches withdrawal records for a query map and hands the parsed DrawRecordBean to the presenter.
 * Both failure paths, a thrown error and a dealSpecialCode response, end in the same
 * drawRecordFail with no arguments. The presenter therefore cannot tell them apart.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.DrawRecordBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.DrawRecordControl;

public class DrawRecordModel extends BaseModel {

    private DrawRecordControl.PresenterControl presenterControl;

    public DrawRecordModel(DrawRecordControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 申请一种提现的记录数据
     * @param map
     */
    public void requestDrawRecordData(Map<String,String> map){
        // The map goes to getDrawRecord unchanged, so the caller decides which keys and paging
        // values it carries.
        httpService.getDrawRecord(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<DrawRecordBean>() {
                    @Override
                    public void onSuccess(DrawRecordBean drawRecordBean) {
                        presenterControl.drawRecordSuccess(drawRecordBean);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        // No details are passed, so any message shown for this failure has to come
                        // from the presenter.
                        presenterControl.drawRecordFail();
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.drawRecordFail();
                    }
                });
    }

}
