/*
 * Pages through the time-limited buy list using the same query shape as search, but with keyWord
 * and cat sent empty. requestData stores the page index, and loadSuccess uses it to replace the
 * list on page 1 and extend it on later pages. A null response is handled as a failure.
 */
package lzy.com.taofanfan.home.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.TimeBuyControl;
import lzy.com.taofanfan.home.modle.TimeBuyModel;

public class TimeBuyPresenter implements TimeBuyControl.PresenterControl {
    private TimeBuyControl.ViewControl viewControl;
    private final TimeBuyModel timeBuyModel;
    private List<SearchBean> list = new ArrayList<>();
    /**
     * Starts at 1, so a callback that arrives before any request is handled as a first page.
     */
    private int index=1;

    public TimeBuyPresenter(TimeBuyControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        timeBuyModel = new TimeBuyModel(this);
    }

    public void requestData(String oderby, int index, String type, String extJsonStr) {
        this.index = index;
        Map<String, String> params = new HashMap<>();
        params.put("order", oderby);
        params.put("pageNum", index + "");
        params.put("pageSize", "20");
        // Empty strings are sent instead of leaving the keys out.
        params.put("keyWord", "");
        params.put("cat", "");
        params.put("type", type);
        if (!TextUtils.isEmpty(extJsonStr)) {
            params.put("extJsonStr", extJsonStr);
        }

        timeBuyModel.getSearchList(params);
    }


    @Override
    public void loadSuccess(List<SearchBean> data) {
        if (data != null) {
            if (data.size() > 0) {
                // For example, index 1 clears the list, and index 2 adds to the page 1 items.
                if (index==1) {
                    list.clear();
                }
                list.addAll(data);
                viewControl.requestSuccess(list);
            } else {
                if (index==1) {
                    viewControl.showEmpty();
                } else {
                    viewControl.showToast("没有更多数据");
                }
            }
        }else{
            // A null result leads to the same requestFail call as loadFail.
            viewControl.requestFail();
        }
    }
    /**
     * The ext JSON string is not passed to the view.
     */
    @Override
    public void getExtJsonSuccess(String extJsonStr) {

    }


    @Override
    public void loadFail() {
        viewControl.requestFail();
    }
}
