/*
 * Shows a paged list of orders filtered by the status "Settlement", with pull-to-refresh and
 * pull-up paging, and opens an order's coupon link through the Alibc trade SDK on tap. Requests go
 * to OrderAllPresenter, which answers through the OrderAllControl.ViewControl callbacks that fill
 * the list, show the empty image, report the end of paging or report a failure. The page counter
 * index is shared by those callbacks: onRefresh resets it, onLoadMore raises it, and showMore and
 * requestOrderListFail lower it. A coupon-link failure with code 9001 leads to the SDK login, and
 * the login page's outcome returns through onActivityResult under request code 1003.
 */
package lzy.com.taofanfan.my.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.OrderListBean;
import lzy.com.taofanfan.custom.AuthorDialog;
import lzy.com.taofanfan.my.control.OrderAllControl;
import lzy.com.taofanfan.my.presenter.OrderAllPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.recycleview.MyOrderListAdapter;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;

/**
 * 订单界面
 */

public class OrderBalanceFragment extends BaseFragment implements OrderAllControl.ViewControl, OnRefreshListener, OnLoadMoreListener {
    private View view;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    /**
     * Page number sent to the presenter; starts at 1, reset to 1 on refresh, raised before each
     * load-more and lowered again when showMore reports no further page or the load-more fails.
     */
    private int index = 1;
    private OrderAllPresenter orderAllPresenter;
    private MyOrderListAdapter myOrderListAdapter;
    private ImageView emptyIv;
    /**
     * Sent with every list request and never changed; it is the one input that sets this list
     * apart from OrderAllFragment, which sends an empty string.
     */
    private String status = "Settlement";

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so that initView can find its child views in it; with attachToRoot false the
        // container only provides layout parameters.
        view = inflater.inflate(R.layout.fragment_order_all, container, false);
        return view;
    }

    @Override
    protected void initData() {
        loadingDialog.showAnimation();
        // Needs orderAllPresenter from initPresenter and the fragment's loadingDialog; the first
        // request is page 1 with status "Settlement".
        orderAllPresenter.requestOrderListData(index,status);
    }

    @Override
    protected void initPresenter() {
        // The fragment is the presenter's view, so every reply arrives through the ViewControl
        // methods of this class.
        orderAllPresenter = new OrderAllPresenter(this);
    }

    @Override
    protected void initView() {
        smartRefresh = view.findViewById(R.id.smart_refresh_fragment_order_all);
        // Both listeners are this fragment, so a pull-down runs onRefresh and a pull-up runs
        // onLoadMore.
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        recycleView = view.findViewById(R.id.recycle_fragment_order_all);
        recycleView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(20));
        // showEmpty makes this image visible and hides the list; requestOrderListSuccess reverses
        // that.
        emptyIv = view.findViewById(R.id.iv_empty_fragment_order);
    }

    /**
     * 获取列表数据成功后
     * @param listData 数据
     */
    @Override
    public void requestOrderListSuccess(final List<OrderListBean> listData) {
        loadingDialog.hindLoading();
        // Finishing both the load-more and the refresh lets one callback close whichever gesture
        // started the request.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);
        // The adapter and its click listener are set up once, on the first success; the listener
        // takes orders from the list given on that call, and later calls only ask the adapter to
        // redraw the list it was built with.
        if (myOrderListAdapter==null){
            myOrderListAdapter = new MyOrderListAdapter(context,listData);
            recycleView.setAdapter(myOrderListAdapter);
            myOrderListAdapter.setOnItemClick(new MyOrderListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View view, int position) {
                    loadingDialog.showAnimation();
                    // The order's outerProductId is the only thing sent; the failure callbacks
                    // hide the animation, while the success path leaves it to onStop.
                    orderAllPresenter.requestCouponLink(listData.get(position).outerProductId);
                }

                @Override
                public void onItemLongClickListen(int position) {
                }
            });
        }else {
            myOrderListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取列表数据失败后
     */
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
        // Hides the list; requestOrderListSuccess shows it again after a later successful load.
        recycleView.setVisibility(View.GONE);
        emptyIv.setVisibility(View.VISIBLE);
        emptyIv.setImageResource(R.mipmap.icon_empty);
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context,"没有数据");
    }

    @Override
    public void showMore() {
        // Lowered with no floor: a pull-up from page 1 asks for page 2, and when that page has
        // nothing more this brings index back to 1.
        index --;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context,"没有更多数据");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts from page 1 with the same status, and the list callbacks close the
        // refresh header.
        index = 1;
        orderAllPresenter.requestOrderListData(index,status);
    }

    @Override
    public void requestCouponLinkFail(String message) {
        // Shows the message and hides the animation without starting any login.
        loadingDialog.hindLoading();
        ToastUtil.showToast(context,message);
    }

    /**
     * 获取领券链接失败
     */
    @Override
    public void requestCouponLinkFail(int code, String message) {
        if (loadingDialog !=null){
            loadingDialog.hindLoading();
        }
        ToastUtil.showToast(getActivity(), message);
        // Only code 9001 goes on to the login; other codes end after the toast.
        if (code == 9001) {
            islogin();
        }
    }

    /**
     * 获取领券链接成功
     * @param couponLink 领券链接
     */
    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        // jumpTaoCoupon only forwards to toTaobao.
        jumpTaoCoupon(couponLink);
    }

    /**
     * 跳转淘宝页面
     */
    private void jumpTaoCoupon(String couponLink){
        toTaobao(couponLink);
    }

    /**
     * Opens couponLink in the native open type through AlibcTrade.openByUrl, with the pid set on
     * empty taoke parameters and an empty trackParams map.
     */
    public void toTaobao(String couponLink) {
        //TODO 替换成自己的淘宝联盟pid
        String myPid = "mm_YOUR_PID";

        //显示参数
        final AlibcShowParams alibcShowParams = new AlibcShowParams();
        //设置页面打开方式
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");


        //淘客参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(myPid);

        //拼装trackParams
        Map<String, String> trackParams = new HashMap<>();

        // A successful trade is ignored here, since onTradeSuccess is empty.
        AlibcTrade.openByUrl(getActivity(), "trade", couponLink, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        // A failure is shown only when the code is -1; any other code is dropped
                        // without logging.
                        if (code == -1) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Hides the animation when the fragment stops, including one left up after a tap led to
        // the SDK page.
        loadingDialog.hindLoading();
    }

    /**
     * 上拉加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; if the page comes back empty or fails, showMore or
        // requestOrderListFail steps it back down.
        index++;
        orderAllPresenter.requestOrderListData(index,status);
    }

    /**
     * 判断是否登陆
     */
    private void islogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Only a successful SDK login goes on to TaobaoLoginWebview; onFailure is empty.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                Intent intent = new Intent(getActivity(), TaobaoLoginWebview.class);
                // The 1003 request code is what onActivityResult checks before reading the result.
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // A missing code extra reads as 0 and so gets the retry dialog, the same as any code
            // other than 200 or 90015.
            int code = data.getIntExtra("code", 0);
            final String message = data.getStringExtra("message");
            if (code == 200) {
                ToastUtil.showToast(getActivity(), "淘宝授权成功");
            } else if (code == 90015) {
                // For 90015 the dialog gets false and a retry callback that does nothing.
                AuthorDialog authorDialog = new AuthorDialog(getActivity(), message, false, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {

                    }
                });
                authorDialog.show();
            } else {
                // Other codes get true and a retry callback that calls islogin again, so the user
                // can go through the login once more.
                AuthorDialog authorDialog = new AuthorDialog(getActivity(), message, true, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {
                        islogin();
                    }
                });
                authorDialog.show();
            }
        }
    }
}
