/*
 * Shows search results in a two-column staggered grid, loaded page by page through
 * SearchListOuterPresenter. Three header tabs choose the sort order. The first opens a popup that
 * picks one of four orders, and the other two switch price or sales between descending and
 * ascending. Each sort change resets the page to 1, clears extJsonStr and requests again.
 * Load-more sends the next page together with the extJsonStr from the presenter's last
 * getExtJsonSuccess. A one-third-width indicator slides under the chosen tab, and every result
 * callback hides the loading dialog.
 */
package lzy.com.taofanfan.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.adapter.CommonListAdapter;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.custom.SearchSelectPopupWindow;
import lzy.com.taofanfan.home.control.SearchListOuterControl;
import lzy.com.taofanfan.home.presenter.SearchListOuterPresenter;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;

/**
 * 功    能：搜索列表
 */
public class SearchListActivity extends BaseActivity implements SearchListOuterControl.ViewControl, OnLoadMoreListener {
    private static final String TAG = "SearchListActivity";
    /**
     * Read from the intent extras in initData, set to "" when missing, then sent unchanged with
     * every request.
     */
    private String searchKey, filterCat, type;
    private TextView saleTv, comprehensiveTv, priceTv, titleTv;
    private View backView;
    private int mScreenWidth;
    private SearchListOuterPresenter outerPresenter;
    /**
     * Starts false, so the first price tap sorts descending; each tap flips it, so taps alternate
     * desc, asc, desc.
     */
    private boolean priceFlag;
    /**
     * Holds the value from the presenter's last getExtJsonSuccess and is sent only by onLoadMore;
     * each sort change clears it so page 1 starts without it.
     */
    private String extJsonStr;
    private boolean totalFlag;
    private CommonListAdapter commonAdapter;
    private String title;
    private RecyclerView recycleView;
    /**
     * Index into listTitleView of the highlighted tab; -1 before the first changeText, so no
     * earlier tab gets recoloured to black.
     */
    private int lastIndex = -1;
    private List<String> filterList = new ArrayList<>();
    private SearchSelectPopupWindow selectPopupWindow;
    private int categoryIndex;
    /**
     * Page number. It starts at 1, rises before each load-more, drops by one in showToast, and
     * goes back to 1 on every sort change and in showEmpty.
     */
    private int index = 1;
    private SmartRefreshLayout smartRefresh;
    /**
     * Sort strings for popup positions 0 to 3; position 0 is "", which initData also uses for the
     * first request.
     */
    private List<String> listComprehension = new ArrayList<>();
    /**
     * Popup position now applied; starts at 0 to match the initial categoryType of
     * listComprehension.get(0).
     */
    private int selectItem;
    private String categoryType;
    /**
     * Order matters: 0 comprehensive, 1 price, 2 sales, matching categoryIndex and the indicator
     * offset in changeView.
     */
    private List<TextView> listTitleView = new ArrayList<>();
    private RelativeLayout empty;
    private ImageView couponIv, filter1Iv, filter2Iv, filter3Iv;
    private String isCoupon = "0";

    @Override
    protected void getPresenter() {
        outerPresenter = new SearchListOuterPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.search_list_activity;
    }

    @Override
    protected void initView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        comprehensiveTv = findViewById(R.id.tv_filter1_search_list);
        priceTv = findViewById(R.id.tv_filter2_search_list);
        saleTv = findViewById(R.id.tv_filter3_search_list);
        backView = findViewById(R.id.view_activity_search_list);
        ViewGroup.LayoutParams layoutParams = backView.getLayoutParams();
        // The indicator is one third of the screen width less 20dp. If StringUtils.dip2px(this,
        // 20) returns 60, a 1080 px screen gives (1080 - 60) / 3 = 340 px.
        layoutParams.width = (mScreenWidth - StringUtils.dip2px(this, 20)) / 3;
        backView.setLayoutParams(layoutParams);
        recycleView = findViewById(R.id.recycle_activity_search_list);
        // Two vertical columns whose items can differ in height.
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycleView.addItemDecoration(new CouponLiveDecoration(10));
        titleTv = findViewById(R.id.tv_title_activity_search_list);
        smartRefresh = findViewById(R.id.smart_refresh_activity_search_list);
        smartRefresh.setOnLoadMoreListener(this);
        listTitleView.add(comprehensiveTv);
        listTitleView.add(priceTv);
        listTitleView.add(saleTv);
        filter1Iv = findViewById(R.id.iv_filter1_search_list);
        filter2Iv = findViewById(R.id.iv_filter2_search_list);
        filter3Iv = findViewById(R.id.iv_filter3_search_list);

