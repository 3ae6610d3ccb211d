/*
 * Shows one home-page category: a four-column grid of its sub-category tiles above a two-column
 * product list with three sort tabs. The tabs exist twice, inline in list1 and again in list2,
 * which the scroll listener shows once list1's top scrolls out of view. Both tab sets share one
 * highlight index and one pair of direction flags. The category arrives as JSON in the arguments
 * and is read in onCreate, and the first product page is requested only once the page is visible.
 * Sort taps and refresh request page 1, load-more requests the next page, and the ViewControl
 * callbacks stop the indicators and fill the list.
 */
package lzy.com.taofanfan.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.adapter.CommonMoreListAdapter;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.NewHomeBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.custom.SearchSelectPopupWindow;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.home.control.HomeCategoryListControl;
import lzy.com.taofanfan.home.presenter.NewHomeCategoryPresenter;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeCategoryFragment extends BaseFragment implements HomeCategoryListControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "NewHomeCategoryFragment";
    private NewHomeCategoryPresenter newHomeCategoryPresenter;
    /**
     * Sub-categories taken from the bean; they are the source list for the four-column tile grid.
     */
    private List<NewHomeBean.ThreePCListBean> threePCList;
    private View view;
    private RecyclerView categoryRv;
    private RecyclerView recycleTab;
    private NestedScrollView scrollView;
    private CommonMoreListAdapter commonMoreListAdapter;
    private LinearLayout list2;
    private LinearLayout list1;
    private SmartRefreshLayout refresh;
    /**
     * The only assignment in this class turns null or empty into an empty string on first show; it
     * is sent only by load-more, refresh and tab taps.
     */
    private String type;
    private ImageView filter3Iv;
    private ImageView filter2Iv;
    private ImageView filter1Iv;
    private TextView saleTv;
    private TextView priceTv;
    private TextView comprehensiveTv;

    private ImageView filter2Iv2;
    private ImageView filter3Iv2;
    private TextView saleTv2;
    private TextView priceTv2;
    private TextView comprehensiveTv2;

    /**
     * Direction toggle for the sales tab: false means the next tap sorts descending.
     */
    private boolean totalFlag;
    /**
     * Direction toggle for the price tab, with the same meaning as totalFlag.
     */
    private boolean priceFlag;
    private SearchSelectPopupWindow selectPopupWindow;
    private int selectItem;
    /**
     * Sort string sent to the presenter; an empty string is the comprehensive tab.
     */
    private String categoryType;
    /**
     * Refilled on each first show; the tabs only ever read entry 0.
     */
    private List<String> listComprehension = new ArrayList<>();
    /**
     * Tab now highlighted in both bars, or -1 when none is.
     */
    private int lastIndex = -1;
    /**
     * Same order as listTitleView2, so one position names the same tab in both bars.
     */
    private List<TextView> listTitleView = new ArrayList<>();
    private List<TextView> listTitleView2 = new ArrayList<>();
    /**
     * Page number sent with list requests, starting at 1.
     */
    private int index = 1;
    private CommonAdapter<NewHomeBean.ThreePCListBean> thirdPCListBeanCommonAdapter;
    /**
     * Set by getExtJsonSuccess and sent only by load-more. Price and sales taps clear it; a
     * comprehensive tap keeps it.
     */
    private String extJsonStr;
    /**
     * Tab picked by the last tap, from 0 to 2, read by clickbtn.
     */
    private int categoryIndex;
    private int categoryId;
    /**
     * The category id as text, for example 12 becomes "12".
     */
    private String filterCat;
    /**
     * The category name, used as the search key for every list request.
     */
    private String searchKey;
    /**
     * Set on first visibility so that setUserVisibleHint loads the data once per view.
     */
    private boolean isfirst;

    public NewHomeCategoryFragment() {
    }

    /**
     * The data comes in only through this constructor, kept as JSON in the arguments so that a
     * fragment the system makes again with the no-argument constructor reads it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public NewHomeCategoryFragment(NewHomeBean bean) {
        Bundle args = new Bundle();
        args.putString("bean", JSONObject.toJSONString(bean));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments written by the one-argument constructor, because getArguments() is
        // null when none were set.
        NewHomeBean bean = JSONObject.parseObject(getArguments().getString("bean"), NewHomeBean.class);
        threePCList = bean.getThreePCList();
        categoryId = bean.getCategoryId();
        searchKey = bean.getCategoryName();
        filterCat = categoryId + "";
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_home_category, container, false);
        return view;

    }

    @Override
    protected void initPresenter() {
        newHomeCategoryPresenter = new NewHomeCategoryPresenter(this);

    }

    @Override
    protected void initView() {
        // initView runs for each new view while registration lasts until onDestroy, so the guard
        // keeps a second register call from being made.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        scrollView = (NestedScrollView) view.findViewById(R.id.nest_scroollview);
        scrollView.setNestedScrollingEnabled(false);
        recycleTab = (RecyclerView) view.findViewById(R.id.recycleview_fragment_new_home_category);
        // Four tiles per row for the sub-categories.
        recycleTab.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        categoryRv = (RecyclerView) view.findViewById(R.id.recycle_home_category);
        // Two products per row, with a spacing decoration of 10.
        categoryRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        categoryRv.addItemDecoration(new CouponLiveDecoration(10));
        //列表
        comprehensiveTv = (TextView) view.findViewById(R.id.tv_filter1_search_list);
        priceTv = (TextView) view.findViewById(R.id.tv_filter2_search_list);
        saleTv = (TextView) view.findViewById(R.id.tv_filter3_search_list);

        comprehensiveTv2 = (TextView) view.findViewById(R.id.tv_filter1_search_list2);
        priceTv2 = (TextView) view.findViewById(R.id.tv_filter2_search_list2);
        saleTv2 = (TextView) view.findViewById(R.id.tv_filter3_search_list2);
        // A view made again while the pager keeps this fragment starts as a first show: its own
        // tab views, no highlighted tab, and adapters and page 1 loaded again once visible.
        listTitleView.clear();
        listTitleView2.clear();
        lastIndex = -1;
        index = 1;
        priceFlag = false;
        totalFlag = false;
        thirdPCListBeanCommonAdapter = null;
        isfirst = false;
        listTitleView.add(comprehensiveTv);
        listTitleView.add(priceTv);
        listTitleView.add(saleTv);

        listTitleView2.add(comprehensiveTv2);
        listTitleView2.add(priceTv2);
        listTitleView2.add(saleTv2);
        filter2Iv = (ImageView) view.findViewById(R.id.iv_filter2_search_list);
        filter3Iv = (ImageView) view.findViewById(R.id.iv_filter3_search_list);
        filter2Iv2 = (ImageView) view.findViewById(R.id.iv_filter2_search_list2);
        filter3Iv2 = (ImageView) view.findViewById(R.id.iv_filter3_search_list2);
        // Both bars send their taps to onClick, where each pair of ids leads to the same tab.
        view.findViewById(R.id.rl_filter1_search_list).setOnClickListener(this);
        view.findViewById(R.id.rl_filter2_search_list).setOnClickListener(this);
        view.findViewById(R.id.rl_filter3_search_list).setOnClickListener(this);

        view.findViewById(R.id.rl_filter1_search_list2).setOnClickListener(this);
        view.findViewById(R.id.rl_filter2_search_list2).setOnClickListener(this);
        view.findViewById(R.id.rl_filter3_search_list2).setOnClickListener(this);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // With its own nested scrolling off, the product list leaves scrolling to the outer scroll
        // view, whose position drives the bar swap below.
        categoryRv.setNestedScrollingEnabled(false);
        list2 = (LinearLayout) view.findViewById(R.id.ll_list2);
        list1 = (LinearLayout) view.findViewById(R.id.ll_list);
        // The scroll-change listener API exists only from API 23, so on older devices list2 keeps
        // whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: list1 top at 600 px, so scrollY 599 hides list2 and 600 shows it,
                    // pinning the bar once the inline one reaches the top.
                    int height = list1.getTop();
                    Log.d(TAG, "onScrollChange: " + height);
                    if (height > scrollY) {
                        list2.setVisibility(View.GONE);
                    } else {
                        list2.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading waits until the page is first visible with its view made, so fragments in a
        // pager do not all request data at once; initData calls this again for a page made
        // visible before its view. isfirst stops a second load when the page is shown again.
        if (isVisibleToUser && !isfirst && view != null) {
            if (loadingDialog != null) {
                loadingDialog.showAnimation();
            }
            isfirst = true;
            // Filled again on each first show, so get(0) is valid once the page has loaded.
            listComprehension.clear();
            listComprehension.add("");
            listComprehension.add("coupon_price desc");
            listComprehension.add("coupon_price asc");
            listComprehension.add("commission desc");
            // Starts on the comprehensive tab: an empty sort string with the first tab
            // highlighted.
            categoryType = listComprehension.get(0);
            changeText(0);
            // Uses the adapter reset to null in initView, so each new view gets its own tile
            // adapter.
            initCategoryAdapter(threePCList);
            // Null becomes an empty string so later requests never send null for these.
            if (TextUtils.isEmpty(filterCat))
                filterCat = "";
            if (TextUtils.isEmpty(type))
                type = "";
            // The first load passes empty strings for type and the ext JSON, not the fields.
            newHomeCategoryPresenter.requestListData(searchKey, categoryType, index, filterCat, "", "");
        }

    }

    @Override
    protected void initData() {
        // A new list adapter for each view, made before the first request can answer into it.
        commonMoreListAdapter = new CommonMoreListAdapter(getActivity());
        commonMoreListAdapter.setType(1);
        categoryRv.setAdapter(commonMoreListAdapter);
        // Covers a page already visible before its view existed, when setUserVisibleHint skipped
        // the load.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }


    @Override
    public void onClick(View v) {
        // Every tab tap restarts at page 1. The first tab also resets the sort string, while the
        // other two leave it for clickbtn to choose from their direction flag.
        switch (v.getId()) {
            case R.id.rl_filter1_search_list:
                index = 1;
                categoryIndex = 0;
                categoryType = listComprehension.get(0);
                clickbtn();
                break;

            case R.id.rl_filter1_search_list2:
                index = 1;
                categoryIndex = 0;
                categoryType = listComprehension.get(0);
                clickbtn();
                break;


            case R.id.rl_filter2_search_list:
                index = 1;
                categoryIndex = 1;
                extJsonStr = "";
                clickbtn();
                break;
            case R.id.rl_filter2_search_list2:
                index = 1;
                categoryIndex = 1;
                extJsonStr = "";
                clickbtn();
                break;
            case R.id.rl_filter3_search_list:
                index = 1;
                categoryIndex = 2;
                extJsonStr = "";
                clickbtn();
                break;
            case R.id.rl_filter3_search_list2:
                index = 1;
                categoryIndex = 2;
                extJsonStr = "";
                clickbtn();
                break;
        }
    }

    /**
     * Hides the loading dialog, then builds the tile adapter once per view; later calls only
     * notify it.
     */
    private void initCategoryAdapter(final List<NewHomeBean.ThreePCListBean> threePCList) {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        if (thirdPCListBeanCommonAdapter == null) {
            thirdPCListBeanCommonAdapter = new CommonAdapter<NewHomeBean.ThreePCListBean>(getActivity(), R.layout.item_third_category, threePCList) {


                @Override
                protected void convert(ViewHolder holder, final NewHomeBean.ThreePCListBean thirdPCListBean, int position) {
                    ImageView iconIv = holder.getView(R.id.iv_icon);
                    GlideUtils.load(getActivity(), iconIv, thirdPCListBean.getCategoryLogoPic(), R.mipmap.icon_default);
                    holder.setText(R.id.tv_title, thirdPCListBean.getCategoryName());
                    // A tile opens the search list with this page's category id as filter and the
                    // tile's name as both title and search key. Any exception while starting it is
                    // swallowed.
                    holder.setOnClickListener(R.id.ll_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), SearchListActivity.class);
                                intent.putExtra("filter", categoryId + "");
                                intent.putExtra("title", thirdPCListBean.getCategoryName());
                                intent.putExtra("search_key", thirdPCListBean.getCategoryName());
                                intent.putExtra("type", "");
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            };
            recycleTab.setAdapter(thirdPCListBeanCommonAdapter);
        } else {
            thirdPCListBeanCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initCouponLiveAdapter(List<SearchBean> list) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingDialog.hindLoading();
        // index is read when the answer arrives, so it is the page that the last refresh,
        // load-more or tap set.
        commonMoreListAdapter.setData(index, list);
    }

    @Override
    public void showToast(String message) {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void showEmpty() {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }


    @Override
    public void getExtJsonSuccess(String extJsonStr) {
        // Kept for the next load-more request only.
        this.extJsonStr = extJsonStr;

    }

    @Override
    public void requestFail() {
        // A failed load-more steps its page back, so the next one asks for that page again.
        if (index > 1) {
            index--;
        }
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    /**
     * Returns early when the tab is already highlighted. Otherwise it colours the new tab in both
     * bars and resets the old one. Example: lastIndex 0 and position 2 turns tab 2 to the theme
     * colour, tab 0 black, and sets lastIndex to 2. With lastIndex -1 there is no old tab to
     * reset.
     */
    private void changeText(int position) {
        if (lastIndex == position) {
            return;
        }
        listTitleView.get(position).setTextColor(getResources().getColor(R.color.theme_color));
        listTitleView2.get(position).setTextColor(getResources().getColor(R.color.theme_color));
        if (lastIndex >= 0) {
            listTitleView.get(lastIndex).setTextColor(getResources().getColor(R.color.black));
            listTitleView2.get(lastIndex).setTextColor(getResources().getColor(R.color.black));
        }
        lastIndex = position;

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // requestFail steps index back if this load-more fails.
        ++index;
        // Load-more sends type and the stored ext JSON; refresh and tab taps send an empty ext
        // string instead.
        newHomeCategoryPresenter.requestListData(searchKey, categoryType, index, filterCat, type, extJsonStr);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        index = 1;
        newHomeCategoryPresenter.requestListData(searchKey, categoryType, index, filterCat, type, "");
    }

    /**
     * Login changes redraw the product rows on the main thread; the adapter must already exist,
     * which initData ensures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginListen(LoginEventBus loginEventBus) {
        commonMoreListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutListen(LoginOutEventBus loginOutEventBus) {
        commonMoreListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Highlights the tapped tab, sets the sort icons and sort string, then requests page 1. Price
     * and sales use their own flags: with priceFlag false, three price taps give desc, asc, desc.
     * Switching to another tab resets this tab's icon but keeps its flag, so coming back carries
     * on the alternation.
     */
    public void clickbtn() {
        changeText(categoryIndex);
        loadingDialog.showAnimation();
        switch (categoryIndex) {
            case 0:
                // The comprehensive tab shows both other tabs as unsorted but leaves their flags
                // as they are.
                filter2Iv.setImageResource(R.mipmap.icon_updown_search);
                filter3Iv.setImageResource(R.mipmap.icon_updown_search);
                filter2Iv2.setImageResource(R.mipmap.icon_updown_search);
                filter3Iv2.setImageResource(R.mipmap.icon_updown_search);
                break;
            case 1:
                if (priceFlag) {
                    categoryType = "discount_price asc";
                    filter2Iv.setImageResource(R.mipmap.icon_asc_product_search);
                    filter2Iv2.setImageResource(R.mipmap.icon_asc_product_search);
                } else {
                    categoryType = "discount_price desc";
                    filter2Iv.setImageResource(R.mipmap.icon_dec_product_search);
                    filter2Iv2.setImageResource(R.mipmap.icon_dec_product_search);
                }
                filter3Iv.setImageResource(R.mipmap.icon_updown_search);
                filter3Iv2.setImageResource(R.mipmap.icon_updown_search);
                // Flipped after use, so the flag holds the direction for the next tap on this tab.
                priceFlag = !priceFlag;
                break;
            case 2:
                if (totalFlag) {
                    categoryType = "total_sales asc";
                    filter3Iv.setImageResource(R.mipmap.icon_asc_product_search);
                    filter3Iv2.setImageResource(R.mipmap.icon_asc_product_search);
                } else {
                    categoryType = "total_sales desc";
                    filter3Iv.setImageResource(R.mipmap.icon_dec_product_search);
                    filter3Iv2.setImageResource(R.mipmap.icon_dec_product_search);
                }
                filter2Iv.setImageResource(R.mipmap.icon_updown_search);
                filter2Iv2.setImageResource(R.mipmap.icon_updown_search);
                totalFlag = !totalFlag;
                break;

        }
        // request only after the sort order for the tapped filter has been chosen
        newHomeCategoryPresenter.requestListData(searchKey, categoryType, index, filterCat, type, "");
    }
}
