/*
 * Callback contracts for the product detail page: the model side reports detail data, web item
 * data, detail images, liked products, a coupon link, a share URL and a collection flag, and the
 * view side receives them under mostly matching names.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.ProductDetailBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SimpleItemBean;

/**
 * @desc: 详情页接口
 */
public interface ProductDetailControl {
    interface ViewControl {
        void loadData(ProductDetailBean.DataIndexEntity productMin);
        void loadFail(String s);

        void showBanner(SimpleItemBean simpleItem);
        void showRecycleView(List<String> wdList);

        void loadLikeProductSuccess(List<SearchBean> data);

        void requestCouponLinkSuccess(String couponLink);
        void requestCouponLinkFail(String msg);
        /**
         * Overloaded with an int flag, so callers choose the variant by arguments; the model side
         * declares the same pair with the int named code.
         */
        void requestCouponLinkFail(int flg,String msg);

        void shareUrlSuccess(String shareUrl);
        void shareUrlFail();

        void checkCollectionSuccess(String collectionFlg);
    }

    interface ModelControl {
        void loadSuccess(ProductDetailBean.DataIndexEntity productDetail);
        void loadFail(String s);

        /**
         * Web item data and the detail image list arrive separately and correspond to the view's
         * showBanner and showRecycleView.
         */
        void loadWebDataSuccess(SimpleItemBean simpleItem);
        void loadWebDataFail();
        void loadWdetailSuccess(List<String> wdImageList);
        void loadWdetailFail(String s);

        void loadLikeProductSuccess(List<SearchBean> data);

        void requestCouponLinkSuccess(String couponLink);

        void requestCouponLinkFail(String msg);

        void requestCouponLinkFail(int code, String msg);

        void shareUrlSuccess(String shareUrl);
        void shareUrlFail();

        void checkCollectionSuccess(String collectionFlg);
    }
}
