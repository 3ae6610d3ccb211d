/*
 * Runs a one-shot authorisation flow on top of the base browser. initData swaps in a client that
 * watches every navigation; the first URL carrying a code triggers one network request; and either
 * outcome closes the screen through back.
 */
package lzy.com.taofanfan.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lzy.com.taofanfan.http.HttpResult;
import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;
import lzy.com.taofanfan.utils.SpUtils;

/**
 * 淘宝授权: loads the authorisation page stored as "tbk_url"; when it redirects with a "code" query
 * parameter, that code and the login token go to tbk/scpinfosaveforcode, and the server's status
 * code and message come back to the caller as the "code" and "message" extras (200 = authorised).
 */
public class TaobaoLoginWebview extends WebViewActivity {

    @Override
    protected void initData() {
        customTitle.getTitleTv().setText("淘宝授权");
        // Replacing the base client still keeps ordinary navigation inside the view, because
        // returning false lets the WebView load the URL itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // getQueryParameter gives null when there is no code, and isEmpty treats null the
                // same as an empty value.
                String code = Uri.parse(url).getQueryParameter("code");
                if (TextUtils.isEmpty(code)) {
                    return false;
                }
                requestTaoLogin(code);
                // Returning true stops the WebView from loading the redirect target, so that page
                // is never shown.
                return true;
            }
        });
        webView.loadUrl(SpUtils.getString(this, "tbk_url"));
    }

    private void requestTaoLogin(String code) {
        loadingDialog.showAnimation();
        // The request runs on the IO scheduler and is observed on the main thread, where back
        // hides the dialog and finishes the activity.
        HttpUtils.getInstance().retrofitClient.create(HttpService.class)
                .getTaoBaoLogin(code, SpUtils.getString(this, "token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        back(result.statusCode, result.message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        back(0, "网络请求错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void back(int code, String message) {
        loadingDialog.hindLoading();
        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        // RESULT_OK is set for every outcome, including a network error reported as code 0. The
        // caller must read the "code" extra to learn whether authorisation succeeded.
        setResult(RESULT_OK, intent);
        finish();
    }
}
