/*
 * Full-screen popup over a translucent black background that lists products tied to an essay id.
 * The constructor inflates the layout, sets up a vertical RecyclerView and the window, then starts
 * a request through TtsPopupPresenter. The presenter reports back through requestDataSuccess. The
 * first result builds a CommonAdapter over its products list; later results only call
 * notifyDataSetChanged on that adapter. Each row opens ProductDetailActivity with the product's
 * fields as extras, and the delete area dismisses the popup.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.TtsPopupBean;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.tts.control.TtsPopupControl;
import lzy.com.taofanfan.tts.presenter.TtsPopupPresenter;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.StringUtils;

/**
 * package:lzy.com.taofanfan.custom
 */

public class TtsPopupWindow extends PopupWindow implements TtsPopupControl.ViewControl, View.OnClickListener {
    private static final String TAG = "TtsPopupWindow";
    private final RecyclerView recycleView;
    private Context context;
    private String essayId;

    private int width, heigth;
    private View view;
    private CommonAdapter<TtsPopupBean.ProductsIndexEntity> commonAdapter;
    private TtsPopupPresenter ttsPresenter;

    public TtsPopupWindow(Context context, int essayId) {
        super(context);
        this.context = context;
        // The int id is kept as a String because that is the form the presenter's request takes.
        this.essayId = essayId + "";
        this.view = LayoutInflater.from(context).inflate(R.layout.custom_tts_popup, null);

        recycleView = (RecyclerView) view.findViewById(R.id.recycle_custom_tts_popup);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // MyGroupDecoration spaces the rows, built here with the value 5.
        recycleView.addItemDecoration(new MyGroupDecoration(5));

        view.findViewById(R.id.rl_delete_custom_tts_popup).setOnClickListener(this);

        setContentView(view);
        // Both dimensions are MATCH_PARENT, so the background dims the whole window area behind
        // the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        // An ARGB colour: alpha 0xb0 (176 of 255) over black gives a mostly opaque dim layer.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.TtsPopupWindow);
        // The request starts as soon as the popup is built, before it is shown.
        initData();
    }

    private void initData() {
        ttsPresenter = new TtsPopupPresenter(this);
        ttsPresenter.requestData(essayId);
    }

    @Override
    public void requestDataSuccess(TtsPopupBean ttsPopupBean) {
        // The adapter is built once; a later result keeps the first list object and only refreshes
        // the rows.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<TtsPopupBean.ProductsIndexEntity>(context, R.layout.item_popup_tts, ttsPopupBean.products) {
                @Override
                protected void convert(ViewHolder holder, final TtsPopupBean.ProductsIndexEntity likeProductBean, int position) {
                    holder.setText(R.id.tv_title_item_like_item_popup_tts, "" + likeProductBean.title);
                    TextView currentPriceTv = holder.getView(R.id.tv_current_price_item_like_item_popup_tts);
                    SpannableString priceStr = new SpannableString("¥" + likeProductBean.discountPrice);
                    // Enlarges the price digits to 20dp converted to pixels, the false flag
                    // meaning pixel units; index 1 leaves the ¥ sign at default size.
                    priceStr.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(context, 20), false), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    currentPriceTv.setText(priceStr);
                    holder.setText(R.id.tv_coupon_item_like_item_popup_tts, "¥" + likeProductBean.couponPrice);
                    ImageView iconIv = holder.getView(R.id.iv_product_item_like_item_popup_tts);

                    TextView estimateTv = holder.getView(R.id.tv_estimate_item_popup_tts);
                    // A zero commission hides the label with GONE so it takes no space; both
                    // branches set visibility, so a recycled row never keeps an earlier state.
                    if (!TextUtils.isEmpty(likeProductBean.showCommission + "") && likeProductBean.showCommission != 0) {
                        estimateTv.setVisibility(View.VISIBLE);
                        estimateTv.setText("预估佣金：¥" + likeProductBean.showCommission);
                    } else {
                        estimateTv.setVisibility(View.GONE);
                    }

                    // The default hot-item image is passed to GlideUtils for the product image.
                    GlideUtils.load(context, iconIv, likeProductBean.picListShow, R.mipmap.icon_hot_display_default);
                    // The whole row is the click target, and each product's data goes to the
                    // detail screen as extras.
                    holder.setOnClickListener(R.id.rl_item_popup_tts, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("productId", likeProductBean.rProductId);
                            intent.putExtra("outerproductId", likeProductBean.outerProductId);
                            intent.putExtra("title", likeProductBean.title);
                            intent.putExtra("discountprice", likeProductBean.discountPrice);
                            intent.putExtra("price", likeProductBean.price);
                            // Total sales is sent as a String.
                            intent.putExtra("totalsales", likeProductBean.totalSales + "");
                            intent.putExtra("couponprice", likeProductBean.couponPrice);
                            intent.putExtra("couponLink", likeProductBean.couponLink);
                            intent.putExtra("showcommison", likeProductBean.showCommission);
                            intent.putExtra("piclist", likeProductBean.picDetailShow);

                            context.startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestDataFail() {

    }

    @Override
    public void onClick(View v) {
        // Only the delete area closes the popup, since outside touches are turned off.
        if (v.getId() == R.id.rl_delete_custom_tts_popup) {
            dismiss();
        }
    }
}
