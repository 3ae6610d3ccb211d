/*
 * Shows one product's detail page: a square image banner, a header with price, sales and shop, a
 * collapsible list of detail images, a "guess you like" list, and buttons to collect, share or
 * order the product. The header is filled at once from a SearchBean passed in the intent; without
 * one, it waits for a detail request, while detailPresenter answers every request through the
 * ViewControl callbacks. Ordering and sharing both ask the presenter for a coupon link and set
 * isbuy or isShare first, so requestCouponLinkSuccess knows whether to open the link through
 * AlibcTrade or start ShareMoneyActivity. A coupon-link failure with code 9001 starts a Taobao
 * login that reports back through onActivityResult, and a LoginEventBus event reloads the page
 * data.
 */
package lzy.com.taofanfan.home.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.ProductDetailBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SimpleItemBean;
import lzy.com.taofanfan.custom.AuthorDialog;
import lzy.com.taofanfan.custom.CustomShareImage;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.home.control.ProductDetailControl;
import lzy.com.taofanfan.home.presenter.ProductDetailPresenter;
import lzy.com.taofanfan.my.view.LoginNewActivity;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.utils.glide.GlideImageLoader;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity implements ProductDetailControl.ViewControl {

    private static final String TAG = "ProductDetailActivity";
    private Bitmap viewBitmap;
    /**
     * Commission copied from the last loaded bean; with 0.0 the estimated commission label is not
     * set.
     */
    private double commission;
    private List<String> list;
    private ImageView shopImage;
    private Bitmap qrBitmap;
    private TextView shareTv;
    private TextView estimateTv;
    private TextView totalSaleTv;
    private ProductDetailPresenter detailPresenter;
    private CommonAdapter<String> wdetailAdapter;
    private TextView olderPrice;
    /**
     * Last message from the one-argument coupon-link failure callback.
     */
    private String message;
    private TextView orderTv;
    /**
     * Link returned by the coupon-link request: toTaobao opens it and the share page receives it.
     * Both failure callbacks reset it to an empty string.
     */
    private String couponLink;
    private TextView productPrice;
    private CommonAdapter<SearchBean> likeAdapter;
    /**
     * External product id from the intent, replaced by the bean's outerProductId whenever a header
     * is loaded. Most presenter requests use it, and collection falls back to productId only when
     * it is empty.
     */
    private String outerProductId1;
    private String couponDiscount;
    private Banner banner;
    /**
     * False while the detail image list is visible. The list starts VISIBLE, so the first tap on
     * the detail header hides it.
     */
    private boolean isVisibleFlag = false;
    /**
     * Banner image URLs kept for later use: the first becomes the share image, and the whole list
     * goes to the big-image and share pages.
     */
    private List<String> listBanner = new ArrayList<>();
    private RecyclerView recycleView;
    private TextView shopNameTv;
    private RecyclerView recycleLike;
    private ImageView collectionIv;
    private TextView productTitle;
    /**
     * Backing list owned by likeAdapter. It is refilled in place so that notifyDataSetChanged
     * picks up the new items.
     */
    private List<SearchBean> mlist = new ArrayList<>();
    private RelativeLayout shopInfoTv;
    /**
     * Set just before a coupon-link request to mark what its success should do: isbuy opens the
     * link in Taobao and isShare opens the share page. Both failure callbacks clear them, as does
     * the end of requestCouponLinkSuccess.
     */
    private boolean isbuy = false;
    private boolean isShare = false;
    private String couponPrice;
    private String oldPrice;
    /**
     * Holds the single default drawable id shown when no product images arrive.
     */
    private List<Integer> listDefault = new ArrayList<>();
    /**
     * Product id from the intent. Collection uses it when outerProductId1 is empty, and it is
     * forwarded to the share page.
     */
    private String productId;
    private String seller_id;
    private String outerProductId;
    private String title;
    /**
     * Extra parameters that jumpTaoCoupon fills before the trade page opens.
     */
    private Map<String, String> exParams = new HashMap<>();
    private boolean islogin = false;

    private String totalSale;
    private String productType;
    private CustomShareImage custom;


    @Override
    protected void getPresenter() {
        // The presenter gets this activity as its view, so its results come back through the
        // ViewControl methods below.
        detailPresenter = new ProductDetailPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; while registered, a LoginEventBus post
        // reaches requestCoupon.
        EventBus.getDefault().register(this);
        //设置状态栏透明
        Window window = getWindow();
        // The status bar is made translucent only on API 19 and above (strictly above
        // JELLY_BEAN_MR2); older devices keep the normal bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            // Turning off fitsSystemWindows stops the root view from reserving padding for the
            // status bar, so the banner can draw under the translucent bar.
            mChildView.setFitsSystemWindows(false);
        }
        findViewById(R.id.iv_back_activity_product_detail).setOnClickListener(this);
        NestedScrollView scrollview = (NestedScrollView) findViewById(R.id.nest_srcrollview_activity_product_detail);
        // Nested scrolling is disabled on the page scroll view and on both lists below, so the
        // lists don't take scroll gestures of their own inside the page.
        scrollview.setNestedScrollingEnabled(false);

        banner = (Banner) findViewById(R.id.banner_product_detail_activity);
        ViewGroup.LayoutParams layoutParam = banner.getLayoutParams();
        // Height is set to the screen width in pixels, so the banner is square when it spans the
        // width: on a 1080-pixel-wide screen it is 1080 by 1080.
        layoutParam.height = getWindowManager().getDefaultDisplay().getWidth();
        banner.setLayoutParams(layoutParam);
        banner.setImageLoader(new GlideImageLoader(R.mipmap.icon_product_banner_default));
        //设置指示器样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);

        //设置指示器位置（当banner模式中有指示器时），居中
        banner.setIndicatorGravity(6);
        productTitle = (TextView) findViewById(R.id.tv_product_name_activity_product_detail);
        productTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        productPrice = (TextView) findViewById(R.id.tv_product_price_activity_product_detail);
        olderPrice = (TextView) findViewById(R.id.tv_oldprice_activity_product_detail);
        totalSaleTv = (TextView) findViewById(R.id.tv_totalsale_activity_product_detail);
        shareTv = (TextView) findViewById(R.id.tv_share_product_detail);
        shareTv.setText("分享");

        orderTv = (TextView) findViewById(R.id.tv_order_activity_product_detail);
        orderTv.setText("立即下单");
        findViewById(R.id.tv_product_detail_activity_product_detail).setOnClickListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycle_activity_product_detail);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setVisibility(View.VISIBLE);
        recycleLike = (RecyclerView) findViewById(R.id.recycle_guess_activity_product_detail);
        recycleLike.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleLike.setNestedScrollingEnabled(false);
        collectionIv = (ImageView) findViewById(R.id.iv_collect_activity_product_detail);
        shopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        shopInfoTv = (RelativeLayout) findViewById(R.id.rl_shop_info);
        shopImage = (ImageView) findViewById(R.id.iv_shop_icon);
        estimateTv = (TextView) findViewById(R.id.tv_estimate_price);
        estimateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        custom = (CustomShareImage) findViewById(R.id.custom_activity_share_money);
    }

    @Override
    protected void initData() {
        // The loading animation started here is hidden later by loadLikeProductSuccess, by
        // checkCollectionSuccess, or by onStop.
        loadingDialog.showAnimation();
        this.productId = getIntent().getStringExtra("productId");
        outerProductId1 = getIntent().getStringExtra("outerproductId");
        title = getIntent().getStringExtra("title");
        // A SearchBean arrives when the page is opened from a product list, including the like
        // list below; it lets the header show at once without a detail request.
        SearchBean bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            loadData(bean);
        } else {
            // Without a bean the header stays empty until the presenter answers;
            // loadData(DataIndexEntity) is the callback that fills it from a detail entity.
            detailPresenter.requestProductDetailData(outerProductId1, title);
        }

        // loadData may already have replaced outerProductId1 with the bean's outerProductId, so
        // when a bean is given these requests use that id.
        detailPresenter.requestProductWebData(outerProductId1);
        detailPresenter.requestProductWdetail(outerProductId1);
        detailPresenter.requestLikeProduct(outerProductId1);
        // Collection state is checked by outerProductId1 when present and by productId otherwise.
        // collectProduct makes the same choice, so both refer to the same product.
        if (!TextUtils.isEmpty(outerProductId1)) {
            detailPresenter.checkCollection(outerProductId1);
        } else {
            detailPresenter.checkCollection(productId);
        }
    }

    @Override
    protected void bindClick() {
        this.shareTv.setOnClickListener(this);
        orderTv.setOnClickListener(this);
        findViewById(R.id.iv_collect_activity_product_detail).setOnClickListener(this);
        //长按复制商品标题
        productTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setCopy();

                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling can still run after the copy.
                return false;
            }
        });
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.iv_collect_activity_product_detail:
                // Collecting needs a logged-in user, judged by a non-empty UserBaseInfo.mobile.
                // Without one, the login page opens and no request is sent.
                if (TextUtils.isEmpty(UserBaseInfo.mobile)) {
                    ToastUtil.showToast(this, "请登录");
                    Intent intent = new Intent();
                    intent.setClass(this, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                collectProduct();
                break;
            case R.id.iv_back_activity_product_detail:
                finish();
                break;
            case R.id.tv_product_detail_activity_product_detail:
                // With isVisibleFlag false the list is hidden, with true it is shown; then the
                // flag flips for the next tap.
                if (isVisibleFlag) {
                    recycleView.setVisibility(View.VISIBLE);
                } else {
                    recycleView.setVisibility(View.GONE);
                }
                isVisibleFlag = !isVisibleFlag;
                break;
            case R.id.tv_share_product_detail:
                // Only the flag is set here; the share page opens once requestCouponLinkSuccess
                // receives the link.
                isShare = true;
                detailPresenter.requestCouponLink(outerProductId1);
                break;
            case R.id.tv_order_activity_product_detail:
                // Ordering shows the loading animation and marks isbuy, so the coupon-link success
                // jumps to Taobao.
                if (loadingDialog != null) {
                    loadingDialog.showAnimation();
                }
                isbuy = true;
                detailPresenter.requestCouponLink(outerProductId1);
                break;
            default:
                break;
        }
    }


    private void collectProduct() {
        // Repeats the login check so the method sends no request when called without a logged-in
        // user.
        if (TextUtils.isEmpty(UserBaseInfo.mobile)) {
            return;
        }
        loadingDialog.showAnimation();
        // Same id choice as the collection check in initData: outerProductId1 when present,
        // otherwise productId.
        if (!TextUtils.isEmpty(outerProductId1)) {
            detailPresenter.requestCollect(outerProductId1, title);
        } else {
            detailPresenter.requestCollect(productId, title);
        }
    }


    private void jumpTaoCoupon() {

        String shopId = "YOUR_TAOKE_PID";
        // These entries go into the shared exParams map; a repeated call just overwrites the same
        // two keys.
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        AlibcTaokeParams taokeParams = new AlibcTaokeParams(shopId, "", "");

        // toTaobao opens the trade page and reads the couponLink set by requestCouponLinkSuccess.
        toTaobao();
    }


    /**
     * 根据链接跳转
     */
    public void toTaobao() {
        String shopId = "YOUR_TAOKE_PID";
        AlibcShowParams showParams = new AlibcShowParams();
        //优先唤起手淘
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");

        showParams.setBackUrl("alisdk://");//设置页面回跳Scheme

        // The pid is set after construction and replaces the empty one given to the constructor.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

        taokeParams.setPid(shopId);

        Map<String, String> trackParam = new HashMap<>();


        // couponLink is the value stored in requestCouponLinkSuccess just before this call, and
        // the tracking map is passed empty.
        AlibcTrade.openByUrl(this, "trade", couponLink, null,
                new WebViewClient(),
                new WebChromeClient(), showParams, taokeParams, trackParam, new
                        AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult result) {
                                //打开电商组件，用户操作中成功信息回调
                                Log.d(TAG, "onTradeSuccess: " + result.payResult.payFailedOrders.size());

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                //打开电商组件，用户操作中错误信息回调
                                AlibcLogger.e(TAG, "code=" + code + ", msg=" + msg);
                                Log.d(TAG, "onFailure: " + code + "//" + msg);
                                // Only code -1 shows its message to the user; other failure codes
                                // are only logged.
                                if (code == -1)
                                    Toast.makeText(ProductDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
    }


    /**
     * Fills the header from a list bean. Apart from also building the one-item picDetailShow list,
     * it mirrors loadDetail, so changes to one usually belong in both.
     */
    public void loadData(SearchBean data) {

        //商品名
        productTitle.setText(data.title);
        //设置价格
        productPrice.setText("¥" + data.discountPrice);

        // These string copies are what requestCouponLinkSuccess later puts into the share intent.
        oldPrice = data.price + "";
        couponPrice = data.discountPrice + "";
        totalSale = data.totalSales + "";
        couponDiscount = data.couponPrice + "";
        this.productType = data.productType;
        SpannableString sp = new SpannableString("¥" + "" + data.discountPrice);
        // The size span starts at index 1, so the ¥ sign keeps the view's text size and only the
        // amount is drawn at 25dip. This styled text replaces the plain price text set just
        // before.
        sp.setSpan(new AbsoluteSizeSpan(25, true), 1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        productPrice.setText(sp);
        //设置原价
        SpannableString spannableString = new SpannableString("原价 ¥" + data.price);
        // Index 3 skips the three characters "原价 ", so the strike runs through the ¥ sign and the
        // price only.
        spannableString.setSpan(new StrikethroughSpan(), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        olderPrice.setText(spannableString);
        //设置月销售量
        if (data.totalSales / 10000 > 1) {
            BigDecimal b1 = new BigDecimal(data.totalSales);
            //转化为万为单位
            BigDecimal divide = b1.divide(new BigDecimal("10000"));
            DecimalFormat formater = new DecimalFormat("0.0");
            formater.setRoundingMode(RoundingMode.HALF_UP);
            String price = formater.format(divide);
            totalSaleTv.setText("月销" + price + "万");
        } else {
            totalSaleTv.setText("月销" + data.totalSales);
        }


        //设置优惠价
        if (!TextUtils.isEmpty(data.couponPrice + "") && !(data.couponPrice == 0.0)) {
            orderTv.setText("抢券¥" + data.couponPrice);
        } else {
            orderTv.setText("立即下单");
        }


        list = new ArrayList<>();
        list.add(data.picDetailShow);

        // Overwrites the id from the intent, so later coupon, share and reload requests use the
        // bean's id.
        this.outerProductId1 = data.outerProductId;

        this.commission = data.showCommission;
        // As with the coupon, only a nonzero commission sets the estimate label; with 0.0 the
        // label keeps its previous text.
        if (!TextUtils.isEmpty(data.showCommission + "") && !(data.showCommission == 0.0)) {
            shareTv.setText("分享");
            estimateTv.setText("预估佣金¥" + data.showCommission);
        } else {
            shareTv.setText("分享");
        }

        //设置店铺信息
        if (!TextUtils.isEmpty(data.outerShopName)) {
            shopInfoTv.setVisibility(View.VISIBLE);
            shopNameTv.setText(data.outerShopName);
            if (!TextUtils.isEmpty(data.productType)) {
                if (TextUtils.equals(data.productType, "TaoBao")) {
                    shopImage.setImageResource(R.mipmap.icon_tabao);
                } else {
                    shopImage.setImageResource(R.mipmap.icon_tianmao);
                }
            } else {
                shopImage.setImageResource(R.mipmap.icon_tabao);

            }

        } else {
            shopInfoTv.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the header the same way as loadData(SearchBean), but from a detail response entity and
     * without building the one-item list. It is reached through the ViewControl loadData override.
     */
    public void loadDetail(ProductDetailBean.DataIndexEntity data) {

        //商品名
        productTitle.setText(data.title);
        //设置价格
        productPrice.setText("¥" + data.discountPrice);

        oldPrice = data.price + "";
        couponPrice = data.discountPrice + "";
        totalSale = data.totalSales + "";
        couponDiscount = data.couponPrice + "";
        this.productType = data.productType;
        SpannableString sp = new SpannableString("¥" + "" + data.discountPrice);
        sp.setSpan(new AbsoluteSizeSpan(25, true), 1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        productPrice.setText(sp);
        //设置原价
        SpannableString spannableString = new SpannableString("原价 ¥" + data.price);
        spannableString.setSpan(new StrikethroughSpan(), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        olderPrice.setText(spannableString);
        //设置月销售量
        if (data.totalSales / 10000 > 1) {
            BigDecimal b1 = new BigDecimal(data.totalSales);
            //转化为万为单位
            BigDecimal divide = b1.divide(new BigDecimal("10000"));
            DecimalFormat formater = new DecimalFormat("0.0");
            formater.setRoundingMode(RoundingMode.HALF_UP);
            String price = formater.format(divide);
            totalSaleTv.setText("月销" + price + "万");
        } else {
            totalSaleTv.setText("月销" + data.totalSales);
        }


        //设置优惠价
        if (!TextUtils.isEmpty(data.couponPrice + "") && !(data.couponPrice == 0.0)) {
            orderTv.setText("抢券¥" + data.couponPrice);
        } else {
            orderTv.setText("立即下单");
        }

        // From here on, reload and coupon requests use this entity's outerProductId.
        this.outerProductId1 = data.outerProductId;

        this.commission = data.showCommission;
        if (!TextUtils.isEmpty(data.showCommission + "") && !(data.showCommission == 0.0)) {
            shareTv.setText("分享");
            estimateTv.setText("预估佣金¥" + data.showCommission);
        } else {
            shareTv.setText("分享");
        }

        //设置店铺信息
        if (!TextUtils.isEmpty(data.outerShopName)) {
            shopInfoTv.setVisibility(View.VISIBLE);
            shopNameTv.setText(data.outerShopName);
            if (!TextUtils.isEmpty(data.productType)) {
                if (TextUtils.equals(data.productType, "TaoBao")) {
                    shopImage.setImageResource(R.mipmap.icon_tabao);
                } else {
                    shopImage.setImageResource(R.mipmap.icon_tianmao);
                }
            } else {
                shopImage.setImageResource(R.mipmap.icon_tabao);

            }

        } else {
            shopInfoTv.setVisibility(View.GONE);
        }


    }

    @Override
    public void loadFail(String message) {
        // The presenter's failure text is shown as a toast, and the loading animation is left as
        // it is.
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showBanner(SimpleItemBean item) {
        try {

            // If any level is null, the banner shows the single default image. A non-null but
            // empty list leaves the banner as it was.
            if (item != null && item.small_images != null && item.small_images.string != null) {
                if (item.small_images.string.size() > 0) {
                    // listBanner is refilled rather than replaced, so the click listener and the
                    // share code read the latest images.
                    listBanner.clear();
                    listBanner.addAll(item.small_images.string);
                    banner.setImages(item.small_images.string);
                    //设置点击事件
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Intent intent = new Intent(ProductDetailActivity.this, BigScaleActivity.class);
                            // The cast holds because listBanner is created as an ArrayList and is
                            // only cleared and refilled.
                            intent.putStringArrayListExtra("bean", (ArrayList<String>) listBanner);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                    banner.start();
                }
            } else {
                // The default id is wrapped in a list because the banner takes a list of images;
                // the GlideImageLoader set in initView draws it.
                listDefault.clear();
                listDefault.add(R.mipmap.icon_product_banner_default);
                banner.setImages(listDefault);
                banner.start();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showRecycleView(List<String> list) {
        // A null or empty result leaves the detail list as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        // The adapter is built once, around the first list passed in. Later calls only notify it,
        // so it keeps showing that first list object.
        if (wdetailAdapter == null) {
            wdetailAdapter = new CommonAdapter<String>(this, R.layout.item_wdetail_activity_detail, list) {
                @Override
                protected void convert(final ViewHolder viewHolder, final String s, int position) {
                    final ImageView icon = viewHolder.getView(R.id.iv_item_wdetail_activity_detail);
                    Glide.with(ProductDetailActivity.this).load(s).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    //获得图片的宽高
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    //获得屏幕的宽
                                    DisplayMetrics dm = getResources().getDisplayMetrics();
                                    int rw = dm.widthPixels;
                                    //按比例计算显示高度

                                    int rh = rw * height / width;

                                    ViewGroup.LayoutParams para = icon.getLayoutParams();
                                    para.height = rh;
                                    icon.setLayoutParams(para);
                                    icon.setImageBitmap(resource);
                                }
                            });
                }
            };
            recycleView.setAdapter(wdetailAdapter);
        } else {
            wdetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadLikeProductSuccess(List<SearchBean> list) {
        loadingDialog.hindLoading();
        // Old items are cleared first, so they are never kept alongside a new result.
        mlist.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        mlist.addAll(list);
        if (likeAdapter == null) {
            likeAdapter = new CommonAdapter<SearchBean>(this, R.layout.item_like_activity_product_detail, mlist) {
                @Override
                protected void convert(ViewHolder viewHolder, final SearchBean likeProductBean, int position) {

                    if (!TextUtils.isEmpty(likeProductBean.title)) {
                        viewHolder.setText(R.id.tv_title_item_like_activity_product_detail, likeProductBean.title);
                    }

                    TextView estimateTv = viewHolder.getView(R.id.tv_estimate_item_like_activity_product_detail);
                    // A zero commission makes the label INVISIBLE rather than GONE, so the row
                    // keeps the label's layout space.
                    if (!TextUtils.isEmpty(likeProductBean.showCommission + "") && !(likeProductBean.showCommission == 0.0)) {
                        estimateTv.setVisibility(View.VISIBLE);
                        estimateTv.setText("预估佣金¥" + likeProductBean.showCommission);
                    } else {

                        estimateTv.setVisibility(View.INVISIBLE);
                    }
                    //店铺名称
                    if (!TextUtils.isEmpty(likeProductBean.outerShopName)) {
                        viewHolder.setText(R.id.tv_shop_name, likeProductBean.outerShopName);

                    }
                    //店铺图标
                    if (TextUtils.equals(likeProductBean.productType, "TaoBao")) {
                        viewHolder.setImageResource(R.id.iv_shop_type, R.mipmap.icon_tabao);
                    } else {
                        viewHolder.setImageResource(R.id.iv_shop_type, R.mipmap.icon_tianmao);
                    }
                    //现价

                    TextView currentPriceTv = viewHolder.getView(R.id.tv_current_price_item_like_activity_product_detail);

                    SpannableString sp = new SpannableString("¥" + "" + likeProductBean.discountPrice);
                    // Here the amount size is given in pixels from dip2px at 20, while the header
                    // uses 25dip directly.
                    sp.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(ProductDetailActivity.this, 20f)), 1, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    currentPriceTv.setText(sp);
                    //月销

                    TextView totalTv = viewHolder.getView(R.id.tv_totalsale_item_like_activity_product_detail);
                    if (likeProductBean.totalSales / 10000 > 1) {
                        BigDecimal b1 = new BigDecimal(likeProductBean.totalSales);
                        //转化为万为单位
                        BigDecimal divide = b1.divide(new BigDecimal("10000"));
                        DecimalFormat formater = new DecimalFormat("0.0");
                        formater.setRoundingMode(RoundingMode.HALF_UP);
                        String price = formater.format(divide);
                        totalTv.setText("月销" + price + "万");
                    } else {
                        totalTv.setText("月销" + likeProductBean.totalSales);
                    }

                    //原价
                    SpannableString spannableString = new SpannableString("¥" + likeProductBean.price);
                    // The strike covers the whole text, including the ¥ sign, since this text has
                    // no label prefix.
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView olderPrice = viewHolder.getView(R.id.tv_older_price_item_like_activity_product_detail);
                    olderPrice.setText(spannableString);
                    //设置优惠券
                    viewHolder.setText(R.id.tv_coupon_item_like_activity_product_detail, "¥" + likeProductBean.couponPrice);

                    //加载图标
                    ImageView iconIv = viewHolder.getView(R.id.iv_product_item_like_activity_product_detail);
                    GlideUtils.load(ProductDetailActivity.this, iconIv, likeProductBean.pic, R.mipmap.icon_hot_display_default);
                    //热销商品详情的点击事件
                    viewHolder.setOnClickListener(R.id.rl_bottom_item_activity_product_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens another instance of this same activity for the tapped item.
                            // The bean lets it fill its header at once, and the ids and title
                            // drive its requests.
                            Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                            intent.putExtra("bean", likeProductBean);
                            intent.putExtra("productId", likeProductBean.rProductId);
                            intent.putExtra("outerproductId", likeProductBean.outerProductId);
                            intent.putExtra("title", likeProductBean.title);
                            startActivity(intent);
                        }
                    });

                }
            };
            recycleLike.setAdapter(likeAdapter);
        } else {
            likeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void checkCollectionSuccess(String flag) {
        loadingDialog.hindLoading();
        // An empty flag leaves the icon unchanged; "false" shows the uncollected icon and any
        // other text shows the collected one.
        if (!TextUtils.isEmpty(flag)) {

            if (TextUtils.equals(flag, "false")) {
                collectionIv.setImageResource(R.mipmap.icon_uncollect_detail);
            } else {
                collectionIv.setImageResource(R.mipmap.icon_collect_detail);
            }

        }
    }

    @Override
    public void loadData(ProductDetailBean.DataIndexEntity data) {
        // This is the ViewControl entry point for a detail entity. It shares its name with the
        // SearchBean overload, so the header code lives in loadDetail.
        loadDetail(data);
    }

    @Override
    public void requestCouponLinkFail(String str) {
        // 请求优惠券失败
        Log.d(TAG, "requestCouponLinkFail1: " + str);
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        // Clearing couponLink and both flags makes the next order or share tap start fresh from a
        // new request.
        message = str;
        ToastUtil.showToast(this, str);
        couponLink = "";
        isbuy = false;
        isShare = false;
    }

    @Override
    public void requestCouponLinkSuccess(String tpwd) {
        // The loading animation is hidden here only when islogin is set; otherwise it stays until
        // another callback or onStop hides it.
        if (islogin) {
            loadingDialog.hindLoading();
            islogin = false;
        }
        this.couponLink = tpwd;
        // isbuy and isShare are checked independently, so the same link serves whichever action
        // set its flag.
        if (isbuy) {
            jumpTaoCoupon();

        }
        if (isShare) {
            // Sharing needs at least one banner image, because the first one becomes the share
            // image.
            if (listBanner == null || listBanner.size() == 0) {
                return;
            }
            Intent intent = new Intent(this, ShareMoneyActivity.class);
            intent.putExtra("imagepath", listBanner.get(0));
            // The title is read from the view rather than the bean, so it is whichever header was
            // loaded last.
            intent.putExtra("title", productTitle.getText());

            intent.putExtra("couponLink", couponLink);
            intent.putExtra("oldprice", oldPrice);
            intent.putExtra("couponprice", couponPrice);
            intent.putExtra("productId", productId);
            intent.putExtra("outerproductId", outerProductId1);
            intent.putExtra("list", (Serializable) listBanner);
            intent.putExtra("totalsales", totalSale);
            intent.putExtra("type", productType);
            intent.putExtra("couponDiscount", couponDiscount);
            startActivity(intent);

        }
        // Clearing both flags here keeps a later link response from repeating the action.
        isbuy = false;
        isShare = false;
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        Log.d(TAG, "requestCouponLinkFail2: " + message);
        ToastUtil.showToast(this, message);
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        couponLink = "";
        isbuy = false;
        isShare = false;
        // Code 9001 starts a Taobao login, whose result comes back in onActivityResult with
        // request code 1003.
        if (code == 9001) {
            taobaoLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the animation when the page goes to the background, for instance when Taobao or
        // the share page opens, so it is not still running on return.
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
    }

    //复制标题
    public void setCopy() {
        // An empty title is reported with a toast instead of being copied.
        if (TextUtils.isEmpty(productTitle.getText().toString())) {
            ToastUtil.showToast(this, "标题复制失败");
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", productTitle.getText().toString());
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast(this, "复制成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestCoupon(LoginEventBus loginSuccessEventBus) {
        // After a login event the detail, the like list and the collection state are fetched
        // again. Unlike initData, these calls always use outerProductId1, with no fallback to
        // productId.
        detailPresenter.requestProductDetailData(outerProductId1,title);
        detailPresenter.requestLikeProduct(outerProductId1);
        detailPresenter.checkCollection(outerProductId1);

    }


    @Override
    public void shareUrlSuccess(String url) {
    }

    @Override
    public void shareUrlFail() {
        // Only hides the loading animation; shareUrlSuccess does nothing with the URL.
        loadingDialog.hindLoading();
    }


    private void taobaoLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // After the SDK login succeeds, TaobaoLoginWebview opens for a result, and request code
        // 1003 ties its answer to onActivityResult.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                Intent intent = new Intent(ProductDetailActivity.this, TaobaoLoginWebview.class);
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d(TAG, "onFailure: 登录失败" + s);
                ToastUtil.showToast(ProductDetailActivity.this, s);
            }

        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the auth SDK's CallbackContext before the 1003 check.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            // A missing code extra reads as 0, which falls into the retry branch below.
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("message");
            // Code 200 counts as success, 90015 shows the message without a retry, and any other
            // code shows it with a retry that runs taobaoLogin again.
            if (code == 200) {
                ToastUtil.showToast(this, "淘宝授权成功");
            } else if (code == 90015) {
                AuthorDialog authorDialog = new AuthorDialog(this, message, false, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {

                    }

                });
                authorDialog.show();
            } else {
                AuthorDialog authorDialog = new AuthorDialog(this, message, true, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {
                        taobaoLogin();
                    }

                });
                authorDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription made in initView, so no login event reaches a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }

}
