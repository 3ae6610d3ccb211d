/*
 * Callback contracts for a category product list: the presenter side receives SearchBean results
 * or a failure, and the view side shows the list, a toast or an empty state.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;

/**
 * @desc: 底部分类列表
 */
public interface CategoryListControl {
    interface ViewControl {
        void initCouponLiveAdapter(List<SearchBean> otherData);
        void showToast(String msg);
        void showEmpty();
    }

    interface PresenterControl {
        void requestSuccess(List<SearchBean> searchBeen);
        void requestFail();
    }
}
