/*
 * Shows the user's orders with status "Pay" as a paged list that supports pull-to-refresh and
 * load-more. OrderAllPresenter fetches each page and replies through the ViewControl callbacks,
 * which end both refresh indicators and keep the index page counter consistent. Tapping an order
 * requests its coupon link, which is opened in the Taobao client through Alibaba Baichuan's
 * AlibcTrade. A coupon-link failure with code 9001 starts Baichuan login and then
 * TaobaoLoginWebview for request 1003, whose outcome is handled in onActivityResult. initPresenter
 * and initView must run before initData, because the request path uses orderAllPresenter,
 * loadingDialog and the views.
 */
package lzy.com.taofanfan.my.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

public class OrderPayFragment extends BaseFragment implements OrderAllControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page number sent with every list request; refresh resets it to 1, load-more raises
     * it, and showMore or a failed load-more lowers it again.
     */
    private int index=1;
    /**
     * Sent with every list request to choose which orders appear here.
     */
    private String status="Pay";


    private OrderAllPresenter orderAllPresenter;


    private View view;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    /**
     * Created on the first successful load and reused for every later one.
     */
    private MyOrderListAdapter myOrderListAdapter;

    private ImageView emptyIv;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all,container,false);
        return view;
    }

    @Override
    protected void initData() {
        // Any list callback or onStop hides this animation again.
        loadingDialog.showAnimation();
        orderAllPresenter.requestOrderListData(index,status);
    }

    @Override
    protected void initPresenter() {
        orderAllPresenter= new OrderAllPresenter(this);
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
    public void requestOrderListSuccess(final List<OrderListBean> listData) {
        // The same callback serves both gestures, so both refresh and load-more are finished
        // regardless of which one started the request.
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);

        // The first result builds the adapter around that list and attaches the click handler.
        // Every later result only calls notifyDataSetChanged on the existing adapter.
        if (myOrderListAdapter == null) {
            myOrderListAdapter = new MyOrderListAdapter(context, listData);
            recycleView.setAdapter(myOrderListAdapter);
            myOrderListAdapter.setOnItemClick(new MyOrderListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View view, int position) {
                    loadingDialog.showAnimation();
                    // Indexes the list from the first successful load and asks for the coupon link
                    // of that item's outerProductId. The loading animation stays until a coupon
                    // callback or onStop hides it.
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
        // Swaps the list for the empty image and stops all indicators.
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
        // Cancels the load-more increment. For example, with index at 2 and no more data, index
        // returns to 1, so the next load-more requests page 2 again.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context,"没有更多数据");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Returns to page 1 without starting the loading animation.
        index=1;
        orderAllPresenter.requestOrderListData(index,status);
    }

    @Override
    public void requestCouponLinkFail(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(context,message);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        // The null check here guards only this callback; other loadingDialog calls in this class
        // assume it exists.
        if(loadingDialog!=null){
            loadingDialog.hindLoading();
        }
        ToastUtil.showToast(getActivity(),message);
        // Code 9001 alone triggers Taobao login; every other code only shows the message.
        if(code == 9001){
            islogin();

        }
    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        // Hides the tap's loading animation before leaving for Taobao.
        if(loadingDialog!=null){
            loadingDialog.hindLoading();
        }
        jumpTaoCoupon(couponLink);
    }

    /**
     * 跳转淘宝页面优惠券
     * @param couponLink
     */
    private void jumpTaoCoupon(String couponLink) {
        toTaobao(couponLink);
    }

    /**
     * 使用百川跳转淘宝页面
     * @param couponLink
     */

    public void toTaobao(String couponLink) {
        String pid = "YOUR_TAOKE_PID";
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        // Starts from three empty strings and then sets only the pid.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(pid);
        Map<String, String> trackParam = new HashMap<>();
        // Sends an empty tracking map. Success is ignored, and only failure code -1 shows a toast.
        AlibcTrade.openByUrl(getActivity(), "trade", couponLink, null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParam, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == -1) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears any loading animation left from initData or an item tap when the fragment stops.
        loadingDialog.hindLoading();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before requesting it. showMore and requestOrderListFail step it back
        // when that page yields nothing.
        index++;
        orderAllPresenter.requestOrderListData(index,status);
    }



    /**
     * 登录淘宝
     */
    private void islogin() {

        // A successful login opens TaobaoLoginWebview for request 1003. A failed login is silently
        // ignored.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int resultCode, String s, String userId) {
                Intent intent = new Intent(getActivity(), TaobaoLoginWebview.class);
                startActivityForResult(intent,1003);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1003 is read; any other result is ignored.
        if(requestCode==1003&&resultCode==Activity.RESULT_OK){
            // If "code" is absent it reads as 0 and lands in the final retry branch.
            int code = data.getIntExtra("code",0);
            String  message = data.getStringExtra("message");
            if(code==200){
                ToastUtil.showToast(getActivity(),  "淘宝授权成功");

            }else if(code == 90015){
                // Code 90015 shows the dialog with false and a retry handler that does nothing.
                new AuthorDialog(getActivity(),message,false,new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {

                    }
                }).show();
            }else{
                // Other codes show the dialog with true, and retry reruns islogin to repeat the
                // whole login flow.
                new AuthorDialog(getActivity(),message,true,new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {
                        islogin();
                    }
                }).show();
            }

        }

    }
}
