/*
 * Shows a paged list of SearchBean products in one of two card layouts and opens
 * ProductDetailActivity when a card's bottom area is tapped. setData fills the adapter's own list,
 * clearing it first for page 1 and appending otherwise, and reports the removed and inserted
 * ranges. setType picks the layout for every row at once, because getItemViewType returns the same
 * stored type for all positions. A type of 1 gives the coupon card bound through MyViewHolder, and
 * any other value gives the product-detail style card bound through MyViewHolder2.
 * onBindViewHolder branches on the holder's view type so each cast matches the holder that
 * onCreateViewHolder built.
 */
package lzy.com.taofanfan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.StringUtils;

public class CommonMoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchBean> listData = new ArrayList<SearchBean>();
    private Context mcontext;
    /**
     * Defaults to 0, so rows use the MyViewHolder2 layout until setType(1) is called.
     */
    private int type;

    public CommonMoreListAdapter(Context context) {
        this.mcontext = context;
    }

    /**
     * An index of 1 means the first page: the list is cleared (its rows reported removed) before
     * appending. Any other index appends. The inserted range starts at the old end. For example,
     * 20 existing rows plus 10 new ones gives range (20, 10).
     */
    public void setData(int index, List<SearchBean> list) {
        if (index == 1) {
            // The count is taken before clear, because afterwards size() is 0 and the removal
            // range would be empty.
            int removed = listData.size();
            listData.clear();
            notifyItemRangeRemoved(0, removed);
        }
        listData.addAll(list);
        notifyItemRangeInserted(listData.size() - list.size(), list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item root's layout params apply,
        // while RecyclerView adds the view itself.
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(mcontext)
                    .inflate(R.layout.item_couponlive_home_fragment, parent, false));
        } else {
            return new MyViewHolder2(LayoutInflater.from(mcontext)
                    .inflate(R.layout.item_like_activity_product_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only view type 1 is bound through MyViewHolder; everything else, including the default
        // 0, goes to MyViewHolder2, matching onCreateViewHolder.
        if (holder.getItemViewType() == 1) {
            // This branch starts an image load on every bind; the adapter keeps no scrolling flag.
            GlideUtils.load(mcontext, ((MyViewHolder) holder).icon, listData.get(position).picListShow, 0);
            // Here the commission label needs both a nonzero commission and a nonempty
            // UserBaseInfo.mobile; the other branch drops the mobile check. INVISIBLE keeps the
            // label's space in the row.
            if (TextUtils.isEmpty(listData.get(position).showCommission + "") ||
                    listData.get(position).showCommission == 0.0) {
                ((MyViewHolder) holder).estimateTv.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(UserBaseInfo.mobile)) {
                    ((MyViewHolder) holder).estimateTv.setVisibility(View.INVISIBLE);
                } else {
                    ((MyViewHolder) holder).estimateTv.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).estimateTv.setText("预估佣金¥" + listData.get(position).showCommission);
                }
            }

            // An empty title leaves the previous text in a recycled holder.
            if (!TextUtils.isEmpty(listData.get(position).title)) {
                ((MyViewHolder) holder).titleTv.setText(listData.get(position).title);
            }
            // A productType of exactly "TaoBao", or an empty one, selects icon_tabao and any other
            // value selects icon_tianmao; all of it is skipped when outerShopName is empty.
            if (!TextUtils.isEmpty(listData.get(position).outerShopName)) {
                ((MyViewHolder) holder).shopnameTv.setText(listData.get(position).outerShopName);
                if (!TextUtils.isEmpty(listData.get(position).productType)) {
                    if (TextUtils.equals(listData.get(position).productType, "TaoBao")) {
                        ((MyViewHolder) holder).shopIv.setImageResource(R.mipmap.icon_tabao);
                    } else {
                        ((MyViewHolder) holder).shopIv.setImageResource(R.mipmap.icon_tianmao);
                    }
                } else {
                    ((MyViewHolder) holder).shopIv.setImageResource(R.mipmap.icon_tabao);
                }
            }
            SpannableString spannableString1 = new SpannableString("¥" + listData.get(position).discountPrice);
            // The 15 dip span starts at index 1, leaving the ¥ at the view's own size.
            spannableString1.setSpan(new AbsoluteSizeSpan(15, true), 1, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((MyViewHolder) holder).priceTv.setText(spannableString1);
            SpannableString spannableString = new SpannableString("¥" + listData.get(position).price);
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((MyViewHolder) holder).oldpriceTv.setText(spannableString);
            ((MyViewHolder) holder).couponTv.setText("¥" + listData.get(position).couponPrice);

            // Counts whose quotient by 10000 exceeds 1 are shown in 万 with one decimal: 34567
            // divides to 3.4567 and shows as 月销3.5万 after half-up rounding, while 10000 stays
            // 月销10000.
            if (listData.get(position).totalSales / 10000 > 1) {
                BigDecimal bigDecimal = new BigDecimal(listData.get(position).totalSales);
                BigDecimal decimal = bigDecimal.divide(new BigDecimal("10000"));
                DecimalFormat formater = new DecimalFormat("0.0");
                formater.setRoundingMode(RoundingMode.HALF_UP);
                String formatNum = formater.format(decimal);
                ((MyViewHolder) holder).totalTv.setText("月销" + formatNum + "万");
            } else {
                ((MyViewHolder) holder).totalTv.setText("月销" + listData.get(position).totalSales);
            }

            ((MyViewHolder) holder).bottomView.setOnClickListener(new View.OnClickListener() {
                // The listener uses the position passed to this bind, and the Parcelable cast
                // requires SearchBean to implement Parcelable or the tap throws
                // ClassCastException.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                    intent.putExtra("productId", listData.get(position).rProductId);
                    intent.putExtra("outerproductId", listData.get(position).outerProductId);
                    intent.putExtra("title", listData.get(position).title);
                    intent.putExtra("bean", (Parcelable) listData.get(position));
                    mcontext.startActivity(intent);
                }
            });

        } else {
            // An empty title leaves the previous text in a recycled holder.
            if (!TextUtils.isEmpty(listData.get(position).title)) {
                ((MyViewHolder2) holder).titleTv.setText(listData.get(position).title);
            }

            // Unlike the type-1 branch, this label shows for any nonzero commission whether or not
            // UserBaseInfo.mobile is set.
            if (TextUtils.isEmpty(listData.get(position).showCommission + "") ||
                    listData.get(position).showCommission == 0.0) {
                ((MyViewHolder2) holder).estimateTv.setVisibility(View.INVISIBLE);
            } else {
                ((MyViewHolder2) holder).estimateTv.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).estimateTv.setText("预估佣金¥" + listData.get(position).showCommission);
            }

            if (!TextUtils.isEmpty(listData.get(position).outerShopName)) {
                ((MyViewHolder2) holder).shopnameTv.setText(listData.get(position).outerShopName);
            }
            // The icon is set even without a shop name, and because TextUtils.equals is false for
            // null or empty text, only an exact "TaoBao" gets icon_tabao; everything else gets
            // icon_tianmao.
            if (TextUtils.equals(listData.get(position).productType, "TaoBao")) {
                ((MyViewHolder2) holder).shopIv.setImageResource(R.mipmap.icon_tabao);
            } else {
                ((MyViewHolder2) holder).shopIv.setImageResource(R.mipmap.icon_tianmao);
            }
            SpannableString currentPriceString = new SpannableString("¥" + listData.get(position).discountPrice);
            // AbsoluteSizeSpan(int) takes a pixel size, so the value from StringUtils.dip2px is
            // used directly; the span again starts after the ¥ at index 0.
            currentPriceString.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(mcontext, 20f)), 1, currentPriceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ((MyViewHolder2) holder).priceTv.setText(currentPriceString);
            // Same 万 formatting as the type-1 branch: 25000 shows as 月销2.5万.
            if (listData.get(position).totalSales / 10000 > 1) {
                BigDecimal bigDecimal = new BigDecimal(listData.get(position).totalSales);
                BigDecimal decimal = bigDecimal.divide(new BigDecimal("10000"));
                DecimalFormat formater = new DecimalFormat("0.0");
                formater.setRoundingMode(RoundingMode.HALF_UP);
                String formatNum = formater.format(decimal);
                ((MyViewHolder2) holder).totalTv.setText("月销" + formatNum + "万");
            } else {
                ((MyViewHolder2) holder).totalTv.setText("月销" + listData.get(position).totalSales);
            }

            SpannableString spannableString1 = new SpannableString("¥" + listData.get(position).price);
            // The strikethrough covers the whole old price, ¥ included.
            spannableString1.setSpan(new StrikethroughSpan(), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((MyViewHolder2) holder).oldpriceTv.setText(spannableString1);
            ((MyViewHolder2) holder).couponTv.setText("¥" + listData.get(position).couponPrice);
            // The image loads last here, with icon_hot_display_default as the fourth argument
            // where the type-1 branch passes 0.
            GlideUtils.load(mcontext, ((MyViewHolder2) holder).icon, listData.get(position).picListShow, R.mipmap.icon_hot_display_default);

            ((MyViewHolder2) holder).bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same four extras as the type-1 click; the order of putExtra calls does not
                    // change the Intent.
                    Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                    intent.putExtra("bean", (Parcelable) listData.get(position));
                    intent.putExtra("productId", listData.get(position).rProductId);
                    intent.putExtra("outerproductId", listData.get(position).outerProductId);
                    intent.putExtra("title", listData.get(position).title);
                    mcontext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row shares one type; setType does not notify, so rows already
        // laid out keep their holders until they are rebound.
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Views of the item_couponlive_home_fragment card, used when type is 1.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView titleTv;
        private final TextView estimateTv;
        private final ImageView shopIv;
        private final TextView shopnameTv;
        private final TextView priceTv;
        private final TextView oldpriceTv;
        private final TextView couponTv;
        private final TextView totalTv;
        private final View bottomView;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView
                    .findViewById(R.id.iv_icon_item_couponlive_home_fragment);
            estimateTv = (TextView) itemView.findViewById(R.id.tv_estimate_item_coupon_home_fragment);
            shopIv = (ImageView) itemView.findViewById(R.id.iv_shop_pic);
            shopnameTv = (TextView) itemView.findViewById(R.id.tv_shop_name);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price_item_couponlive_home_fragment);
            oldpriceTv = (TextView) itemView.findViewById(R.id.tv_oldprice_item_couponlive_home_fragment);
            couponTv = (TextView) itemView.findViewById(R.id.tv_coupon_price_item_couponlive_home);
            totalTv = (TextView) itemView.findViewById(R.id.tv_totalsale_item_couponlive_home_fragment);
            bottomView = itemView.findViewById(R.id.rl_bottom_item_couponlive_home_fragment);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title_item_couponlive_home_fragment);
        }
    }

    /**
     * Views of the item_like_activity_product_detail card, used for any type other than 1.
     */
    public class MyViewHolder2 extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView titleTv;
        private final TextView estimateTv;
        private final ImageView shopIv;
        private final TextView shopnameTv;
        private final TextView priceTv;
        private final TextView oldpriceTv;
        private final TextView couponTv;
        private final TextView totalTv;
        private final View bottomView;

        public MyViewHolder2(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_product_item_like_activity_product_detail);
            estimateTv = (TextView) itemView.findViewById(R.id.tv_estimate_item_like_activity_product_detail);
            shopIv = (ImageView) itemView.findViewById(R.id.iv_shop_type);
            shopnameTv = (TextView) itemView.findViewById(R.id.tv_shop_name);
            priceTv = (TextView) itemView.findViewById(R.id.tv_current_price_item_like_activity_product_detail);
            oldpriceTv = (TextView) itemView.findViewById(R.id.tv_older_price_item_like_activity_product_detail);
            couponTv = (TextView) itemView.findViewById(R.id.tv_coupon_item_like_activity_product_detail);
            totalTv = (TextView) itemView.findViewById(R.id.tv_totalsale_item_like_activity_product_detail);
            bottomView = itemView.findViewById(R.id.rl_bottom_item_activity_product_detail);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title_item_couponlive_home_fragment);
        }
    }

}
