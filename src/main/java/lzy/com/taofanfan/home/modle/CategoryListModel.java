/*
 * Fetches a product search list for a category page using the caller's query map. It hands any
 * non-null result to the presenter given at construction, through requestSuccess. httpService and
 * getSchedulersTransformer are inherited from BaseModel.
 */
package lzy.com.taofanfan.home.modle;

import android.util.Log;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.CategoryListControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class CategoryListModel extends BaseModel {
    private static final String TAG = "CategoryListModel";
    private CategoryListControl.PresenterControl presenterControl;


    public CategoryListModel(CategoryListControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }


    public void getCategoryList(Map<String, String> map) {
        httpService.getSearchList(map).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SearchBean>>() {
            @Override
            public void onSuccess(List<SearchBean> searchBeen) {
                Log.d(TAG, "onSuccess: 数据");
                // A null list produces no presenter call at all; an empty list still passes this
                // check and reaches requestSuccess.
                if (null != searchBeen) {
                    presenterControl.requestSuccess(searchBeen);
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Errors are only logged with the exception text; the presenter receives no
                // failure call from this request.
                Log.d(TAG, "onSuccess: 失败" + e.toString());
            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }
        });
    }
}
