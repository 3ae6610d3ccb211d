/*
 * Builds the home screen: a scroll page drawn under a translucent status bar, with a search bar
 * that tints after scrolling, a banner, a five-column category grid, a two-column hot-product
 * grid, a notice marquee and five theme icons. initView finds the views and wires the listeners,
 * and initData starts the user-info and video requests; all network work goes through
 * homePresenter. Pull-to-refresh resets the shared page counter index to 1 and reloads notice,
 * theme, video and the first hot page, while load-more raises index and asks for the next page.
 * EventBus is registered in initView and unregistered in onDestroy, and login or logout events
 * reload page 1. Theme icon clicks are resolved against listThemeData through themeJumpTo.
 */
package lzy.com.taofanfan.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.adapter.CommonListAdapter;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.CategoryBean;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.custom.UpMarqueeTextView;
import lzy.com.taofanfan.eventbus.HomeFinishRefresh;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.home.presenter.HomePresenter;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.home.view.SearchHistoryGuideActivity;
import lzy.com.taofanfan.home.view.SearchListActivity;
import lzy.com.taofanfan.home.view.SubjectListActivity;
import lzy.com.taofanfan.home.view.TimeBuyActivity;
import lzy.com.taofanfan.my.view.MessageActivity;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.glide.GlideImageLoader;
import lzy.com.taofanfan.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";
    /**
     * Page number for hot-product requests, starting at 1 and shared by refresh, load-more and the
     * login/logout handlers; refresh and those handlers set it back to 1, and each load-more adds
     * one, so page 1 followed by two load-mores asks for page 3.
     */
    private int index = 1;
    private RelativeLayout searchRl;
    private RecyclerView recycleCategory, recycleViewHot;
    private List<CategoryBean> categorylist = new ArrayList<>();
    private CommonAdapter<CategoryBean> categoryAdapter;

    private int categoryNum, typeNum;
    private Context context;
    private List<SplashBean> listThemeData = new ArrayList<>();
    private List<SplashBean> listBannerData = new ArrayList<>();
    private List<String> listNoticeData = new ArrayList<>();
    private ImageView iconThemeA, iconThemeB, iconThemeC, iconThemeD, iconThemeE;
    private HomePresenter homePresenter;
    private CommonListAdapter hotProductAdapter;
    private NestedScrollView scrollView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Passed to requestHotData by load-more and by the login/logout handlers, while
     * pull-to-refresh passes an empty string in its place.
     */
    private String extJsonStr;
    private RelativeLayout rlHotTitle;
    private UpMarqueeTextView upMarquee;
    private Banner banner;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here and its root layout
        // params are not resolved against the container.
        return inflater.inflate(R.layout.fragment_home_frag,null);
    }

    @Override
    protected void initView() {
        // Pairs with the unregister call in onDestroy; the @Subscribe methods below receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        context = getActivity();

        Window window = getActivity().getWindow();
        // Only on API levels above JELLY_BEAN_MR2 is the status bar made translucent and the first
        // content child stopped from fitting system windows, so the page draws under the status
        // bar; this changes the host activity's window, not just this fragment.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            contentView.getChildAt(0).setFitsSystemWindows(false);
        }

        searchRl = (RelativeLayout) view.findViewById(R.id.rl_search);
        rlHotTitle = (RelativeLayout) view.findViewById(R.id.rl_bottom_title);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollview_home_fragment);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is strict: at scrollY 201 the search bar gets the solid
                // current_price color, and at 200 or less it turns fully transparent again.
                if (scrollY > 200) {
                    searchRl.setBackgroundColor(getResources().getColor(R.color.current_price));
                } else {
                    searchRl.setBackgroundColor(Color.parseColor("#00000000"));
                }

            }
        });

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_fragment_home_frag);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before any request so the hot list restarts from its first page.
                index = 1;
                initNotice();
                initTheme();
                initVideoUrl();

                // Refresh asks for page 1 with an empty extra-JSON argument, unlike load-more.
                homePresenter.requestHotData(index, "total_sales ", "", "", "hotsale", "");

                // The header is closed right after the requests are issued, without waiting for
                // their responses.
                smartRefresh.finishRefresh();

            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the request, so after the initial page 1 the first
                // load-more asks for page 2.
                index = index + 1;
                homePresenter.requestHotData(index, "total_sales ", "", "", "hotsale", extJsonStr);
                // The footer closes immediately here; onHomeFinishRefresh also closes it when a
                // HomeFinishRefresh event is posted.
                smartRefresh.finishLoadMore();
            }
        });

        banner = (Banner) view.findViewById(R.id.banner_home_fragment);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Banner images load through Glide, with icon_banner_default as the placeholder image.
        banner.setImageLoader(new GlideImageLoader(R.mipmap.icon_banner_default));

        recycleCategory = (RecyclerView) view.findViewById(R.id.recycleview_channel_home_fragment);
        //网格布局，一排5个
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        recycleCategory.setLayoutManager(gridLayoutManager);

        recycleViewHot = (RecyclerView) view.findViewById(R.id.recycleview_hotproduct_home_fragment);
        // Hot products sit two per row, spaced by a CouponLiveDecoration built with 10.
        recycleViewHot.setLayoutManager(new GridLayoutManager(context, 2));
        recycleViewHot.addItemDecoration(new CouponLiveDecoration(10));

        // With nested scrolling off on both views, the RecyclerView does not take part in nested
        // scrolling and the page scroll drives movement.
        scrollView.setNestedScrollingEnabled(false);
        recycleViewHot.setNestedScrollingEnabled(false);

        // The fragment itself is the click listener; onClick below dispatches on the view id.
        view.findViewById(R.id.tv_search_fragment_home).setOnClickListener(this);

        upMarquee = (UpMarqueeTextView) view.findViewById(R.id.notice_upmarquee_fragment_home);

        iconThemeA = (ImageView) view.findViewById(R.id.iv_icon_a_fragment_home);
        iconThemeB = (ImageView) view.findViewById(R.id.iv_icon_b_fragment_home);
        iconThemeC = (ImageView) view.findViewById(R.id.iv_icon_c_fragment_home);
        iconThemeD = (ImageView) view.findViewById(R.id.iv_icon_d_fragment_home);
        iconThemeE = (ImageView) view.findViewById(R.id.iv_icon_e_fragment_home);

        // Icons A to E map to theme entries 0 to 4 in onClick.
        iconThemeA.setOnClickListener(this);
        iconThemeB.setOnClickListener(this);
        iconThemeC.setOnClickListener(this);
        iconThemeD.setOnClickListener(this);
        iconThemeE.setOnClickListener(this);


        view.findViewById(R.id.iv_message_fragment_home).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Shows the inherited loading dialog before the first requests go out.
        loadingDialog.showAnimation();
        initUserInfo();
        initVideoUrl();

    }

    @Override
    protected void initPresenter() {
    }

    private void initUserInfo() {
        homePresenter.requestUserInfo();
    }

    private void initVideoUrl() {
        homePresenter.requestVideoUrl();
    }

    /**
     * Public so the notice request can also be triggered from outside the fragment.
     */
    public void initNotice() {
        homePresenter.requestNoticeData();
    }

    public void initTheme() {
        homePresenter.requestThemeData();
    }


    @Override
    public void onClick(View v) {
        // Any exception thrown during dispatch or navigation is caught and ignored, so the tap
        // simply does nothing.
        try {

            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_icon_a_fragment_home:
                    // Icon n acts only when at least n themes are loaded; for example, with 3
                    // themes, taps on D and E do nothing.
                    if (listThemeData.size() >= 1) {
                        themeJumpTo(0);
                    }
                    break;
                case R.id.iv_icon_b_fragment_home:
                    if (listThemeData.size() >= 2) {
                        themeJumpTo(1);
                    }
                    break;
                case R.id.iv_icon_c_fragment_home:
                    if (listThemeData.size() >= 3) {
                        themeJumpTo(2);
                    }
                    break;
                case R.id.iv_icon_d_fragment_home:
                    if (listThemeData.size() >= 4) {
                        themeJumpTo(3);
                    }
                    break;
                case R.id.iv_icon_e_fragment_home:
                    if (listThemeData.size() >= 5) {
                        themeJumpTo(4);
                    }
                    break;
                case R.id.tv_search_fragment_home:
                    //淘宝物品搜索界面

                    intent.setClass(context, SearchHistoryGuideActivity.class);
                    startActivity(intent);
                    break;

                case R.id.iv_message_fragment_home:
                    intent.setClass(context, MessageActivity.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Targets SearchListActivity with the theme title by default. When contentType is
     * "DicItemKey", subContent is also sent as "type", and if subContent is "brand" the target
     * switches to TimeBuyActivity and the method returns early; for example {DicItemKey, brand}
     * opens TimeBuyActivity with title and type, while {DicItemKey, shoes} opens the search list.
     */
    private void themeJumpTo(int index) {

        try {
            Intent intent = new Intent();

            intent.setClass(context, SearchListActivity.class);
            if (TextUtils.equals("DicItemKey", listThemeData.get(index).contentType)) {
                intent.putExtra("type", listThemeData.get(index).subContent);
                //跳转到品牌折扣列表
                if (TextUtils.equals("brand", listThemeData.get(index).subContent)) {
                    intent.putExtra("title", listThemeData.get(index).title);
                    intent.setClass(context, TimeBuyActivity.class);
                    startActivity(intent);

                    return;
                }
            }
            //跳转到商品列表,
            intent.putExtra("title", listThemeData.get(index).title);
            startActivity(intent);

        } catch (Exception e) {

        }

    }


    /**
     * Chooses the screen from the banner's contentType: subject list, product detail or web page;
     * any other type does nothing. A null contentType makes the string switch throw
     * NullPointerException, which the catch swallows, as it does an out-of-range position.
     */
    private void bannerJumpTo(int position) {
        try {
            Intent intent = new Intent();

            switch (listBannerData.get(position).contentType) {
                case "SubjectShow"://专题链接
                    intent.setClass(context, SubjectListActivity.class);
                    intent.putExtra("contentType", listBannerData.get(position).contentType);
                    intent.putExtra("subContent", listBannerData.get(position).subContent);
                    startActivity(intent);
                    break;
                case "ProductShow"://跳转到商品详情
                    intent.setClass(context, ProductDetailActivity.class);

                    // A subContent of exactly 32 characters is also sent as productId;
                    // outerproductId always carries it, so a 20-character id arrives only as
                    // outerproductId.
                    if (listBannerData.get(position).subContent.length() == 32) {
                        intent.putExtra("productId", listBannerData.get(position).subContent);
                    }
                    intent.putExtra("outerproductId", listBannerData.get(position).subContent);
                    startActivity(intent);
                    break;
                case "OuterSiteShow"://跳转到外部链接

                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("web_url", listBannerData.get(position).subContent);
                    intent.putExtra("title", listBannerData.get(position).title);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }


    /**
     * 结束上拉加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFinishRefresh(HomeFinishRefresh refresh) {
        // Runs on the main thread, so touching the refresh layout here needs no thread hop.
        smartRefresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed keeps the subscribers live for
        // the whole fragment lifetime.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginListen(LoginEventBus loginEventBus) {
        // Login restarts the hot list from page 1 and passes the current extJsonStr.
        index = 1;
        homePresenter.requestHotData(index, "total_sales ", "", "", "hotsale", extJsonStr);
    }

    /**
     * 登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutListen(LoginOutEventBus loginEventBus) {
        // Logout does the same reset as login, reloading page 1 with extJsonStr.
        index = 1;
        homePresenter.requestHotData(index, "total_sales ", "", "", "hotsale", extJsonStr);
    }
}
