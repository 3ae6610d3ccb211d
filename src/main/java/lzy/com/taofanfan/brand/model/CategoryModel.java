/*
 * Loads product categories from the network and keeps a JSON copy through the DataManager
 * singleton, reporting every outcome to its DataControl. getProductcategory subscribes through the
 * base schedulers transformer: a non-null list goes to success, and a null list, an error or a
 * special code goes to fail. saveLocalCategoryData writes the JSON, and getLocalCategoryData reads
 * it back and reports it synchronously.
 */
package lzy.com.taofanfan.brand.model;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.NewCategoryBean;
import lzy.com.taofanfan.brand.control.CategoryControl;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class CategoryModel extends BaseModel {

    /**
     * The tag is "BrandModel", so log lines from this class appear under that tag.
     */
    private static final String TAG = "BrandModel";
    private CategoryControl.DataControl dataControl;
    public CategoryModel(CategoryControl.DataControl dataControl){
        this.dataControl = dataControl;
    }

    public void getProductcategory(){
            httpService.getProductcategory()
                                 .compose(this.<List<NewCategoryBean>>getSchedulersTransformer())
                                 .subscribe(new BaseObserver<List<NewCategoryBean>>() {

                                             @Override
                                             public void getExtJsonStr(String extJsonStr) {
                                                 super.getExtJsonStr(extJsonStr);

                                                 Log.d(TAG, "getExtJsonStr: " + extJsonStr);
                                                 if(extJsonStr != null){
                                                     dataControl.extJsonStrSuccess(extJsonStr);
                                                 }
                                             }

                                             @Override
                                             public void onSuccess(List<NewCategoryBean> listBean) {
                                                 if(listBean != null){
                                                     dataControl.success(listBean);
                                                 }else{
                                                     // A null list is reported as a failure with an empty
                                                     // message, so the view still learns that the load
                                                     // ended.
                                                     dataControl.fail("");
                                                 }
                                             }

                                             @Override
                                             public void _onError(Throwable throwable) {
                                                 // The presenter is told first; the log line follows.
                                                 dataControl.fail(throwable.toString());
                                                 Log.d(TAG, "_onError: " + throwable.toString());
                                             }

                                             @Override
                                             protected void dealSpecialCode(int specialCode, String message) {
                                                 dataControl.fail(message);
                                             }
                                         });
    }

    public void saveLocalCategoryData(String categoryJson) {

        // Written under the key category_history_type, the same key getLocalCategoryData reads, so
        // the two must stay equal.
        DataManager.getInstance().saveCacheData("category_history_type","category_type",categoryJson);

    }

    public void getLocalCategoryData() {
        String categoryJson = DataManager.getInstance().getCacheData("category_history_type");
        // TextUtils.isEmpty is true for null and for "", so a missing or blank entry both lead to
        // cateLocalFail.
        if(TextUtils.isEmpty(categoryJson)){
            dataControl.cateLocalFail();
        }else {
            dataControl.cateLocalSuccess(categoryJson);
        }
    }
}
