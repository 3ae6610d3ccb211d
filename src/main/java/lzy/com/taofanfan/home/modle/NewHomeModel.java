/*
 * Fetches the new home screen's tab list and keeps a string copy of it in the DataManager cache
 * under "home_list". requestTabData reports through successData or failData. getLocalData and
 * saveLocalData read and write the cached string that the caller supplies.
 */
package lzy.com.taofanfan.home.modle;

import android.text.TextUtils;

import java.util.List;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.NewHomeBean;
import lzy.com.taofanfan.home.control.NewHomeControl;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class NewHomeModel extends BaseModel {
    private NewHomeControl.PresenterControl presenterControl;

    public NewHomeModel(NewHomeControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void requestTabData() {
        httpService.getHomeTabData().compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<NewHomeBean>>() {
            @Override
            public void onSuccess(List<NewHomeBean> newHomeBeans) {
                // Null, an error and any special code all end in failData, while an empty list
                // counts as success.
                if (null != newHomeBeans) {
                    presenterControl.successData(newHomeBeans);
                } else {
                    presenterControl.failData();
                }
            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.failData();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.failData();
            }
        });
    }

    //读取缓存数据
    public void getLocalData() {
        String history = DataManager.getInstance().getCacheData("home_list");
        // A missing entry and an empty one both select homelocalDataFail, so saving an empty
        // string makes the next read fail.
        if (TextUtils.isEmpty(history)) {
            presenterControl.homelocalDataFail();
        } else {
            presenterControl.homelocalDataSuccess(history);
        }
    }

    //保存缓存数据
    public void saveLocalData(String str) {
        DataManager.getInstance().saveCacheData("home_list", "home", str);
    }
}
