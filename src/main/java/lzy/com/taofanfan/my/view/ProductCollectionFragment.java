/*
 * Lists the user's saved products in a paged RecyclerView with pull-to-refresh, and lets the user
 * open a product's coupon link in Taobao or remove the product. Paging is driven by index: a
 * refresh resets it to 1, a load-more increments it, and a failed request decrements it again.
 * ProductCollectionPresenter fetches each page and calls back into requestProductCollectionSuccess
 * or requestProductCollectionFail. A tap on a row asks the presenter for a coupon link, which is
 * then opened through AlibcTrade. A long press asks for confirmation and then deletes, with
 * currentPosition carrying the row index from the dialog to collectionDeleteSuccess. A coupon-link
 * failure with code 9001 starts the Taobao SDK login, whose follow-up screen reports back through
 * onActivityResult.
 */
package lzy.com.taofanfan.my.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.ProductCollectionBean;
import lzy.com.taofanfan.custom.AuthorDialog;
import lzy.com.taofanfan.custom.CancelCollectionDialog;
import lzy.com.taofanfan.my.control.ProductCollectionControl;
import lzy.com.taofanfan.my.presenter.ProductCollectionPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;

public class ProductCollectionFragment extends BaseFragment implements ProductCollectionControl.ViewControl,OnRefreshListener,OnLoadMoreListener {

