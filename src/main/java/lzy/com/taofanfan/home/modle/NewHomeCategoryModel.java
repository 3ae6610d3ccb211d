/*
 * Loads one page of products for a home category tab through the search endpoint and reports the
 * outcome to the presenter. The extra JSON string goes to getExtJsonSuccess and the list goes to
 * requestSuccess. A null list, an error or a special code all go to requestFail.
 */
package lzy.com.taofanfan.home.modle;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.HomeCategoryListControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class NewHomeCategoryModel extends BaseModel {
    private HomeCategoryListControl.PresenterControl presenterControl;

    public NewHomeCategoryModel(HomeCategoryListControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void requestListData(Map<String, String> map) {
        httpService.getSearchList(map).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SearchBean>>() {
            @Override
            public void getExtJsonStr(String extJsonStr) {
                super.getExtJsonStr(extJsonStr);
                // No emptiness check is made, so whatever string the inherited method receives, an
                // empty one included, is forwarded.
                presenterControl.getExtJsonSuccess(extJsonStr);
            }

            @Override
            public void onSuccess(List<SearchBean> listBean) {
                // An empty list is still a success; only null turns into requestFail.
                if (null != listBean) {
                    presenterControl.requestSuccess(listBean);
                } else {
                    presenterControl.requestFail();
                }

            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.requestFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.requestFail();
            }
        });
    }
}
