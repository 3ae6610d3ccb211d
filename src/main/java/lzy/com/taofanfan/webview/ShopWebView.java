package lzy.com.taofanfan.webview;

import android.view.Gravity;
import android.view.View;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.custom.TtsPopupWindow;

/**
 * 返返说 article: its "web_url" extra is the article's int id, for which no page address is known,
 * so the screen shows the title and the article's products (TtsPopupWindow) from the right button.
 */
public class ShopWebView extends WebViewActivity {
    private int essayId;

    @Override
    protected void initData() {
        // The id travels under the "web_url" key and is 0 when absent. This screen never calls
        // loadUrl.
        essayId = getIntent().getIntExtra("web_url", 0);
        customTitle.getTitleTv().setText(getIntent().getStringExtra("title"));
        customTitle.getRightBtn().setVisibility(View.VISIBLE);
        customTitle.getRightBtn().setText("商品");
    }

    @Override
    protected void onClickBtn(View view) {
        if (view.getId() == R.id.btn_right_custom_title) {
            // webView only anchors the popup to this window. The popup itself sits at the bottom.
            new TtsPopupWindow(this, essayId).showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        } else {
            super.onClickBtn(view);
        }
    }
}
