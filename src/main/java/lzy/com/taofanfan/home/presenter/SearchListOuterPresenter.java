/*
 * Runs paged keyword search for the outer search list and also loads and saves local search
 * history. requestData stores the page index and builds the query map. dataSuccess then uses that
 * stored index to decide whether to replace or extend the accumulated list, so each response is
 * read against the most recent request's page.
 */
package lzy.com.taofanfan.home.presenter;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.SearchListOuterControl;
import lzy.com.taofanfan.home.modle.SearchListOuterModel;

public class SearchListOuterPresenter implements SearchListOuterControl.PresenterControl {

    private static final String TAG = "SearchListOuterPresenter";
    private SearchListOuterControl.ViewControl viewControl;
    private final SearchListOuterModel outerModel;
    /**
     * Results gathered across pages; the view is handed this same list each time.
     */
    private List<SearchBean> list = new ArrayList<SearchBean>();
    private int index;


    public SearchListOuterPresenter(SearchListOuterControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        outerModel = new SearchListOuterModel(this);
    }

    //获取本地搜索历史
    public void getLocalHistory() {
        outerModel.getLocalSearchHistory();
    }

    //保存搜索历史
    public void saveLocalHistory(String key) {
        outerModel.saveLocalHistory(key);
    }

    @Override
    public void localhistoryFail() {

    }

    @Override
    public void localHistorySuccess(String result) {
        viewControl.showHistory(result);
    }

    public void requestData(String key, String oderby, int index, String category, String type, String extJsonStr) {

        // Stored so that dataSuccess can tell page 1 apart from later pages.
        this.index = index;
        Map<String, String> params = new HashMap<>();
        params.put("order", oderby);
        params.put("pageNum", index + "");
        // The page size is fixed at 20 per request.
        params.put("pageSize", "20");
        //关键字编码两次
        params.put("keyWord", URLEncoder.encode(URLEncoder.encode(key)));
        params.put("cat", category);
        params.put("type", type);
        // A null or empty extJsonStr leaves the key out entirely.
        if (!TextUtils.isEmpty(extJsonStr)) {
            params.put("extJsonStr", extJsonStr);
        }

        outerModel.getSearchList(params);
    }

    @Override
    public void dataSuccess(List<SearchBean> data) {
        if (data != null && data.size() > 0) {
            // Page 1 clears earlier results so a new search replaces them; with 20 items per page,
            // pages 1 then 2 show 40 items.
            if (index == 1) {
                list.clear();
            }
            list.addAll(data);
            viewControl.showList(list);
        } else {
            if (index == 1) {
                //搜索结果为空，显示界面提示
                viewControl.showEmpty();
            } else {
                //搜索结果为空，显示吐司提示
                viewControl.showToast("没有更多数据");
            }

        }
    }

    @Override
    public void getExtJsonSuccess(String extJson) {
        viewControl.getExtJsonSuccess(extJson);
    }


    @Override
    public void dataFail() {
        viewControl.dataFail();
    }
}
