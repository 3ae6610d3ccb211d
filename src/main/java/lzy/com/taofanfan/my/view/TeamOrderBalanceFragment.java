/*
 * Shows the team orders for the "Settlement" status as a paged list with pull-to-refresh and
 * load-more, through the same TeamOrderAllPresenter contract as TeamOrderAllFragment. Every list
 * request passes the status field together with the page number. The presenter reports back
 * through the four list callbacks, and each of them ends the refresh spinners. Tapping a row with
 * an outerProductId asks for a coupon link. A successful link is opened through AlibcTrade;
 * failure code 9001 runs AlibcLogin and then a web login activity whose result is handled in
 * onActivityResult.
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
 * Registers itself with smartRefresh as both refresh and load-more listener, so paging flows
 * straight into onRefresh and onLoadMore.
 */
public class TeamOrderBalanceFragment extends BaseFragment implements TeamOrderAllControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    /**
     * Sent with every list request, both the first load and later pages, so each page is drawn
     * from this one status.
     */
    private String status="Settlement";

    private ImageView emptyIv;
    private TeamOrderAllPresenter orderAllPresenter;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;

    private View view;
    /**
     * Page number of the most recent request, starting at 1. It goes up on load-more, resets on
     * refresh, and steps back in showMore or after a failed load-more.
     */
    private int index = 1;
    /**
     * Built once on the first successful load; later loads only refresh it.
     */
    private TeamOrderListAdapter myOrderListAdapter;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is stored because initView finds every child view through it.
        view = inflater.inflate(R.layout.fragment_order_all, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // The loading dialog is closed by the success, fail or empty callback; showMore does not
        // close it.
        loadingDialog.showAnimation();
        orderAllPresenter.requestOrderListData(index, status);
    }

    @Override
    protected void initPresenter() {
        orderAllPresenter = new TeamOrderAllPresenter(this);
    }

    @Override
    protected void initView() {
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_fragment_order_all);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);

        recycleView = (RecyclerView) view.findViewById(R.id.recycle_fragment_order_all);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(20));
        emptyIv = (ImageView) view.findViewById(R.id.iv_empty_fragment_order);
    }

    @Override
    public void requestOrderListSuccess(final List<SetmentListBean> listData) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        // The same callback finishes both a refresh and a load-more, so both spinners are stopped
        // unconditionally.
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);

        // Only the first success creates the adapter. The click listener closes over this call's
        // listData, so positions index into that first list.
        if (myOrderListAdapter == null) {

            myOrderListAdapter = new TeamOrderListAdapter(context, listData);
            recycleView.setAdapter(myOrderListAdapter);
            myOrderListAdapter.setOnItemClick(new TeamOrderListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View view, int position) {
                    // A row with no outerProductId is skipped quietly, with no dialog and no
                    // request.
                    if (TextUtils.isEmpty(listData.get(position).outerProductId)) {
                        return;
                    }
                    loadingDialog.showAnimation();
                    // The presenter later answers with requestCouponLinkSuccess or one of the
                    // requestCouponLinkFail overloads.
                    orderAllPresenter.requestCouponLink(listData.get(position).outerProductId);
                }

                @Override
                public void onItemLongClickListen(int position) {
                }
            });
        } else {
            // On later calls listData itself is not handed to the adapter; only a redraw is
            // requested.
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
        // Shows the empty image in place of the list; the page counter is left unchanged.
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
        // Example: a load-more from page 1 sets index to 2; if page 2 comes back with nothing
        // more, this puts it back to 1 so the next pull asks for 2 again.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context, "没有更多数据");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starts over from page 1 with the same status; no loading dialog is shown, only the
        // refresh header.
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
        // Unlike the one-argument overload, this one checks the dialog for null before hiding it.
        if (loadingDialog != null) {
            loadingDialog.hindLoading();

        }
        ToastUtil.showToast(getActivity(), message);

        // Code 9001 is the only one that starts login; for any other code the toast is all the
        // user gets.
        if (code == 9001) {
            //重新授权
            islogin();
        }
    }


    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        // Opens the link without hiding the loading dialog first, unlike TeamOrderAllFragment;
        // onStop hides it later.
        jumpTaoCoupon(couponLink);
    }

    private void jumpTaoCoupon(String couponLink) {
        toTaobao(couponLink);
    }

    public void toTaobao(String couponLink) {

        // Handed to AlibcTaokeParams.setPid as the pid for the opened link.
        String pid = "YOUR_TAOKE_PID";

        AlibcShowParams showParams = new AlibcShowParams();
        // 设置页面打开方式
        showParams.setOpenType(OpenType.Native);

        /*
         * 以手淘的方式打开页面，需调用如下方法
         */
        showParams.setClientType("taobao");
        //设置页面打开的回调方式
        showParams.setBackUrl("alisdk://");
        /**
         * 使用百川sdk提供的默认的身份信息
         */
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid(pid);

        Map<String, String> trackParams = new HashMap();

        AlibcTrade.openByUrl(getActivity(), "trade", couponLink, null,
                new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only code -1 is toasted; any other failure and every successful trade
                        // pass without feedback.
                        if (code == -1) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    @Override
    public void onStop() {
        super.onStop();
        // Closes any dialog still open when the fragment stops, such as the one left by showMore
        // or by requestCouponLinkSuccess.
        loadingDialog.hindLoading();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page counter rises before the request is sent; showMore or a failed load steps it
        // back.
        index++;
        orderAllPresenter.requestOrderListData(index, status);
    }



    /**
     * TaobaoLoginWebview is started under request code 1003 only after AlibcLogin succeeds; if
     * login fails, nothing further happens.
     */
    private void islogin(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                Intent intent = new Intent(getActivity(),TaobaoLoginWebview.class);
                startActivityForResult(intent,1003);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only for request code 1003 that finished with RESULT_OK.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {

            // When the result carries no "code" extra this reads 0, which falls into the retry
            // branch below.
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("message");

            // 200 shows a success toast, and 90015 opens AuthorDialog with false and no retry
            // action. Every other code opens AuthorDialog with true and a retry that calls islogin
            // again.
            if (code == 200) {

                ToastUtil.showToast(getActivity(), "淘宝授权成功");

            } else if (code == 90015) {

                new AuthorDialog(getActivity(), message, false, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {
                    }
                }).show();
            } else {

                new AuthorDialog(getActivity(), message, true, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {
                        islogin();
                    }
                }).show();

            }
        }

    }

}
