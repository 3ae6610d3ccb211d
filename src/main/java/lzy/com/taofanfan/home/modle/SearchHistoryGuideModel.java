/*
 * Reads, saves and clears the search history string kept in the DataManager cache under
 * "search_history". Reads and clears are reported to the guide presenter. SearchListOuterModel
 * uses the same key, so history written through either class is seen by both.
 */
package lzy.com.taofanfan.home.modle;

import android.text.TextUtils;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.home.control.SearchHistoryGuideControl;
import lzy.com.taofanfan.http.DataManager;

public class SearchHistoryGuideModel extends BaseModel {
    private SearchHistoryGuideControl.PresenterControl guidePresenter;

    public SearchHistoryGuideModel(SearchHistoryGuideControl.PresenterControl guidePresenter) {
        this.guidePresenter = guidePresenter;
    }

    //获取本地历史
    public void getLocalSearchHistory() {
        String history = DataManager.getInstance().getCacheData("search_history");
        // A null entry and an empty one both count as no history and select localhistoryFail.
        if (TextUtils.isEmpty(history)) {
            guidePresenter.localhistoryFail();
        } else {
            guidePresenter.localHistorySuccess(history);
        }
    }
    //保存历史记录
    public void saveLocalHistory(String string) {
        DataManager.getInstance().saveCacheData("search_history", "search", string);
    }

    public void clearHistory() {
        // Clearing writes an empty string rather than removing the key, so the next
        // getLocalSearchHistory sees empty text and calls localhistoryFail.
        DataManager.getInstance().saveCacheData("search_history", "search", "");
        guidePresenter.clearSuccess();
    }

}
