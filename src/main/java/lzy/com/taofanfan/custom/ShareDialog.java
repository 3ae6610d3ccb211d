package lzy.com.taofanfan.custom;

import android.content.Context;

/**
 * The product share targets: the same dialog as DiscoverShareDialog (微信, 朋友圈, QQ, QQ空间).
 */
public class ShareDialog extends DiscoverShareDialog {

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * Adds nothing; callers can use the name ShareDialog.ItemClickListen.
     */
    public interface ItemClickListen extends DiscoverShareDialog.ItemClickListen {
    }
}
