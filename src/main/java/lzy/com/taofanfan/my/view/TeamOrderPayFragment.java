/*
 * Shows the team orders whose status is "Pay", one page at a time, and matches
 * TeamOrderInvalidFragment except for that status and a shorter login success callback.
 * TeamOrderAllPresenter receives each page request and answers through the ViewControl callbacks,
 * which close the pull-to-refresh and load-more indicators. index is reset to 1 on refresh, raised
 * on load-more, and lowered by showMore or a failed load-more. Tapping an order with a product id
 * fetches a coupon link that AlibcTrade opens. A coupon failure with code 9001 starts the Alibc
 * login, which continues in TaobaoLoginWebview and comes back under request code 1003.
 */
package lzy.com.taofanfan.my.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.custom.AuthorDialog;
import lzy.com.taofanfan.my.control.TeamOrderAllControl;
import lzy.com.taofanfan.my.presenter.TeamOrderAllPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.recycleview.TeamOrderListAdapter;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;

/**
 * 已付款
 */
public class TeamOrderPayFragment extends BaseFragment implements TeamOrderAllControl.ViewControl, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    /**
     * Root from setLayoutView. initView looks up every child view in it, so the layout must be
     * inflated first.
     */
    private View view;
    /**
     * 1-based page number. Refresh sets it to 1, load-more raises it before requesting, and
     * showMore or a failed load-more steps it back.
     */
    private int index;//第1页
    private TeamOrderAllPresenter orderAllPresenter;
    private ImageView emptyIv;
    private TeamOrderListAdapter myOrderListAdapter;


    /**
     * Status filter; the constructor sets it to "Pay" and every list request sends it.
     */
    private String status;

    public TeamOrderPayFragment() {
        index = 1;
        status = "Pay";
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, container, false);
        return view;
    }

    @Override
    protected void initData() {
        loadingDialog.showAnimation();
        // Depends on initPresenter having created orderAllPresenter. The first request uses page 1
        // from the constructor.
        orderAllPresenter.requestOrderListData(index, status);
    }

    @Override
    protected void initPresenter() {
        this.orderAllPresenter = new TeamOrderAllPresenter(this);
    }

    @Override
    protected void initView() {
        smartRefresh = view.findViewById(R.id.smart_refresh_fragment_order_all);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        recycleView = view.findViewById(R.id.recycle_fragment_order_all);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(20));
        emptyIv = view.findViewById(R.id.iv_empty_fragment_order);
    }

    @Override
    public void requestOrderListSuccess(final List<SetmentListBean> listData) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);
        // The adapter and its click listener are bound to the list from the first success. Any
        // later success only triggers notifyDataSetChanged, so the data shown is whatever that
        // first list instance holds.
        if (null == myOrderListAdapter) {
            myOrderListAdapter = new TeamOrderListAdapter(context, listData);
            recycleView.setAdapter(myOrderListAdapter);
            myOrderListAdapter.setOnItemClick(new TeamOrderListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View view, int position) {
                    // A row without outerProductId ignores the tap, and no loading animation is
                    // started.
                    if (TextUtils.isEmpty(listData.get(position).outerProductId))
                        return;
                    loadingDialog.showAnimation();
                    // The answer comes back in requestCouponLinkSuccess or a requestCouponLinkFail
                    // overload, all of which hide the loading animation.
                    orderAllPresenter.requestCouponLink(listData.get(position).outerProductId);
                }

                @Override
                public void onItemLongClickListen(int position) {

                }
            });
        } else
            myOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestOrderListFail() {
        // Above page 1 this was a load-more: step back so the next one asks for that page again.
        if (index > 1)
            index--;
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void showEmpty() {
        // Shows the empty image in place of the list. index is left untouched.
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
        // Reverses onLoadMore's increment. For example, a load-more for page 4 that comes back
        // with no rows returns index to 3, so the next load-more tries page 4 again.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context, "没有更多数据");
    }

    @Override
    public void requestCouponLinkFail(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(context, message);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        if (loadingDialog != null)
            loadingDialog.hindLoading();
        ToastUtil.showToast(getActivity(), message);
        // Code 9001 also opens the login flow after the message is shown.
        if (code == 9001)
            islogin();
    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        if (loadingDialog != null)
            loadingDialog.hindLoading();
        jumpTaoCoupon(couponLink);
    }

    private void jumpTaoCoupon(String couponLink) {
        toTaobao(couponLink);
    }

    public void toTaobao(String couponLink) {
        String pid = "YOUR_TAOKE_PID";
        // 用于提供page级别的配置
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        // 当前Android系统中的example-app-scheme
        alibcShowParams.setBackUrl("alisdk://");
        // 提供给三方传递配置参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(pid);
        // 提供给三方传递自定义参数
        Map<String, String> trackParams = new HashMap<>();
        //打开页面
        AlibcTrade.openByUrl(getActivity(), "trade", couponLink, null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only code -1 produces a toast. Other codes and a successful trade are
                        // ignored.
                        if (code == -1) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets to page 1 with no loading animation. The refresh indicator is closed by the list
        // callback that answers.
        index = 1;
        orderAllPresenter.requestOrderListData(index, status);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the loading animation when the fragment stops, in case a request started it and
        // has not answered yet.
        loadingDialog.hindLoading();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented first; showMore reverts it when the page holds no data, and
        // requestOrderListFail when the page fails.
        index++;
        orderAllPresenter.requestOrderListData(index, status);
    }

    private void islogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Unlike TeamOrderInvalidFragment, a successful login goes straight to TaobaoLoginWebview
        // under request 1003. A failed login is silently dropped.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                Intent intent = new Intent(getActivity(), TaobaoLoginWebview.class);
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
        // Results other than request 1003 with RESULT_OK are ignored.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // With no "code" extra this is 0, which lands in the final branch and offers a retry.
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("message");
            if (code == 200) {
                ToastUtil.showToast(getActivity(), "淘宝授权成功");
            } else if (code == 90015) {
                // Code 90015 shows the message with false and a retry listener that does nothing.
                AuthorDialog dialog = new AuthorDialog(getActivity(), message, false, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {

                    }
                });
                dialog.show();
            } else {
                // Every other code shows the message with true, and its retry runs islogin again.
                AuthorDialog dialog = new AuthorDialog(getActivity(), message, true, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {
                        islogin();
                    }
                });
                dialog.show();
            }
        }
    }
}
