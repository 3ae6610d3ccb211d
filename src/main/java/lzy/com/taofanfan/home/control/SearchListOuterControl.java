/*
 * Callback contracts for search results: the presenter side receives result beans, stored history
 * as a String and an ext_json value, while the view side shows the list, the history, a toast, a
 * failure or an empty state.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;

/**
 * @desc: 搜索结果接口
 */
public interface SearchListOuterControl {
    interface ViewControl {
        void showList(List<SearchBean> data);

        void showHistory(String string);

        void showToast(String msg);

        void dataFail();

        void getExtJsonSuccess(String ext_json);

        void showEmpty();
    }

    interface PresenterControl {
        void dataSuccess(List<SearchBean> data);

        void dataFail();

        void localHistorySuccess(String string);

        void localhistoryFail();

        void getExtJsonSuccess(String ext_json);
    }
}
