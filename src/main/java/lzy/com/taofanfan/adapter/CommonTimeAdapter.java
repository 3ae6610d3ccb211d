/*
 * Binds a caller-supplied list of SearchBean deals to item_time_fragment rows. Each row shows a
 * picture, title, intro text, claimed-coupon count with an animated progress bar, prices and
 * coupon amount. The constructor keeps the given List object itself, so getItemCount and
 * onBindViewHolder see the caller's later changes once the adapter is notified. Each MyViewHolder
 * keeps the animator it last started, and onBindViewHolder cancels it before starting one for the
 * next row it shows. Tapping a row's bottom area opens ProductDetailActivity with the product ids,
 * the title and the bean.
 */
package lzy.com.taofanfan.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.utils.GlideUtils;

public class CommonTimeAdapter extends RecyclerView.Adapter<CommonTimeAdapter.MyViewHolder> {
    private List<SearchBean> listData = new ArrayList<SearchBean>();
    private Context mcontext;
    protected boolean isScrolling = false;

    public CommonTimeAdapter(Context context, List<SearchBean> list) {
        this.mcontext = context;
        this.listData = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(mcontext).inflate(R.layout.item_time_fragment, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Title and intro are set on every bind, so no earlier row's text survives recycling.
            GlideUtils.load(mcontext, holder.imgIv, listData.get(position).pic,0);
            holder.titleTv.setText(listData.get(position).title);
            holder.detailTv.setText(listData.get(position).introduce + "");
        // The progress animation runs only when some coupons have been claimed. It animates from 0
        // to the claimed share over 500 ms. A recycled holder's animator from its previous row is
        // stopped first, and a row with no claims shows an empty bar.
        if (holder.progressAnimator != null) {
            holder.progressAnimator.cancel();
        }
        if (listData.get(position).couponOver != 0) {
            // The target is an integer percentage: 37 claimed of 120 gives 3700 / 120 = 30, with
            // the remainder dropped. couponNumber must be nonzero whenever couponOver is, since
            // integer division by zero throws ArithmeticException.
            ValueAnimator va = ValueAnimator.ofInt(0, listData.get(position).couponOver * 100 / listData.get(position).couponNumber).setDuration(500);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The holder is captured as final; its animator is cancelled when the holder is
                    // bound again, so frames only reach the bar while it shows this row.
                    holder.progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
                }
            });
            // Stored so the next bind of this holder can cancel it before reusing the bar.
            holder.progressAnimator = va;
            va.start();
        } else {
            holder.progressBar.setProgress(0);
        }
            // Shows the raw claimed count, not the percentage used for the bar.
            holder.couponStateTv.setText("已抢" + listData.get(position).couponOver);
            SpannableString spannableString1 = new SpannableString("¥" + listData.get(position).discountPrice);
            // The 15 dip span starts at index 1, leaving the ¥ unscaled.
            spannableString1.setSpan(new AbsoluteSizeSpan(15, true), 1, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceTv.setText(spannableString1);
            // The old price is plain text with a 淘宝价 prefix and no strikethrough.
            holder.oldpriceTv.setText("淘宝价¥" + listData.get(position).price);
            holder.couponpriceTv.setText("¥" + listData.get(position).couponPrice);

            // The listener uses the position passed to this bind, and the Parcelable cast requires
            // SearchBean to implement Parcelable or the tap throws ClassCastException.
            holder.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mcontext, ProductDetailActivity.class);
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

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIv;
        private TextView titleTv;
        private TextView detailTv;
        private TextView couponStateTv;
        private TextView priceTv;
        private TextView oldpriceTv;
        private TextView couponpriceTv;
        private ProgressBar progressBar;
        private RelativeLayout bottomView;
        /**
         * Null until the holder first binds a row with claims; after that it holds the last
         * animator started for it, even while the holder shows a row without claims.
         */
        private ValueAnimator progressAnimator;

            public MyViewHolder(View itemView) {
                super(itemView);
                imgIv = (ImageView) itemView.findViewById(R.id.iv_img);
                titleTv = (TextView) itemView.findViewById(R.id.tv_title);
                detailTv = (TextView) itemView.findViewById(R.id.tv_detail);
                couponStateTv = (TextView) itemView.findViewById(R.id.tv_coupon_state);
                priceTv = (TextView) itemView.findViewById(R.id.tv_price);
                oldpriceTv = (TextView) itemView.findViewById(R.id.tv_older_price);

                couponpriceTv = (TextView) itemView.findViewById(R.id.tv_coupon_price);
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_item_time);
                bottomView = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            }

    }

}
