/*
 * A base browser screen driven by BaseActivity's hooks. initView finds the title bar and the
 * WebView and enables JavaScript and DOM storage, initData fills them from the intent, and
 * bindClick routes title clicks to onClickBtn. Subclasses override initData or onClickBtn and keep
 * the rest.
 */
package lzy.com.taofanfan.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.CustomTitle;

/**
 * In-app browser: the page of the "web_url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    protected CustomTitle customTitle;
    protected WebView webView;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        customTitle = (CustomTitle) findViewById(R.id.title_activity_web_view);
        webView = (WebView) findViewById(R.id.webview_activity_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        customTitle.getTitleTv().setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void bindClick() {
        customTitle.setOnclickListen(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            // Only the left title button is handled here. Ids that subclasses pass up through
            // super are otherwise ignored.
            case R.id.btn_left_custom_title:
                finish();
                break;
        }
    }
}
