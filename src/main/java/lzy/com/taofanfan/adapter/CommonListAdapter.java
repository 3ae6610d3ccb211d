/*
 * Binds a caller-supplied list of SearchBean products to RecyclerView card rows and opens
 * ProductDetailActivity when a card's bottom area is tapped. The constructor keeps the List object
 * it is given, so addData and its replacing overload both change the caller's list and then notify
 * the RecyclerView. onCreateViewHolder inflates the coupon card and MyViewHolder looks up its
 * child views once. onBindViewHolder then fills those views for each position from the bean's
 * fields, and skips image loading while the flag set through setScrolling is true.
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
import android.util.Log;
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

public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's, which must be non-null because
     * getItemCount calls size() on it.
     */
    private List<SearchBean> listData = new ArrayList<SearchBean>();
    private Context mcontext;
    protected boolean isScrolling = false;

    public CommonListAdapter(Context context, List<SearchBean> list) {
        this.mcontext = context;
        this.listData = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(mcontext).inflate(R.layout.item_couponlive_home_fragment, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // While setScrolling(true) is in effect the image view is left as it was, so a recycled
        // holder keeps its previous row's picture until it is bound again with the flag off.
        if (!isScrolling) {
            GlideUtils.load(mcontext, holder.icon, listData.get(position).picListShow, 0);
        }
        // The commission label needs a nonzero commission and a nonempty UserBaseInfo.mobile;
        // otherwise INVISIBLE hides it but keeps its space in the row.
        if (TextUtils.isEmpty(listData.get(position).showCommission + "") ||
                listData.get(position).showCommission == 0.0) {
            holder.estimateTv.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(UserBaseInfo.mobile)) {
                holder.estimateTv.setVisibility(View.INVISIBLE);
            } else {
                holder.estimateTv.setVisibility(View.VISIBLE);
                holder.estimateTv.setText("预估佣金¥" + listData.get(position).showCommission);
            }
        }

        // An empty title leaves the previous text in a recycled holder.
        if (!TextUtils.isEmpty(listData.get(position).title)) {
            holder.titleTv.setText(listData.get(position).title);
        }
        // A productType of exactly "TaoBao", or an empty one, picks icon_tabao and any other value
        // picks icon_tianmao; name and icon are both left untouched when outerShopName is empty.
        if (!TextUtils.isEmpty(listData.get(position).outerShopName)) {
            holder.shopnameTv.setText(listData.get(position).outerShopName);
            if (!TextUtils.isEmpty(listData.get(position).productType)) {
                if (TextUtils.equals(listData.get(position).productType, "TaoBao")) {
                    holder.shopIv.setImageResource(R.mipmap.icon_tabao);
                } else {
                    holder.shopIv.setImageResource(R.mipmap.icon_tianmao);
                }
            } else {
                holder.shopIv.setImageResource(R.mipmap.icon_tabao);
            }
        }
        SpannableString spannableString1 = new SpannableString("¥" + listData.get(position).discountPrice);
        // The 15 dip span starts at index 1, so the ¥ keeps the view's own size: in "¥19.9" only
        // "19.9" grows.
        spannableString1.setSpan(new AbsoluteSizeSpan(15, true), 1, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceTv.setText(spannableString1);
        SpannableString spannableString = new SpannableString("¥" + listData.get(position).price);
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.oldpriceTv.setText(spannableString);
        holder.couponTv.setText("¥" + listData.get(position).couponPrice);

        // Large counts are shown in units of 万 with one decimal, rounded half up: 25000 passes the
        // test, divides to 2.5 and shows as 月销2.5万, and 123456 gives 12.3456, shown as 12.3. A
        // count such as 10000, whose quotient is not above 1, is shown as the raw number.
        if (listData.get(position).totalSales / 10000 > 1) {
            BigDecimal bigDecimal = new BigDecimal(listData.get(position).totalSales);
            BigDecimal decimal = bigDecimal.divide(new BigDecimal("10000"));
            DecimalFormat formater = new DecimalFormat("0.0");
            formater.setRoundingMode(RoundingMode.HALF_UP);
            String formatNum = formater.format(decimal);
            holder.totalTv.setText("月销" + formatNum + "万");
        } else {
            holder.totalTv.setText("月销" + listData.get(position).totalSales);
        }

        // The listener uses the position passed to this bind, and the Parcelable cast below
        // requires SearchBean to implement Parcelable or the tap throws ClassCastException.
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Only later binds read the flag; turning it off does not rebind rows that were skipped while
     * it was on.
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }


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
     * @param size 插入的起始位置
     * @param list 需要新增的数据
     */
    public void addData(int size, List<SearchBean> list) {
        Log.d("ppp", "addData: " + list.size());
        // Each item goes in at size + i and is reported on its own: with size 20 and three items,
        // rows land at 20, 21 and 22. size must lie between 0 and the current count, or List.add
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < list.size(); i++) {
            listData.add(size + i, list.get(i));
            notifyItemInserted(size + i);
        }
    }

    /**
     * Replaces every row with the elements of list and refreshes the whole view, but only when
     * isDelete is true; with false the call does nothing, and size is never read.
     */
    public void addData(int size, List<SearchBean> list, boolean isDelete) {
        if (isDelete) {
            listData.clear();
            listData.addAll(list);
            notifyDataSetChanged();
        }
    }

}
