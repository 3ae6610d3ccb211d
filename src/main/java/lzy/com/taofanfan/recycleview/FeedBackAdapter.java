/*
 * Shows the feedback images chosen so far, followed by one trailing "add" cell. `getItemCount`
 * adds `footViewCount` to the number of image paths, and `getItemViewType` marks every position at
 * or past the end of the path list as the foot. Image rows forward delete taps, and the foot
 * forwards add taps, to the listener set through `setOnItemClick`. All row types inflate the same
 * item layout; the holder class decides which views are used.
 */
package lzy.com.taofanfan.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.utils.GlideUtils;

/**
 * 意见反馈适配器
 */

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BODY = 2;
    private static final int HEAD = 1;
    private static final int FOOT = 3;
    private static final String TAG = "FeedBackAdapter";
    private Context context;
    /**
     * Read only by `isHeadView`; `getItemViewType` never returns `HEAD`, so no header row is
     * counted in positions.
     */
    private int headViewCount = 1;
    /**
     * Adds one cell after the images; at 0, `isFootView` would be false everywhere and the count
     * would equal the image count.
     */
    private int footViewCount = 1;

    private OnItemClickListen listen;
    /**
     * Image paths are indexed directly by adapter position, because no header row shifts the
     * positions.
     */
    private List<String> data;

    public FeedBackAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        Log.d(TAG, "FeedBackAdapter: " + data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: " + viewType);
        View view;
        RecyclerView.ViewHolder holder;
        // All three branches inflate the same layout; the holder type alone decides how a row is
        // bound.
        if (viewType == BODY) {
            view = LayoutInflater.from(context).inflate(R.layout.item_activity_feedback, null);
            holder = new MyHolder(view);
        } else if (viewType == HEAD) {
            view = LayoutInflater.from(context).inflate(R.layout.item_activity_feedback, null);
            holder = new Header(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_activity_feedback, null);
            holder = new FootHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: " + position);
        if (holder instanceof MyHolder) {
            // The position is used as the data index, which works because body rows occupy
            // positions 0 to `data.size()` minus 1.
            String picPath = data.get(position);
            GlideUtils.load(context, ((MyHolder) holder).icon, picPath, R.mipmap.icon_default);
            ((MyHolder) holder).rlBack.setVisibility(View.VISIBLE);

            ((MyHolder) holder).iconDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not null-checked, so `setOnItemClick` must have run before a
                    // user taps delete.
                    listen.onItemDeleteClickListen(position);
                }
            });
        } else if (holder instanceof FootHolder) {
            // The foot always sits at `data.size()`, so this hides the add cell once 4 images
            // exist. With 3 images it is at position 3 and visible; with 4 it is at position 4 and
            // gone.
            if (position >= 4) {
                ((FootHolder) holder).icon.setVisibility(View.GONE);
            } else {
                ((FootHolder) holder).icon.setVisibility(View.VISIBLE);
                ((FootHolder) holder).icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position reported here equals the current number of images.
                        listen.onItemClickListen(((FootHolder) holder).icon, position);
                    }
                });
                ((FootHolder) holder).icon.setImageResource(R.mipmap.icon_add_feedback);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: " + position);
        // For example, with 2 paths the count is 3: positions 0 and 1 are `BODY`, and position 2
        // is `FOOT`.
        boolean footView = isFootView(position);
        Log.d(TAG, "getItemViewType: " + footView);
        if (footView) {
            return FOOT;
        } else {
            return BODY;
        }
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + data.size());
        return data.size() + footViewCount;
    }

    public boolean isHeadView(int position) {
        // With `headViewCount` at 1 this is true only for position 0, but `getItemViewType` does
        // not consult it.
        return headViewCount != 0 && position < headViewCount;
    }

    public boolean isFootView(int position) {
        // True for positions from `data.size()` onward, which with one foot cell means only the
        // last position.
        return footViewCount != 0 && position >= data.size();
    }

    public void setOnItemClick(OnItemClickListen listen) {
        this.listen = listen;
    }

    public interface OnItemClickListen {
        void onItemClickListen(View v, int position);

        void onItemLongClickListen(int position);

        void onItemDeleteClickListen(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView icon, iconDel;
        private RelativeLayout rlBack;

        public MyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_activity_feedback);
            iconDel = (ImageView) itemView.findViewById(R.id.iv_delete_item_activity_feedback);
            rlBack = (RelativeLayout) itemView.findViewById(R.id.rl_item_activity_feedback);
        }
    }

    /**
     * Wraps the add cell, reusing the image view of the item layout.
     */
    public class FootHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public FootHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_activity_feedback);
        }
    }

    public class Header extends RecyclerView.ViewHolder {
        private ImageView icon;

        public Header(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_header_item_my_group);
        }
    }
}
