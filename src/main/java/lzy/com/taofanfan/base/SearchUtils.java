/*
 * Reads the first clipboard item and decides which dialog to show for it. Text that is empty or
 * equal to the stored "searchClip" value is ignored. When the activity is a BaseActivity whose
 * match accepts the text, SearchTaoPasswordData is asked for products and either TaoPasswordDialog
 * or, on failure, ClipboardDialog is shown; any other text goes straight to ClipboardDialog.
 */
package lzy.com.taofanfan.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.custom.ClipboardDialog;
import lzy.com.taofanfan.custom.TaoPasswordDialog;
import lzy.com.taofanfan.home.modle.SearchTaoPasswordData;
import lzy.com.taofanfan.utils.SpUtils;

/**
 * Clipboard search: a tao password that finds a product shows that product, other text is offered
 * as a search. Text the dialogs stored under "searchClip" is not offered again.
 */
public class SearchUtils {
    private Activity activity;

    public SearchUtils(Activity activity) {
        this.activity = activity;
    }

    public void showDailog() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // An empty or non-text clipboard ends here before any dialog is built.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        final String text = clip.getItemAt(0).getText().toString();
        if (TextUtils.isEmpty(text) || TextUtils.equals(text, SpUtils.getString(activity, "searchClip"))) {
            return;
        }
        // BaseActivity.match returns false unless overridden, so only overriding activities reach
        // the lookup.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).match(text)) {
            new SearchTaoPasswordData(text, new SearchTaoPasswordData.TaoPasswordListen() {
                @Override
                public void successData(List<SearchBean> list) {
                    TaoPasswordDialog dialog = TaoPasswordDialog.getInstance(activity);
                    // Uses the first product only, so success expects a non-empty list.
                    dialog.setData(list.get(0), text);
                    dialog.show();
                }

                @Override
                public void failData() {
                    showClipboard(text);
                }
            });
        } else {
            showClipboard(text);
        }
    }

    private void showClipboard(String text) {
        ClipboardDialog dialog = ClipboardDialog.getInstance(activity);
        dialog.setData(text);
        dialog.show();
    }
}
