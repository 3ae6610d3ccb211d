/*
 * Home screen fragment that fills a banner carousel, a vertical notice line, five theme icons, a
 * channel grid, a shop-ad strip and a paged two-column hot-product list, and opens search,
 * product, subject or web screens on taps. Most sections ask HomePresenter for cached JSON first
 * and then for fresh data. The presenter answers through the ViewControl callbacks here, which
 * render each list, keep it in a field for click lookups and pass non-empty network results back
 * as JSON to be cached. The hot list pages through the shared index field: refresh resets it to 1,
 * load-more raises it, and failure or empty callbacks lower it. EventBus registration in initView
 * is undone in onDestroy.
 */
package lzy.com.taofanfan.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.adapter.ChannelAdapter;
import lzy.com.taofanfan.adapter.CommonListAdapter;
import lzy.com.taofanfan.adapter.ShopAdAdapter;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.CategoryBean;
import lzy.com.taofanfan.bean.HistoryData;
import lzy.com.taofanfan.bean.IndexChannelBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.VideoUrlBean;
import lzy.com.taofanfan.custom.ExigentDialog;
import lzy.com.taofanfan.custom.UpMarqueeTextView;
import lzy.com.taofanfan.custom.UpdateDialog;
import lzy.com.taofanfan.download.VersionUtils;
import lzy.com.taofanfan.eventbus.HomeFinishRefresh;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.home.control.HomeFragmentControl;
import lzy.com.taofanfan.home.presenter.HomePresenter;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.home.view.SearchListActivity;
import lzy.com.taofanfan.home.view.SubjectListActivity;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.recycleview.MyShopAdDecoration;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.utils.glide.GlideImageLoader;
import lzy.com.taofanfan.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFragment extends BaseFragment implements HomeFragmentControl.ViewControl {
    private static final String TAG = "HomeFragment";
    private Context context;
    private RecyclerView recycleViewHot, recycleCategory;
    private ChannelAdapter channelAdapter;
    private CommonAdapter<IndexChannelBean> categoryAdapter;
    private CommonListAdapter hotProductAdapter;
    private Banner banner;
    private List<IndexChannelBean> categorylist = new ArrayList<>();
    private List<SplashBean> listThemeData = new ArrayList<>();
    private List<SplashBean> listBannerData = new ArrayList<>();
    private List<String> listNoticeData = new ArrayList<>();
    private RelativeLayout searchRl;
    private NestedScrollView scrollView;
    private UpMarqueeTextView upMarquee;
    private RelativeLayout rlHotTitle;
    private ImageView iconThemeA, iconThemeB, iconThemeC, iconThemeD, iconThemeE;
    private SmartRefreshLayout smartRefresh;
    /**
     * Page number of the hot-product list, starting at 1. Refresh sets it back to 1, load-more
     * raises it before the request, and the failure, empty-page and "no more" callbacks lower it
     * so the same page is asked for again.
     */
    private int index = 1;
    private RecyclerView shopAdRv;
    private TextView shopadTv;
    private ShopAdAdapter shopAdAdapter;
    private HomePresenter homePresenter;
    private HistoryData<SplashBean> historyBanner;
    private List<SearchBean> hotList = new ArrayList<>();
    /**
     * Paging token handed over by requestHotExtJson; load-more and initHotProduct send it with the
     * request, while pull-to-refresh sends an empty string instead.
     */
    private String extJsonStr;
    private int typeNum,categoryNum;


    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_home_frag, null);
    }


    @Override
    protected void initView() {
        // The guard avoids a second registration when initView runs again for the same instance;
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getActivity();
        Window window = getActivity().getWindow();
        // On SDK levels above 18 the status bar is made translucent and the content root stops
        // fitting system windows, so the layout draws behind the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) window.getDecorView()
                    .findViewById(Window.ID_ANDROID_CONTENT);
            mContentView.getChildAt(0).setFitsSystemWindows(false);
        }

        rlHotTitle = view.findViewById(R.id.rl_bottom_title);
        scrollView = view.findViewById(R.id.scrollview_home_fragment);
        smartRefresh = view.findViewById(R.id.smart_refresh_fragment_home_frag);
        // Pull-to-refresh reloads every section except the user info and ends the refresh
        // animation at once; initHotProductAdapter and requestHotFail also end it when the hot
        // list answers.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                index = 1;
                initBanner();
                initNotice();
                initTheme();
                initCategory();
                initVideoUrl();
                initShopAd();
                // With index back at 1 the hot response replaces the list and adapter instead of
                // appending, and the paging token is not sent.
                homePresenter.requestHotData(index, "total_sales", "", "", "hotsale", "");
                smartRefresh.finishRefresh();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the page fails or comes back empty,
                // the callbacks lower it again. Example: page 2 loaded, load-more asks for 3, an
                // empty answer returns index to 2.
                index++;
                homePresenter.requestHotData(index, "total_sales", "", "", "hotsale", extJsonStr);
            }
        });
        banner = view.findViewById(R.id.banner_home_fragment);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Keeps the banner at a 306:750 height-to-width ratio of the screen width, with integer
        // division; a 1080-pixel screen gives 1080 * 306 / 750 = 440.
        layoutParams.height = width * 306 / 750;
        banner.setLayoutParams(layoutParams);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader(R.mipmap.icon_banner_default));
        recycleCategory = view.findViewById(R.id.recycleview_channel_home_fragment);
        // Channel icons are laid out five per row.
        recycleCategory.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recycleViewHot = view.findViewById(R.id.recycleview_hotproduct_home_fragment);
        recycleViewHot.setLayoutManager(new GridLayoutManager(context, 2));
        recycleViewHot.addItemDecoration(new CouponLiveDecoration(10));
        // The listener reads hotProductAdapter, which is only set once hot data or cached hot data
        // has arrived.
        recycleViewHot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once idle, the adapter is told scrolling has stopped and
                // redrawn once. During a drag or fling it only gets the scrolling flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hotProductAdapter.setScrolling(false);
                    hotProductAdapter.notifyDataSetChanged();
                } else {
                    hotProductAdapter.setScrolling(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        scrollView.setNestedScrollingEnabled(false);
        // Nested scrolling is turned off on the hot list, so its rows move with the outer
        // NestedScrollView instead of scrolling separately inside it.
        recycleViewHot.setNestedScrollingEnabled(false);
        upMarquee = (UpMarqueeTextView) view.findViewById(R.id.notice_upmarquee_fragment_home);

        iconThemeA = view.findViewById(R.id.iv_icon_a_fragment_home);
        iconThemeB = view.findViewById(R.id.iv_icon_b_fragment_home);
        iconThemeC = view.findViewById(R.id.iv_icon_c_fragment_home);
        iconThemeD = view.findViewById(R.id.iv_icon_d_fragment_home);
        iconThemeE = view.findViewById(R.id.iv_icon_e_fragment_home);

        // All five theme icons share the fragment's onClick, which picks the theme entry by view
        // id.
        iconThemeA.setOnClickListener(this);
        iconThemeB.setOnClickListener(this);
        iconThemeC.setOnClickListener(this);
        iconThemeD.setOnClickListener(this);
        iconThemeE.setOnClickListener(this);

        shopAdRv = view.findViewById(R.id.recycle_shop_ad);
        // Shop ads scroll horizontally in one row.
        shopAdRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shopAdRv.addItemDecoration(new MyShopAdDecoration(15));
        shopadTv = (TextView) view.findViewById(R.id.tv_shopad_font);

    }


    @Override
    protected void initPresenter() {
        // Presenter is created with this fragment as its view, and its results arrive through the
        // ViewControl callbacks below.
        homePresenter = new HomePresenter(this);
    }


    @Override
    protected void initData() {
        // The loading dialog is hidden later by bannerFail, showToast, requestHotFail or
        // initHotProductAdapter.
        if (loadingDialog != null) {
            loadingDialog.showAnimation();
        }
        // User info is loaded before the sections, so cached profile values are in UserBaseInfo
        // before the network answer replaces them.
        initUserInfo();
        initBanner();
        initNotice();
        initTheme();
        initHotProduct();
        initCategory();
        initVideoUrl();
        initShopAd();


    }

    /**
     * Cached shop ads are asked for before the network request, so shopAdLocalSuccess can fill the
     * strip before shopAdSuccess replaces it.
     */
    private void initShopAd() {
        homePresenter.getLocalShopAd();
        homePresenter.getShopAd();
    }

    /**
     * Only when no mobile number is held in memory are the profile fields read back from
     * preferences; the network request is made every time.
     */
    private void initUserInfo() {
        if (TextUtils.isEmpty(UserBaseInfo.mobile)) {
            UserBaseInfo.shareCode = SpUtils.getString(context, "sharecode", "");
            UserBaseInfo.mobile = SpUtils.getString(context, "mobile", "");
            UserBaseInfo.userName = SpUtils.getString(context, "userName", "");
            UserBaseInfo.userId = SpUtils.getString(context, "userid", "");
            UserBaseInfo.headerPic = SpUtils.getString(context, "logPic", "");
            UserBaseInfo.level = SpUtils.getString(context, "rlevelId", "");
            UserBaseInfo.roleId = SpUtils.getString(context, "roleId", "");
            UserBaseInfo.rlevelName = SpUtils.getString(context, "rlevelName", "");
            UserBaseInfo.roleName = SpUtils.getString(context, "roleName", "");
            UserBaseInfo.rlevelPic = SpUtils.getString(context, "rlevelPic", "");
        }
        homePresenter.requestUserInfo();
    }

    @Override
    public void initBanner() {
        // The cached banner is only loaded while nothing is shown yet, so a refresh goes straight
        // to the network.
        if (listBannerData == null || listBannerData.size() == 0) {
            homePresenter.getLocalBannerData();
        }
        homePresenter.requestBannerData();
    }

    @Override
    public void initCategory() {
        if (categorylist != null || categorylist.size() == 0) {
            homePresenter.getChannel();
        }
        homePresenter.requestChannel();
    }

    public void initNotice() {
        if (listNoticeData != null || listNoticeData.size() == 0) {
            homePresenter.getLocalNotice();
        }
        homePresenter.requestNoticeData();
    }

    public void initTheme() {
        if (listThemeData != null || listThemeData.size() == 0) {
            homePresenter.getLocalThemeData();
        }
        homePresenter.requestThemeData();
    }

    @Override
    public void initHotProduct() {
        if (hotList == null || hotList.size() == 0) {
            homePresenter.getLocalHot();
        }
        // On first load index is 1 and extJsonStr is still null unless requestHotExtJson has
        // already set it.
        homePresenter.requestHotData(index, "total_sales", "", "", "hotsale", extJsonStr);
    }

    private void initVideoUrl() {
        homePresenter.requestVideoUrl();
    }

    /**
     * Copies the profile into the static UserBaseInfo fields and mirrors it into preferences under
     * the keys that initUserInfo and userInfoFail read back.
     */
    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            UserBaseInfo.shareCode = userInfoBean.shareCode;
            UserBaseInfo.mobile = userInfoBean.mobile;
            SpUtils.setString(context, "mobile", userInfoBean.mobile);
            SpUtils.setString(context, "sharecode", userInfoBean.shareCode);
            SpUtils.setString(context, "userName", userInfoBean.userName);
            // Preferences keep the user name as received, while in memory an empty name is
            // replaced by a fixed default.
            if (TextUtils.isEmpty(userInfoBean.userName)) {
                UserBaseInfo.userName = "小返";
            } else {
                UserBaseInfo.userName = userInfoBean.userName;

            }
            UserBaseInfo.userId = userInfoBean.userId;
            UserBaseInfo.headerPic = userInfoBean.logPic;
            UserBaseInfo.level = userInfoBean.rlevelId;
            UserBaseInfo.roleId = userInfoBean.roleId;
            UserBaseInfo.rlevelName = userInfoBean.rlevelName;
            UserBaseInfo.roleName = userInfoBean.roleName;
            UserBaseInfo.rlevelPic = userInfoBean.rlevelPic;
            SpUtils.setString(context, "userid", userInfoBean.userId);
            SpUtils.setString(context, "logPic", userInfoBean.logPic);
            SpUtils.setString(context, "rlevelId", userInfoBean.rlevelId);
            SpUtils.setString(context, "roleId", userInfoBean.roleId);
            SpUtils.setString(context, "roleName", userInfoBean.roleName);
            SpUtils.setString(context, "rlevelName", userInfoBean.rlevelName);
            SpUtils.setString(context, "rlevelPic", userInfoBean.rlevelPic);
        }
    }

    /**
     * On failure every profile field is reloaded from preferences, with an empty string for any
     * missing key.
     */
    @Override
    public void userInfoFail() {
        UserBaseInfo.shareCode = SpUtils.getString(context, "sharecode", "");
        UserBaseInfo.mobile = SpUtils.getString(context, "mobile", "");
        UserBaseInfo.userName = SpUtils.getString(context, "userName", "");
        UserBaseInfo.userId = SpUtils.getString(context, "userid", "");
        UserBaseInfo.headerPic = SpUtils.getString(context, "logPic", "");
        UserBaseInfo.level = SpUtils.getString(context, "rlevelId", "");
        UserBaseInfo.roleId = SpUtils.getString(context, "roleId", "");
        UserBaseInfo.rlevelName = SpUtils.getString(context, "rlevelName", "");
        UserBaseInfo.roleName = SpUtils.getString(context, "roleName", "");
        UserBaseInfo.rlevelPic = SpUtils.getString(context, "rlevelPic", "");
    }

    @Override
    public void showBanner(List<SplashBean> list) {
        // An empty network banner list leaves the current banner, cached or not, in place and
        // writes nothing to the cache.
        if (list.size() <= 0) {
            return;
        }
        startBanner(list);
        homePresenter.saveLocalBannerData(JSONArray.toJSONString(list));

    }

    @Override
    public void bannerFail() {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        if (listBannerData.size() > 0) {

        }
    }

    /**
     * Parses the cached banner JSON with fastjson and shows it through the same path as network
     * data; a null or empty result leaves the banner untouched.
     */
    @Override
    public void homeLocalBannerDataSuccess(String history) {
        List<SplashBean> splashBeans = JSONObject.parseArray(history, SplashBean.class);
        if (splashBeans != null && splashBeans.size() > 0) {
            startBanner(splashBeans);
        }
    }

    /**
     * Shared by the cached and network banner paths; the click listener reads listBannerData, so
     * the list must be replaced before the banner restarts.
     */
    public void startBanner(List<SplashBean> splashBeans) {
        // Clearing before adding keeps listBannerData in step with the images, so a click position
        // always indexes the matching entry.
        listBannerData.clear();
        listBannerData.addAll(splashBeans);
        List<String> listUrl = new ArrayList<>();
        for (int i = 0; i < splashBeans.size(); i++) {
            listUrl.add(splashBeans.get(i).pic);
        }
        banner.setImages(listUrl);
        // The listener is set again on each call, so a later data set replaces the earlier one.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                bannerJumpTo(position);
            }
        });
        banner.start();
    }

    /**
     * Rebuilds the marquee text from each entry's title and caches the full entries as JSON.
     */
    @Override
    public void showNotice(List<SplashBean> indexBannerBeen) {
        listNoticeData.clear();
        for (int i = 0; i < indexBannerBeen.size(); i++) {
            listNoticeData.add(indexBannerBeen.get(i).title);
        }
        homePresenter.saveLocalNotice(JSONArray.toJSONString(indexBannerBeen));
        // Only the cached path calls startVerticalRotate; this path just replaces the marquee's
        // list.
        upMarquee.addList(listNoticeData, false);
    }

    /**
     * Parses the cached notice JSON and starts the vertical rotation; a null parse result would
     * throw here, since the list is not checked before the loop.
     */
    @Override
    public void getLocaiNoticeSuccess(String history) {
        List<SplashBean> splashBeans = JSONObject.parseArray(history, SplashBean.class);
        listNoticeData.clear();
        for (int i = 0; i < splashBeans.size(); i++) {
            listNoticeData.add(splashBeans.get(i).title);
        }
        upMarquee.addList(listNoticeData, false);
        upMarquee.startVerticalRotate();
    }

    @Override
    public void getLocaiNoticeFail() {

    }



    /**
     * Theme icons are drawn even when the list is empty, but only a non-empty list is written to
     * the cache.
     */
    @Override
    public void showTheme(List<SplashBean> indexBannerBeen) {
        startTheme(indexBannerBeen);
        if (indexBannerBeen.size() > 0) {
            homePresenter.saveLocalThemeData(JSONArray.toJSONString(indexBannerBeen));
        }

    }

    @Override
    public void themeFail() {
        if (listThemeData.size() > 0) {

        }
    }

    /**
     * Cached themes are shown only when they parse into a non-empty list.
     */
    @Override
    public void homelocalThemeDataSuccess(String history) {
        List<SplashBean> splashBeans = JSONObject.parseArray(history, SplashBean.class);
        if (splashBeans != null && splashBeans.size() > 0) {
            startTheme(splashBeans);
        }
    }



    /**
     * Ends both the refresh and load-more animations and hides the loading dialog before deciding
     * how to use the page.
     */
    @Override
    public void initHotProductAdapter(List<SearchBean> list) {
        Log.d("ppp", "initHotProductAdapter: "+list.size());
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
        }
        try {
            if (loadingDialog != null) {
                loadingDialog.hindLoading();
            }
        } catch (Exception e) {
        }
        // An empty page means no more data: index is lowered, unless it is already 1, so the next
        // load-more asks for the same page again.
        if (list.size() == 0) {
            if (index > 1) {
                index--;
            }
            return;
        }
        // Page 1 replaces hotList, builds a new adapter and caches the page; later pages are
        // appended to the existing adapter.
        if (index == 1) {
            hotList.clear();
            hotList.addAll(list);
            hotProductAdapter = new CommonListAdapter(getActivity(), list);
            recycleViewHot.setAdapter(hotProductAdapter);
            homePresenter.saveLocalHot(JSONArray.toJSONString(list));
        } else if (index > 1) {
            // The insert position is the list size before appending. Example: 20 rows shown and
            // page 2 brings 20, so addData(20, list) runs and hotList then holds 40.
            hotProductAdapter.addData(hotList.size(), list);
            hotList.addAll(list);
        }

    }

    /**
     * Lowers index so a failed load-more is retried with the same page number, then stops both
     * refresh animations.
     */
    @Override
    public void requestHotFail() {
        index--;
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    /**
     * Cached hot products fill hotList; a new adapter is made only when none exists yet, otherwise
     * the existing one is redrawn.
     */
    @Override
    public void getLocalHotSuccess(String history) {
        if (TextUtils.isEmpty(history)) {
            return;
        }
        List<SearchBean> hotBeans = JSONObject.parseArray(history, SearchBean.class);
        if (hotBeans != null && hotBeans.size() > 0) {
            hotList.clear();
            hotList.addAll(hotBeans);
            if (hotProductAdapter == null) {
                hotProductAdapter = new CommonListAdapter(getActivity(), hotBeans);
                recycleViewHot.setAdapter(hotProductAdapter);
            } else {
                hotProductAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void getLocalHotFail() {

    }

    /**
     * Replaces categorylist in place; the channel adapter was built over that same list, so
     * notifyDataSetChanged is enough after the first call.
     */
    @Override
    public void requestChannelSuccess(List<IndexChannelBean> indexchannelBeen) {
        if(indexchannelBeen!=null&&indexchannelBeen.size()>0){
            categoryNum=indexchannelBeen.size();
            categorylist.clear();
            categorylist.addAll(indexchannelBeen);
            if (categoryAdapter == null) {
                synchronized (SelectFragment.class) {
                    categoryAdapter = new CommonAdapter<IndexChannelBean>(context, R.layout.item_channel_home_fragment, categorylist) {
                        @Override
                        protected void convert(ViewHolder holder, IndexChannelBean categoryBean, int position) {
                            ImageView imageView = holder.getView(R.id.iv_icon_item_channel_home_fragment);
                            GlideUtils.load(getActivity(), imageView, categoryBean.logoPic, R.mipmap.icon_default);
                            try {
                                if (!TextUtils.isEmpty(categoryBean.channelName)) {
                                    holder.setText(R.id.tv_title_item_channel_home_fragment, categoryBean.channelName);
                                }
                            } catch (Exception e) {
                            }
                            holder.setOnClickListener(R.id.rl_bottom_item_channel_home_fragment, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, SearchListActivity.class);
                                    intent.putExtra("filter", "" + categoryBean.channelId);
                                    intent.putExtra("title", categoryBean.channelName);
                                    intent.putExtra("search_key", "");
                                    intent.putExtra("type", "");
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                }
            }
            if(channelAdapter==null){
                channelAdapter=new ChannelAdapter(context, categorylist);
                recycleCategory.setAdapter(channelAdapter);
            }else{
                channelAdapter.notifyDataSetChanged();
            }
            // Each non-empty list is cached, including one that came from the cache through
            // getLocalChannelSuccess.
            homePresenter.saveChannel(JSONArray.toJSONString(indexchannelBeen));
        }

    }

    @Override
    public void requestChannelFail() {

    }

    /**
     * Cached channels go through the same path as network ones, so an empty or unparsable cache
     * leaves the grid unchanged.
     */
    @Override
    public void getLocalChannelSuccess(String localChannelData) {
        if (TextUtils.isEmpty(localChannelData)) {
            return;
        }
        List<IndexChannelBean> channelBeans = JSONObject.parseArray(localChannelData, IndexChannelBean.class);
        if (channelBeans != null && channelBeans.size() > 0) {
            requestChannelSuccess(channelBeans);
        }
    }

    @Override
    public void getLocalChannelFail() {

    }

    @Override
    public void categorySuccess(List<CategoryBean> categoryBeen) {

    }

    /**
     * Hides the loading dialog before the message; this line needs loadingDialog to be set, unlike
     * the null-checked calls elsewhere.
     */
    @Override
    public void showToast(String msg) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(context, msg);
    }

    /**
     * Lowers index after a "no more" message so the next load-more repeats the same page.
     */
    @Override
    public void showMoreCouponLive(String msg) {
        index--;
        ToastUtil.showToast(context, msg);
    }

    /**
     * Stores configuration values from the response in preferences for other screens; each block
     * runs only when its part of the response is present.
     */
    @Override
    public void loadVideoUrlSuccess(VideoUrlBean bean) {
        if (bean.VideoUrl != null && bean.VideoUrl.VideoUrl != null) {
            SpUtils.setString(context, "video_url", bean.VideoUrl.VideoUrl);
        }
        if (bean.QNUrl != null && !TextUtils.isEmpty(bean.QNUrl.UserHeadLogPic)) {
            SpUtils.setString(context, "qn_url", bean.QNUrl.UserHeadLogPic);
        }
        if (bean.NewClassroom != null) {
            SpUtils.setString(context, "NewStrategy", bean.NewClassroom.NewStrategy);
            SpUtils.setString(context, "FAQ", bean.NewClassroom.FAQ);
        }
        if (bean.DefaultVal != null) {
            SpUtils.setString(context, "wxId", bean.DefaultVal.CServicesWeChatID);
            SpUtils.setString(context, "qqId", bean.DefaultVal.CServicesQQID);
            SpUtils.setString(context, "isshareCode", bean.DefaultVal.IsShareCode);
            SpUtils.setBoolean(context, "isandroidup", bean.DefaultVal.IsAndroidUp);
            SpUtils.setString(context, "AndroidUpUrl", bean.DefaultVal.AndroidUpUrl);
            SpUtils.setString(context, "version", bean.DefaultVal.Version);
            SpUtils.setString(context, "AndroidUpMsg", bean.DefaultVal.AndroidUpMsg);
            // The update check runs only when version, download link and message are all
            // non-empty.
            if (!TextUtils.isEmpty(bean.DefaultVal.Version) && !TextUtils.isEmpty(bean.DefaultVal.AndroidUpUrl)
                    && !TextUtils.isEmpty(bean.DefaultVal.AndroidUpMsg)) {
                initUpdate(bean.DefaultVal.Version, bean.DefaultVal.AndroidUpUrl, bean.DefaultVal.IsAndroidUp, bean.DefaultVal.AndroidUpMsg);
            }
            SpUtils.setString(context, "tbk_url", bean.DefaultVal.tb_authorize_url);
            if (!TextUtils.isEmpty(bean.DefaultVal.TpwdPattern)) {
                SpUtils.setString(context, "TpwdPattern", bean.DefaultVal.TpwdPattern);
            }
        }
        // A non-empty urgent message is shown in a dialog each time this response arrives.
        if (bean.DefaultVal != null && bean.DefaultVal.ExigencyMessage != null ) {
            if (!TextUtils.isEmpty(bean.DefaultVal.ExigencyMessage)) {
                ExigentDialog exigentDialog = new ExigentDialog(getActivity(), bean.DefaultVal.ExigencyMessage);
                exigentDialog.show();
            }

        }

    }

    @Override
    public void shopAdSuccess(List<SearchBean> list) {
        // The label is shown before the list is checked, so an empty result keeps the label
        // visible and the adapter unchanged. A later success (a refresh) replaces the adapter.
        shopadTv.setVisibility(View.VISIBLE);
        if (list != null && list.size() > 0) {
            shopAdAdapter = new ShopAdAdapter(context, list);
            shopAdRv.setAdapter(shopAdAdapter);
            homePresenter.saveLocalShopad(JSONArray.toJSONString(list));
        }

    }

    @Override
    public void shopAdFail() {
        shopadTv.setVisibility(View.GONE);
    }

    /**
     * Parses cached shop ads and shows them; an empty or unparsable cache leaves the strip and its
     * label as they are.
     */
    @Override
    public void shopAdLocalSuccess(String history) {
        List<SearchBean> shopAdBeans = JSONObject.parseArray(history, SearchBean.class);
        if (shopAdBeans != null && shopAdBeans.size() > 0) {
            // The cached shop ads replace the adapter until a network result replaces them.
            shopAdAdapter = new ShopAdAdapter(context, shopAdBeans);
            shopAdRv.setAdapter(shopAdAdapter);
        }
    }

    @Override
    public void shopAdLocalFail() {

    }

    /**
     * Stores the themes for click lookups and loads each entry's pic2 into icons A to E in order.
     */
    public void startTheme(List<SplashBean> indexBannerBeen) {
        try {
            listThemeData.clear();
            listThemeData.addAll(indexBannerBeen);
            // Cases fall through, but each block runs only when the size equals its own case, so
            // exactly one block loads images; sizes of 0 or above 5 load none, and any exception
            // is swallowed.
            switch (indexBannerBeen.size()) {
                case 5:
                    if (indexBannerBeen.size() == 5) {
                        GlideUtils.load(context, iconThemeE, indexBannerBeen.get(4).pic2, R.mipmap.icon_theme2_default);
                        GlideUtils.load(context, iconThemeD, indexBannerBeen.get(3).pic2, R.mipmap.icon_theme2_default);
                        GlideUtils.load(context, iconThemeC, indexBannerBeen.get(2).pic2, R.mipmap.icon_theme2_default);
                        GlideUtils.load(context, iconThemeB, indexBannerBeen.get(1).pic2, R.mipmap.icon_recomment_default);
                        GlideUtils.load(context, iconThemeA, indexBannerBeen.get(0).pic2, R.mipmap.icon_recomment_default);
                    }
                case 4:
                    if (indexBannerBeen.size() == 4) {
                        GlideUtils.load(context, iconThemeD, indexBannerBeen.get(3).pic2, R.mipmap.icon_theme2_default);
                        GlideUtils.load(context, iconThemeC, indexBannerBeen.get(2).pic2, R.mipmap.icon_theme2_default);
                        GlideUtils.load(context, iconThemeB, indexBannerBeen.get(1).pic2, R.mipmap.icon_recomment_default);
                        GlideUtils.load(context, iconThemeA, indexBannerBeen.get(0).pic2, R.mipmap.icon_recomment_default);
                    }
                case 3:
                    if (indexBannerBeen.size() == 3) {
                        GlideUtils.load(context, iconThemeC, indexBannerBeen.get(2).pic2, R.mipmap.icon_theme2_default);
                        GlideUtils.load(context, iconThemeB, indexBannerBeen.get(1).pic2, R.mipmap.icon_recomment_default);
                        GlideUtils.load(context, iconThemeA, indexBannerBeen.get(0).pic2, R.mipmap.icon_recomment_default);
                    }
                case 2:
                    if (indexBannerBeen.size() == 2) {
                        GlideUtils.load(context, iconThemeB, indexBannerBeen.get(1).pic2, R.mipmap.icon_recomment_default);
                        GlideUtils.load(context, iconThemeA, indexBannerBeen.get(0).pic2, R.mipmap.icon_recomment_default);
                    }
                case 1:
                    if (indexBannerBeen.size() == 1) {
                        GlideUtils.load(context, iconThemeA, indexBannerBeen.get(0).pic2, R.mipmap.icon_recomment_default);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Shows the message and lowers index so the next load-more asks for the same page again.
     */
    @Override
    public void showMoreToast(String msg) {
        ToastUtil.showToast(context, msg);
        index--;
    }

    /**
     * Stores the paging token from the last hot response for the next load-more.
     */
    @Override
    public void requestHotExtJson(String ext_json) {
        extJsonStr = ext_json;
    }

    /**
     * Each icon opens its theme only when the list has an entry at that position, so icons without
     * data do nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_icon_a_fragment_home:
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
            }
        } catch (Exception e) {

        }
    }


    /**
     * Opens the search list titled with the theme; the type extra is added only when the theme's
     * contentType is "DicItemKey".
     */
    private void themeJumpTo(int index) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, SearchListActivity.class);
            if (TextUtils.equals("DicItemKey", listThemeData.get(index).contentType)) {
                intent.putExtra("type", listThemeData.get(index).subContent);
            }
            intent.putExtra("title", listThemeData.get(index).title);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Chooses the target screen from the entry's contentType; other values open nothing, and a
     * null contentType throws inside the switch, where the catch swallows it.
     */
    private void bannerJumpTo(int position) {
        try {
            Intent intent = new Intent();
            String contentType = listBannerData.get(position).contentType;
            switch (contentType) {
                case "OuterSiteShow":
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("web_url", listBannerData.get(position).subContent);
                    intent.putExtra("title", listBannerData.get(position).title);
                    startActivity(intent);
                    break;
                case "ProductShow":
                    intent.setClass(context, ProductDetailActivity.class);
                    // A subContent of exactly 32 characters is also passed as productId; every
                    // product banner passes it as outerproductId.
                    if (listBannerData.get(position).subContent.length() == 32) {
                        intent.putExtra("productId", listBannerData.get(position).subContent);
                    }
                    intent.putExtra("outerproductId", listBannerData.get(position).subContent);
                    intent.putExtra("title", listBannerData.get(position).title);
                    startActivity(intent);
                    break;
                case "SubjectShow":
                    intent.setClass(context, SubjectListActivity.class);
                    intent.putExtra("contentType", contentType);
                    intent.putExtra("subContent", listBannerData.get(position).subContent);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Another screen can end this fragment's refresh animation by posting HomeFinishRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFinishRefresh(HomeFinishRefresh refresh) {
        smartRefresh.finishRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView so no events reach the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Redraws the hot list after login or logout so its rows are bound again under the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginListen(LoginEventBus loginEventBus) {
        if (hotProductAdapter != null) {
            Log.d(TAG, "loginListen: 刷新");
            hotProductAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutListen(LoginOutEventBus loginEventBus) {
        if (hotProductAdapter != null) {
            hotProductAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新提醒
     */
    private void initUpdate(String version, String androidUpUrl, boolean isAndroidUp, String msg) {
        // A version the user chose to ignore is never offered again.
        String ignore_version = SpUtils.getString(getActivity(), "ignore");
        if (TextUtils.equals(ignore_version, version)) {
            return;
        }
        String localversion = StringUtils.getVersionName(getActivity());
        // The update dialog appears only when compareVersions returns 1 for the installed and
        // offered versions.
        int ret = VersionUtils.compareVersions(localversion, version);
        if (ret == 1) {
            new UpdateDialog(getActivity(), version, msg, androidUpUrl, isAndroidUp, 0).show();
        }
    }



}
