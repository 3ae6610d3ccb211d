/*
 * Connects the product detail screen to its ProductDetailModel, which is built with this presenter
 * as its callback target. Public request methods pass ids to the model, and the overridden
 * callbacks pass results back to the view, so data goes from view to presenter to model and back.
 * The presenter keeps no result state of its own. Some callbacks filter first: banner data is
 * relayed only when non-null, and detail image lists and liked-product lists only when non-empty.
 * loadWebDataFail and loadWdetailFail make no view call.
 */
package lzy.com.taofanfan.home.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.ProductDetailBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SimpleItemBean;
import lzy.com.taofanfan.home.control.ProductDetailControl;
import lzy.com.taofanfan.home.modle.ProductDetailModel;

public class ProductDetailPresenter implements ProductDetailControl.ModelControl {

    private ProductDetailControl.ViewControl viewControl;
    private final ProductDetailModel detailModel;

    public ProductDetailPresenter(ProductDetailControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        // Passing this means the model reports every outcome through the ModelControl methods
        // below, so the model must be created after viewControl is set.
        detailModel = new ProductDetailModel(this);
    }

    //商品详情
    public void requestProductWebData(String numId) {
        detailModel.requestProductWebData(numId);
    }

    public void requestProductWdetail(String outerProductId) {
        detailModel.requestProductWdetail(outerProductId);
    }

    //猜你喜欢
    public void requestLikeProduct(String outerProductId) {
        detailModel.requestLikeProduct(outerProductId);
    }

    @Override
    public void loadSuccess(ProductDetailBean.DataIndexEntity data) {
        // The detail entity goes to the view as it is, with no null check.
        viewControl.loadData(data);
    }

    @Override
    public void loadFail(String msg) {
        viewControl.loadFail(msg);
    }

    @Override
    public void loadWebDataSuccess(SimpleItemBean data) {
        // A null item is dropped, so the view gets neither a banner call nor a failure call.
        if (data != null) {
            viewControl.showBanner(data);
        }
    }

    @Override
    public void loadWebDataFail() {
    }

    @Override
    public void loadWdetailSuccess(List<String> data) {
        // An empty list makes no view call, so the recycler view keeps whatever it showed before.
        if (data.size() > 0) {
            viewControl.showRecycleView(data);
        }
    }

    @Override
    public void loadWdetailFail(String msg) {

    }

    @Override
    public void loadLikeProductSuccess(List<SearchBean> yourLikeList) {
        if (yourLikeList.size() > 0) {
            viewControl.loadLikeProductSuccess(yourLikeList);
        }
    }

    //收藏商品
    public void requestCollect(String outerProductId, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", outerProductId);
        // The model receives the id and title as separate arguments.
        detailModel.requestCollect(outerProductId, title);
    }

    //查看收藏状态
    public void checkCollection(String id) {
        detailModel.checkCollection(id);
    }

    @Override
    public void checkCollectionSuccess(String result) {
        // The result string is not parsed here; the view reads it.
        viewControl.checkCollectionSuccess(result);
    }

    @Override
    public void requestCouponLinkFail(String data) {
        viewControl.requestCouponLinkFail(data);
    }

    @Override
    public void requestCouponLinkSuccess(String data) {
        viewControl.requestCouponLinkSuccess(data);
    }


    public void requestCouponLink(String outerProductId) {
        detailModel.requestCouponLink(outerProductId);
    }

    /**
     * This overload also carries a numeric code, so the view can branch on it as well as on the
     * message.
     */
    @Override
    public void requestCouponLinkFail(int code, String msg) {
        viewControl.requestCouponLinkFail(code, msg);
    }

    //分享信息
    public void requestShareUrl(String outProductId, String title, String productType) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        // The product id is a separate argument, and the title is the only map entry.
        detailModel.requestShareUrl(outProductId, params);
    }

    @Override
    public void shareUrlSuccess(String data) {
        viewControl.shareUrlSuccess(data);
    }

    @Override
    public void shareUrlFail() {
        viewControl.shareUrlFail();
    }

    /**
     * 商品详情
     */
    public void requestProductDetailData(String id, String type) {
        // Unlike requestProductWebData, this sends a type along with the id.
        detailModel.requestProductDetailData(id, type);
    }

    /**
     * 淘宝登录
     */
    public void requestTaoLogin(String code, String token) {
        // The code and token go to the model unchanged.
        detailModel.requestTaoLogin(code, token);
    }


}
