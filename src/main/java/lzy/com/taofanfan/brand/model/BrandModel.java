/*
 * Fetches a brand search list through the inherited httpService and reports each outcome to the
 * DataControl given at construction. The request passes through the base class's schedulers
 * transformer and then a BaseObserver. That observer forwards a non-null list to success and a
 * non-null extJsonStr to extJsonStrSuccess.
 */
package lzy.com.taofanfan.brand.model;

import android.util.Log;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.brand.control.BrandControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class BrandModel extends BaseModel {


    private static final String TAG = "BrandModel";
    private BrandControl.DataControl dataControl;
    public BrandModel(BrandControl.DataControl dataControl){
        this.dataControl = dataControl;
    }

    /**
     * Network errors and special codes go to the presenter as a failure.
     */
    public void getBrandListData(Map<String,String> map){

            // A null list reaches onSuccess but triggers no callback at all, so the presenter
            // hears nothing for it.
            httpService.getSearchList(map)
                    .compose(this.<List<SearchBean>>getSchedulersTransformer())
                    .subscribe(new BaseObserver<List<SearchBean>>() {


                        @Override
                        public void getExtJsonStr(String extJsonStr) {
                            // The base handler runs before the value is forwarded.
                            super.getExtJsonStr(extJsonStr);

                            Log.d(TAG, "getExtJsonStr: " + extJsonStr);
                            if(extJsonStr != null){
                                dataControl.extJsonStrSuccess(extJsonStr);
                            }
                        }

                        @Override
                        public void onSuccess(List<SearchBean> listBean) {
                            if(listBean != null){
                                dataControl.success(listBean);
                            }
                        }

                        @Override
                        protected void dealSpecialCode(int specialCode, String message) {
                            dataControl.fail(message);
                        }

                        @Override
                        public void _onError(Throwable throwable) {
                            Log.d(TAG, "_onError: " + throwable.toString());
                            // The message is the throwable's toString, so the view gets the
                            // exception class name along with its message.
                            dataControl.fail(throwable.toString());
                        }
                    });
        }

}
