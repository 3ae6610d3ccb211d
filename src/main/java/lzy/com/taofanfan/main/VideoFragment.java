/*
 * Shows a two-column grid of video products that VideoPresenter loads page by page, with
 * pull-to-refresh, load-more and reloads on login and logout. Requests go through
 * presenter.requestData with the page number, the fixed type "video" and an extra string. The
 * presenter replies through initAdapter, loadFail and getExtJsonSuccess. pageNum and extJsonStr
 * are the shared state: refresh and the login events reset the page to 1, load-more advances it
 * and sends the last extJson back, and a failure steps it back. The EventBus registration in
 * initView is paired with the unregistration in onDestroy.
 */
package lzy.com.taofanfan.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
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
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.recycleview.HotProductDecoration;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.video.VideoShowActivity;
import lzy.com.taofanfan.video.control.VideoControl;
import lzy.com.taofanfan.video.presenter.VideoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment implements View.OnClickListener, VideoControl.ViewControl,
        OnRefreshListener, OnLoadMoreListener {
    private TextView title;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    private CommonAdapter<SearchBean> videoAdapter;
    private VideoPresenter presenter;
    /**
     * Page last requested; changed by onRefresh, onLoadMore, the two login subscribers and
     * loadFail.
     */
    private int pageNum = 1;
    private String pageSize = "10";
    private String type = "video";
    /**
     * Last string handed over by getExtJsonSuccess, sent back on load-more and on login/logout
     * reloads; it is null until the presenter first supplies one.
     */
    private String extJsonStr;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, null);
    }

    @Override
    protected void initView() {
        // greenrobot EventBus throws if an object registers again while still registered, so each
        // run of initView must be matched by the unregister in onDestroy before it runs again.
        EventBus.getDefault().register(this);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_fragment_super_coupon);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);

        title = (TextView) view.findViewById(R.id.tv_title_include);
        title.setText("视频购");
        view.findViewById(R.id.leftback_title_btn_include).setVisibility(View.GONE);

        recycleView = (RecyclerView) view.findViewById(R.id.recycle_super_coupon_fragment);
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new HotProductDecoration(10));
    }

    @Override
    public void initData() {
        loadingDialog.showAnimation();
        // The first page is requested with an empty extra string; the presenter must already
        // exist, so initPresenter has to run before initData.
        presenter.requestData(pageNum, type, "");
    }

    @Override
    protected void initPresenter() {
        presenter = new VideoPresenter(this);
    }

    @Override
    public void initAdapter(List<SearchBean> listData) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        // The adapter is built once, from the first list; later calls ignore listData and only ask
        // the existing adapter to redraw.
        if (videoAdapter == null) {
            videoAdapter = new CommonAdapter<SearchBean>(getActivity(), R.layout.item_video_fragment, listData) {
                @Override
                protected void convert(ViewHolder holder, final SearchBean searchBean, int i) {
                    ImageView icon = (ImageView) holder.getView(R.id.iv_icon_item_video_fragment);
                    GlideUtils.load(context, icon, searchBean.pic, R.mipmap.icon_hot_display_default);
                    TextView estimateTv = (TextView) holder.getView(R.id.tv_estimate_item_video_fragment);
                    // Appending "" to a number never yields an empty string, so in effect only the
                    // nonzero test decides; INVISIBLE rather than GONE keeps the label's space in
                    // the cell.
                    if (!TextUtils.isEmpty(searchBean.showCommission + "") && searchBean.showCommission
                            != 0.00) {
                        estimateTv.setVisibility(View.VISIBLE);
                        estimateTv.setText("预估分享赚：¥" + searchBean.showCommission);
                    } else {
                        estimateTv.setVisibility(View.INVISIBLE);
                    }

                    holder.setText(R.id.tv_title_item_video_fragment, searchBean.title);
                    holder.setText(R.id.tv_price_item_video_fragment, "¥" + searchBean.discountPrice);

                    // 淘宝价 is three characters, so the strike from index 3 covers the ¥ sign and
                    // the price: for a price of 59.9 the text is 淘宝价¥59.9 (length 8), and indices
                    // 3 to 8 are struck.
                    SpannableString spannableString = new SpannableString("淘宝价¥" + searchBean.price);
                    spannableString.setSpan(new StrikethroughSpan(), 3, spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView oldPrice = (TextView) holder.getView(R.id.tv_oldprice_item_video_fragment);
                    oldPrice.setText(spannableString);

                    holder.setText(R.id.tv_coupon_price_item_video, "¥" + searchBean.couponPrice);
                    // 月销 is two characters, so the orange span from index 2 colours only the
                    // number: for 1200 sales it covers indices 2 to 6 of 月销1200.
                    SpannableString salesString = new SpannableString("月销" + searchBean.totalSales);
                    salesString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 2,
                            salesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView salesTv = (TextView) holder.getView(R.id.tv_totalsale_item_video_fragment);
                    salesTv.setText(salesString);

                    holder.setOnClickListener(R.id.rl_bottom_item_video_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("productId", searchBean.rProductId);
                            intent.putExtra("outerproductId", searchBean.outerProductId);
                            intent.putExtra("title", searchBean.title);
                            // The whole bean is passed as an extra alongside its ids, so
                            // SearchBean has to be Serializable or Parcelable for putExtra to
                            // accept it.
                            intent.putExtra("bean", searchBean);
                            startActivity(intent);
                        }
                    });

                    // The picture and the bottom area lead to different screens: the picture opens
                    // VideoShowActivity with only the videoId, and the bottom area opens the
                    // product detail.
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VideoShowActivity.class);
                            intent.putExtra("videoId", searchBean.videoId);
                            startActivity(intent);
                        }
                    });

                }
            };
            recycleView.setAdapter(videoAdapter);
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFail(String err) {
        loadingDialog.hindLoading();
        // Steps back the page that onLoadMore advanced, so the next load-more retries it; e.g.
        // page 4 fails, pageNum becomes 3, and the next load-more requests 4 again.
        pageNum--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(getContext(), err);
    }

    @Override
    public void getExtJsonSuccess(String extJson) {
        // Only stores the value; it takes effect on the next load-more or login/logout reload.
        extJsonStr = extJson;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts at page 1 with an empty extra string, as initData does, rather than the
        // stored extJsonStr.
        pageNum = 1;
        presenter.requestData(pageNum, type, "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        presenter.requestData(pageNum, type, extJsonStr);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread. After login, this reloads from page 1
     * and passes the stored extJsonStr, not the empty string that onRefresh uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginListen(LoginEventBus loginEventBus) {
        pageNum = 1;
        // Skips the reload when the event arrives before initPresenter has created the presenter.
        if (presenter != null) {
            presenter.requestData(pageNum, type, extJsonStr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutListen(LoginOutEventBus loginEventBus) {
        // Logout triggers the same page-1 reload as login.
        pageNum = 1;
        if (presenter != null) {
            presenter.requestData(pageNum, type, extJsonStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event delivery to this fragment, matching the register call in
        // initView.
        EventBus.getDefault().unregister(this);
    }
}
