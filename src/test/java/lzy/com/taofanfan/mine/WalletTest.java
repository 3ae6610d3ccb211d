/*
 * Exercises Alipay binding, withdrawal and the profit screens under Robolectric with native
 * graphics, each test starting logged out. Most tests build one activity, act on it, and then
 * build the next from the intent it started, comparing what screens show with figures fetched
 * straight from the API. Binding and withdrawal use new users, so accounts and balances start from
 * a known state, while the profit and settlement tests log in to the account that already holds
 * data. One test sets a server path to fail and resets it in a finally block.
 */
package lzy.com.taofanfan.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.DrawRecordBean;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.custom.TurnOutSuccessDialog;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.BindPayActivity;
import lzy.com.taofanfan.my.view.ClaimOrderActivity;
import lzy.com.taofanfan.my.view.DrawRecordActivity;
import lzy.com.taofanfan.my.view.ProfitActivity;
import lzy.com.taofanfan.my.view.RuleDesActivity;
import lzy.com.taofanfan.my.view.SettementDetailActivity;
import lzy.com.taofanfan.my.view.SettementDetailFragment;
import lzy.com.taofanfan.my.view.SettingActivity;
import lzy.com.taofanfan.my.view.TurnOutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4: binding Alipay, withdrawing, and the profit screen with its records and details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    @Before
    public void setUp() {
        AppHost.loggedOut();
    }

    /**
     * Also reads EditText fields, since EditText extends TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly, without key events; tests fill forms this way before
     * clicking a button.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindingFromSettingsShowsInSettingsAndOnTheWithdrawScreen() throws Exception {
        AppHost.newUser("13905000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A one-second wait with no condition lets the settings screen finish starting before the
        // bind row is clicked.
        AppHost.waitFor(1000, null);
        setting.findViewById(R.id.rl_bind_alpay_activity_setting).performClick();
        BindPayActivity bind = Robolectric.buildActivity(BindPayActivity.class, AppHost.started(setting, BindPayActivity.class)).setup().get();
        // The phone field arrives filled with the user's number, so the test never types it.
        assertEquals("13905000001", text(bind, R.id.et_phone_activity_bind_pay));
        type(bind, R.id.et_name_activity_bind_pay, "张三");
        type(bind, R.id.et_account_activity_bind_pay, "zhangsan@example.com");
        bind.findViewById(R.id.tv_getcode_activity_bind_pay).performClick();
        // Requesting a code goes to the server, which is why this toast is awaited instead of read
        // at once.
        assertTrue(AppHost.waitFor(3000, () -> "验证码已发送，注意查收".equals(ShadowToast.getTextOfLatestToast())));
        // smsCode gives the code the test server issued for this number, so the bind below uses a
        // code the server accepts.
        type(bind, R.id.et_code_activity_bind_pay, AppHost.server().smsCode("13905000001"));
        bind.findViewById(R.id.tv_bind_activity_bind_pay).performClick();
        assertTrue(AppHost.waitFor(3000, bind::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Fresh SettingActivity and TurnOutActivity instances show that the binding is read back
        // when screens start anew, not only held by the closed bind screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> text(again, R.id.tv_state_bind_activity_setting).equals("修改")));
        TurnOutActivity out = Robolectric.buildActivity(TurnOutActivity.class).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> text(out, R.id.tv_account_activity_turn_out).equals("zhangsan@example.com")));
        assertEquals("张三", text(out, R.id.tv_name_activity_turn_out));
    }

    @Test
    public void bindingChecksItsFieldsAndTheServersCode() throws Exception {
        AppHost.newUser("13905000003");
        BindPayActivity bind = Robolectric.buildActivity(BindPayActivity.class).setup().get();
        bind.findViewById(R.id.tv_getcode_activity_bind_pay).performClick();
        // With nothing filled, the empty-name check is the first to fire.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_name_activity_bind_pay, "李四");
        // An eleven-digit string that is not the user's number fails the account-format check on
        // the code button.
        type(bind, R.id.et_account_activity_bind_pay, "12345678901");
        bind.findViewById(R.id.tv_getcode_activity_bind_pay).performClick();
        assertEquals("支付宝账号格式不正确", ShadowToast.getTextOfLatestToast());
        // lisi has no @ and fails the email-format check, this time through the bind button.
        type(bind, R.id.et_account_activity_bind_pay, "lisi");
        bind.findViewById(R.id.tv_bind_activity_bind_pay).performClick();
        assertEquals("支付宝账号邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // The user's own number passes both account checks, so the next failure is the empty code.
        type(bind, R.id.et_account_activity_bind_pay, "13905000003");
        bind.findViewById(R.id.tv_bind_activity_bind_pay).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_code_activity_bind_pay, "000000");
        bind.findViewById(R.id.tv_bind_activity_bind_pay).performClick();
        // Only the wrong-code check needs the server, so only it is awaited, and the screen has to
        // stay open afterwards.
        assertTrue(AppHost.waitFor(3000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void withdrawingFromTheProfitScreenLowersTheBalanceEverywhere() throws Exception {
        AppHost.newUser("13905000002");
        // Claiming order 2018060100000012 gives this user a balance, and more than 10 is required
        // so that withdrawing 10 is allowed.
        assertEquals(200, AppHost.api().getClaimOrder("2018060100000012").blockingFirst().statusCode);
        AppHost.bindAlipay("13905000002", "王五", "13905000002");
        double before = AppHost.api().getUserPoints().blockingFirst().getData().balance;
        assertTrue(before > 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        TextView mineBalance = (TextView) Mine.tab(main).findViewById(R.id.tv_profit_canable_fragment_my);
        // The Mine tab shows ¥, a space and Java's text for the double, so a balance of 12.5 shows
        // as "¥ 12.5"; the profit screen below uses no space before the number.
        assertTrue(AppHost.waitFor(5000, () -> mineBalance.getText().toString().equals("¥ " + before)));
        Mine.tab(main).findViewById(R.id.rl_wallet_fragment_my).performClick();
        ProfitActivity profit = Robolectric.buildActivity(ProfitActivity.class, AppHost.started(main, ProfitActivity.class)).setup().get();
        assertEquals("账号余额: ¥" + before, text(profit, R.id.tv_balance_activity_profit));
        profit.findViewById(R.id.tv_submit_activity_profit).performClick();
        // toOut is kept because receiveResult later needs the same intent the profit screen
        // started.
        Intent toOut = AppHost.started(profit, TurnOutActivity.class);
        TurnOutActivity out = Robolectric.buildActivity(TurnOutActivity.class, toOut).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> text(out, R.id.tv_account_activity_turn_out).equals("13905000002")));
        type(out, R.id.et_turn_out_activity_turn_out, "10");
        out.findViewById(R.id.tv_submit_activity_turn_out).performClick();
        // Success is shown as a TurnOutSuccessDialog rather than a toast, and the wait needs both
        // that type and that it is showing.
        assertTrue(AppHost.waitFor(3000, () -> ShadowDialog.getLatestDialog() instanceof TurnOutSuccessDialog && ShadowDialog.getLatestDialog().isShowing()));
        AppHost.shot(out, "withdraw-success");
        Dialog done = ShadowDialog.getLatestDialog();
        // Confirming the dialog is what finishes the withdraw screen.
        done.findViewById(R.id.tv_comfire_dialog_exit_app).performClick();
        assertTrue(out.isFinishing());

        double after = AppHost.api().getUserPoints().blockingFirst().getData().balance;
        // With a balance of 12.5 before, the server must now report 2.5, allowing 0.001 for double
        // rounding.
        assertEquals(before - 10, after, 0.001);
        // The Mine tab's text has changed without the test doing anything more on that screen.
        assertEquals("¥ " + after, mineBalance.getText().toString());
        // The withdraw screen ends with result code 2000; handing that result to the profit screen
        // is what brings its balance line up to date.
        assertEquals(2000, shadowOf(out).getResultCode());
        shadowOf(profit).receiveResult(toOut, 2000, shadowOf(out).getResultIntent());
        assertEquals("账号余额: ¥" + after, text(profit, R.id.tv_balance_activity_profit));
    }

    @Test
    public void withdrawingChecksTheAccountTheAmountAndTheBalance() throws Exception {
        AppHost.newUser("13905000004");
        // The screen takes its balance from the balance extra; 0.5 is below the minimum withdrawal
        // of 1.
        Intent poor = new Intent().putExtra("balance", 0.5);
        TurnOutActivity out = Robolectric.buildActivity(TurnOutActivity.class, poor).setup().get();
        AppHost.waitFor(1000, null);
        type(out, R.id.et_turn_out_activity_turn_out, "1");
        out.findViewById(R.id.tv_submit_activity_turn_out).performClick();
        // With no bound account, the screen refuses before looking at the amount.
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        AppHost.bindAlipay("13905000004", "赵六", "13905000004");
        // The screen is built again after binding so that it loads the new account.
        out = Robolectric.buildActivity(TurnOutActivity.class, poor).setup().get();
        // poorOut is an effectively final copy for the lambda, needed because out is reassigned.
        TurnOutActivity poorOut = out;
        assertTrue(AppHost.waitFor(3000, () -> text(poorOut, R.id.tv_account_activity_turn_out).equals("13905000004")));
        out.findViewById(R.id.tv_submit_activity_turn_out).performClick();
        assertEquals("请填写要提取的金额", ShadowToast.getTextOfLatestToast());
        type(out, R.id.et_turn_out_activity_turn_out, "1");
        out.findViewById(R.id.tv_submit_activity_turn_out).performClick();
        // With a balance of 0.5, the balance check fires even for an amount of 1.
        assertEquals("可提取金额小于1", ShadowToast.getTextOfLatestToast());

        TurnOutActivity rich = Robolectric.buildActivity(TurnOutActivity.class, new Intent().putExtra("balance", 20.0)).setup().get();
        assertTrue(AppHost.waitFor(3000, () -> text(rich, R.id.tv_account_activity_turn_out).equals("13905000004")));
        // With a balance extra of 20: 0.5 is under the minimum, 21 is over the balance, and 5
        // passes both checks on the screen.
        type(rich, R.id.et_turn_out_activity_turn_out, "0.5");
        rich.findViewById(R.id.tv_submit_activity_turn_out).performClick();
        assertEquals("提取金额不能小于1", ShadowToast.getTextOfLatestToast());
        type(rich, R.id.et_turn_out_activity_turn_out, "21");
        rich.findViewById(R.id.tv_submit_activity_turn_out).performClick();
        assertEquals("提取金额与可提现金额不符", ShadowToast.getTextOfLatestToast());
        type(rich, R.id.et_turn_out_activity_turn_out, "5");
        rich.findViewById(R.id.tv_submit_activity_turn_out).performClick();
        // The amount of 5 reaches the server, which answers with its insufficient-balance message,
        // because the 20 came from the extra and not from this new user's account.
        assertTrue(AppHost.waitFor(3000, () -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast())));
        // No success dialog may have appeared after the refusal.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof TurnOutSuccessDialog));
    }

    @Test
    public void aFailedLoadMoreOfTheSettlementDetailsAsksForItsPageAgain() throws Exception {
        AppHost.login("13800000001");
        SettementDetailActivity details = Robolectric.buildActivity(SettementDetailActivity.class).setup().get();
        RecyclerView settled = (RecyclerView) details.findViewById(R.id.recycle_activity_settement_detail);
        // The adapter being set marks the first page as loaded before the load-more runs.
        assertTrue(AppHost.waitFor(3000, () -> settled.getAdapter() != null));
        SettementDetailFragment list = (SettementDetailFragment) details.getSupportFragmentManager().getFragments().get(0);
        // With status 500 set for rorderbounty/list, the load-more fails and the fragment's index
        // must stay 1, so the same page is asked for next time.
        AppHost.server().failing("rorderbounty/list", 500);
        try {
            list.onLoadMore(null);
            assertTrue(AppHost.waitFor(3000, () -> AppHost.page(list, "index") == 1));
        } finally {
            // Status 0 is set again in finally so later tests see the path working.
            AppHost.server().failing("rorderbounty/list", 0);
        }
    }

    /**
     * Fetches the profit summary for one period type and rebate status and formats the settled or
     * the estimated total with a leading ¥ and no space, as the profit screen shows it; an
     * estimate of 3.2 gives "¥3.2".
     */
    private static String figure(String type, String rebate, boolean settled) throws Exception {
        Map<String, String> q = new HashMap<>();
        q.put("type", type);
        q.put("rebateStatus", rebate);
        UserFansBean b = AppHost.api().getProfit(q).blockingFirst().getData();
        return "¥" + (settled ? b.totalSettlementCommission : b.totalEstimateCommission);
    }

    @Test
    public void profitShowsFiveFiguresAndItsLinksOpenRecordsDetailsClaimAndRules() throws Exception {
        AppHost.login("13800000001");
        ProfitActivity profit = Robolectric.buildActivity(ProfitActivity.class, new Intent().putExtra("balance", 42.3)).setup().get();
        String today = figure("today", "EstimateProcess", false);
        // Only the first figure is awaited; once it shows, the other four are compared at once.
        assertTrue(AppHost.waitFor(5000, () -> text(profit, R.id.tv_estimate_today_activity_profit).equals(today)));
        assertEquals(figure("yesterday", "EstimateProcess", false), text(profit, R.id.tv_estimate_yestoday_activity_profit));
        assertEquals(figure("currentMonth", "EstimateProcess", false), text(profit, R.id.tv_current_pending_activity_profit));
        assertEquals(figure("lastMonth", "EstimateProcess", false), text(profit, R.id.tv_last_pending_activity_profit));
        // Last month's settled figure uses SettlementProcess and the settled total; the other four
        // figures are estimates under EstimateProcess.
        assertEquals(figure("lastMonth", "SettlementProcess", true), text(profit, R.id.tv_last_success_activity_profit));
        AppHost.shot(profit, "profit");

        profit.findViewById(R.id.rl_cash_record_activity_profit).performClick();
        DrawRecordActivity records = Robolectric.buildActivity(DrawRecordActivity.class, AppHost.started(profit, DrawRecordActivity.class)).setup().get();
        Map<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        // The first page of draw records gives both the expected row count and the first row's
        // amount.
        List<DrawRecordBean.DrawRecordIndexEntity> draws = AppHost.api().getDrawRecord(page).blockingFirst().getData().drawRecord;
        RecyclerView drawList = (RecyclerView) records.findViewById(R.id.recycle_activity_draw_record);
        assertTrue(AppHost.waitFor(3000, () -> drawList.getAdapter() != null && drawList.getAdapter().getItemCount() == draws.size()));
        drawList.measure(0, 0);
        drawList.layout(0, 0, 320, 2000);
        // A record shows as +¥ followed by its drawMoney, so a drawMoney of 15 reads "+¥15".
        assertEquals("+¥" + draws.get(0).drawMoney, ((TextView) drawList.getChildAt(0).findViewById(R.id.tv_money_item_activity_draw_record)).getText().toString());

        profit.findViewById(R.id.rl_accout_activity_profit).performClick();
        SettementDetailActivity details = Robolectric.buildActivity(SettementDetailActivity.class, AppHost.started(profit, SettementDetailActivity.class)).setup().get();
        RecyclerView settled = (RecyclerView) details.findViewById(R.id.recycle_activity_settement_detail);
        Map<String, String> payOff = new HashMap<>();
        payOff.put("pageNum", "1");
        payOff.put("pageSize", "20");
        payOff.put("status", "PayOff");
        // The settled tab's rows must match page 1, at most 20, of the PayOff settlements.
        int settledCount = AppHost.api().getSettementList(payOff).blockingFirst().getData().size();
        assertTrue(AppHost.waitFor(3000, () -> settled.getAdapter() != null && settled.getAdapter().getItemCount() == settledCount));
        details.findViewById(R.id.tv_paid_activity_protection_list).performClick();
        AppHost.waitFor(200, null);
        // The protection tab's list uses the shared order-list id and must hold exactly one row
        // for this account.
        RecyclerView rights = (RecyclerView) details.findViewById(R.id.recycle_fragment_order_all);
        assertTrue(AppHost.waitFor(3000, () -> rights.getAdapter() != null && rights.getAdapter().getItemCount() == 1));

        profit.findViewById(R.id.rl_claim_order_activity_profit).performClick();
        // The claim link is only checked through the intent it started; the rules link's activity
        // is also built, so its start-up runs.
        AppHost.started(profit, ClaimOrderActivity.class);
        profit.findViewById(R.id.iv_requestion_activity_profit).performClick();
        Robolectric.buildActivity(RuleDesActivity.class, AppHost.started(profit, RuleDesActivity.class)).setup();
    }
}
