package lzy.com.taofanfan.recycleview;

/**
 * Spacing in px for the two-column product grids.
 */
public class HotProductDecoration extends CouponLiveDecoration {

    /**
     * Adds nothing to CouponLiveDecoration; the space is handed straight to it.
     */
    public HotProductDecoration(int space) {
        super(space);
    }
}
