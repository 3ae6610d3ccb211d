/*
 * Covers buying a product when the user has no Taobao link yet: the buy tap starts the Taobao
 * sign-in page for a result, the page's redirect is handed to its WebViewClient, and the page's
 * result goes back to the product screen. buyAsNewUser has to run before authorisePage, because
 * authorisePage takes the next activity the product screen started for result. authorisePage can
 * swap the code in the redirect, which is how refused codes and codes already used by another user
 * are tested. After success, a second tap opens the coupon link as a VIEW intent.
 */
package lzy.com.taofanfan.search;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.custom.AuthorDialog;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: buying through the coupon link, with the Taobao authorisation chain the server asks for first. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    /** The start stores the config's authorisation page; then a fresh user opens a product and buys. */
    private ProductDetailActivity buyAsNewUser() throws Exception {
        AppHost.loggedOut();
        // The server is reached before MainActivity is built, ahead of the requests the start
        // screen makes.
        AppHost.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The application context is used for the setting because the main activity's reference is
        // not kept.
        assertTrue(AppHost.waitFor(5000, () -> !TextUtils.isEmpty(SpUtils.getString(RuntimeEnvironment.getApplication(), "tbk_url"))));
        // The product is opened for a new user with no Taobao link, so the buy tap has to ask for
        // authorisation.
        SearchHost.freshUser();
        ProductDetailActivity d = ProductDetailTest.open("600000000301", "玻尿酸补水面膜20片装");
        d.findViewById(R.id.tv_order_activity_product_detail).performClick();
        assertTrue(AppHost.waitFor(5000, () -> "请先完成淘宝授权".equals(ShadowToast.getTextOfLatestToast())));
        return d;
    }

    /** The sign-in page the detail started for result 1003, its page loaded and sent back with the code. */
    private static void authorisePage(ProductDetailActivity d, String codeOverride) throws Exception {
        // Each call takes one for-result start off the product screen, and it has to be
        // TaobaoLoginWebview with request code 1003.
        ShadowActivity.IntentForResult started = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(TaobaoLoginWebview.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1003, started.requestCode);
        TaobaoLoginWebview page = Robolectric.buildActivity(TaobaoLoginWebview.class, started.intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview_activity_web_view);
        // The redirect is built from the URL the web view actually loaded.
        String back = AppHost.redirect(shadowOf(web).getLastLoadedUrl());
        // When a code is given, the code found in the redirect is replaced by it, for example 0000
        // for a code the server refuses.
        if (codeOverride != null) back = back.replace(AppHost.code(back), codeOverride);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
        assertTrue(AppHost.waitFor(5000, page::isFinishing));
        // The page's own result code and intent are passed back, so the product screen reacts to
        // whatever the page decided.
        shadowOf(d).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void firstBuyAuthorisesThroughTaobaoThenOpensTheCouponLink() throws Exception {
        ProductDetailActivity d = buyAsNewUser();
        authorisePage(d, null);
        assertEquals("淘宝授权成功", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.tv_order_activity_product_detail).performClick();
        // The started intent with the VIEW action is picked out; its data must be the coupon URL
        // of product 600000000301.
        Intent taobao = AppHost.started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(AppHost.server().baseUrl() + "coupon/600000000301", taobao.getDataString());
    }

    @Test
    public void aRefusedCodeOffersARetryAndACodeOfAnotherUserDoesNot() throws Exception {
        ProductDetailActivity d = buyAsNewUser();
        // With 0000 the server refuses the code, so an AuthorDialog with a retry message appears
        // instead of the success toast.
        authorisePage(d, "0000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AuthorDialog && dialog.isShowing());
        assertEquals("授权码无效,请重试", ((TextView) dialog.findViewById(R.id.tv_message_dialog_author)).getText().toString());
        // Retry starts the sign-in page again, and the second authorisePage call below takes that
        // start.
        dialog.findViewById(R.id.tv_retry_dialog_author).performClick();

        // A code from the authorize endpoint is first used by another new user; the first user's
        // token is then put back, so the second attempt is made as the first user with a code
        // already bound elsewhere.
        String taken = AppHost.code(AppHost.redirect(AppHost.server().baseUrl() + "oauth/authorize"));
        String mine = SpUtils.getString(d, "token");
        SearchHost.freshUser();
        AppHost.api().getTaoBaoLogin(taken, SpUtils.getString(d, "token")).blockingFirst();
        SpUtils.setString(d, "token", mine);
        authorisePage(d, taken);
        Dialog bound = ShadowDialog.getLatestDialog();
        // A new dialog must appear rather than the first one, and for this error it shows no retry
        // button.
        assertTrue(bound instanceof AuthorDialog && bound.isShowing() && bound != dialog);
        assertEquals("该淘宝账号已绑定其他用户", ((TextView) bound.findViewById(R.id.tv_message_dialog_author)).getText().toString());
        assertEquals(View.GONE, bound.findViewById(R.id.tv_retry_dialog_author).getVisibility());
    }
}
