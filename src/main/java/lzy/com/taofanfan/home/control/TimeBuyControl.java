/*
 * Callback contracts for a recommended product list: the presenter's loadSuccess and the view's
 * requestSuccess take the same SearchBean list, both sides take ext_json, and the view also shows
 * an empty state and toasts.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;

/**
 * @desc: 首页推荐商品页接口
 */
public interface TimeBuyControl {
    interface  ViewControl{
        void requestSuccess(List<SearchBean> searchBeen);
        void requestFail();
        void showEmpty();

        void getExtJsonSuccess(String ext_json);

        void showToast(String msg);
    }

    interface PresenterControl{
        void loadSuccess(List<SearchBean> searchBeen);
        void loadFail();
        void getExtJsonSuccess(String ext_json);
    }
}
