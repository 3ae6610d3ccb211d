/*
 * Shows one paged order list, requested from OrderAllPresenter with status "Rights", inside a
 * refresh layout whose pull-down reloads page 1 and whose pull-up asks for the next page. The
 * presenter answers through the ViewControl callbacks: a success fills or redraws the list,
 * showEmpty swaps in the empty image, showMore reports there is no further page, and a failure
 * only ends the spinners. Tapping an order asks the presenter for a coupon link for that order's
 * outerProductId. The loading dialog is shown for the first load and for a tap, and hidden by the
 * matching callback or when the fragment stops.
 */
package lzy.com.taofanfan.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.OrderListBean;
import lzy.com.taofanfan.my.control.OrderAllControl;
import lzy.com.taofanfan.my.presenter.OrderAllPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.recycleview.MyOrderListAdapter;
import lzy.com.taofanfan.utils.ToastUtil;

public class ProtectionFragment extends BaseFragment implements OrderAllControl.ViewControl, OnRefreshListener, OnLoadMoreListener {
    private OrderAllPresenter orderAllPresenter;
    /**
     * Pages are 1-based. Refresh resets this to 1, load-more advances it, and showMore or a failed
     * load-more steps it back.
     */
    private int index = 1;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    private MyOrderListAdapter myOrderListAdapter;
    private View view;
    private ImageView emptyIv;
    /**
     * Order status sent with every list request; refresh and load-more reuse it unchanged.
     */
    private String status = "Rights";

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept in a field because initView looks up its children from this root.
    view = inflater.inflate(R.layout.fragment_order_all, container, false);
    return view;
}

    @Override
    protected void initData() {
        // Runs after initPresenter has built orderAllPresenter and requests page 1; the dialog
        // stays up until requestOrderListSuccess, requestOrderListFail or showEmpty hides it,
        // since showMore does not.
        loadingDialog.showAnimation();
        orderAllPresenter.requestOrderListData(index, status);
    }

    @Override
    protected void initPresenter() {
        orderAllPresenter = new OrderAllPresenter(this);

    }

    @Override
    protected void initView() {
        smartRefresh = view.findViewById(R.id.smart_refresh_fragment_order_all);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        recycleView = view.findViewById(R.id.recycle_fragment_order_all);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(5));
        emptyIv = view.findViewById(R.id.iv_empty_fragment_order);
    }

    @Override
    public void requestOrderListSuccess(final List<OrderListBean> listData) {
        loadingDialog.hindLoading();
        // Both spinners are ended because the callback does not know whether a refresh or a
        // load-more asked for this page.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);
        // The first success builds the adapter and the click listener around this listData; later
        // successes only ask that adapter to redraw and do not hand it their own listData.
        if (myOrderListAdapter == null) {
            myOrderListAdapter = new MyOrderListAdapter(context, listData);
            recycleView.setAdapter(myOrderListAdapter);
            myOrderListAdapter.setOnItemClick(new MyOrderListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View view, int position) {
                    loadingDialog.showAnimation();
                    // position indexes the list captured on the first success, so the tapped
                    // order's outerProductId is read from that list.
                    orderAllPresenter.requestCouponLink(listData.get(position).outerProductId);
                }

                @Override
                public void onItemLongClickListen(int position) {

                }
            });
        } else {
            myOrderListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void requestOrderListFail() {
        // Above page 1 this was a load-more: step back so the next one asks for that page again.
        if (index > 1) {
            index--;
        }
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();

    }

    @Override
    public void showEmpty() {
        // Hides the list and shows the empty image instead, until a later success shows the list
        // again.
        recycleView.setVisibility(View.GONE);
        emptyIv.setVisibility(View.VISIBLE);
        emptyIv.setImageResource(R.mipmap.icon_empty);
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context, "没有数据");
    }

    @Override
    public void showMore() {
        // Unlike showEmpty, the list stays visible and the loading dialog is left alone, so pages
        // already shown remain on screen.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context, "没有更多数据");
    }

    @Override
    public void requestCouponLinkFail(String msg) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(context,msg);
    }

    @Override
    public void requestCouponLinkFail(int code, String msg) {

    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        jumpTaoCoupon(couponLink);
    }

    private void jumpTaoCoupon(String couponLink) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any dialog still up, for example after a coupon link success, which does not hide
        // it itself.
        loadingDialog.hindLoading();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-down always restarts at page 1, whatever page load-more had reached.
        index = 1;
        orderAllPresenter.requestOrderListData(index, status);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advance before asking: from page 2 the request is for page 3, and requestOrderListFail
        // or showMore steps it back to 2 if that page brings nothing.
        index++;
        orderAllPresenter.requestOrderListData(index, status);
    }

}
