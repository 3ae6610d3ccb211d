/*
 * Pairs the list screen's view callbacks with the presenter callbacks that TtsModel calls and
 * TtsPresenter relays to the view.
 */
package lzy.com.taofanfan.tts.control;

import java.util.List;

import lzy.com.taofanfan.bean.TtsBean;

public interface TtsControl {
    interface ViewControl{
        void requestTtsData();
        void loadSuccess(List<TtsBean> ttsBeans);
        void loadFail(String errorMsg);
    }

    interface  PresenterControl{
        void requestListFail(String message);
        void requestListSuccess(List<TtsBean> ttsBeans);


    }
}