        empty = findViewById(R.id.rl_empty_activity_search_list);
        couponIv = findViewById(R.id.iv_icon2_activity_search_list);
        findViewById(R.id.rl_select_activity_search_list).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Stays up until showList, showEmpty, showToast or dataFail hides it.
        loadingDialog.showAnimation();
        Intent intent = getIntent();
        searchKey = intent.getStringExtra("search_key");
        filterCat = intent.getStringExtra("filter");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        // A non-empty title extra overrides searchKey as the heading, because it is applied
        // afterwards.
        if (!TextUtils.isEmpty(searchKey)) {
            //搜索
            titleTv.setText(searchKey);
        } else {
            searchKey = "";
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (TextUtils.isEmpty(filterCat)) {
            filterCat = "";
        }
        if (TextUtils.isEmpty(type)) {
            type = "";
        }

        outerPresenter.getLocalHistory();

        listComprehension.add("");
        listComprehension.add("coupon_price desc");
        listComprehension.add("coupon_price asc");
        listComprehension.add("commission desc");
        categoryType = listComprehension.get(0);
        // Highlights the first tab and moves the indicator to offset 0 before any data arrives.
        changeText(0);
        // Page 1 with an empty ext string; later pages rely on extJsonStr being delivered first.
        outerPresenter.requestData(searchKey, categoryType, index, filterCat, type, "");

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_activity_search_list).setOnClickListener(this);
        findViewById(R.id.rl_filter1_search_list).setOnClickListener(this);
        findViewById(R.id.rl_filter2_search_list).setOnClickListener(this);
        findViewById(R.id.rl_filter3_search_list).setOnClickListener(this);
        couponIv.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_activity_search_list:
                //返回
                finish();
                break;
            case R.id.rl_filter1_search_list:
                //综合排序
                if (selectPopupWindow == null) {
                    selectPopupWindow = new SearchSelectPopupWindow(this);
                    selectPopupWindow.setItemClickListen(new SearchSelectPopupWindow.OnItemClickListen() {
                        @Override
                        public void itemClick(int position) {
                            // Picking the order already applied sends no request and keeps the
                            // loaded pages.
                            if (position == selectItem) {
                                return;
                            }
                            selectItem = position;
                            extJsonStr = "";
                            index = 1;
                            loadingDialog.showAnimation();
                            categoryType = listComprehension.get(position);
                            outerPresenter.requestData(searchKey, categoryType, index, filterCat, type, "");
                        }
                    });
                }
                // While the popup is open, the first tab shows the up arrow and the other two fall
                // back to the neutral arrow.
                filter1Iv.setImageResource(R.mipmap.icon_up_product_search);
                filter2Iv.setImageResource(R.mipmap.icon_updown_search);
                filter3Iv.setImageResource(R.mipmap.icon_updown_search);
                selectPopupWindow.setTextSwitch(selectItem);
                selectPopupWindow.showAsDropDown(comprehensiveTv);

                // The first tab is highlighted when the popup opens, before any item is picked;
                // categoryType changes only through itemClick.
                categoryIndex = 0;
                changeText(categoryIndex);
                break;
            case R.id.rl_filter2_search_list:
                //价格
                if (priceFlag) {
                    categoryType = "discount_price asc";
                    filter2Iv.setImageResource(R.mipmap.icon_asc_product_search);
                } else {
                    categoryType = "discount_price desc";
                    filter2Iv.setImageResource(R.mipmap.icon_dec_product_search);
                }
                filter1Iv.setImageResource(R.mipmap.icon_down_product_search);
                filter3Iv.setImageResource(R.mipmap.icon_updown_search);
                priceFlag = !priceFlag;
                index = 1;
                categoryIndex = 1;
                extJsonStr = "";
                changeText(categoryIndex);
                loadingDialog.showAnimation();
                outerPresenter.requestData(searchKey, categoryType, index, filterCat, type, "");
                break;
            case R.id.rl_filter3_search_list:
                //销量
                if (totalFlag) {
                    categoryType = "total_sales asc";
                    filter3Iv.setImageResource(R.mipmap.icon_asc_product_search);
                } else {
                    categoryType = "total_sales desc";
                    filter3Iv.setImageResource(R.mipmap.icon_dec_product_search);
                }
                //需要设置归零
                filter1Iv.setImageResource(R.mipmap.icon_down_product_search);
                filter2Iv.setImageResource(R.mipmap.icon_updown_search);
                totalFlag = !totalFlag;
                index = 1;
                categoryIndex = 2;
                extJsonStr = "";
                changeText(categoryIndex);
                loadingDialog.showAnimation();
                outerPresenter.requestData(searchKey, categoryType, index, filterCat, type, "");
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when the tab is already selected, so neither the colours nor the indicator
     * animation are redone.
     */
    private void changeText(int position) {
        if (lastIndex == position) {
            return;
        }
        listTitleView.get(position).setTextColor(getResources().getColor(R.color.theme_color));
        if (lastIndex >= 0) {
            listTitleView.get(lastIndex).setTextColor(getResources().getColor(R.color.black));
        }
        lastIndex = position;
        changeView(position);
    }

    //移动指示标
    private void changeView(int position) {
        // Multiplication comes before the integer division. With 1020 px usable width, position 2
        // gives 2040 / 3 = 680 px, and position 0 gives 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(backView, "translationX", (mScreenWidth - StringUtils.dip2px(this, 20)) * position / 3);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void showList(List<SearchBean> list) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        recycleView.setVisibility(View.VISIBLE);
        // A result after an empty one takes the empty view's place again.
        empty.setVisibility(View.GONE);
        smartRefresh.setVisibility(View.VISIBLE);
        if (commonAdapter == null) {
            commonAdapter = new CommonListAdapter(this, list);
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        loadingDialog.hindLoading();
        // An empty result sets index back to 1 and hides the refresh layout until showList shows
        // a later result.
        index = 1;
        empty.setVisibility(View.VISIBLE);
        smartRefresh.setVisibility(View.GONE);
        smartRefresh.finishLoadMore();
    }

    @Override
    public void showToast(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, message);
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again.
        index--;
        smartRefresh.finishLoadMore();
    }

    @Override
    public void showHistory(String json) {
    }

    @Override
    public void getExtJsonSuccess(String extJsonStr) {
        // Kept for the next onLoadMore; the sort handlers reset it to "".
        this.extJsonStr = extJsonStr;
    }

    @Override
    public void dataFail() {
        // Only hides the loading dialog; it leaves index and the load-more indicator as they are.
        loadingDialog.hindLoading();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; showToast steps it back if the request reports a
        // message.
        index++;
        outerPresenter.requestData(searchKey, categoryType, index, filterCat, type, extJsonStr);
    }
}
