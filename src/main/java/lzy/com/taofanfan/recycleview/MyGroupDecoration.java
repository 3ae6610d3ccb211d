package lzy.com.taofanfan.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap in px below each row of a vertical list.
 */
public class MyGroupDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MyGroupDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the first row has no gap above it and the last row still gets
        // one below.
        outRect.bottom = space;
    }
}
