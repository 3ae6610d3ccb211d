/*
 * Relays between the category view and CategoryModel. Its public methods start a network load, a
 * cache read or a cache save on the model, and the model's callbacks go back to the view. A
 * network list reaches the view only when it has items, and extJsonStr values are dropped.
 */
package lzy.com.taofanfan.brand.presenter;

import java.util.List;

import lzy.com.taofanfan.bean.NewCategoryBean;
import lzy.com.taofanfan.brand.control.CategoryControl;
import lzy.com.taofanfan.brand.model.CategoryModel;

public class CategoryPresenter implements CategoryControl.DataControl {

    private CategoryControl.ViewControl viewControl;
    private final CategoryModel model;

    public CategoryPresenter(CategoryControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        model = new CategoryModel(this);
    }

    public void getProductcategory(){
        model.getProductcategory();
    }

    @Override
    public void success(List<NewCategoryBean> listBean) {
        // An empty list gets neither loadSuccess nor loadFail, so the view is never told that the
        // load finished.
        if(listBean.size()>0){
            viewControl.loadSuccess(listBean);
        }
    }

    @Override
    public void fail(String message) {
            viewControl.loadFail(message);
    }

    @Override
    public void extJsonStrSuccess(String extJsonStr) {

    }

    public void  saveLocalCategoryData(String categoryJson){
        model.saveLocalCategoryData(categoryJson);
    }

    public void getLocalCategoryData() {
        model.getLocalCategoryData();
    }

    @Override
    public void cateLocalSuccess(String history) {
        viewControl.cateLocalSuccess(history);
    }

    @Override
    public void cateLocalFail() {
        viewControl.cateLocalFail();
    }
}
