/*
 * Drives the order screens under Robolectric against the test server reached through AppHost, with
 * each test starting from the logged-out state set in setUp. The helpers list and rows read the
 * list of the status tab now shown, and count asks the API for a status's orders, so row counts on
 * screen are checked against the server's own answer rather than fixed numbers. To follow a screen
 * hop, a test takes the intent one activity started, builds the next activity from it, and hands
 * any result back with receiveResult. One helper sets a server path to fail with status 500 around
 * a load-more and resets it in a finally block.
 */
package lzy.com.taofanfan.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.OrderListBean;
import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.ClaimOrderActivity;
import lzy.com.taofanfan.my.view.MyOrderListActivity;
import lzy.com.taofanfan.my.view.TeamOrderListActivity;
import lzy.com.taofanfan.recycleview.MyOrderListAdapter;
import lzy.com.taofanfan.recycleview.TeamOrderListAdapter;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: my and team orders by status, an order's product through the coupon link, claiming. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() {
        // Every test begins logged out, so each one picks its own session through newUser or
        // login.
        AppHost.loggedOut();
    }

    /** The list of the status tab now showing. */
    static RecyclerView list(android.support.v4.app.FragmentActivity a) {
        // Passes the all-orders list id to Mine.shownList; every status tab in these tests is read
        // through this one call.
        return Mine.shownList(a, R.id.recycle_fragment_order_all);
    }

    static int rows(android.support.v4.app.FragmentActivity a) {
        RecyclerView list = list(a);
        // Reads as zero when the list has no adapter yet or is not shown, so a hidden list holding
        // 3 items counts as 0, and a wait for 0 rows can pass before anything has loaded.
        return list.getAdapter() == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Asks for page 1 of at most 20 orders with the given status, with targetType Group on both
     * calls; the tests pass an empty status for the all tab. Only that first page is read, so a
     * status with 25 orders would count as 20.
     */
    static int count(String status, boolean team) throws Exception {
        Map<String, String> q = new HashMap<>();
        q.put("pageNum", "1");
        q.put("pageSize", "20");
        q.put("status", status);
        q.put("targetType", "Group");
        // team picks getTeamSettementList and otherwise getOrderList; blockingFirst waits for the
        // first emission, and the size of its data list is the count.
        return (team ? AppHost.api().getTeamSettementList(q) : AppHost.api().getOrderList(q)).blockingFirst().getData().size();
    }

    private static void tapFirstRow(Activity a, RecyclerView list) {
        // A RecyclerView creates no child views until it has been measured and laid out, so
        // without these two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.getChildAt(0).performClick();
    }

    @Test
    public void myOrdersListByStatusAndOpenTheProductAfterTaobaoAuthorisation() throws Exception {
        AppHost.newUser("13905000005");
        // Claiming order 2018060100000013 gives the new user exactly one order, which the all and
        // paid tabs both expect to show.
        assertEquals(200, AppHost.api().getClaimOrder("2018060100000013").blockingFirst().statusCode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start screen must have stored tbk_url before the flow goes on, because the
        // authorisation page later reads that setting.
        assertTrue(AppHost.waitFor(5000, () -> !SpUtils.getString(main, "tbk_url").isEmpty()));
        main.findViewById(R.id.tab_mine).performClick();
        Mine.tab(main).findViewById(R.id.rl_order_fragment_my).performClick();
        // The order screen is built from the intent MainActivity started, so it receives whatever
        // extras the tap put on it.
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class, AppHost.started(main, MyOrderListActivity.class)).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> rows(orders) == 1));
        orders.findViewById(R.id.tv_paid_activity_order_list).performClick();
        assertTrue(AppHost.waitFor(3000, () -> rows(orders) == 1));
        orders.findViewById(R.id.tv_accounts_activity_order_list).performClick();
        // This user has no orders in the settlement tab, so the no-data toast shows and the row
        // count then has to be 0.
        assertTrue(AppHost.waitFor(3000, () -> "没有数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, rows(orders));

        orders.findViewById(R.id.tv_all_activity_order_list).performClick();
        // A 200 ms wait with no condition gives the switch back to the all tab time before its
        // list is read.
        AppHost.waitFor(200, null);
        tapFirstRow(orders, list(orders));
        // Without Taobao authorisation the first-row tap starts an activity for result and shows
        // the authorisation prompt instead of opening the product.
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(orders).peekNextStartedActivityForResult() != null));
        assertEquals("请先完成淘宝授权", ShadowToast.getTextOfLatestToast());
        Intent toAuth = AppHost.started(orders, TaobaoLoginWebview.class);
        TaobaoLoginWebview auth = Robolectric.buildActivity(TaobaoLoginWebview.class, toAuth).setup().get();
        // AppHost.redirect turns the stored tbk_url into the URL the page is sent back to; passing
        // it to the WebViewClient as if the web view had navigated there lets the page finish.
        String back = AppHost.redirect(SpUtils.getString(auth, "tbk_url"));
        WebView web = (WebView) auth.findViewById(R.id.webview_activity_web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
        assertTrue(AppHost.waitFor(3000, auth::isFinishing));
        // Robolectric does not deliver the finished page's result by itself, so the order screen
        // only sees it, and shows the success toast, through receiveResult.
        shadowOf(orders).receiveResult(toAuth, Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        assertEquals("淘宝授权成功", ShadowToast.getTextOfLatestToast());

        // The same tap now gets past authorisation and starts a VIEW intent whose data is the
        // coupon URL of product 600000000605.
        tapFirstRow(orders, list(orders));
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(orders).peekNextStartedActivity() != null));
        Intent trade = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trade.getAction());
        assertEquals(AppHost.server().baseUrl() + "coupon/600000000605", trade.getDataString());
    }

    /**
     * The list of SCREEN loads empty for a new user; a refresh finding orders (the session now one with
     * orders) shows them, and a load-more that fails on PATH leaves the page number where it was.
     */
    private static void emptyThenRefreshedThenFailedLoadMore(Class<? extends FragmentActivity> screen, String mobile, String path, boolean team) throws Exception {
        // Clearing toasts first keeps the no-data wait from passing on a toast left by the earlier
        // call of this helper.
        ShadowToast.reset();
        AppHost.newUser(mobile);
        FragmentActivity a = Robolectric.buildActivity(screen).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> "没有数据".equals(ShadowToast.getTextOfLatestToast())));
        // The session changes to an account with orders while the screen stays open, so only the
        // refresh below can bring those orders in.
        AppHost.login("13800000001");
        // The first fragment's refresh and load-more are called by hand with a null layout
        // argument, so no pull gesture is needed.
        Fragment shown = a.getSupportFragmentManager().getFragments().get(0);
        ((OnRefreshListener) shown).onRefresh(null);
        // An empty status gives the all-orders total that the refreshed list has to match.
        int all = count("", team);
        assertTrue(AppHost.waitFor(3000, () -> rows(a) == all));
        // With status 500 set for path, the load-more fails, and the index read through
        // AppHost.page has to stay at 1 instead of moving on to 2.
        AppHost.server().failing(path, 500);
        try {
            ((OnLoadMoreListener) shown).onLoadMore(null);
            assertTrue(AppHost.waitFor(3000, () -> AppHost.page(shown, "index") == 1));
        } finally {
            // Status 0 is set again in finally, so a failed assertion cannot leave the path
            // failing for the second call of this helper or for later tests.
            AppHost.server().failing(path, 0);
        }
    }

    @Test
    public void myAndTeamOrdersShowARefreshAfterAnEmptyLoadAndRetryAFailedPage() throws Exception {
        // Each screen gets its own new number, so its first load is empty, and its own path:
        // rorder/list for my orders, rorderbounty/gorderlist for the team.
        emptyThenRefreshedThenFailedLoadMore(MyOrderListActivity.class, "13905022001", "rorder/list", false);
        emptyThenRefreshedThenFailedLoadMore(TeamOrderListActivity.class, "13905022002", "rorderbounty/gorderlist", true);
    }

    @Test
    public void aRowReboundFromAFrozenOrderToAnInvalidOneDropsTheFrozenMarker() {
        Context c = RuntimeEnvironment.getApplication();
        // Position 0 is frozen through violationStatus and position 1 is invalid through status;
        // binding 1 into the holder just bound to 0 shows whether a rebind hides the freeze icon
        // again.
        SetmentListBean frozen = new SetmentListBean(), invalid = new SetmentListBean();
        frozen.violationStatus = "FreezeProcess";
        invalid.status = "Invalidation";
        OrderListBean mine = new OrderListBean(), lapsed = new OrderListBean();
        mine.violationStatus = "FreezeProcess";
        mine.orderCreateTime = lapsed.orderCreateTime = "0";
        lapsed.status = "Invalidation";
        List<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapters = Arrays.asList(
                new TeamOrderListAdapter(c, Arrays.asList(frozen, invalid)), new MyOrderListAdapter(c, Arrays.asList(mine, lapsed)));
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : adapters) {
            // One holder, made with a FrameLayout parent and view type 0, is reused for both
            // positions, as a RecyclerView does when it recycles a row.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(c), 0);
            adapter.onBindViewHolder(row, 0);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_freeze).getVisibility());
            adapter.onBindViewHolder(row, 1);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_freeze).getVisibility());
        }
    }

    @Test
    public void teamOrdersListTheMembersOrdersByStatus() throws Exception {
        // 13800000001 is the account these tests log in to whenever orders must already exist.
        AppHost.login("13800000001");
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // Clicking the title bar on the my-orders screen is how the team list is reached.
        orders.findViewById(R.id.tv_article_title_layout).performClick();
        TeamOrderListActivity team = Robolectric.buildActivity(TeamOrderListActivity.class, AppHost.started(orders, TeamOrderListActivity.class)).setup().get();
        int all = count("", true);
        // At least one team order is required, or the equal-count check below would also pass on
        // an empty list.
        assertTrue(all > 0);
        assertTrue(AppHost.waitFor(3000, () -> rows(team) == all));
        // tabs and statuses are paired by index: the paid tab must match the Pay count and the
        // settlement tab the Settlement count.
        int[] tabs = {R.id.tv_paid_activity_order_list, R.id.tv_accounts_activity_order_list};
        String[] statuses = {"Pay", "Settlement"};
        for (int i = 0; i < tabs.length; i++) {
            int expected = count(statuses[i], true);
            team.findViewById(tabs[i]).performClick();
            // The status string is the assertion message, so a failure names the tab that went
            // wrong.
            assertTrue(statuses[i], AppHost.waitFor(3000, () -> rows(team) == expected));
        }
    }

    @Test
    public void claimingAttachesAKnownOrderAndShowsTheServersMessageOtherwise() throws Exception {
        AppHost.newUser("13905000006");
        ClaimOrderActivity claim = Robolectric.buildActivity(ClaimOrderActivity.class).setup().get();
        // An empty field is rejected on the screen itself, so the prompt toast is checked at once
        // with no wait.
        claim.findViewById(R.id.tv_submit_activity_claim_order).performClick();
        assertEquals("请您填写要认领的订单号", ShadowToast.getTextOfLatestToast());
        ((EditText) claim.findViewById(R.id.et_claim_activity_claim_order)).setText("2099000000000000");
        // The server does not know this order number and answers with its not-found message.
        claim.findViewById(R.id.tv_submit_activity_claim_order).performClick();
        assertTrue(AppHost.waitFor(3000, () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) claim.findViewById(R.id.et_claim_activity_claim_order)).setText("2018060100000001");
        claim.findViewById(R.id.tv_submit_activity_claim_order).performClick();
        // Order 2018060100000001 is claimed by another user already; the screen must stay open
        // after that message.
        assertTrue(AppHost.waitFor(3000, () -> "该订单已被其他用户认领".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!claim.isFinishing());

        ((EditText) claim.findViewById(R.id.et_claim_activity_claim_order)).setText(" 2018060100000011 ");
        // The number carries spaces on both sides, so this claim succeeds only once those spaces
        // are dropped before the lookup.
        claim.findViewById(R.id.tv_submit_activity_claim_order).performClick();
        assertTrue(AppHost.waitFor(3000, claim::isFinishing));
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        // The claimed order is then the new user's only order.
        assertEquals(1, count("", false));
    }
}
