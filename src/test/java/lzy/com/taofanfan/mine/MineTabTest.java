/*
 * Robolectric tests of the Mine tab inside MainActivity against the test server: logged out,
 * logging in through the tab's own link, and then logged in. After the login the wallet, today's
 * profit, nickname and invite code shown in the tab are compared with the same API calls.
 * Pull-to-refresh, the posted EventBus events and a failing wallet request must update or settle
 * the tab. Every row must open its screen or web page. Each test begins logged out.
 */
package lzy.com.taofanfan.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.custom.LoadingDialog;
import lzy.com.taofanfan.eventbus.DrawUpEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.eventbus.ModifyNickEventBus;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.AboutAppActivity;
import lzy.com.taofanfan.my.view.ClaimOrderActivity;
import lzy.com.taofanfan.my.view.ContactActivity;
import lzy.com.taofanfan.my.view.FeedBackActivity;
import lzy.com.taofanfan.my.view.GameListActivity;
import lzy.com.taofanfan.my.view.InviteActivity;
import lzy.com.taofanfan.my.view.LoginNewActivity;
import lzy.com.taofanfan.my.view.MessageActivity;
import lzy.com.taofanfan.my.view.MyCollectionActivity;
import lzy.com.taofanfan.my.view.MyGroupActivity;
import lzy.com.taofanfan.my.view.MyOrderListActivity;
import lzy.com.taofanfan.my.view.ProfitActivity;
import lzy.com.taofanfan.my.view.SettingActivity;
import lzy.com.taofanfan.my.view.TurnOutActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.webview.CommentWebView;
import lzy.com.taofanfan.app.UserBaseInfo;
import android.content.Intent;
import android.view.View;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the Mine tab, logged out and after a login through its own link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

    @Before
    public void setUp() {
        // Each test starts logged out, so the tab first shows its login link.
        AppHost.loggedOut();
    }

    @Test
    public void loginFromTheTabShowsTheServersFiguresAndFollowsTheEvents() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // A pause with no condition, so the tab can attach its views before they are looked up.
        AppHost.waitFor(300, null);
        TextView login = (TextView) main.findViewById(R.id.tv_login_fragment_my);
        assertTrue(login.isShown());
        login.performClick();
        // The login screen is built from the intent the tab started, and the login itself goes
        // through its form.
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class, AppHost.started(main, LoginNewActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_login_password)).setText("123456");
        screen.findViewById(R.id.tv_login_activity_login_new).performClick();
        // The login screen finishing marks the login as done.
        assertTrue(AppHost.waitFor(5000, screen::isFinishing));

        UserPointsBean wallet = AppHost.api().getUserPoints().blockingFirst().getData();
        TextView balance = (TextView) main.findViewById(R.id.tv_profit_canable_fragment_my);
        assertTrue(AppHost.waitFor(5000, () -> balance.getText().toString().equals("¥ " + wallet.balance)));
        Map<String, String> today = new HashMap<>();
        today.put("type", "today");
        // The same type and rebateStatus query the tab is expected to send for today's estimated
        // profit.
        today.put("rebateStatus", "EstimateProcess");
        double todays = AppHost.api().getProfit(today).blockingFirst().getData().totalEstimateCommission;
        // Today's figure lives in the header text inside the custom today-money view, so the
        // lookup goes through that view.
        TextView todayTv = (TextView) main.findViewById(R.id.custom_today_money_fragment_my).findViewById(R.id.tv_header_custom_text_icon);
        assertTrue(AppHost.waitFor(3000, () -> todayTv.getText().toString().equals("¥" + todays)));
        TextView nick = (TextView) main.findViewById(R.id.tv_nick_fragment_my);
        assertEquals(AppHost.api().getUserInfo().blockingFirst().getData().userName, nick.getText().toString());
        assertEquals("邀请码：TFF888", ((TextView) main.findViewById(R.id.tv_share_fragment_my)).getText().toString());
        AppHost.shot(main, "mine-tab");

        main.findViewById(R.id.tv_copy_fragment_my).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts only the code, without its label, on the clipboard.
        assertEquals("TFF888", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The balance is cleared so only a reload started by the drag can fill it again.
        balance.setText("");
        AppHost.drag(Mine.tab(main).findViewById(R.id.refresh), 10, 1000);
        assertTrue(AppHost.waitFor(5000, () -> balance.getText().toString().equals("¥ " + wallet.balance)));

        ModifyNickEventBus nickEvent = new ModifyNickEventBus();
        nickEvent.setNick("新昵称");
        // The views are checked right after each post with no wait, so the tab must handle these
        // events at once; a drawn balance of 2.3 shows as "¥ 2.3".
        EventBus.getDefault().post(nickEvent);
        assertEquals("新昵称", nick.getText().toString());
        DrawUpEventBus drawn = new DrawUpEventBus();
        drawn.balance = 2.3;
        EventBus.getDefault().post(drawn);
        assertEquals("¥ 2.3", balance.getText().toString());
        // After the logout event the system background shows and the balance area hides.
        EventBus.getDefault().post(new LoginOutEventBus());
        assertTrue(main.findViewById(R.id.rl_systembg_fragment_my).isShown());
        assertTrue(!main.findViewById(R.id.rl_balance_fragment_my).isShown());
    }

    @Test
    public void pullToRefreshWhileLoggedOutEnds() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        AppHost.waitFor(300, null);
        android.view.ViewGroup refresh = (android.view.ViewGroup) Mine.tab(main).findViewById(R.id.refresh);
        AppHost.drag(refresh, 10, 1000);
        // A refresh started while logged out must still end, with the content's translation back
        // at 0.
        assertTrue(AppHost.waitFor(3000, () -> refresh.getChildAt(0).getTranslationY() == 0));
    }

    @Test
    public void aFailedWalletLoadEndsTheLoading() throws Exception {
        AppHost.login("13800000001");
        // The wallet endpoint answers 500 before the screen is built, so the tab's first wallet
        // load fails.
        AppHost.server().failing("userwallet/info", 500);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab_mine).performClick();
            // Mine.tab runs pending fragment transactions, so the tab exists and has started
            // loading before the dialog is checked.
            Mine.tab(main);
            assertTrue(AppHost.dialog(LoadingDialog.class) != null);
            assertTrue(AppHost.waitFor(5000, () -> AppHost.dialog(LoadingDialog.class) == null));
        } finally {
            // Reset in finally so later tests get a working wallet endpoint.
            AppHost.server().failing("userwallet/info", 0);
        }
    }

    @Test
    public void rowsOpenTheirScreensAndTheWebPages() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main screen has stored the "FAQ" preference.
        assertTrue(AppHost.waitFor(5000, () -> !SpUtils.getString(main, "FAQ").isEmpty()));
        main.findViewById(R.id.tab_mine).performClick();
        View tab = Mine.tab(main);
        tab.findViewById(R.id.rl_collect_fragment_my).performClick();
        // A logged-out tap on collections shows the login toast and is expected to start the login
        // screen.
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        AppHost.started(main, LoginNewActivity.class);

        AppHost.login("13800000003");
        // shareCode is set directly instead of fetched, so the invite intent's extra is known in
        // advance.
        UserBaseInfo.shareCode = "TFF003";
        Object[][] rows = {
                {R.id.rl_game_fragment_my, GameListActivity.class}, {R.id.rl_order_fragment_my, MyOrderListActivity.class},
                {R.id.rl_wallet_fragment_my, ProfitActivity.class}, {R.id.tv_cash_fragment_my, TurnOutActivity.class},
                {R.id.rl_team_fragment_my, MyGroupActivity.class}, {R.id.rl_collect_fragment_my, MyCollectionActivity.class},
                {R.id.rl_contact_fragment_my, ClaimOrderActivity.class}, {R.id.rl_feedback_fragment_my, FeedBackActivity.class},
                {R.id.iv_message_fragment_my, MessageActivity.class}, {R.id.iv_setting_fragment_my, SettingActivity.class},
                {R.id.custom_contact_fragment_my, ContactActivity.class}, {R.id.rl_about_fragment_my, AboutAppActivity.class}};
        // Each click is expected to start its paired screen, checked through AppHost.started.
        for (Object[] row : rows) {
            tab.findViewById((Integer) row[0]).performClick();
            AppHost.started(main, (Class<?>) row[1]);
        }
        tab.findViewById(R.id.rl_other_fragment_my).performClick();
        assertEquals("TFF003", AppHost.started(main, InviteActivity.class).getStringExtra("sharecode"));
        String base = AppHost.server().baseUrl();
        // Each web row is paired with a title and a URL; the agreement row has a null URL, so only
        // its title is checked.
        Object[][] pages = {{R.id.rl_news_user_fragment_my, "新手攻略", base + "page/strategy"},
                {R.id.rl_question_fragment_my, "常见问题", base + "page/faq"}, {R.id.rl_xy_fragment_my, "用户协议及隐私条款", null}};
        for (Object[] page : pages) {
            tab.findViewById((Integer) page[0]).performClick();
            Intent web = AppHost.started(main, CommentWebView.class);
            assertEquals(page[1], web.getStringExtra("title"));
            if (page[2] != null) assertEquals(page[2], web.getStringExtra("web_url"));
        }
    }
}
