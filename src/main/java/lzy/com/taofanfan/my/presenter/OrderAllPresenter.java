/*
 * Loads order lists page by page, filtered by a status string, into one growing list, and also
 * fetches coupon links for a goods id. requestOrderListData saves the page in index.
 * requestOrderListSuccess reads it to reset the list on page 1 or append on later pages, and to
 * choose between the empty state and the no-more state when a page comes back empty. Coupon-link
 * results, including both failure forms, go straight to the view.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.OrderListBean;
import lzy.com.taofanfan.my.control.OrderAllControl;
import lzy.com.taofanfan.my.model.OrderAllModel;

/**
 * 所有的订单
 */
public class OrderAllPresenter implements OrderAllControl.PresenterControl {
    private OrderAllControl.ViewControl viewControl;
    private OrderAllModel orderAllModel;
    /**
     * Holds the page of the last request, and each response is judged against it.
     */
    private int index;
    private List<OrderListBean> listData = new ArrayList<>();

    public OrderAllPresenter(OrderAllControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        orderAllModel = new OrderAllModel(this);
    }

    public void requestOrderListData(int pageNum, String orderType) {

        this.index = pageNum;

        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        // orderType is sent under the key "status".
        map.put("status", orderType);
        orderAllModel.requestOrderAllData(map);
    }

    @Override
    public void requestOrderListSuccess(List<OrderListBean> orderListBeen) {
        // orderListBeen must not be null, because size() is called on it without a check. For
        // example, page 1 with 10 orders replaces the list with those 10, and page 2 with 10 more
        // brings it to 20.
        if (orderListBeen.size() > 0) {

            if (index == 1) {
                listData.clear();
            }
            listData.addAll(orderListBeen);

            viewControl.requestOrderListSuccess(listData);
        } else {

            if (index == 1) {
                viewControl.showEmpty();
            } else {
                viewControl.showMore();
            }
        }
    }

    /**
     * Failures go to the view, which ends its loading state and steps back a failed load-more's page.
     */
    @Override
    public void requestOrderListFail() {
        viewControl.requestOrderListFail();
    }

    public void requestCouponLink(String goodsId) {
        orderAllModel.requestCouponLink(goodsId);
    }

    @Override
    public void requestCouponLinkFail(String s) {
        viewControl.requestCouponLinkFail(s);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        // This failure form carries a numeric code along with the message. Both are forwarded
        // unchanged.
        viewControl.requestCouponLinkFail(code, message);
    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        viewControl.requestCouponLinkSuccess(couponLink);
    }


}
