/*
 * Serves the search results page. It reads and saves the search history string under the
 * "search_history" cache key, which SearchHistoryGuideModel also uses. It also runs the product
 * search with the caller's query map. Results reach the presenter as the extra JSON string, the
 * product list, or dataFail on an error or special code.
 */
package lzy.com.taofanfan.home.modle;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.SearchListOuterControl;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class SearchListOuterModel extends BaseModel {
    private static final String TAG = "SearchListOuterModel";

    private SearchListOuterControl.PresenterControl presenterControl;

    public SearchListOuterModel(SearchListOuterControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    //获取本地历史
    public void getLocalSearchHistory() {
        String history = DataManager.getInstance().getCacheData("search_history");
        // A null entry and an empty one both count as no history.
        if (TextUtils.isEmpty(history)) {
            presenterControl.localhistoryFail();
        } else {
            presenterControl.localHistorySuccess(history);
        }
    }



    //保存历史记录
    public void saveLocalHistory(String string) {
        DataManager.getInstance().saveCacheData("search_history", "search", string);
    }

    //获取商品列表
    public void getSearchList(Map<String, String> map) {
        httpService.getSearchList(map).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SearchBean>>() {
            @Override
            public void getExtJsonStr(String extJsonStr) {
                super.getExtJsonStr(extJsonStr);
                // Forwarded without an emptiness check, unlike the hot-product request in
                // HomeModel.
                presenterControl.getExtJsonSuccess(extJsonStr);
            }

            @Override
            public void onSuccess(List<SearchBean> listBean) {
                // A null list gives no callback at all, while an empty list still reaches
                // dataSuccess.
                if (null != listBean) {
                    presenterControl.dataSuccess(listBean);
                }
            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.dataFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.dataFail();

            }
        });
    }
}
