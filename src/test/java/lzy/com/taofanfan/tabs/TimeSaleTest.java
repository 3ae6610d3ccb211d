/*
 * Robolectric tests for the time-sale lists, shown both as a tab of MainActivity and as
 * TimeBuyActivity. slotsFilled is the check the two share: it waits for all five slot pages and
 * the slot row to fill, then compares the current slot, the slot states and page 1's first item
 * with the server's own answer. A third test fails a load-more request, retries it, reaches the
 * end and pulls to refresh.
 */
package lzy.com.taofanfan.tabs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.home.view.TimeBuyActivity;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.video.view.TimeTabFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time-sale tab and screen: five slots, the current one chosen, each listing its hour's flash sales. */
@RunWith(RobolectricTestRunner.class)
public class TimeSaleTest {

    /**
     * Item counts the five slot pages must reach, in pager order; page 1 is the 10:00 slot queried
     * below.
     */
    private static final int[] PER_SLOT = {2, 3, 3, 2, 2};

    /** Waits until every slot's page lists its hour's items and checks the slot row and the 10:00 page against the server. */
    private static void slotsFilled(FragmentActivity activity, View root) throws Exception {
        View slots = root.findViewById(R.id.rv_activity_time_buy);
        // Pages are looked up by the pager's fragment tags and are null until created, so the
        // whole condition is retried for up to 6 s.
        assertTrue(AppHost.waitFor(6000, () -> {
            for (int i = 0; i < 5; i++) {
                View page = Tabs.page(activity, R.id.vp_activity_time_buy, i);
                if (page == null || AppHost.count(page.findViewById(R.id.recycle_activity_search_list)) != PER_SLOT[i]) return false;
            }
            return AppHost.count(slots) == 5;
        }));
        int now = StringUtils.timeBuy();
        assertEquals(now, ((ViewPager) root.findViewById(R.id.vp_activity_time_buy)).getCurrentItem());
        String[] states = {"已开抢", "正在疯抢", "即将开始"};
        for (int i = 0; i < 5; i++) {
            View slot = ((android.support.v7.widget.RecyclerView) slots).getLayoutManager().findViewByPosition(i);
            // Integer.compare gives -1, 0 or 1, so the index picks the earlier, current or later
            // state; with now = 2, slot 0 reads 已开抢 and slot 3 reads 即将开始.
            assertEquals(states[Integer.compare(i, now) + 1], ((TextView) slot.findViewById(R.id.tv_time_state)).getText().toString());
        }

        Map<String, String> query = new HashMap<>();
        query.put("type", "FastBuy");
        query.put("order", "total_sales");
        // The same URL-encoded hourType filter the 10:00 page sends, so the answer matches what
        // page 1 lists.
        query.put("extJsonStr", "%7B%22hourType%22%3A%22today_10%22%7D");
        List<SearchBean> ten = AppHost.api().getSearchList(query).blockingFirst().getData();
        View page = Tabs.page(activity, R.id.vp_activity_time_buy, 1);
        // The bar shows the used share of coupons with integer division; for example, 37 used of
        // 120 gives 30. It is waited for because the bar may be set after the row is bound.
        assertTrue(AppHost.waitFor(1000, () -> ((ProgressBar) page.findViewById(R.id.pb_item_time)).getProgress()
                == ten.get(0).couponOver * 100 / ten.get(0).couponNumber));
        assertEquals(ten.get(0).title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已抢" + ten.get(0).couponOver, ((TextView) page.findViewById(R.id.tv_coupon_state)).getText().toString());
    }

    @Test
    public void tabListsEachSlotAndAProductOpensItsDetail() throws Exception {
        MainActivity main = Tabs.open(R.id.tab_time);
        View tab = Tabs.shown(main, TimeTabFragment.class).getView();
        slotsFilled(main, tab);

        View page = Tabs.page(main, R.id.vp_activity_time_buy, 1);
        String title = ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
        // Clicking the bottom of page 1's first row opens the detail screen with that row's title
        // and item.
        page.findViewById(R.id.rl_bottom).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title, detail.getStringExtra("title"));
        assertNotNull(detail.getParcelableExtra("bean"));
    }

    @Test
    public void screenListsTheSameSlots() throws Exception {
        // Called first, as Tabs.open does, before the activity starts loading.
        AppHost.server();
        TimeBuyActivity screen = Robolectric.buildActivity(TimeBuyActivity.class).setup().get();
        assertEquals("限时抢购", ((TextView) screen.findViewById(R.id.tv_title_include)).getText().toString());
        slotsFilled(screen, screen.getWindow().getDecorView());
        screen.findViewById(R.id.leftback_title_btn_include).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainPastTheEndSaysSoAndRefreshReplacesTheList() throws Exception {
        MainActivity main = Tabs.open(R.id.tab_time);
        Fragment slot = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_activity_time_buy + ":1");
        View page = slot.getView();
        View list = page.findViewById(R.id.recycle_activity_search_list);
        View refresh = page.findViewById(R.id.smart_refresh_activity_search_list);
        assertTrue(AppHost.waitFor(5000, () -> AppHost.count(list) == 3));

        // Lets the first load settle before the next request is made to fail.
        AppHost.waitFor(300, null);
        // Page 2 of the 10:00 list fails with HTTP 500 while the list is scrolled to its end;
        // finally clears the failure even if a step throws.
        AppHost.server().failing("rproduct/search", 500);
        try {
            list.scrollBy(0, 10000);
            AppHost.waitFor(1000, null);
        } finally {
            AppHost.server().failing("rproduct/search", 0);
        }
        // Scrolling up and down again makes the list ask again; page 2 now comes back empty, so
        // the end toast shows and the count stays at 3.
        list.scrollBy(0, -10000);
        AppHost.waitFor(300, null);
        list.scrollBy(0, 10000);
        assertTrue(AppHost.waitFor(3000, () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, AppHost.count(list));
        // The fragment's index field still reads 1 after the failed request.
        assertEquals("page 2 is asked for again after it failed", 1, AppHost.page(slot, "index"));

        list.scrollBy(0, -10000);
        // A 600-pixel pull on the refresh layout moves the list down until the refresh ends, and
        // the refreshed list again has 3 items.
        AppHost.drag(refresh, 10, 600);
        assertTrue(list.getTranslationY() > 0);
        assertTrue(AppHost.waitFor(3000, () -> list.getTranslationY() == 0));
        assertEquals(3, AppHost.count(list));
    }
}
