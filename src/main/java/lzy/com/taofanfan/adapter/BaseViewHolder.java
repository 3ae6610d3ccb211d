/*
 * Caches the child views of one row in a SparseArray keyed by id, so repeated binds of a recycled
 * row skip findViewById; the set helpers all go through that cache.
 */
package lzy.com.taofanfan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder for BaseAdapter rows; child views are looked up once by id and kept.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * An id that is not found stores null, which get reports as absent, so it is searched again on
     * each call.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The cast requires the id to name a TextView.
     */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
