/*
 * Defines the callback contracts for the category screen. DataControl receives the network list, a
 * failure, an extJsonStr, or the locally stored category JSON or its absence. ViewControl receives
 * the same outcomes for the UI.
 */
package lzy.com.taofanfan.brand.control;

import java.util.List;

import lzy.com.taofanfan.bean.NewCategoryBean;

public interface CategoryControl {

    interface ViewControl{
        //UI操作
        void loadSuccess(List<NewCategoryBean> listBean);
        void loadFail(String message);
        void extJsonStrSuccess(String extJsonStr);
        void cateLocalSuccess(String json);
        void cateLocalFail();
    }

    interface DataControl{
        //逻辑操作
        void success(List<NewCategoryBean> listBean);
        void fail(String message);
        void extJsonStrSuccess(String extJsonStr);
        void cateLocalSuccess(String history);
        void cateLocalFail();
    }

}
