/*
 * Requests the detail for one essay id and relays the outcome to the PresenterControl given at
 * construction, logging each hook under the literal tag TAG33, the same tag TtsPopupPresenter
 * uses.
 */
package lzy.com.taofanfan.tts.model;

import android.util.Log;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.TtsPopupBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.tts.control.TtsPopupControl;

/**
 * Loads popup detail; a transport error or a special code notifies the presenter of failure.
 */
public class TtsPopupModel extends BaseModel {

    private static final String TAG = "TtsPopupModel";
    /**
     * Set once by the constructor; TtsPopupPresenter passes itself.
     */
    private TtsPopupControl.PresenterControl presenterControl;

    public TtsPopupModel(TtsPopupControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }


    public void requestData(String essayId) {

        // The essay id goes straight to getTtsDetailList; the result arrives later through the
        // observer hooks, not as a return value.
        httpService.getTtsDetailList(essayId)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<TtsPopupBean>() {

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // The failure callback carries no code or message, so they appear only in
                        // this debug log.
                        presenterControl.requestDataFail();
                        Log.d("TAG33", "dealSpecialCode: "+message);

                    }

                    @Override
                    public void onSuccess(TtsPopupBean popupBean) {
                        Log.d("TAG33", "onSuccess: 返回");
                        // A null bean reaches neither callback, so the presenter hears nothing for
                        // that request.
                        if (popupBean != null) {
                            presenterControl.requestDataSuccess(popupBean);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestDataFail();
                        Log.d("TAG33", "_onError: "+e.toString());

                    }

                });
    }
}
