/*
 * Builds the query for one page of brand products, hands it to its BrandModel, and merges the
 * results into one list that it passes to the view. pageNum is remembered from the latest request.
 * success uses it to tell a first page, which replaces the list, from later pages, which append.
 */
package lzy.com.taofanfan.brand.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.brand.control.BrandControl;
import lzy.com.taofanfan.brand.model.BrandModel;

public class BrandPresenter implements BrandControl.DataControl {


    /**
     * Holds the page of the latest request; a reply is always matched against the newest request,
     * not its own.
     */
    private int pageNum;
    private BrandControl.ViewControl viewControl;
    private final BrandModel model;
    /**
     * The same instance goes to the view on every success, so the view sees the accumulated items.
     */
    private List<SearchBean> listData = new ArrayList<>();

    public BrandPresenter(BrandControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        model = new BrandModel(this);
    }

    public void requestData(int pageNum, String pageSize,String extJsonStr){
        this.pageNum = pageNum;
        Map<String, String> map = new HashMap<>();
        // The query is fixed apart from paging: it sorts by total_sales, uses an empty keyword and
        // category, and sets type to brand.
        map.put("order", "total_sales");
        map.put("keyWord", "");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize);
        map.put("cat", "");
        map.put("type", "brand");

        // extJsonStr is sent only when non-empty; a first request with null or "" omits the key.
        if (!TextUtils.isEmpty(extJsonStr)) {
            map.put("extJsonStr", extJsonStr);
        }
        model.getBrandListData(map);
    }
    @Override
    public void success(List<SearchBean> listBean) {
        if(listBean.size() > 0){
            if(pageNum == 1){
                listData.clear();
            }
            // For example, page 1 with 10 items and then page 2 with 10 items leaves 20 in
            // listData.
            listData.addAll(listBean);
            viewControl.initAdapter(listData);
        }else {
            // An empty first page tells the view nothing, while an empty later page shows a
            // no-more-data message.
            if(pageNum != 1){
                viewControl.loadFail("没有更多数据");
            }
        }
    }

    @Override
    public void fail(String message) {
        viewControl.loadFail(message);
    }

    @Override
    public void extJsonStrSuccess(String extJsonStr) {
        viewControl.extJsonStrSuccess(extJsonStr);
    }
}
