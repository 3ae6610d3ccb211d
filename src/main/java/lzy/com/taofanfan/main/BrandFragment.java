/*
 * Fragment that shows a paged, two-column grid of brand products with pull-to-refresh and
 * load-more. initView wires the refresh layout and grid, and initData asks the presenter for page
 * 1. The presenter answers through initAdapter, loadFail or extJsonStrSuccess. pageNum and the
 * stored extra JSON string together decide which page is requested next. Login and logout events
 * from EventBus reload page 1, and onDestroy unregisters the subscription made in initView.
 */
package lzy.com.taofanfan.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.brand.control.BrandControl;
import lzy.com.taofanfan.brand.presenter.BrandPresenter;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.recycleview.HotProductDecoration;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandFragment extends BaseFragment implements View.OnClickListener, BrandControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    private CommonAdapter<SearchBean> brandAdapter;
    private TextView title;
    private BrandPresenter presenter;
    /**
     * Page to request next. It is reset to 1 on refresh and on login events, raised by load-more,
     * and lowered again when a load fails.
     */
    private int pageNum = 1;
    private String pageSize = "20";
    private static final String TAG = "BrandFragment";
    /**
     * Extra JSON string from the last response, passed back to the presenter on load-more and on
     * login or logout reloads. Refresh and the first load send an empty string instead.
     */
    private String extJsonStr;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today_coupon_frag, null);
    }

    @Override
    protected void initView() {
        // Registers this fragment for the login and logout events. onDestroy unregisters it, so
        // each registration is matched.
        EventBus.getDefault().register(this);

        ((MainActivity) getActivity()).mStatusBarView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        title = (TextView) view.findViewById(R.id.tv_title_include);
        title.setText("品牌单");

        view.findViewById(R.id.leftback_title_btn_include).setVisibility(View.GONE);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh_today_coupon_fragment);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_village_fragment);
        // Two columns, scrolling vertically, so products are laid out in pairs.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new HotProductDecoration(10));
    }

    @Override
    public void initData() {
        loadingDialog.showAnimation();
        // The loading animation shown here is hidden in initAdapter or loadFail, whichever the
        // presenter calls back.
        presenter.requestData(pageNum, pageSize,"");
    }

    @Override
    protected void initPresenter() {
        presenter = new BrandPresenter(this);
    }


    @Override
    public void initAdapter(final List<SearchBean> list) {

        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();


        // The adapter is built once around the first list it receives. Later calls only notify it
        // and ignore their list argument, so new pages appear only if the presenter updates that
        // same list.
        if (brandAdapter == null) {
            brandAdapter = new CommonAdapter<SearchBean>(context, R.layout.item_couponlive_home_fragment, list) {
                @Override
                protected void convert(ViewHolder holder, final SearchBean searchBean, int position) {
                    //填充数据

                    //主图
                    ImageView icon = (ImageView) holder.getView(R.id.iv_icon_item_couponlive_home_fragment);

                    GlideUtils.load(context, icon, searchBean.pic, R.mipmap.icon_hot_display_default);


                    //分享赚
                    TextView estimateTv = (TextView) holder.getView(R.id.tv_estimate_item_coupon_home_fragment);
                    // Concatenating with "" never produces an empty string, so the zero comparison
                    // alone hides the label. INVISIBLE keeps the label's space in the layout.
                    if (TextUtils.isEmpty("" + searchBean.showCommission) || searchBean.showCommission == 0.00) {
                        estimateTv.setVisibility(View.INVISIBLE);
                    } else {
                        estimateTv.setVisibility(View.VISIBLE);
                        estimateTv.setText("预估分享赚：¥" + searchBean.showCommission);
                    }

                    //标题
                    holder.setText(R.id.tv_title_item_couponlive_home_fragment, searchBean.title);

                    //价格
                    holder.setText(R.id.tv_price_item_couponlive_home_fragment, "¥" + searchBean.discountPrice);

                    //淘宝价
                    SpannableString taobaoPrice = new SpannableString("淘宝价¥" + searchBean.price);
                    StrikethroughSpan span = new StrikethroughSpan();
                    // The span starts after the three-character prefix. For a price of 59.9 the
                    // text is "淘宝价¥59.9", length 8, so indices 3 to 8 strike through "¥59.9".
                    taobaoPrice.setSpan(span, 3, taobaoPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView oldPrice = (TextView) holder.getView(R.id.tv_oldprice_item_couponlive_home_fragment);
                    oldPrice.setText(taobaoPrice);

                    //优惠券价格
                    holder.setText(R.id.tv_coupon_price_item_couponlive_home, "¥" + searchBean.couponPrice);

                    //月销量
                    SpannableString totalSale = new SpannableString("月销" + searchBean.totalSales);
                    // Colors everything after the two-character prefix. For sales of 1200 the text
                    // is "月销1200", and indices 2 to 6 turn orange.
                    totalSale.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600"))
                            , 2, totalSale.length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView totalTv = (TextView) holder.getView(R.id.tv_totalsale_item_couponlive_home_fragment);
                    totalTv.setText(totalSale);

                    //点击跳转详情
                    holder.setOnClickListener(R.id.rl_bottom_item_couponlive_home_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail screen with both product ids, the title and the
                            // whole bean as extras.
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("productId", searchBean.rProductId);
                            intent.putExtra("outerproductId", searchBean.outerProductId);
                            intent.putExtra("title", searchBean.title);
                            intent.putExtra("bean",searchBean);

                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(brandAdapter);
        } else {
            // Runs for refreshes and later pages alike and relies on the shared list having been
            // updated.
            brandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFail(String error) {

        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        loadingDialog.hindLoading();
        // Undoes the increment from onLoadMore. For example, a failed request for page 3 sets
        // pageNum back to 2, so the next load-more asks for page 3 again. A failed first load
        // leaves it at 0.
        pageNum--;
        ToastUtil.showToast(getContext(), error);
    }

    @Override
    public void extJsonStrSuccess(String extJsonStr) {
        // Stored only, so that the next load-more or login reload sends it with the request.
        this.extJsonStr = extJsonStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request, so the requested page is the new value, and loadFail lowers
        // it again if the request fails.
        pageNum++;
        presenter.requestData(pageNum, pageSize,extJsonStr);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starts over from page 1 with an empty extra string, the same as the first load.
        pageNum = 1;
        presenter.requestData(pageNum, pageSize,"");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginListen(LoginEventBus loginEventBus) {
        // Unlike refresh, this reload sends the stored extra string along with page 1.
        pageNum = 1;
        if (presenter != null) {
            presenter.requestData(pageNum, pageSize, extJsonStr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutListen(LoginOutEventBus loginEventBus) {
        Log.d(TAG, "loginOutListen: 退出回调");
        // Reloads page 1 in the same way as after login, so the list reflects the logged-out
        // state.
        pageNum = 1;
        if (presenter != null) {
            presenter.requestData(pageNum, pageSize, extJsonStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: 状态");
    }
}
