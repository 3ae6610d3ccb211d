/*
 * Callbacks for a product collection screen with three flows: loading the collected list, deleting
 * an entry and fetching an authorization link. Each flow has success and failure methods on both
 * view and presenter, and the view also has showEmpty taking a message.
 */
package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.ProductCollectionBean;

public interface ProductCollectionControl {

    interface ViewControl{
        //商品收藏
        void requestProductCollectionSuccess(List<ProductCollectionBean> data);
        void requestProductCollectionFail(String msg);
        void showEmpty(String msg);

        //商品收藏删除
        void collectionDeleteSuccess(String flag);
        void collectionDeleteFail(String msg);

        //获取授权链接
        void requestCouponLinkSuccess(String couponLink);
        void requestCouponLinkFail(String msg);
        /**
         * Link failure comes in two forms: a message alone, or an int code together with a
         * message.
         */
        void requestCouponLinkFail(int code,String msg);
    }

    interface PresenterControl{
        //商品收藏
        void requestProductCollectionSuccess(List<ProductCollectionBean> data);
        void requestProductCollectionFail(String msg);

        //商品收藏删除
        void collectionDeleteSuccess(String flag);
        void collectionDeleteFail(String msg);

        //获取授权链接
        void requestCouponLinkSuccess(String couponLink);
        void requestCouponLinkFail(String msg);
        void requestCouponLinkFail(int code,String msg);
    }
}
