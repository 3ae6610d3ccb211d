/*
 * Opens WebViewActivity and its two subclasses on one server page. It checks that each shows the
 * "title" extra in its CustomTitle, loads the "web_url" extra and finishes from the title's left
 * button.
 */
package lzy.com.taofanfan.search;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.custom.CustomTitle;
import lzy.com.taofanfan.webview.CommentWebView;
import lzy.com.taofanfan.webview.UserWebView;
import lzy.com.taofanfan.webview.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the web pages open on the URL and title they are given. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void eachPageLoadsItsUrlUnderItsTitle() throws Exception {
        String url = lzy.com.taofanfan.AppHost.server().baseUrl() + "page/agreement";
        // The same two extras serve all three classes, so each subclass must read them as the base
        // class does.
        for (Class<? extends WebViewActivity> page : java.util.Arrays.asList(WebViewActivity.class, CommentWebView.class, UserWebView.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("web_url", url).putExtra("title", "用户协议");
            WebViewActivity a = Robolectric.buildActivity(page, intent).setup().get();
            assertEquals("用户协议", ((CustomTitle) a.findViewById(R.id.title_activity_web_view)).getTitleTv().getText().toString());
            assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview_activity_web_view)).getLastLoadedUrl());
            a.findViewById(R.id.btn_left_custom_title).performClick();
            // The left title button finishes the page.
            assertEquals(true, a.isFinishing());
        }
    }
}
