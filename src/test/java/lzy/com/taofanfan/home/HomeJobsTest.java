/*
 * Drives the home tab end to end under Robolectric: each test builds MainActivity, or a home
 * screen from its own intent extras or arguments, and uses AppHost.waitFor to wait for the
 * server's data to fill the views. It then clicks banner pages, list rows and filters, and checks
 * the Intent each click starts. setUp logs out before every test, so only the test that calls
 * AppHost.login sees user data. Tests that change server config restore the default values in a
 * finally block, so the change does not reach later tests.
 */
package lzy.com.taofanfan.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.bean.NewHomeBean;
import lzy.com.taofanfan.custom.ExigentDialog;
import lzy.com.taofanfan.custom.LoadingProgressBarDialog;
import lzy.com.taofanfan.custom.TipsDialog;
import lzy.com.taofanfan.custom.UpdateDialog;
import lzy.com.taofanfan.home.view.CategoryListActivity;
import lzy.com.taofanfan.home.view.CategoryListFragment;
import lzy.com.taofanfan.home.view.ChannelListActivity;
import lzy.com.taofanfan.home.view.NewHomeCategoryFragment;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.home.view.SearchHistoryGuideActivity;
import lzy.com.taofanfan.home.view.SearchListActivity;
import lzy.com.taofanfan.home.view.SubjectListActivity;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.webview.CommentWebView;
import lzy.com.taofanfan.webview.WebViewActivity;

