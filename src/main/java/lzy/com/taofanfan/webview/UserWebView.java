package lzy.com.taofanfan.webview;

/**
 * 新手攻略 article page: the same screen as WebViewActivity.
 */
public class UserWebView extends WebViewActivity {
}
