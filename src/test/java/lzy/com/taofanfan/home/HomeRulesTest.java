/*
 * Checks the rules behind the home jobs: cached data shows before the server's and is then
 * replaced, tabs built from cache give way to the server's, a failed product request still ends
 * the loading dialog, notice rotation goes on into the server's notices, an update is offered only
 * for a newer version that was not ignored, and a category list past its last page keeps its rows.
 * Tests that need the cached state on its own hold network work with HomeKit.holdNetwork while
 * MainActivity is built, and always release it in a finally block.
 */
package lzy.com.taofanfan.home;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.ApiServer;
import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.custom.LoadingDialog;
import lzy.com.taofanfan.custom.UpdateDialog;
import lzy.com.taofanfan.home.view.CategoryListFragment;
import lzy.com.taofanfan.home.view.SearchListActivity;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.utils.SpUtils;

import static lzy.com.taofanfan.AppHost.count;
import static lzy.com.taofanfan.AppHost.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the home jobs rest on: cache before server, when an update is offered, the end of a list. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * Server handle, used to make requests fail or to change the version config.
     */
    private ApiServer server;

    /**
     * Runs before each test: gets the server and logs out.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        AppHost.loggedOut();
    }

    /**
     * Four cache keys are filled and the network is held, so the first layout can only come from
     * the cache.
     */
    @Test
    public void everySectionShowsItsCacheFirstThenTheServersData() throws Exception {
        DataManager cache = DataManager.getInstance();
        cache.saveCacheData("home_list", "home", "{\"list\":[{\"categoryId\":1,\"categoryName\":\"缓存分类\"}]}");
        cache.saveCacheData("home_select_channel", "home_channel", "[{\"channelId\":9,\"channelName\":\"缓存频道\",\"channelType\":\"RProductShow\"}]");
        String product = "[{\"title\":\"缓存商品\",\"rProductId\":\"x\",\"outerProductId\":\"1\"}]";
        cache.saveCacheData("home_select_hot", "home_hot", product);
        cache.saveCacheData("home_select_shopad", "home_shopad", product);
        HomeKit.holdNetwork();
        MainActivity main;
        // Release sits in finally so a failed build cannot leave network work queued for later
        // tests.
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        } finally {
            HomeKit.release();
        }
        TabLayout tabs = main.findViewById(R.id.tb_title);
        RecyclerView hot = main.findViewById(R.id.recycleview_hotproduct_home_fragment);
        RecyclerView channels = main.findViewById(R.id.recycleview_channel_home_fragment);
        RecyclerView flash = main.findViewById(R.id.recycle_shop_ad);
        // The cache holds one category, so there are two tabs: the fixed tab plus that category;
        // each section shows its single cached row.
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, count(hot));
        assertEquals(1, count(channels));
        assertEquals(1, count(flash));

        // After release the server's data replaces the cache: 7 tabs, 15 hot, 12 flash, 5
        // channels.
        assertTrue(AppHost.waitFor(8000, () -> tabs.getTabCount() == 7 && count(hot) == 15 && count(flash) == 12 && count(channels) == 5));
        HomeKit.clickRow(channels, 0, R.id.rl_bottom_item_channel_home_fragment);
        assertEquals("101", AppHost.started(SearchListActivity.class).getStringExtra("filter"));
        // The cache is rewritten with the server's responses, which hold these names.
        assertTrue(cache.getCacheData("home_select_channel").contains("品牌特卖"));
        assertTrue(cache.getCacheData("home_select_shopad").contains("纯棉圆领短袖T恤女宽松百搭"));
    }

    /**
     * A cached category id 9 fills page 1 first; once the server's tabs arrive, tab 1 must show
     * the server's category with 6 sub rows, not the cached one's single row.
     */
    @Test
    public void serverTabsAfterCachedOnesEachShowTheirOwnCategory() throws Exception {
        DataManager.getInstance().saveCacheData("home_list", "home",
                "{\"list\":[{\"categoryId\":9,\"categoryName\":\"缓存分类\",\"threePCList\":[{\"categoryName\":\"缓存子类\"}]}]}");
        HomeKit.holdNetwork();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.vp_contain)).setCurrentItem(1);
        } finally {
            HomeKit.release();
        }
        TabLayout tabs = main.findViewById(R.id.tb_title);
        assertTrue(AppHost.waitFor(8000, () -> tabs.getTabCount() == 7));
        tabs.getTabAt(1).select();
        View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_contain + ":1").getView();
        assertTrue(AppHost.waitFor(5000, () -> count(page.findViewById(R.id.recycleview_fragment_new_home_category)) == 6));
    }

    @Test
    public void aFailedProductListEndsTheLoading() throws Exception {
        // Makes rproduct/search answer 500; the loading dialog must still close. Passing 0 in
        // finally switches the failure off.
        server.failing("rproduct/search", 500);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(AppHost.waitFor(5000, () -> dialog(LoadingDialog.class) == null));
        } finally {
            server.failing("rproduct/search", 0);
        }
    }

    /**
     * Five cached notices and 7 seconds of main-looper time with the network held move the marquee
     * to n4; after release it must go on to a server notice.
     */
    @Test
    public void noticesCachedLongerThanTheServersRotateOnThroughTheServers() throws Exception {
        DataManager.getInstance().saveCacheData("home_select_notice", "home_notice",
                "[{\"title\":\"n1\"},{\"title\":\"n2\"},{\"title\":\"n3\"},{\"title\":\"n4\"},{\"title\":\"n5\"}]");
        HomeKit.holdNetwork();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        } finally {
            HomeKit.release();
        }
        TextView notice = main.findViewById(R.id.tv_text1_upmarquee);
        assertEquals("n4", notice.getText().toString());
        assertTrue(AppHost.waitFor(5000, () -> "用户138****0002 刚刚领取了20元优惠券".equals(notice.getText().toString())));
    }

    /**
     * With the server at 2.0.1 the stored version matches and no dialog appears; at 2.0.2 the
     * update is offered, and after Ignore a new screen does not offer it again.
     */
    @Test
    public void updateIsOfferedOnlyForANewerVersionNotIgnored() throws Exception {
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.waitFor(5000, () -> "2.0.1".equals(SpUtils.getString(same, "version"))));
        // The stored version is set before the dialog decision may run, so a short pause comes
        // before checking for no dialog.
        AppHost.waitFor(200, null);
        assertNull(dialog(UpdateDialog.class));

        server.setConfig("Version", "2.0.2");
        try {
            MainActivity newer = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(AppHost.waitFor(5000, () -> dialog(UpdateDialog.class) != null));
            dialog(UpdateDialog.class).findViewById(R.id.tv_ignore).performClick();
            assertEquals("2.0.2", SpUtils.getString(newer, "ignore"));

            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView hot = again.findViewById(R.id.recycleview_hotproduct_home_fragment);
            // Waiting for the 15 hot rows plus a pause gives the version check time to run before
            // checking that no dialog appeared.
            assertTrue(AppHost.waitFor(5000, () -> count(hot) == 15));
            AppHost.waitFor(300, null);
            assertNull(dialog(UpdateDialog.class));
        } finally {
            server.setConfig("Version", "2.0.1");
        }
    }

    /**
     * Filter "6" has 5 products on its only page; calling loadData again asks for the next page,
     * which the server does not have.
     */
    @Test
    public void aCategoryListPastItsEndSaysSoAndKeepsItsRows() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putString("filter", "6");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_fragment_category_list);
        assertTrue(AppHost.waitFor(5000, () -> count(list) == 5));
        fragment.loadData();
        assertTrue(AppHost.waitFor(5000, () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        // The "no more data" case must keep the 5 rows already shown.
        assertEquals(5, count(list));
    }
}
