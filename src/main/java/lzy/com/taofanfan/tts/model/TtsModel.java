/*
 * Fetches one page of the list screen's data and forwards the outcome to the PresenterControl
 * passed at construction. The request runs on getSchedulersTransformer's schedulers, and each of
 * the observer's three hooks maps to a success or failure callback.
 */
package lzy.com.taofanfan.tts.model;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.TtsBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.tts.control.TtsControl;

public class TtsModel extends BaseModel {

    private static final String TAG = "TtsModel";
    private TtsControl.PresenterControl presenterControl;

    public TtsModel(TtsControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }


    public void getTtsListData(Map<String, String> map) {

        // The map carries only pageNum, built by TtsPresenter.getTtsData.
        httpService.getTtsList(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<TtsBean>>() {
                    @Override
                    public void onSuccess(List<TtsBean> ttsBeans) {
                        // A null list becomes a failure with an empty message, so TtsPresenter can
                        // call size() without checking for null.
                        if (ttsBeans != null) {
                            presenterControl.requestListSuccess(ttsBeans);
                        } else {
                            presenterControl.requestListFail("");
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestListFail(e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // Special codes forward only the message; the code is dropped.
                        presenterControl.requestListFail(message);
                    }
                });
    }
}
