/*
 * Order-list callbacks: the presenter reports loaded orders or a failure, and the view adds
 * showMore and showEmpty for list states. An authorization-link request ends in a link string or a
 * failure.
 */
package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.OrderListBean;

public interface OrderAllControl {

    interface ViewControl{
        //获取订单
        void requestOrderListSuccess(List<OrderListBean> data);
        void showMore();
        void requestOrderListFail();
        void showEmpty();

        //获取授权链接
        void requestCouponLinkSuccess(String couponLink);
        void requestCouponLinkFail(String msg);
        /**
         * Link failure comes in two forms on both view and presenter: a message alone, or an int
         * code with a message.
         */
        void requestCouponLinkFail(int code,String msg);
    }

    interface PresenterControl{
        //获取订单
        void requestOrderListSuccess(List<OrderListBean> data);
        void requestOrderListFail();

        //获取授权链接
        void requestCouponLinkSuccess(String couponLink);
        void requestCouponLinkFail(String msg);
        void requestCouponLinkFail(int code,String msg);
    }
}
