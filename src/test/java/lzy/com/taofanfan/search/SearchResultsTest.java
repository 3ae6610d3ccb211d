/*
 * Tests the result lists of SearchIndexListActivity and SearchListActivity against the test
 * server. list and count read the RecyclerView. firstAfter clicks a filter and then polls until
 * the first row has the expected title, which is how each sort is checked. The tests sort a key's
 * results and open a product, show results again after the empty view, and page the full list
 * before trying a filtered query and an empty one.
 */
package lzy.com.taofanfan.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.home.view.SearchIndexListActivity;
import lzy.com.taofanfan.home.view.SearchListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the results of a key, filter and type, their sorts, paging and empty view, and the way to a product. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycle_activity_search_list);
    }

    static int count(Activity a) {
        return AppHost.count(list(a));
    }

    /** Waits for the list to show the title in its first row after the click. */
    static boolean firstAfter(Activity a, int clickId, String title) {
        // A clickId of 0 skips the click and only waits, as for the first load.
        if (clickId != 0) a.findViewById(clickId).performClick();
        return AppHost.waitFor(5000, () -> {
            // The check stays false until there is a layout manager and a laid-out row 0; after 5
            // s firstAfter returns false.
            View row = list(a).getLayoutManager() == null ? null : list(a).getLayoutManager().findViewByPosition(0);
            return row != null && title.equals(((TextView) row.findViewById(R.id.tv_title_item_couponlive_home_fragment)).getText().toString());
        });
    }

    @Test
    public void keyResultsSortBothWaysAndOpenTheProduct() throws Exception {
        AppHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchIndexListActivity.class).putExtra("search_key", "男");
        SearchIndexListActivity a = Robolectric.buildActivity(SearchIndexListActivity.class, intent).setup().get();
        assertTrue(firstAfter(a, 0, "男士休闲夹克春秋薄款外套"));
        assertEquals(5, count(a));
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_title_activity_search_list)).getText().toString());

        // Each filter is clicked twice and the second click changes the first row: for filter 2
        // the jacket leads, then the trousers.
        assertTrue(firstAfter(a, R.id.rl_filter2_search_list, "男士休闲夹克春秋薄款外套"));
        assertTrue(firstAfter(a, R.id.rl_filter2_search_list, "冰丝运动裤男夏季速干"));
        assertTrue(firstAfter(a, R.id.rl_filter3_search_list, "冰丝运动裤男夏季速干"));
        assertTrue(firstAfter(a, R.id.rl_filter3_search_list, "圆领羊毛衫男加厚毛衣"));
        a.findViewById(R.id.rl_filter1_search_list).performClick();
        // The filter 1 button opens a popup with four choices; picking the second keeps the
        // sweater first.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup items = (ViewGroup) popup.findViewById(R.id.ll_popup_search_select);
        assertEquals(4, items.getChildCount());
        items.getChildAt(1).performClick();
        assertTrue(firstAfter(a, 0, "圆领羊毛衫男加厚毛衣"));
        AppHost.shot(a, "search-results");

        list(a).getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_bottom_item_couponlive_home_fragment).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row opens the detail with its outer id in "outerproductId".
        assertEquals("600000000205", detail.getStringExtra("outerproductId"));
    }

    @Test
    public void aResultAfterAnEmptyOneIsShownAgain() throws Exception {
        AppHost.server();
        Intent all = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("title", "全部商品");
        SearchListActivity a = Robolectric.buildActivity(SearchListActivity.class, all).setup().get();
        assertTrue(AppHost.waitFor(5000, () -> count(a) == 20));
        // showEmpty is called directly, putting the screen in the state a sort with no result
        // leaves.
        a.showEmpty(); // as the presenter reports a sort with no result
        a.findViewById(R.id.rl_filter2_search_list).performClick();
        View refresh = a.findViewById(R.id.smart_refresh_activity_search_list);
        // The next sort must show the refresh layout again and hide the empty view.
        assertTrue(AppHost.waitFor(5000, () -> refresh.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.rl_empty_activity_search_list).getVisibility());
    }

    @Test
    public void filteredListPagesOnWithTheCursorAndAnEmptyResultShowsTheEmptyView() throws Exception {
        AppHost.server();
        Intent all = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("title", "全部商品");
        SearchListActivity a = Robolectric.buildActivity(SearchListActivity.class, all).setup().get();
        assertTrue(AppHost.waitFor(5000, () -> count(a) == 20));
        assertEquals("全部商品", ((TextView) a.findViewById(R.id.tv_title_activity_search_list)).getText().toString());
        SmartRefreshLayout refresh = (SmartRefreshLayout) a.findViewById(R.id.smart_refresh_activity_search_list);
        // onLoadMore is called directly: the first page has 20 rows and the second adds 10 for 30.
        // A third call adds none and toasts 没有更多数据.
        a.onLoadMore(refresh);
        assertTrue(AppHost.waitFor(5000, () -> count(a) == 30));
        a.onLoadMore(refresh);
        assertTrue(AppHost.waitFor(5000, () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(30, count(a));

        Intent cat = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class)
                .putExtra("search_key", "口红").putExtra("filter", "3").putExtra("type", "video");
        SearchListActivity b = Robolectric.buildActivity(SearchListActivity.class, cat).setup().get();
        assertTrue(firstAfter(b, 0, "烟管丝绒哑光口红持久不脱色"));
        assertEquals(1, count(b));

        Intent none = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class)
                .putExtra("search_key", "口红").putExtra("filter", "1");
        SearchListActivity c = Robolectric.buildActivity(SearchListActivity.class, none).setup().get();
        View empty = c.findViewById(R.id.rl_empty_activity_search_list);
        assertTrue(AppHost.waitFor(5000, () -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, count(c));
    }
}
