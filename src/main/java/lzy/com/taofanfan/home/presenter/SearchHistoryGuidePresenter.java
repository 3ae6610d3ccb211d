/*
 * Links the search history guide screen to a SearchHistoryGuideModel: load, save and clear calls
 * go straight to the model. Only the local-history and clear callbacks reach the view. The
 * hot-search callbacks and localhistoryFail are empty, so those outcomes produce no view call.
 */
package lzy.com.taofanfan.home.presenter;

import lzy.com.taofanfan.home.control.SearchHistoryGuideControl;
import lzy.com.taofanfan.home.modle.SearchHistoryGuideModel;

public class SearchHistoryGuidePresenter implements SearchHistoryGuideControl.PresenterControl {


    private SearchHistoryGuideControl.ViewControl viewControl;
    private final SearchHistoryGuideModel guideModel;

    public SearchHistoryGuidePresenter(SearchHistoryGuideControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        guideModel = new SearchHistoryGuideModel(this);
    }

    //获取本地搜索历史
    public void getLocalHistory() {
        guideModel.getLocalSearchHistory();
    }

    //保存搜索记录
    public void saveLocalHistory(String key) {
        guideModel.saveLocalHistory(key);
    }

    //清除搜索记录
    public void clearLocalHistory() {
        guideModel.clearHistory();
    }


    @Override
    public void hotSearchSuccess() {

    }

    @Override
    public void hotSearchFail() {

    }

    @Override
    public void localhistoryFail() {

    }

    @Override
    public void localHistorySuccess(String result) {
        // The history arrives as one string, and the view turns it into its list.
        viewControl.showLocalList(result);
    }

    @Override
    public void clearSuccess() {
        viewControl.clearSuccess();
    }



}
