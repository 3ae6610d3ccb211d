/*
 * Shows the team orders whose status is "Invalidation", one page at a time, through
 * TeamOrderAllPresenter, which answers through the ViewControl callbacks below. Pull-to-refresh
 * asks for page 1 again and load-more asks for the next page. The success, fail, showEmpty and
 * showMore callbacks close the refresh and load-more indicators and keep index in step. Tapping an
 * order asks the presenter for a coupon link and opens it with AlibcTrade. A coupon failure with
 * code 9001 starts the Alibc login instead, and the screen it leads to reports back through
 * onActivityResult under request code 1003.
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
 * 已失效
 */
public class TeamOrderInvalidFragment extends BaseFragment implements TeamOrderAllControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    /**
     * Root inflated in setLayoutView. initView finds every child view inside it, so setLayoutView
     * must have run before initView.
     */
    private View view;
    /**
     * 1-based page number sent with every list request. Refresh resets it to 1, load-more raises
     * it before requesting, and showMore or a failed load-more lowers it again.
     */
    private int index;
    private TeamOrderAllPresenter orderAllPresenter;
    private ImageView emptyIv;
    /**
     * Filter string sent with every list request. The constructor fixes it to "Invalidation", and
     * it is the only thing that sets this fragment's list requests apart from
     * TeamOrderPayFragment's "Pay".
     */
    private String status;
    /**
     * Created on the first successful load and kept for the fragment's lifetime. Later loads only
     * notify it.
     */
    private TeamOrderListAdapter myOrderListAdapter;

    public TeamOrderInvalidFragment() {
        index = 1;
        status = "Invalidation";
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, container, false);
        return view;
    }

    @Override
    protected void initData() {
        loadingDialog.showAnimation();
        // Needs orderAllPresenter, so initPresenter must already have run. index is still 1 here
        // unless a refresh or load-more has already moved it.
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
        // The first success builds the adapter over listData and binds clicks to that same list.
        // Later successes only call notifyDataSetChanged, so both the rows and the click handler
        // keep reading the list instance passed the first time.
        if (null == myOrderListAdapter) {
            myOrderListAdapter = new TeamOrderListAdapter(context, listData);
            recycleView.setAdapter(myOrderListAdapter);
            myOrderListAdapter.setOnItemClick(new TeamOrderListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View view, int position) {
                    // Orders with an empty or null outerProductId ignore the tap, and no loading
                    // animation is started for them.
                    if (TextUtils.isEmpty(listData.get(position).outerProductId))
                        return;
                    loadingDialog.showAnimation();
                    // The answer arrives in requestCouponLinkSuccess or in one of the
                    // requestCouponLinkFail overloads, and each of them hides the loading
                    // animation started just above.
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
        // Swaps the list for the empty image but leaves index as it is, so an empty first page
        // keeps index at 1.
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
        // Undoes the increment from onLoadMore. For example, load-more raises 2 to 3, page 3 has
        // no rows, and this brings it back to 2, so the next load-more asks for page 3 again.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context, "没有更多数据");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1 without the loading animation. The refresh header's own indicator
        // is closed by whichever list callback answers.
        index = 1;
        orderAllPresenter.requestOrderListData(index, status);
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
        // After the toast, code 9001 also starts the login flow in islogin.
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
                        // Only failure code -1 is shown to the user. Other failure codes, and
                        // trade success, pass silently.
                        if (code == -1) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading animation when the fragment stops, so an answer still outstanding does
        // not leave it running on return.
        loadingDialog.hindLoading();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request. showMore undoes it if the page turns out empty, and
        // requestOrderListFail if it fails.
        index++;
        orderAllPresenter.requestOrderListData(index, status);
    }

    private void islogin() {
        // A successful SDK login opens TaobaoLoginWebview for a result under request code 1003,
        // which onActivityResult matches. A failed login is ignored.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                AlibcLogin.getInstance().getSession();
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
        // Only request 1003 with RESULT_OK is handled. A cancelled screen shows nothing.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // A missing "code" extra reads as 0. That matches neither 200 nor 90015, so it falls
            // into the last branch and offers a retry.
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("message");
            if (code == 200) {
                ToastUtil.showToast(getActivity(), "淘宝授权成功");
            } else if (code == 90015) {
                // For 90015 the dialog gets false and an empty retry listener, so its retry does
                // nothing.
                AuthorDialog dialog = new AuthorDialog(getActivity(), message, false, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {

                    }
                });
                dialog.show();
            } else {
                // Any other code gets a dialog built with true, whose retry calls islogin and
                // starts the whole login round again.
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
