/*
 * Shows group members as RecyclerView rows, one row per entry in the list handed to the
 * constructor. getItemViewType returns BODY for every position, so each row is a MyHolder.
 * onBindViewHolder fills that holder's avatar, phone, nickname, referral count, role and
 * registration time from the bean at the same index. The optional OnItemClickListen stored by
 * setOnItemClick is attached only while binding, so rows bound before it is set get no click
 * handling until they bind again.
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

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.StringUtils;

public class MyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes checked in onCreateViewHolder; getItemViewType only ever hands out BODY.
     */
    private static final int HEAD = 1;
    private static final int BODY = 2;
    private static final int FOOT = 3;
    /**
     * Positions that isHeadView and isFootView treat as header and footer; neither count is added
     * to getItemCount.
     */
    private int headViewCount = 1;
    private int footViewCount = 1;
    private Context context;
    private List<MyGroupBean> data;
    private OnItemClickListen listen;
    public MyRecycleAdapter(Context context, List<MyGroupBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All branches inflate item_my_group; HEAD gets a Header that binds only its title, while
        // BODY and any other type get a MyHolder.
        if (viewType == BODY){
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_group, null);
            return new MyHolder(view);
        }else if (viewType == HEAD){
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_group, null);
            return new Header(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_group, null);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (listen != null){
            // The position is captured when the row binds, so a click reports that index even if
            // items move without a rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listen.onItemClickListen(v,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listen.onItemLongClickListen(position);
                    // Returning false leaves the long press unconsumed, so the framework may also
                    // deliver an ordinary click when the finger lifts.
                    return false;
                }
            });
        }
        final MyGroupBean myGroupBean = data.get(position);
        if (holder instanceof MyHolder){
            ((MyHolder) holder).title.setText(myGroupBean.mobile);
            // The avatar URL is the stored qn_url prefix, a slash and log_pic, e.g. base and a.png
            // give base/a.png.
            String headerUrl = SpUtils.getString(context, "qn_url");
            GlideUtils.loadCircle(context,((MyHolder) holder).icon,headerUrl + "/" + myGroupBean.log_pic,R.mipmap.icon_default);
            // A null or empty userName counts as missing and shows the placeholder nickname.
            if (TextUtils.isEmpty(myGroupBean.userName)){
                ((MyHolder) holder).nickTv.setText("木有昵称");
            }else {
                ((MyHolder) holder).nickTv.setText(myGroupBean.userName);
            }
            // A zero count hides the label with GONE so it takes no space, otherwise 3 shows as
            // 推荐3人; both branches set visibility because a recycled holder keeps the last value.
            if (myGroupBean.group_user_count == 0){
                ((MyHolder) holder).countTv.setVisibility(View.GONE);
            }else {
                ((MyHolder) holder).countTv.setVisibility(View.VISIBLE);
                ((MyHolder) holder).countTv.setText("推荐" + myGroupBean.group_user_count + "人");
            }
            ((MyHolder) holder).roleTv.setText(myGroupBean.roleName);
            ((MyHolder) holder).createTv.setText(StringUtils.timedate(myGroupBean.registerTime));
        }else {
            ((Header)holder).title.setText("头信息");
        }


    }


    @Override
    public int getItemViewType(int position) {

        return BODY;
    }


    @Override
    public int getItemCount() {

        return data.size() ;
    }

    /**
     * 判断当前位置是不是头部
     */
    public boolean isHeadView(int position){
        // True only below headViewCount; with the default 1 that is just position 0, and a zero
        // count makes every position false.
        return headViewCount != 0 && position < headViewCount;
    }


    /**
     * 判断当前是不是脚部
     */
    public boolean isFootView(int position){
        // Footer positions start past all data rows plus the header rows, e.g. five beans and one
        // header make 6 and above footers.
        return footViewCount != 0 && position >= (data.size() + headViewCount);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView nickTv;
        private TextView countTv;
        private TextView roleTv;
        private TextView createTv;
        public MyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_header_item_my_group);
            title = itemView.findViewById(R.id.tv_phone_item_my_group);
            nickTv = itemView.findViewById(R.id.tv_nick_item_my_group);
            countTv = itemView.findViewById(R.id.tv_count);
            roleTv = itemView.findViewById(R.id.tv_role);
            createTv = itemView.findViewById(R.id.tv_create);
        }
    }
    public class Header extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        public Header(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_header_item_my_group);
            title = itemView.findViewById(R.id.tv_phone_item_my_group);
        }
    }




    public void setOnItemClick(OnItemClickListen listen){
        this.listen = listen;
    }
    public interface OnItemClickListen{
        void onItemClickListen(View view,int position);
        void onItemLongClickListen(int position);
    }





}
