/*
 * Pages through team orders filtered by a status the caller gives, with targetType fixed to Group.
 * The orders build up in one list that is handed to the view whole. Each requestOrderListData call
 * records the page number, and the success callback uses it to reset the list, append to it, or
 * report emptiness. The presenter also passes coupon-link requests for a product id to the model.
 * It then returns to the view either the string result or the failure message, with or without a
 * code.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.my.control.TeamOrderAllControl;
import lzy.com.taofanfan.my.model.TeamOrderAllModel;

public class TeamOrderAllPresenter implements TeamOrderAllControl.PresenterControl {
    private TeamOrderAllModel orderAllModel;
    private TeamOrderAllControl.ViewControl viewControl;
    private List<SetmentListBean> listData = new ArrayList<>();
    private int index;

    public TeamOrderAllPresenter(TeamOrderAllControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        orderAllModel = new TeamOrderAllModel(this);
    }

    /**
     * pageSize is fixed at 20. The status string is passed through unchanged.
     */
    public void requestOrderListData(int pageNum, String status) {
        index = pageNum;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + index);
        map.put("pageSize", "20");
        map.put("status", status);
        map.put("targetType", "Group");
        orderAllModel.requestOrderAllData(map);
    }

    @Override
    public void requestOrderListSuccess(List<SetmentListBean> orderListBeen) {
        // Page 1 clears earlier data before appending. For example, page 1 with 20 orders and then
        // page 2 with 3 leaves 23 in the list. An empty page 1 shows the empty state, and an empty
        // later page calls showMore.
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

    @Override
    public void requestOrderListFail() {
        viewControl.requestOrderListFail();
    }

    @Override
    public void requestCouponLinkFail(String message) {
        viewControl.requestCouponLinkFail(message);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        viewControl.requestCouponLinkFail(code, message);
    }

    @Override
    public void requestCouponLinkSuccess(String result) {
        viewControl.requestCouponLinkSuccess(result);
    }

    public void requestCouponLink(String outerProductId) {
        orderAllModel.requestCouponLink(outerProductId);
    }
}
