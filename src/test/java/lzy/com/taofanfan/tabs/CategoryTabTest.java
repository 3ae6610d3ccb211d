/*
 * Tests the category tab of MainActivity through the Tabs helpers: the top level in
 * CategoryFragment and the second and third levels in TwoCategoryFragment. One test walks the
 * server's levels down to a search. The other holds back the io scheduler so the cached list can
 * be seen before the server's list replaces it. release removes the io handler after each test.
 */
package lzy.com.taofanfan.tabs;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.brand.view.CategoryFragment;
import lzy.com.taofanfan.brand.view.TwoCategoryFragment;
import lzy.com.taofanfan.home.view.SearchHistoryGuideActivity;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.home.view.SearchListActivity;
import lzy.com.taofanfan.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category tab: top-level list from the server, its second and third levels, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Test
    public void topLevelChoiceShowsItsLevelsAndAThirdLevelItemSearches() throws Exception {
        MainActivity main = Tabs.open(R.id.tab_category);
        View titles = Tabs.shown(main, CategoryFragment.class).getView().findViewById(R.id.rv_category_title);
        // A full load shows six top-level titles and a second-level view with T恤; Tabs.text is
        // compared with null for each term.
        assertTrue(AppHost.waitFor(5000, () -> AppHost.count(titles) == 6 && Tabs.text(titles, "男装") != null
                && Tabs.shown(main, TwoCategoryFragment.class) != null
                && Tabs.text(Tabs.shown(main, TwoCategoryFragment.class).getView(), "T恤") != null));
        assertNotNull(Tabs.text(Tabs.shown(main, TwoCategoryFragment.class).getView(), "裙装"));

        ((View) Tabs.text(titles, "男装").getParent()).performClick();
        assertTrue(AppHost.waitFor(2000, () -> Tabs.text(Tabs.shown(main, TwoCategoryFragment.class).getView(), "夹克") != null));
        View second = Tabs.shown(main, TwoCategoryFragment.class).getView();
        assertNotNull(Tabs.text(second, "裤装"));

        ((View) Tabs.text(second, "夹克").getParent()).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("2", search.getStringExtra("filter"));
        assertEquals("夹克", search.getStringExtra("search_key"));

        Tabs.shown(main, CategoryFragment.class).getView().findViewById(R.id.rl_bottom_title).performClick();
        assertEquals(SearchHistoryGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void release() {
        // RxJavaPlugins.reset drops the io handler the second test installs, so later tests get
        // the real io scheduler back.
        RxJavaPlugins.reset();
    }

    @Test
    public void cachedListShowsUntilTheServersReplacesItAndIsKept() throws Exception {
        AppHost.server();
        // One cached category with one second and one third level, named apart from anything the
        // server sends.
        DataManager.getInstance().saveCacheData("category_history_type", "category_type", "[{\"categoryId\":99,"
                + "\"categoryName\":\"旧类目\",\"twoPCList\":[{\"categoryName\":\"旧二级\",\"threePCList\":[{\"categoryName\":\"旧三级\"}]}]}]");
        TestScheduler network = new TestScheduler();
        // Every io scheduling goes to network, whose actions run only on triggerActions, so the
        // server reply waits until then.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        MainActivity main = Tabs.open(R.id.tab_category);
        View titles = Tabs.shown(main, CategoryFragment.class).getView().findViewById(R.id.rv_category_title);
        // Before the trigger only the cache is shown: one title, with 旧三级 at the third level.
        assertEquals(1, AppHost.count(titles));
        assertNotNull(Tabs.text(Tabs.shown(main, TwoCategoryFragment.class).getView(), "旧三级"));

        network.triggerActions();
        assertTrue(AppHost.waitFor(5000, () -> AppHost.count(titles) == 6
                && Tabs.text(Tabs.shown(main, TwoCategoryFragment.class).getView(), "T恤") != null));
        int sets = 0;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoCategoryFragment) sets++;
        }
        // Six TwoCategoryFragment instances are expected, as many as the six titles.
        assertEquals(6, sets);
        // The server's list has replaced the cache, which now contains 男装.
        assertTrue(DataManager.getInstance().getCacheData("category_history_type").contains("男装"));
    }
}
