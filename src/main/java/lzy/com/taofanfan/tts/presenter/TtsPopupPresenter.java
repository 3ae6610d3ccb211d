/*
 * Asks TtsPopupModel for an essay's detail and passes results to the view, treating a bean with an
 * empty products list as a failure.
 */
package lzy.com.taofanfan.tts.presenter;

import android.util.Log;

import lzy.com.taofanfan.bean.TtsPopupBean;
import lzy.com.taofanfan.tts.control.TtsPopupControl;
import lzy.com.taofanfan.tts.model.TtsPopupModel;

public class TtsPopupPresenter implements TtsPopupControl.PresenterControl {

    private TtsPopupControl.ViewControl viewControl;
    private final TtsPopupModel ttsPopupModel;

    public TtsPopupPresenter(TtsPopupControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        ttsPopupModel = new TtsPopupModel(this);
    }

    public void requestData(String essayId) {
        //请求详情列表
        ttsPopupModel.requestData(essayId);
    }

    @Override
    public void requestDataFail() {
        viewControl.requestDataFail();
    }


    @Override
    public void requestDataSuccess(TtsPopupBean popupBean) {
        Log.d("TAG33", "requestDataSuccess: 数据");
        // A null bean produces no view callback; the model already drops null beans before calling
        // here.
        if (popupBean != null) {
            // Example: a bean with 3 products goes to requestDataSuccess, one with 0 to
            // requestDataFail.
            if (popupBean.products.size() > 0) {
                viewControl.requestDataSuccess(popupBean);
            } else {
                viewControl.requestDataFail();
            }
        }

    }

}
