/*
 * Defines two callback contracts for the brand list. The model side reports a product list, a
 * failure message or an extJsonStr to DataControl, and ViewControl receives the matching UI calls.
 */
package lzy.com.taofanfan.brand.control;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;

public interface BrandControl {

    interface ViewControl{
        //UI操作
        void initData();
        void initAdapter(List<SearchBean> listData);
        void loadFail(String message);
        void extJsonStrSuccess(String extJsonStr);
    }

    interface DataControl{
        //逻辑操作
        void success(List<SearchBean> listBean);
        void fail(String message);
        void extJsonStrSuccess(String extJsonStr);
    }


}
