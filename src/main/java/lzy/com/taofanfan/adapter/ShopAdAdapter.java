/*
 * Binds product beans to fixed-width coupon cards in a RecyclerView. The constructor copies the
 * given list, each inflated card is set to a fraction of the screen width, and onBindViewHolder
 * fills the card through BaseViewHolder's cached views and sets the bottom area's click to open
 * ProductDetailActivity with the bean.
 */
package lzy.com.taofanfan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.utils.GlideUtils;

/**
 * The home page's horizontal flash-sale strip: coupon cards, each 2/5 of the screen wide; a click
 * opens the product.
 */
public class ShopAdAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mcontext;
    /**
     * Own copy filled once in the constructor; later changes to the caller's list are not seen,
     * and nothing here updates it afterwards.
     */
    private List<SearchBean> listData = new ArrayList<>();

    public ShopAdAdapter(Context context, List<SearchBean> list) {
        this.mcontext = context;
        listData.addAll(list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_couponlive_home_fragment, parent, false);
        // The width is set after inflation but before the holder is used; e.g. a 1080-pixel-wide
        // screen gives 1080*2/5 = 432 pixels per card.
        view.getLayoutParams().width = mcontext.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        return new BaseViewHolder(view, mcontext);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final SearchBean bean = listData.get(position);
        GlideUtils.load(mcontext, (ImageView) holder.getView(R.id.iv_icon_item_couponlive_home_fragment), bean.picListShow, 0);
        holder.setText(R.id.tv_title_item_couponlive_home_fragment, bean.title);
        // The shop icon set next shows icon_tabao when productType is empty or exactly "TaoBao",
        // and icon_tianmao for any other value.
        holder.setText(R.id.tv_shop_name, bean.outerShopName);
        ((ImageView) holder.getView(R.id.iv_shop_pic)).setImageResource(TextUtils.isEmpty(bean.productType)
                || TextUtils.equals(bean.productType, "TaoBao") ? R.mipmap.icon_tabao : R.mipmap.icon_tianmao);
        holder.setText(R.id.tv_price_item_couponlive_home_fragment, "¥" + bean.discountPrice);
        // The original price gets a strikethrough across its whole length, ¥ sign included.
        SpannableString oldPrice = new SpannableString("¥" + bean.price);
        oldPrice.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.tv_oldprice_item_couponlive_home_fragment)).setText(oldPrice);
        holder.setText(R.id.tv_coupon_price_item_couponlive_home, "¥" + bean.couponPrice);
        holder.setText(R.id.tv_totalsale_item_couponlive_home_fragment, "月销" + bean.totalSales);
        // Commission only for a logged-in user, as on the other product cards.
        boolean showEstimate = bean.showCommission != 0 && !TextUtils.isEmpty(UserBaseInfo.mobile);
        // INVISIBLE rather than GONE keeps the label's space, so cards with and without commission
        // keep the same layout; a showCommission of 0 hides it as well.
        holder.getView(R.id.tv_estimate_item_coupon_home_fragment).setVisibility(showEstimate ? View.VISIBLE : View.INVISIBLE);
        // The text is set even while hidden, so a recycled card always carries the current bean's
        // value.
        holder.setText(R.id.tv_estimate_item_coupon_home_fragment, "预估佣金¥" + bean.showCommission);
        holder.setOnClickListener(R.id.rl_bottom_item_couponlive_home_fragment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids and title travel as separate extras beside the whole bean, which is
                // passed as a Parcelable.
                Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                intent.putExtra("productId", bean.rProductId);
                intent.putExtra("outerproductId", bean.outerProductId);
                intent.putExtra("title", bean.title);
                intent.putExtra("bean", (Parcelable) bean);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
