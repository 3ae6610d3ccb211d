/*
 * Tests ProductDetailActivity against the test server. open builds the screen from an outer id and
 * a title, then waits until the shop name, both lists and the picture pager are filled. text,
 * pager and collectIcon read what the screen shows. The tests here reuse open, and ShareMoneyTest
 * calls it as well. Clicks are checked through the next started intent, the latest toast or the
 * clipboard, and the collect icon is compared by the resource it was made from.
 */
package lzy.com.taofanfan.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.home.view.BigScaleActivity;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.my.view.LoginNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the detail of a product by its ids or a passed bean, copy of its title, collect and uncollect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailTest {

    static ProductDetailActivity open(String outerId, String title) throws Exception {
        // Called first, as the other tests do before any request, with its result unused.
        AppHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("outerproductId", outerId).putExtra("title", title);
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // All four parts must be filled before returning, so no later assertion sees a partly
        // loaded screen; after 5 s the assertion fails.
        assertTrue(AppHost.waitFor(5000, () -> text(d, R.id.tv_shop_name).length() > 0 && AppHost.count(d.findViewById(R.id.recycle_guess_activity_product_detail)) > 0
                && AppHost.count(d.findViewById(R.id.recycle_activity_product_detail)) > 0 && pager(d).getChildCount() > 0));
        return d;
    }

    static String text(ProductDetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static ViewPager pager(ProductDetailActivity d) {
        // The banner view holds its ViewPager as its first child.
        return (ViewPager) ((android.view.ViewGroup) d.findViewById(R.id.banner_product_detail_activity)).getChildAt(0);
    }

    static int collectIcon(ProductDetailActivity d) {
        android.graphics.drawable.Drawable icon = ((ImageView) d.findViewById(R.id.iv_collect_activity_product_detail)).getDrawable();
        // Robolectric records the resource a drawable was created from; with no drawable this
        // returns 0, which matches no mipmap id.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheServerProductItsPicturesAndGuessYouLike() throws Exception {
        AppHost.loggedOut();
        ProductDetailActivity d = open("600000000202", "弹力修身牛仔裤男直筒");
        assertEquals("弹力修身牛仔裤男直筒", text(d, R.id.tv_product_name_activity_product_detail));
        assertEquals("¥69.0", text(d, R.id.tv_product_price_activity_product_detail));
        assertEquals("原价 ¥89.0", text(d, R.id.tv_oldprice_activity_product_detail));
        assertEquals("抢券¥20", text(d, R.id.tv_order_activity_product_detail));
        assertEquals("丹宁工坊", text(d, R.id.tv_shop_name));
        assertEquals(3, AppHost.count(d.findViewById(R.id.recycle_activity_product_detail)));
        assertEquals(4, AppHost.count(d.findViewById(R.id.recycle_guess_activity_product_detail)));
        // Three pictures give three pages, and the big picture screen below receives the same
        // three entries in its "bean" list.
        assertEquals(3, pager(d).getAdapter().getCount());
        AppHost.shot(d, "product-detail");

        pager(d).getChildAt(0).performClick();
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(BigScaleActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(3, big.getStringArrayListExtra("bean").size());

        // A long press on the name copies the title and toasts 复制成功.
        d.findViewById(R.id.tv_product_name_activity_product_detail).performLongClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("弹力修身牛仔裤男直筒", ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        RecyclerView like = (RecyclerView) d.findViewById(R.id.recycle_guess_activity_product_detail);
        like.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_bottom_item_activity_product_detail).performClick();
        Intent other = shadowOf(d).getNextStartedActivity();
        // Only create is run on the second screen, and its name is checked at once, so the name is
        // set from the intent alone.
        ProductDetailActivity byBean = Robolectric.buildActivity(ProductDetailActivity.class, other).create().get();
        assertEquals(other.getStringExtra("title"), text(byBean, R.id.tv_product_name_activity_product_detail));
    }

    @Test
    public void aDetailTheServerFailsIsReported() throws Exception {
        // The 500 makes the detail request fail, and the toast shows the status after 网络请求错误. The
        // call with 0 sits in finally, so it runs even when the wait throws.
        AppHost.server().failing("rproduct/detail", 500);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                    .putExtra("outerproductId", "600000000202").putExtra("title", "弹力修身牛仔裤男直筒");
            Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
            assertTrue(AppHost.waitFor(5000, () -> "网络请求错误500".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            AppHost.server().failing("rproduct/detail", 0);
        }
    }

    @Test
    public void collectSendsALoggedOutUserToLoginAndTogglesForASignedInOne() throws Exception {
        // A logged-out click toasts 请登录 and starts the login screen.
        AppHost.loggedOut();
        ProductDetailActivity d = open("600000000105", "高腰A字半身裙显瘦");
        d.findViewById(R.id.iv_collect_activity_product_detail).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        SearchHost.freshUser();
        ProductDetailActivity signed = open("600000000105", "高腰A字半身裙显瘦");
        // A fresh user starts uncollected, and each click flips the icon; each state is checked
        // with its own wait.
        assertTrue(AppHost.waitFor(3000, () -> collectIcon(signed) == R.mipmap.icon_uncollect_detail));
        signed.findViewById(R.id.iv_collect_activity_product_detail).performClick();
        assertTrue(AppHost.waitFor(3000, () -> collectIcon(signed) == R.mipmap.icon_collect_detail));
        signed.findViewById(R.id.iv_collect_activity_product_detail).performClick();
        assertTrue(AppHost.waitFor(3000, () -> collectIcon(signed) == R.mipmap.icon_uncollect_detail));
    }
}
