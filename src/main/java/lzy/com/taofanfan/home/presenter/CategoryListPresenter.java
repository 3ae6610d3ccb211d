/*
 * Pages through a category's product list, accumulating the pages into one list from which the
 * view's adapter is rebuilt. requestFilter records the page index before each request.
 * requestSuccess uses that stored index to decide whether to reset the list and how to report an
 * empty page.
 */
package lzy.com.taofanfan.home.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.CategoryListControl;
import lzy.com.taofanfan.home.modle.CategoryListModel;

public class CategoryListPresenter implements CategoryListControl.PresenterControl {
    private CategoryListControl.ViewControl viewControl;
    private final CategoryListModel categoryListModel;
    /**
     * Holds every page loaded so far: page 1 clears it and later pages append to it.
     */
    private List<SearchBean> listData=new ArrayList<>();
    /**
     * Page number of the latest requestFilter call; requestSuccess reads it to choose between
     * resetting and appending.
     */
    private int index;

    public CategoryListPresenter(CategoryListControl.ViewControl viewControl){
        this.viewControl=viewControl;
        categoryListModel=new CategoryListModel(this);
    }

    public void requestFilter(String cate,int index){
        this.index=index;
        //加载选中列表数据
        Map<String,String> map=new HashMap<>();
        map.put("cat",cate);
        map.put("pageNum",index+"");
        categoryListModel.getCategoryList(map);
        Log.d("CategoryListModel", "requestFilter: 进入");
    }

    @Override
    public void requestSuccess(List<SearchBean> list) {
        if (list.size()>0){
            // Page 1 means a fresh load, so earlier results are discarded. For example, pages 1, 2
            // and 3 of n items each give n, 2n and 3n entries, and a new page 1 brings the list
            // back to n.
            if (index==1){
                listData.clear();
            }
            listData.addAll(list);
            viewControl.initCouponLiveAdapter(listData);
        }else {
            // An empty page after the first only shows the no-more-data toast and keeps the
            // current list. An empty first page shows the empty state instead.
            if (index>1){
                viewControl.showToast("没有更多数据");
            }else {
                viewControl.showEmpty();
            }
        }
    }

    @Override
    public void requestFail() {

    }
}
