package lzy.com.taofanfan.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing in px for product lists and grids (grid or staggered, or a single column): outer columns
 * keep a full space to the edge, neighbouring columns share one space, every row a space below.
 */
public class CouponLiveDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public CouponLiveDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager counts as one column, so both edges get the full space.
        int column = 0, columns = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            columns = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            columns = ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        // Example with space 20 and two columns: the left item gets 20 left and 10 right, the
        // right item 10 left and 20 right, so the gap is 20. An odd space of 15 halves to 7,
        // leaving a gap of 14.
        outRect.left = column == 0 ? space : space / 2;
        outRect.right = column == columns - 1 ? space : space / 2;
        outRect.bottom = space;
    }
}
