/*
 * Serves the order list screen: it loads orders for a query map and fetches a coupon link for a
 * chosen product. The two requests are independent and report through separate presenter
 * callbacks. requestCouponLinkFail is called two ways: with a code and a message for
 * server-reported failures, and with the message alone for thrown errors. The presenter must
 * accept both forms.
 */
package lzy.com.taofanfan.my.model;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.OrderListBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.OrderAllControl;

public class OrderAllModel extends BaseModel {

    private OrderAllControl.PresenterControl presenterControl;

    public OrderAllModel(OrderAllControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 获取我的订单数据
     *
     * @param map
     */
    public void requestOrderAllData(Map<String, String> map){
        // Paging and filter keys travel in the map untouched. Whatever list is parsed, including
        // an empty one, goes straight to requestOrderListSuccess without a check.
        httpService.getOrderList(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<OrderListBean>>() {
                    @Override
                    public void onSuccess(List<OrderListBean> orderListBeen) {
                        presenterControl.requestOrderListSuccess(orderListBeen);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestOrderListFail();
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        // Both failure paths drop their details and call the same method, which
                        // takes no arguments.
                        presenterControl.requestOrderListFail();
                    }
                });

    }

    /**
     * 获取优惠券链接
     *
     * @param outerProductId
     */
    public void requestCouponLink(String outerProductId) {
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
                        // Only the exception's toString text is passed, without a code, which
                        // selects the one-argument form of requestCouponLinkFail.
                        presenterControl.requestCouponLinkFail(e.toString());
                    }
                });
    }
}
