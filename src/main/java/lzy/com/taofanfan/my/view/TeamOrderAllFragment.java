/*
 * Shows a paged team order list from TeamOrderAllPresenter with pull-to-refresh and load-more, and
 * opens a coupon link for a tapped order through the AlibcTrade SDK. The presenter is built in
 * initPresenter, views are bound in initView, and initData asks for page 1 with an empty status
 * string. The presenter answers through requestOrderListSuccess, requestOrderListFail, showEmpty
 * or showMore, and each of these ends the refresh layout's spinners. Tapping a row asks the
 * presenter for a coupon link. Success opens that link; failure code 9001 starts AlibcLogin and
 * then a web login activity, whose result comes back in onActivityResult under request code 1003.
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
 * Serves as the view side of the TeamOrderAllControl contract and as its own refresh and load-more
 * listener, so smartRefresh drives paging directly through onRefresh and onLoadMore.
 */
public class TeamOrderAllFragment extends BaseFragment implements TeamOrderAllControl.ViewControl, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "OrderAllFragment";

    /**
     * Shown in place of recycleView by showEmpty and hidden again by every successful load.
     */
    private ImageView emptyIv;
    private TeamOrderAllPresenter orderAllPresenter;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;

    private View view;
    /**
     * Page number of the most recent list request, starting at 1. Load-more raises it before
     * asking, refresh resets it to 1, and showMore or a failed load-more steps it back.
     */
    private int index = 1;
    /**
     * Created on the first successful load and reused afterwards, so its click listener stays
     * bound to the list from that first call.
     */
    private TeamOrderListAdapter myOrderListAdapter;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks its children up through this field, so it relies on setLayoutView having
        // run first.
        view = inflater.inflate(R.layout.fragment_order_all, container, false);
        return view;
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
    protected void initData() {
        // requestOrderListSuccess, requestOrderListFail and showEmpty hide this dialog again;
        // showMore leaves it up, and onStop hides it.
        loadingDialog.showAnimation();
        // Passes an empty status, whereas TeamOrderBalanceFragment passes its status field.
        orderAllPresenter.requestOrderListData(index, "");
    }

    @Override
    public void requestOrderListSuccess(final List<SetmentListBean> listData) {
        loadingDialog.hindLoading();
        // Both spinners are finished in every case, because this one callback answers the first
        // load, a refresh and a load-more alike.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);

        // Only the first success builds and attaches the adapter. The anonymous listener captures
        // this call's listData, so every tap position is looked up in that first list.
        if (myOrderListAdapter == null) {
            myOrderListAdapter = new TeamOrderListAdapter(context, listData);
            recycleView.setAdapter(myOrderListAdapter);
            myOrderListAdapter.setOnItemClick(new TeamOrderListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View view, int position) {

                    // Rows without an outerProductId do nothing, and no coupon request or loading
                    // dialog follows.
                    if (TextUtils.isEmpty(listData.get(position).outerProductId)) {
                        return;
                    }
                    loadingDialog.showAnimation();
                    orderAllPresenter.requestCouponLink(listData.get(position).outerProductId);
                }

                @Override
                public void onItemLongClickListen(int position) {
                }
            });
        } else {

            // On later successes listData is not handed to the adapter; the existing adapter is
            // only told to redraw.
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
        // Swaps the list for the empty image and leaves index where it is.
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
        // Example: from page 2, a load-more raises index to 3; if page 3 has nothing, this returns
        // it to 2, so the next load-more asks for 3 again.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context, "没有更多数据");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts at page 1 without the loading dialog; the refresh header is the only progress
        // shown.
        index = 1;
        orderAllPresenter.requestOrderListData(index, "");
    }

    @Override
    public void requestCouponLinkFail(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(context, message);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        // The two-argument overload null-checks the dialog before hiding it, while the
        // one-argument overload above does not.
        if (loadingDialog != null) {
            loadingDialog.hindLoading();

        }
        ToastUtil.showToast(getActivity(), message);

        // Only code 9001 leads into the login flow; any other code just shows the message.
        if (code == 9001) {
            //重新授权
            islogin();
        }
    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        // The dialog shown on the row tap is hidden before the trade page opens.
        jumpTaoCoupon(couponLink);
    }

    private void jumpTaoCoupon(String couponLink) {
        toTaobao(couponLink);
    }

    public void toTaobao(String couponLink) {

       // Set on taokeParams below as the pid sent with the opened link.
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

        // Opens couponLink in the "trade" context with the native open type, new WebViewClient and
        // WebChromeClient instances, and an empty tracking map.
        AlibcTrade.openByUrl(getActivity(), "trade", couponLink, null,
                new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only failure code -1 reaches the user as a toast; other failures and
                        // successful trades give no feedback here.
                        if (code == -1) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    @Override
    public void onStop() {
        super.onStop();
        // Hides any dialog still showing when the fragment stops, for example one left up after
        // showMore.
        loadingDialog.hindLoading();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; showMore or requestOrderListFail steps it back if
        // that page brings nothing.
        index++;
        orderAllPresenter.requestOrderListData(index, "");
    }


    /**
     * Runs AlibcLogin first and opens TaobaoLoginWebview under request code 1003 only when that
     * login succeeds; a failed login is dropped with no message.
     */
    private void islogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                Intent intent = new Intent(getActivity(), TaobaoLoginWebview.class);
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the login activity started by islogin, and only when it finished with
        // RESULT_OK.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {

            // A result without a "code" extra reads as 0 and so falls to the retry branch.
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("message");

            // Code 200 shows a toast, and 90015 shows AuthorDialog with false and an empty retry.
            // Any other code shows AuthorDialog with true and a retry that calls islogin again.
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
