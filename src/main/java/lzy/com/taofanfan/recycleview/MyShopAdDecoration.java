package lzy.com.taofanfan.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap in px between the cards of the horizontal flash-sale strip, and before the first one.
 */
public class MyShopAdDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MyShopAdDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only position 0 gets a left gap. Every card gets a right gap, so neighbours are one
        // space apart, not two.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.right = space;
    }
}
