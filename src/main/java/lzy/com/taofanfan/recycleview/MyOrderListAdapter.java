/*
 * Binds each `OrderListBean` to a single row type for the order list. Each row shows the product
 * name, the creation date formatted by `StringUtils.timedate`, the order number, the paid price
 * and the product picture. A commission line shows either the settled or the estimated amount
 * depending on rebate status. Markers flag invalid or frozen orders. When a listener is set,
 * clicks and long clicks report the row position.
 */
package lzy.com.taofanfan.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.OrderListBean;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.StringUtils;

/**
 * 我的订单适配器
 */

public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so rows follow that list's
     * contents.
     */
    private List<OrderListBean> data = new ArrayList<>();
    private Context context;
    private OnItemClickListen listen;

    public MyOrderListAdapter(Context context, List<OrderListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_my, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Listeners are attached only if one was set before this row was bound. A row bound
        // earlier gets them only after it is bound again.
        if (listen != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listen.onItemClickListen(v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listen.onItemLongClickListen(position);
                    // Returning false leaves the long press unconsumed, so lifting the finger can
                    // also fire the click listener.
                    return false;
                }
            });
        }
        OrderListBean order = data.get(position);
        ((MyHolder) holder).title.setText(order.productName);
        ((MyHolder) holder).timeTv.setText("创建日：" + StringUtils.timedate(order.orderCreateTime));
        ((MyHolder) holder).orderTv.setText("订单编号：" + order.outerOrderParentNo);
        ((MyHolder) holder).coustomTv.setText("消费金额:\u00A5" + order.payPrice);
        // The "SuccessProcess" rebate status shows the settled commission; any other status,
        // including null, shows the estimate. A zero amount is hidden with `INVISIBLE`, which
        // keeps the row's spacing. For example, a settled 3.5 shows "结算佣金:¥3.5", while a settled 0
        // shows nothing.
        if (TextUtils.equals(order.rebateStatus, "SuccessProcess")) {
            try {
                if (order.userSettlementCommission == 0) {
                    ((MyHolder) holder).commissionTv.setVisibility(View.INVISIBLE);
                } else {
                    ((MyHolder) holder).commissionTv.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).commissionTv.setText("结算佣金:\u00A5" + order.userSettlementCommission);
                }
            } catch (Exception e) {
            }
        } else {
            // Every branch sets the visibility explicitly, so a recycled row never keeps the
            // commission state of an earlier order.
            if (order.showUserEstimateCommission == 0) {
                ((MyHolder) holder).commissionTv.setVisibility(View.INVISIBLE);
            } else {
                ((MyHolder) holder).commissionTv.setVisibility(View.VISIBLE);
                ((MyHolder) holder).commissionTv.setText("预估佣金\u00A5"+ order.showUserEstimateCommission);
            }
        }
        // An invalid order shows only the invalid marker, so a recycled row drops the frozen
        // marker of an earlier order.
        if (TextUtils.equals(order.status, "Invalidation")) {
            ((MyHolder) holder).shixiaoIv.setVisibility(View.VISIBLE);
            ((MyHolder) holder).freezeIv.setVisibility(View.GONE);
        } else {
            ((MyHolder) holder).shixiaoIv.setVisibility(View.GONE);
            // The frozen marker is checked only for orders that are not invalid.
            if (TextUtils.equals(order.violationStatus, "FreezeProcess")) {
                ((MyHolder) holder).freezeIv.setVisibility(View.VISIBLE);
            } else {
                ((MyHolder) holder).freezeIv.setVisibility(View.GONE);
            }
        }
        // The default icon shows while the product picture loads or if it is missing.
        GlideUtils.load(context, ((MyHolder) holder).iconIv, order.productPic, R.mipmap.icon_default);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClick(OnItemClickListen listen) {
        this.listen = listen;
    }

    public interface OnItemClickListen {
        void onItemClickListen(View v, int position);

        void onItemLongClickListen(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Every view is set on each bind, since rows are reused between orders.
         */
        private TextView title, timeTv, orderTv, coustomTv, commissionTv;
        private ImageView iconIv, shixiaoIv, freezeIv;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title_item_order_list_my);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time_item_order_list_my);
            orderTv = (TextView) itemView.findViewById(R.id.tv_order_item_order_list_my);
            coustomTv = (TextView) itemView.findViewById(R.id.tv_custom_item_order_list_my);
            commissionTv = (TextView) itemView.findViewById(R.id.tv_commission_item_order_list_my);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon_item_order_list_my);
            shixiaoIv = (ImageView) itemView.findViewById(R.id.iv_shixiao);
            freezeIv = (ImageView) itemView.findViewById(R.id.iv_freeze);
        }
    }

}
