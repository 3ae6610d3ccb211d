/*
 * Shows a team's orders as RecyclerView rows, each bound from the SetmentListBean at the same
 * index of the constructor's list. onBindViewHolder fills product name, creation date, order
 * number, pay price and image, picks which commission to show from rebateStatus, and toggles the
 * invalid and frozen badges. An Invalidation status shows only the invalid badge, hiding the
 * frozen one even when violationStatus is FreezeProcess. The optional OnItemClickListen set by
 * setOnItemClick is wired during binding, so rows bound before it is set have no click handling
 * until they rebind.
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
import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.StringUtils;

public class TeamOrderListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private OnItemClickListen listen;
    /**
     * The empty default is replaced by the constructor argument, and the adapter reads that same
     * list object, so changes made to it appear after a notify call.
     */
    private List<SetmentListBean> data = new ArrayList<>();
    public TeamOrderListAdapter(Context context, List<SetmentListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored and every holder is a MyHolder,
        // which is what lets onBindViewHolder cast without checking.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_my, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         if (listen != null){
            // The reported position is the one captured when this row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listen.onItemClickListen(v,position);
                }
            });
            // Returning false leaves the long press unconsumed, so an ordinary click may also
            // follow on release.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listen.onItemLongClickListen(position);
                    return false;
                }
            });
        }

        SetmentListBean order = data.get(position);
            ((MyHolder)holder).title.setText(order.productName);
            ((MyHolder)holder).timeTv.setText("创建日：" + StringUtils.timedate(order.orderCreateTime));
            ((MyHolder)holder).orderTv.setText("订单号：" + order.outerOrderParentNo);
            ((MyHolder)holder).coustomTv.setText("消费金额¥" + order.payPrice);
            //根据rebateStatus判断显示哪种佣金
        if (TextUtils.equals(order.rebateStatus, "SuccessProcess")){
            // Settled orders, whose rebateStatus is SuccessProcess, show settlementCommission,
            // while any other or null status shows estimateCommission; TextUtils.equals tolerates
            // a null status.
            if (order.settlementCommission == 0){
                ((MyHolder)holder).commissionTv.setVisibility(View.INVISIBLE);
            }else {
                ((MyHolder)holder).commissionTv.setVisibility(View.VISIBLE);
                ((MyHolder)holder).commissionTv.setText("结算佣金¥" + order.settlementCommission);
            }
        }else {
            // A zero amount makes the label INVISIBLE, which keeps its space, and each branch sets
            // visibility because a recycled holder keeps the previous order's state.
            if (order.estimateCommission == 0){
                ((MyHolder)holder).commissionTv.setVisibility(View.INVISIBLE);
            }else {
                ((MyHolder)holder).commissionTv.setVisibility(View.VISIBLE);
                ((MyHolder)holder).commissionTv.setText("佣金预估¥" + order.estimateCommission);
            }

        }
            //Invalidation 失效标签
        if (TextUtils.equals(order.status, "Invalidation")){
            ((MyHolder)holder).shixiaoIv.setVisibility(View.VISIBLE);
            ((MyHolder)holder).freezeIv.setVisibility(View.GONE);
        }else {
            ((MyHolder)holder).shixiaoIv.setVisibility(View.GONE);
            //冻结标签
            if (TextUtils.equals(order.violationStatus, "FreezeProcess")){
                ((MyHolder)holder).freezeIv.setVisibility(View.VISIBLE);
            }else {
                ((MyHolder)holder).freezeIv.setVisibility(View.GONE);
            }
        }
        GlideUtils.load(context,((MyHolder)holder).iconIv,order.productPic,R.mipmap.icon_default);

    }



    @Override
    public int getItemCount() {

        // One row per order, with no header or footer rows added.
        return data.size() ;
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView iconIv;
        private ImageView shixiaoIv;
        private ImageView freezeIv;
        private TextView title;
        private TextView timeTv;
        private TextView orderTv;
        private TextView coustomTv;
        private TextView commissionTv;
        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_item_order_list_my);
            timeTv = itemView.findViewById(R.id.tv_time_item_order_list_my);
            orderTv = itemView.findViewById(R.id.tv_order_item_order_list_my);
            coustomTv = itemView.findViewById(R.id.tv_custom_item_order_list_my);
            commissionTv = itemView.findViewById(R.id.tv_commission_item_order_list_my);
            iconIv = itemView.findViewById(R.id.iv_icon_item_order_list_my);
            //失效标签
            shixiaoIv = itemView.findViewById(R.id.iv_shixiao);
            //冻结标签
            freezeIv = itemView.findViewById(R.id.iv_freeze);
        }
    }


    /**
     * Rows already on screen pick up the listener only when they are bound again.
     */
    public void setOnItemClick(OnItemClickListen listen){
        this.listen = listen;
    }
    public interface OnItemClickListen{
        void onItemClickListen(View view, int position);
        void onItemLongClickListen(int position);
    }





}
