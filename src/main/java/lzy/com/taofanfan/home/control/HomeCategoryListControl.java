/*
 * Callback contracts for the home page's bottom category list: the same methods as
 * CategoryListControl, plus an ext_json callback on both sides and a failure callback on the view
 * side.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;

/**
 * @desc: 首页底部分类
 */
public interface HomeCategoryListControl {
    interface ViewControl {
        void initCouponLiveAdapter(List<SearchBean> otherData);

        void showToast(String msg);

        void showEmpty();

        void requestFail();

        void getExtJsonSuccess(String ext_json);
    }

    interface PresenterControl {
        void requestSuccess(List<SearchBean> searchBeen);

        void requestFail();

        void getExtJsonSuccess(String ext_json);
    }
}
