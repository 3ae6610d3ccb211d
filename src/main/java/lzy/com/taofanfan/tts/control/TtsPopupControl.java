/*
 * Defines the popup detail callbacks: TtsPopupModel calls the presenter side, and
 * TtsPopupPresenter relays results to the view side.
 */
package lzy.com.taofanfan.tts.control;

import lzy.com.taofanfan.bean.TtsPopupBean;

public interface TtsPopupControl {
    interface ViewControl{
        void requestDataFail();
        void requestDataSuccess(TtsPopupBean popupBean);
    }

    interface  PresenterControl{
        void requestDataFail();
        void requestDataSuccess(TtsPopupBean popupBean);
    }
}
