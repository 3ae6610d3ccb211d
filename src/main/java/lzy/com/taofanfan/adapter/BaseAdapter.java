/*
 * Supplies a generic RecyclerView adapter that inflates one layout for every row, wraps it in a
 * BaseViewHolder and leaves binding to the subclass's covert method. Rows and the item count come
 * from the list given to the constructor, which is held by reference. Click and long-click
 * listeners are attached once per holder and forward to an optional OnItemClickListener.
 */
package lzy.com.taofanfan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 万能适配器
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mcontext;
    private List<? extends BaseBean> mlist = new ArrayList<>();
    private int mLayoutId;

    public BaseAdapter(Context context, List<? extends BaseBean> list, int layoutview) {
        mcontext = context;
        mlist = list;
        mLayoutId = layoutview;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent still
        // supplies layout params.
        final View v = LayoutInflater.from(mcontext).inflate(mLayoutId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(v, mcontext);
        // Listeners are set here rather than in onBindViewHolder, so each holder gets them once
        // and keeps them when reused.
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        covert(holder, mlist.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * 将bean和holder进行绑定
     *
     * @param holder
     * @param baseBean
     * @param position
     */
    protected abstract void covert(BaseViewHolder holder, BaseBean baseBean, int position);

    /**
     * Subclasses may return false for a view type to skip both click listeners for its rows.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(final ViewGroup parent, final BaseViewHolder viewHolder, int viewType) {
        if (!isEnabled(viewType)) return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so a row that moved after binding
                    // reports its current index.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // Without a listener, the long press is left unconsumed.
                return false;
            }
        });
    }

    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
