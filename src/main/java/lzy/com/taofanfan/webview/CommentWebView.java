package lzy.com.taofanfan.webview;

/**
 * Titled web page (agreement, guide, questions): the same screen as WebViewActivity.
 */
public class CommentWebView extends WebViewActivity {
}