import static lzy.com.taofanfan.AppHost.count;
import static lzy.com.taofanfan.AppHost.dialog;
import static lzy.com.taofanfan.AppHost.started;
import static lzy.com.taofanfan.home.HomeKit.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs, each run from the start (or the screen's own extras) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    /**
     * Server handle from AppHost, kept so config-changing tests can set values and then restore
     * them.
     */
    private ApiServer server;

    /**
     * Runs before each test: gets the server and logs out, so each test starts without a logged-in
     * user.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        AppHost.loggedOut();
    }

    /**
     * Reads the label of tab i from its custom view's tv_home_tab TextView; a tab without a custom
     * view would throw here.
     */
    private static String tab(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_home_tab)).getText().toString();
    }

    /**
     * Covers three things on first launch: the server-driven tabs, the search box, and the tips
     * dialog that stops appearing once it is confirmed.
     */
    @Test
    public void homeShellShowsServerTabsSearchAndTipsUntilAccepted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tb_title);
        // Seven tabs are one fixed first tab plus the server's categories; the server tabs arrive
        // asynchronously, hence the wait.
        assertTrue(AppHost.waitFor(5000, () -> tabs.getTabCount() == 7));
        assertEquals("精选", tab(tabs, 0));
        assertEquals("女装", tab(tabs, 1));
        assertEquals("数码", tab(tabs, 6));

        // Before confirming, the tips dialog's exit-labelled view is clicked and must open
        // CommentWebView.
        TipsDialog tips = dialog(TipsDialog.class);
        tips.findViewById(R.id.tv_xieyi_dialog_exit_app).performClick();
        started(CommentWebView.class);
        // Confirming dismisses the dialog and stores the "tip" flag in SpUtils.
        tips.findViewById(R.id.tv_comfire_dialog_exit_app).performClick();
        assertFalse(tips.isShowing());
        assertTrue(SpUtils.getBoolean(main, "tip"));

        main.findViewById(R.id.tv_search_fragment_home).performClick();
        started(SearchHistoryGuideActivity.class);

        // A second MainActivity reads the stored flag and must not show the tips dialog again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialog(TipsDialog.class));
    }

    @Test
    public void tappingTheFirstTabAfterASwipeGoesBackToIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tb_title);
        ViewPager pager = main.findViewById(R.id.vp_contain);
        assertTrue(AppHost.waitFor(5000, () -> tabs.getTabCount() == 7));
        // Moves the pager away from page 0 first, so selecting tab 0 is a real change the pager
        // must follow.
        pager.setCurrentItem(2);
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homePageFillsEverySectionAndRoutesItsClicks() throws Exception {
        // Logs in first, so the user name, wxId and share code loaded with the home data can be
        // checked.
        AppHost.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.recycleview_hotproduct_home_fragment);
        RecyclerView channels = main.findViewById(R.id.recycleview_channel_home_fragment);
        RecyclerView flash = main.findViewById(R.id.recycle_shop_ad);
        // All five conditions must hold at once: 15 hot rows, 5 channels, 12 flash-sale rows, plus
        // the user info and wxId saved after login.
        boolean filled = AppHost.waitFor(8000, () -> count(hot) == 15 && count(channels) == 5 && count(flash) == 12
                && "淘饭饭体验号".equals(UserBaseInfo.userName) && "taofanfan_kf".equals(SpUtils.getString(main, "wxId")));
        // The message lists the actual counts and values, so a timeout shows which section fell
        // short.
        assertTrue(count(hot) + " " + count(channels) + " " + count(flash) + " " + UserBaseInfo.userName + " " + SpUtils.getString(main, "wxId"), filled);
        assertEquals("TFF888", SpUtils.getString(main, "sharecode"));
        AppHost.shot(main, "home-select");

        // Banner wraps its ViewPager internally, so it is found by a depth-first search by type.
        ViewPager pager = HomeKit.find(main.findViewById(R.id.banner_home_fragment), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        // Banner page 1 is a product and opens its detail; page 2 opens a web page ending in
        // /page/activity.
        assertEquals("600000000401", started(ProductDetailActivity.class).getStringExtra("outerproductId"));
        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("web_url").endsWith("/page/activity"));

        // This icon opens the search list with type "nine".
        main.findViewById(R.id.iv_icon_b_fragment_home).performClick();
        assertEquals("nine", started(SearchListActivity.class).getStringExtra("type"));
        // Channel row 0 opens a brand search with filter "101"; row 4 opens a web page ending in
        // /page/strategy.
        clickRow(channels, 0, R.id.rl_bottom_item_channel_home_fragment);
        Intent brand = started(SearchListActivity.class);
        assertEquals("101", brand.getStringExtra("filter"));
        assertEquals("brand", brand.getStringExtra("type"));
        clickRow(channels, 4, R.id.rl_bottom_item_channel_home_fragment);
        assertTrue(started(WebViewActivity.class).getStringExtra("web_url").endsWith("/page/strategy"));

        View refresh = main.findViewById(R.id.smart_refresh_fragment_home_frag);
        // Refresh is detected by adapter identity: after the pull the flash list must hold a
        // different adapter object.
        RecyclerView.Adapter before = flash.getAdapter();
        // A downward drag on the refresh layout triggers pull-to-refresh.
        AppHost.drag(refresh, 20, 620);
        assertTrue(AppHost.waitFor(5000, () -> flash.getAdapter() != before));
        // After the refresh the counts stay at 12 and 15, so reloaded rows replace the old ones
        // rather than being added to them.
        assertEquals(12, count(flash));
        assertEquals(15, count(hot));
    }

    /**
     * A server Version above the app's own and a non-empty ExigencyMessage must bring up both the
     * update dialog and the urgent notice.
     */
    @Test
    public void newerConfigVersionOffersTheUpdateAndTheUrgentNoticeShows() throws Exception {
        server.setConfig("Version", "2.0.2");
        server.setConfig("ExigencyMessage", "系统维护通知");
        // The finally block restores Version to 2.0.1 and clears the message.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(AppHost.waitFor(5000, () -> dialog(UpdateDialog.class) != null && dialog(ExigentDialog.class) != null));
            ExigentDialog notice = dialog(ExigentDialog.class);
            assertEquals("系统维护通知", ((TextView) notice.findViewById(R.id.tv_message_dialog_exigent)).getText().toString());
            UpdateDialog update = dialog(UpdateDialog.class);
            assertEquals("发现新版本2.0.2", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());

            // The download writes to external storage, so the permission is granted and storage is
            // marked mounted first.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The host binds FileDownloader's service as Android would (Robolectric runs none by itself).
            FileDownloadService.SeparateProcessService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
            // Binding the download service's ComponentName returns this service's binder, so
            // FileDownloader can reach it.
            shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(main, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
            // Update now swaps the update dialog for the progress dialog.
            update.findViewById(R.id.tv_update_now).performClick();
            assertTrue(AppHost.waitFor(2000, () -> dialog(LoadingProgressBarDialog.class) != null));
            assertFalse(update.isShowing());
            // A one-element array holds the result, because the lambda can only capture
            // effectively final locals.
            Intent[] install = new Intent[1];
            assertTrue(AppHost.waitFor(15000, () -> {
                // Drains every started activity on each poll and keeps the last ACTION_VIEW
                // intent, skipping any other starts.
                for (Intent i; (i = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
                }
                return install[0] != null;
            }));
            // The install intent carries the APK MIME type and a content URI from the app's
            // provider authority.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("lzy.com.taofanfan.provider", install[0].getData().getAuthority());
            // The file under external storage named by the URI's last path segment must be named
            // for version 2.0.2 and be non-empty.
            File apk = new File(Environment.getExternalStorageDirectory(), install[0].getData().getLastPathSegment());
            assertTrue(apk.getName().startsWith("lzy.com.taofanfan_2.0.2") && apk.length() > 0);
            // The progress dialog is gone once the download completes.
            assertNull(dialog(LoadingProgressBarDialog.class));

            // Offered again on a new screen after the first is closed, the progress shows on the new one.
            main.finish();
            // A fresh screen re-offers the update, and its progress dialog must belong to this new
            // activity, not the finished one.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(AppHost.waitFor(5000, () -> dialog(UpdateDialog.class) != null));
            dialog(UpdateDialog.class).findViewById(R.id.tv_update_now).performClick();
            assertTrue(AppHost.waitFor(2000, () -> dialog(LoadingProgressBarDialog.class) != null));
            // The dialog's context is a wrapper, so its base context is compared with the new
            // activity.
            assertSame(again, ((ContextWrapper) dialog(LoadingProgressBarDialog.class).getContext()).getBaseContext());
            assertTrue(AppHost.waitFor(15000, () -> dialog(LoadingProgressBarDialog.class) == null));
        } finally {
            server.setConfig("Version", "2.0.1");
            server.setConfig("ExigencyMessage", "");
        }
    }

    /**
     * Opens the first category tab and checks its sub-category grid, the sort filters,
     * sub-category and product clicks, refresh, and the end of paging.
     */
    @Test
    public void categoryTabListsSubCategoriesAndSortsItsProducts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tb_title);
        assertTrue(AppHost.waitFor(5000, () -> tabs.getTabCount() == 7));
        tabs.getTabAt(1).select();
        // The result is ignored; this only gives the pager time to create the tab's page.
        AppHost.waitFor(300, null);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how page 1's fragment is found.
        View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_contain + ":1").getView();
        RecyclerView subs = page.findViewById(R.id.recycleview_fragment_new_home_category);
        RecyclerView products = page.findViewById(R.id.recycle_home_category);
        // Category 1 shows 6 sub-categories and 5 products.
        assertTrue(AppHost.waitFor(5000, () -> count(subs) == 6 && count(products) == 5));
        AppHost.shot(main, "home-category");

        // Sub-category row 0 searches with the parent category's id "1" as filter and its own name
        // as search key.
        clickRow(subs, 0, R.id.ll_bottom);
        Intent search = started(SearchListActivity.class);
        assertEquals("1", search.getStringExtra("filter"));
        assertEquals("T恤", search.getStringExtra("search_key"));

        // Clicking filter2 twice gives two different first products, so each click changes the
        // order; filter3 gives a third order.
        page.findViewById(R.id.rl_filter2_search_list).performClick();
        assertTrue(AppHost.waitFor(5000, () -> firstTitle(products).equals("法式碎花连衣裙夏季收腰长裙")));
        page.findViewById(R.id.rl_filter2_search_list).performClick();
        assertTrue(AppHost.waitFor(5000, () -> firstTitle(products).equals("高腰A字半身裙显瘦")));
        page.findViewById(R.id.rl_filter3_search_list2).performClick();
        assertTrue(AppHost.waitFor(5000, () -> firstTitle(products).equals("纯棉圆领短袖T恤女宽松百搭")));
        clickRow(products, 0, R.id.rl_bottom_item_couponlive_home_fragment);
        // The first product after the filter3 sort opens detail id 600000000101.
        assertEquals("600000000101", started(ProductDetailActivity.class).getStringExtra("outerproductId"));

        // Pull-to-refresh then a short pause: the list must still hold 5 rows, not 10.
        AppHost.drag(page.findViewById(R.id.refresh), 20, 620);
        AppHost.waitFor(500, null);
        assertEquals(5, count(products));
        // Scrolling to the bottom first lets the upward drag start loading the next page.
        page.findViewById(R.id.nest_scroollview).scrollTo(0, 100000);
        AppHost.drag(page.findViewById(R.id.refresh), 600, 100);
        // The server has no next page, so a "no more data" toast appears and the 5 rows stay.
        assertTrue(AppHost.waitFor(5000, () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, count(products));
    }

    /**
     * Covers a category fragment whose view is made after it is already visible, then remade by
     * detach/attach, then rebuilt by activity recreation; each must load the category.
     */
    @Test
    public void categoryPageShownBeforeItsViewRemadeOrRecreatedLoadsItsCategory() throws Exception {
        // The bean gives the page category 1 with one sub-category, so a loaded page shows exactly
        // 1 sub row.
        NewHomeBean bean = new NewHomeBean();
        bean.setCategoryId(1);
        bean.setCategoryName("女装");
        NewHomeBean.ThreePCListBean sub = new NewHomeBean.ThreePCListBean();
        sub.setCategoryName("T恤");
        bean.setThreePCList(new ArrayList<>(Collections.singletonList(sub)));
        NewHomeCategoryFragment fragment = new NewHomeCategoryFragment(bean);
        fragment.setUserVisibleHint(true); // as a pager's first page: shown before its view is made
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, fragment, "page").commitNow();
        // The first load must happen even though the visible hint was set before onCreateView.
        assertTrue(AppHost.waitFor(5000, () -> loaded(fragment)));

        // Detach destroys the view and attach creates a new one; the new view must load the data
        // again.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        assertTrue(AppHost.waitFor(5000, () -> loaded(fragment)));
        // Clicking filter2 on the remade view must colour its label with the theme colour, showing
        // the new view's listeners work.
        fragment.getView().findViewById(R.id.rl_filter2_search_list).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.theme_color),
                ((TextView) fragment.getView().findViewById(R.id.tv_filter2_search_list)).getCurrentTextColor());

        // recreate rebuilds the fragment through the FragmentManager, found again by its "page"
        // tag, and it must still know its category.
        host.recreate();
        Fragment again = host.get().getSupportFragmentManager().findFragmentByTag("page");
        assertTrue(AppHost.waitFor(5000, () -> loaded(again)));
    }

    /**
     * Treats a page as loaded when its sub-category list has 1 row and its product list has 5,
     * matching the bean built above.
     */
    private static boolean loaded(Fragment page) {
        return count(page.getView().findViewById(R.id.recycleview_fragment_new_home_category)) == 1
                && count(page.getView().findViewById(R.id.recycle_home_category)) == 5;
    }

    /**
     * Checks that the first products reach the adapter as item insertions, which a plain
     * notifyDataSetChanged would not report.
     */
    @Test
    public void categoryPageReportsItsFirstProductsAsInsertedRows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tb_title);
        assertTrue(AppHost.waitFor(5000, () -> tabs.getTabCount() == 7));
        // The pager builds the neighbouring page 1 in advance; the pause gives it time before the
        // tag lookup.
        AppHost.waitFor(300, null);
        View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_contain + ":1").getView();
        RecyclerView products = page.findViewById(R.id.recycle_home_category);
        int[] inserted = {0};
        // The observer is added before the tab is selected, so it sees the first products arrive.
        products.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        tabs.getTabAt(1).select();
        assertTrue(AppHost.waitFor(5000, () -> count(products) == 5));
        // All 5 products must be reported through onItemRangeInserted; changes reported only
        // through onChanged would leave this at 0.
        assertEquals(5, inserted[0]);
    }

    /**
     * Returns the title of row 0, or "" when that row is not laid out yet, so polling conditions
     * can call equals without a null check.
     */
    private static String firstTitle(RecyclerView products) {
        RecyclerView.ViewHolder row = products.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.tv_title_item_couponlive_home_fragment)).getText().toString();
    }

    /**
     * Banner page 0 is a subject; its page lists 6 products and the first opens detail
     * 600000000101.
     */
    @Test
    public void subjectBannerOpensTheSubjectsProducts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = main.findViewById(R.id.banner_home_fragment);
        ViewPager pager = HomeKit.find(banner, ViewPager.class);
        assertTrue(AppHost.waitFor(5000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        // The subject screen is built from the intent the banner click started, so it gets that
        // click's extras.
        SubjectListActivity subject = Robolectric.buildActivity(SubjectListActivity.class, started(SubjectListActivity.class)).setup().get();
        RecyclerView list = subject.findViewById(R.id.recycle_activity_subject_list);
        assertTrue(AppHost.waitFor(5000, () -> count(list) == 6));
        clickRow(list, 0, R.id.rl_bottom_item_couponlive_home_fragment);
        assertEquals("600000000101", started(ProductDetailActivity.class).getStringExtra("outerproductId"));
    }

    /**
     * Each list screen is built directly from its extras or arguments and must show the server's
     * rows for them.
     */
    @Test
    public void categoryAndChannelListsShowTheServersProducts() throws Exception {
        Intent men = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("filter", "2").putExtra("title", "男装");
        CategoryListActivity category = Robolectric.buildActivity(CategoryListActivity.class, men).setup().get();
        RecyclerView list = category.findViewById(R.id.recycle_activity_category_list);
        assertTrue(AppHost.waitFor(5000, () -> count(list) == 5));
        assertEquals("男装", ((TextView) category.findViewById(R.id.tv_title_include)).getText().toString());
        clickRow(list, 0, R.id.rl_bottom_item_couponlive_home_fragment);
        // Filter "2" products have ids starting 6000000002; the fragment with filter "3" gives ids
        // starting 6000000003.
        assertTrue(started(ProductDetailActivity.class).getStringExtra("outerproductId").startsWith("6000000002"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putString("filter", "3");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView beauty = fragment.getView().findViewById(R.id.recycle_fragment_category_list);
        assertTrue(AppHost.waitFor(5000, () -> count(beauty) == 5));
        clickRow(beauty, 0, R.id.rl_bottom_item_couponlive_home_fragment);
        assertTrue(started(ProductDetailActivity.class).getStringExtra("outerproductId").startsWith("6000000003"));

        // Channel 103 of type RProductShow lists 10 products under its channel name.
        Intent big = new Intent(RuntimeEnvironment.getApplication(), ChannelListActivity.class)
                .putExtra("channelName", "大额券").putExtra("channelId", 103).putExtra("channelType", "RProductShow");
        ChannelListActivity channel = Robolectric.buildActivity(ChannelListActivity.class, big).setup().get();
        RecyclerView items = channel.findViewById(R.id.recycleview_channel_list_activity);
        assertTrue(AppHost.waitFor(5000, () -> count(items) == 10));
        assertEquals("大额券", ((TextView) channel.findViewById(R.id.tv_title_include)).getText().toString());
        clickRow(items, 0, R.id.rl_bottom_item_couponlive_home_fragment);
        assertTrue(started(ProductDetailActivity.class).getStringExtra("outerproductId").startsWith("600000000"));
    }
}