    private View view;
    private RecyclerView recycleView;
    private CommonAdapter<ProductCollectionBean> collectionAdapter;
    private SmartRefreshLayout smartRefresh;
    /**
     * Page number sent to the presenter. It starts at 1, and the success callback treats page 1 as
     * "replace the list" rather than "append to it".
     */
    private int index = 1;
    /**
     * Backing list shown by the adapter. It is only cleared, appended to and removed from, never
     * reassigned, so the adapter built in initAdapter keeps seeing the current rows.
     */
    private List<ProductCollectionBean> listData = new ArrayList<>();
    /**
     * Row index of the item whose deletion was confirmed. It is set in the dialog callback and
     * read in collectionDeleteSuccess to remove that row.
     */
    private int currentPosition;
    private ProductCollectionPresenter collectionPresenter;
    private Context context;
    private ImageView empty;
    private static final String TAG = "ProductCollectionFragment";

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_collection, container, false);
        return view;
    }

    @Override
    protected void initView() {

        context = getActivity();
        smartRefresh = view.findViewById(R.id.smart_refresh_fragment_product_collection);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        recycleView = view.findViewById(R.id.recycle_fragment_product_collection);
        recycleView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recycleView.addItemDecoration(new MyGroupDecoration(5));
        empty = view.findViewById(R.id.iv_empty_fragment_product_collection);

    }

    @Override
    protected void initPresenter() {
        collectionPresenter = new ProductCollectionPresenter(this);
    }

    @Override
    protected void initData() {
        // Shows the loading animation before the first page request; the success, fail and empty
        // callbacks each hide it.
        loadingDialog.showAnimation();
        collectionPresenter.requestCollectData(index);
    }

    @Override
    public void requestProductCollectionSuccess(List<ProductCollectionBean> list) {
        loadingDialog.hindLoading();
        // Both finish calls run because this callback does not know whether a refresh or a
        // load-more started the request. The layout is made visible again in case an earlier empty
        // result hid it.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        smartRefresh.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // On page 1 (the first load or a pull-to-refresh) the old rows are dropped; later pages
        // append. For example, after pages 1 and 2 with 10 rows each, a refresh that returns 8
        // rows leaves 8 rows, not 28.
        if (index == 1){
            listData.clear();
        }
        listData.addAll(list);
        initAdapter(listData);
    }

    @Override
    public void requestProductCollectionFail(String msg) {
        // Rolls the page number back so the next load-more asks for the same page again. A failed
        // load of page 3 leaves index at 2, so the next pull-up requests page 3 once more.
        index --;
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        ToastUtil.showToast(context,msg);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void collectionDeleteSuccess(String flag) {
        try {
            // The adapter is told about the removal at the stored position, then the row is
            // dropped from listData. Every row is then rebound so that the position captured by
            // each row's long-press listener matches the row's new place in the list.
            collectionAdapter.notifyItemRemoved(currentPosition);
            listData.remove(currentPosition);
            collectionAdapter.notifyItemRangeChanged(0,collectionAdapter.getItemCount());
            loadingDialog.hindLoading();
            // Removing the last remaining row switches to the empty image.
            if (listData.size() == 0){
                showEmpty("没有数据");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void collectionDeleteFail(String msg) {
        // An empty message produces no toast, but the loading dialog is hidden either way.
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(getActivity(),msg);
        }
        loadingDialog.hindLoading();
    }

    @Override
    public void showEmpty(String msg) {
        loadingDialog.hindLoading();
        smartRefresh.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestCouponLinkFail(String message) {
        if (loadingDialog!=null) {
            loadingDialog.hindLoading();
        }
        ToastUtil.showToast(context,message);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        if (loadingDialog!=null) {
            loadingDialog.hindLoading();
        }
        ToastUtil.showToast(context,message);

        // Only this code leads into the Taobao login flow; any other code just shows the message.
        if (code == 9001){
            islogin();
        }
    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        if (loadingDialog!=null) {
            loadingDialog.hindLoading();
        }
        // On success the link goes straight to the Taobao trade page.
        jumpTaoCoupon(couponLink);

    }

    private void initAdapter(List<ProductCollectionBean> list){
        // The adapter is created once, bound to listData and attached to the RecyclerView. Later
        // calls only notify it, since listData is the same list updated in place.
        if (collectionAdapter == null){
            collectionAdapter = new CommonAdapter<ProductCollectionBean>(context,R.layout.item_like_activity_product_detail,list) {
                @Override
                protected void convert(ViewHolder holder, ProductCollectionBean likeProductBean, int position) {
                    holder.setText(R.id.tv_title_item_like_activity_product_detail,likeProductBean.title);
                    holder.setText(R.id.tv_coupon_item_like_activity_product_detail,"¥"+likeProductBean.couponPrice);
                    ImageView iconIv = holder.getView(R.id.iv_product_item_like_activity_product_detail);
                    GlideUtils.load(context,iconIv,likeProductBean.pic,R.mipmap.icon_hot_display_default);

                    holder.setOnClickListener(R.id.rl_bottom_item_activity_product_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingDialog.showAnimation();
                            // Requests the coupon link by outerProductId. The answer arrives in
                            // requestCouponLinkSuccess or in one of the requestCouponLinkFail
                            // overloads, and each of them hides this loading animation.
                            collectionPresenter.requestCouponLink(likeProductBean.outerProductId);
                        }
                    });

                    TextView currentPriceTv = holder.getView(R.id.tv_current_price_item_like_activity_product_detail);
                    SpannableString currentPriceString = new SpannableString("¥"+likeProductBean.discountPrice);
                    // The size span starts at index 1, so the leading ¥ keeps its normal size and
                    // only the digits are drawn at 20dp. For "¥19.9" the span covers "19.9".
                    currentPriceString.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(context,20)),1,currentPriceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentPriceTv.setText(currentPriceString);

                    TextView totalTv = holder.getView(R.id.tv_totalsale_item_like_activity_product_detail);
                    // Large sales counts are shown in units of 10,000 with one decimal place,
                    // rounded half up. For example, 25000 becomes "2.5" and 123456 becomes "12.3",
                    // each followed by 万; smaller counts are shown as the raw number.
                    if (likeProductBean.totalSales/10000>1){
                        BigDecimal bigDecimal=new BigDecimal(likeProductBean.totalSales);
                        BigDecimal decimal=bigDecimal.divide(new BigDecimal("10000"));
                        DecimalFormat formater = new DecimalFormat("0.0");
                        formater.setRoundingMode(RoundingMode.HALF_UP);
                        String formatNum = formater.format(decimal);
                        totalTv.setText("月销"+formatNum+"万");
                    }else {
                        totalTv.setText("月销"+likeProductBean.totalSales);
                    }
                    SpannableString spannableString1 = new SpannableString("¥"+likeProductBean.price);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    // The original price is struck through over its whole length, including the ¥.
                    spannableString1.setSpan(strikethroughSpan,0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView olderPrice = holder.getView(R.id.tv_older_price_item_like_activity_product_detail);
                    olderPrice.setText(spannableString1);

                    holder.setOnLongClickListener(R.id.rl_bottom_item_activity_product_detail, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {

                            final CancelCollectionDialog cancelCollectionDialog = new CancelCollectionDialog(context);
                            cancelCollectionDialog.setOnclickListen(new CancelCollectionDialog.OnclickBtn() {
                                @Override
                                public void comfireBtn() {
                                    // The position is stored when the user confirms, so
                                    // collectionDeleteSuccess can remove this row once the server
                                    // answers.
                                    currentPosition = position;
                                    loadingDialog.showAnimation();
                                    // The delete request uses rProductId when it is non-empty and
                                    // falls back to outerProductId otherwise; the title is passed
                                    // along in both cases.
                                    if(!TextUtils.isEmpty(likeProductBean.rProductId)) {
                                        collectionPresenter.requestDeleteCollect(likeProductBean.rProductId,likeProductBean.title);
                                    }else {
                                        collectionPresenter.requestDeleteCollect(likeProductBean.outerProductId,likeProductBean.title);
                                    }
                                }

                            });
                            cancelCollectionDialog.show();
                            // Returns true, so the long-press is consumed and the view does not
                            // also process it as a normal click.
                            return true;
                        }
                    });

                }


            };

            recycleView.setAdapter(collectionAdapter);
        } else {
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the success callback clear listData before adding the fresh page.
        index = 1;
        collectionPresenter.requestCollectData(this.index);
    }

    private void jumpTaoCoupon(final String couponLink){

        toTaobao(couponLink);

    }

    public void toTaobao(final String couponLink) {

        // 淘客结算佣金用的 pid
        final String pid = "your_taobao_pid";

        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("alisdk://");

        // The taoke params are built with empty strings and then only the pid is set. The map of
        // track parameters is passed empty.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid(pid);

        Map<String, String> trackParams = new HashMap<>();

        AlibcTrade.openByUrl(getActivity(), "trade", couponLink, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                //交易成功回调
            }

            @Override
            public void onFailure(int code, String msg) {
                //失败回调
                AlibcLogger.e(TAG, "code=" + code + ", msg=" + msg);
                // Every failure is logged, but only code -1 shows its message to the user.
                if (code == -1) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    public void onStop() {
        super.onStop();
        // Hides any loading animation still showing when the fragment stops, such as one started
        // by a row tap.
        loadingDialog.hindLoading();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments the page before requesting it; requestProductCollectionFail undoes the
        // increment.
        index ++;
        collectionPresenter.requestCollectData(index);
    }

    /**
     * Shows the Baichuan SDK login. On success it opens TaobaoLoginWebview with request code 1003,
     * and that screen's outcome is handled in onActivityResult. A failed login is ignored.
     */
    private void islogin() {

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        //调用sdk的登录
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                //登录成功
                Intent intent = new Intent(getActivity(), TaobaoLoginWebview.class);
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailure(int code, String msg) {
                //登录失败code错误码，msg错误信息
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the request-1003 screen is handled. Code 200 shows a success
        // toast, and 90015 shows the message in a dialog whose retry does nothing. Any other code
        // shows a dialog whose retry runs islogin again, so the user can repeat the login.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("message");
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
