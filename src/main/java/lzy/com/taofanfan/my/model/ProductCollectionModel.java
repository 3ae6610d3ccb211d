/*
 * Backs the favourites screen with three requests: load a page of collected products, remove one
 * from the collection, and fetch a coupon link. Each request is independent and uses its own
 * success and failure callbacks on the shared presenter. The only state kept is that presenter
 * reference. The coupon-link request is the same as in OrderAllModel, including the two forms of
 * requestCouponLinkFail.
 */
package lzy.com.taofanfan.my.model;

import java.util.List;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.ProductCollectionBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.ProductCollectionControl;

public class ProductCollectionModel extends BaseModel {

    private ProductCollectionControl.PresenterControl presenterControl;

    public ProductCollectionModel(ProductCollectionControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 获取收藏列表
     *
     * @param page
     */
    public void requestCollectData(int page) {
        // Only the page number is sent; this class sets no page size.
        httpService.getCollectList(page)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<ProductCollectionBean>>() {
                    @Override
                    public void onSuccess(List<ProductCollectionBean> productCollectionBeen) {
                        presenterControl.requestProductCollectionSuccess(productCollectionBeen);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Thrown errors forward e.toString() and server-reported failures forward
                        // rsp_info, both through the same one-argument method.
                        presenterControl.requestProductCollectionFail(e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.requestProductCollectionFail(rsp_info);
                    }
                });
    }

    /**
     * 删除收藏
     *
     * @param outer_product_id
     * @param title
     */
    public void requestDeleteCollect(String outer_product_id, String title) {
        // Removal goes through getCollectProduct with both the id and the title. The String the
        // server returns is passed to collectionDeleteSuccess unchanged as flag, so the presenter
        // decides what it means.
        httpService.getCollectProduct(outer_product_id, title)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String flag) {
                        presenterControl.collectionDeleteSuccess(flag);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // An empty message here, whereas requestCollectData passes the exception
                        // text for the same kind of failure.
                        presenterControl.collectionDeleteFail("");

                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.collectionDeleteFail(rsp_info);
                    }
                });
    }

    /**
     * 获取优惠券链接
     *
     * @param outerProductId
     */
    public void requestCouponLink(String outerProductId) {
        // Mirrors OrderAllModel.requestCouponLink call for call, so a change to the presenter's
        // coupon callbacks affects both classes.
        httpService.getCouponLink(outerProductId)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.requestCouponLinkFail(rsp_code, rsp_info);
                    }

                    @Override
                    public void onSuccess(String s) {
                        presenterControl.requestCouponLinkSuccess(s);

                    }


                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestCouponLinkFail(e.toString());
                    }
                });
    }
}
