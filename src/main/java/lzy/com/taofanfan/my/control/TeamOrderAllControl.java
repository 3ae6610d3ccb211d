/*
 * Team-order callbacks shaped like the personal order list but carrying SetmentListBean entries;
 * the view adds showMore and showEmpty, and both sides share an authorization-link flow.
 */
package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.SetmentListBean;

public interface TeamOrderAllControl {

    interface ViewControl{
        //获取订单
        void requestOrderListSuccess(List<SetmentListBean> data);
        void showMore();
        void requestOrderListFail();
        void showEmpty();

        //获取授权链接
        void requestCouponLinkSuccess(String couponLink);
        void requestCouponLinkFail(String msg);
        /**
         * Link failure comes as a message alone or as an int code with a message, on both view and
         * presenter.
         */
        void requestCouponLinkFail(int code,String msg);
    }

    interface PresenterControl{
        //获取订单
        void requestOrderListSuccess(List<SetmentListBean> data);
        void requestOrderListFail();

        //获取授权链接
        void requestCouponLinkSuccess(String couponLink);
        void requestCouponLinkFail(String msg);
        void requestCouponLinkFail(int code,String msg);
    }
}
