/*
 * Callback contracts for the search guide page: hot search success carries no data, local history
 * arrives as one String, and a clear action is reported back.
 */
package lzy.com.taofanfan.home.control;

/**
 * @desc: 搜索引导页接口
 */
public interface SearchHistoryGuideControl {
    interface ViewControl {
        void showHotSearchList();

        void showLocalList(String historyList);

        void clearSuccess();
    }

    interface PresenterControl {
        void hotSearchSuccess();

        void hotSearchFail();

        void localHistorySuccess(String history);

        void localhistoryFail();

        void clearSuccess();
    }
}
