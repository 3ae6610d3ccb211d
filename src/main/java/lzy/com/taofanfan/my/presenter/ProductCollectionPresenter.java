/*
 * Loads the user's saved products, deletes a saved product and fetches coupon links, all through
 * one ProductCollectionModel. requestCollectData remembers the requested page in index. A
 * non-empty response replaces the held list with that page's items and hands it to the view. An
 * empty response becomes the empty state on page 1 and a "没有更多数据" failure message on later pages.
 */
package lzy.com.taofanfan.my.presenter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.bean.ProductCollectionBean;
import lzy.com.taofanfan.my.control.ProductCollectionControl;
import lzy.com.taofanfan.my.model.ProductCollectionModel;

/**
 * 商品收藏
 */
public class ProductCollectionPresenter implements ProductCollectionControl.PresenterControl {
    private ProductCollectionControl.ViewControl viewControl;

    private final ProductCollectionModel collectionModel;
    /**
     * Holds the page of the last request. It is read only when a response comes back empty.
     */
    private int index;

    private List<ProductCollectionBean> listData = new ArrayList<>();

    public ProductCollectionPresenter(ProductCollectionControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        collectionModel = new ProductCollectionModel(this);
    }

    public void requestCollectData(int pageNum) {
        this.index = pageNum;
        collectionModel.requestCollectData(pageNum);
    }

    @Override
    public void requestProductCollectionSuccess(List<ProductCollectionBean> list) {
        // list must not be null, because size() is called on it directly.
        if (list.size() > 0) {

            // The list is cleared before every non-empty page, so listData holds only the latest
            // page. For example, page 1 with 10 items followed by page 2 with 5 leaves 5 entries.
            listData.clear();
            listData.addAll(list);

            viewControl.requestProductCollectionSuccess(listData);
        } else {

            if (index == 1) {
                viewControl.showEmpty("没有数据");
            } else {
                viewControl.requestProductCollectionFail("没有更多数据");
            }
        }
    }

    @Override
    public void requestProductCollectionFail(String s) {
        // The model's message s is replaced by the fixed text "错误".
        viewControl.requestProductCollectionFail("错误");
    }


    /**
     * 删除
     */
    public void requestDeleteCollect(String outerProductId, String title) {
        // The product id is wrapped in JSON, e.g. {"productId":"123"}; the title goes separately.
        JSONObject jo = new JSONObject();
        jo.put("productId", outerProductId);
        String extJson = jo.toJSONString();
        collectionModel.requestDeleteCollect(extJson, title);
    }

    @Override
    public void collectionDeleteSuccess(String flag) {
        // The model's flag string reaches the view unchanged.
        viewControl.collectionDeleteSuccess(flag);
    }

    @Override
    public void collectionDeleteFail(String s) {
        viewControl.collectionDeleteFail(s);
    }



    public void requestCouponLink(String goodsId) {
        collectionModel.requestCouponLink(goodsId);
    }

    @Override
    public void requestCouponLinkFail(String s) {
        viewControl.requestCouponLinkFail(s);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        // Coupon-link failures come in two forms: a message alone, or a numeric code with a
        // message. Both are forwarded unchanged.
        viewControl.requestCouponLinkFail(code, message);
    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        viewControl.requestCouponLinkSuccess(couponLink);
    }

}
