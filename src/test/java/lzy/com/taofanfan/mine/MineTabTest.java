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
import lzy.com.taofanfan.eventbus.DrawUpEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.eventbus.ModifyNickEventBus;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.LoginNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the Mine tab, logged out and after a login through its own link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

    @Before
    public void setUp() {
        AppHost.loggedOut();
    }

    @Test
    public void loginFromTheTabShowsTheServersFiguresAndFollowsTheEvents() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        AppHost.waitFor(300, null);
        TextView login = (TextView) main.findViewById(R.id.tv_login_fragment_my);
        assertTrue(login.isShown());
        login.performClick();
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class, Mine.started(main, LoginNewActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_login_password)).setText("123456");
        screen.findViewById(R.id.tv_login_activity_login_new).performClick();
        assertTrue(AppHost.waitFor(5000, screen::isFinishing));

        UserPointsBean wallet = Mine.api().getUserPoints().blockingFirst().getData();
        TextView balance = (TextView) main.findViewById(R.id.tv_profit_canable_fragment_my);
        assertTrue(AppHost.waitFor(5000, () -> balance.getText().toString().equals("¥ " + wallet.balance)));
        Map<String, String> today = new HashMap<>();
        today.put("type", "today");
        today.put("rebateStatus", "EstimateProcess");
        double todays = Mine.api().getProfit(today).blockingFirst().getData().totalEstimateCommission;
        TextView todayTv = (TextView) main.findViewById(R.id.custom_today_money_fragment_my).findViewById(R.id.tv_header_custom_text_icon);
        assertTrue(AppHost.waitFor(3000, () -> todayTv.getText().toString().equals("¥" + todays)));
        TextView nick = (TextView) main.findViewById(R.id.tv_nick_fragment_my);
        assertEquals(Mine.api().getUserInfo().blockingFirst().getData().userName, nick.getText().toString());
        assertEquals("邀请码：TFF888", ((TextView) main.findViewById(R.id.tv_share_fragment_my)).getText().toString());
        AppHost.shot(main, "mine-tab");

        main.findViewById(R.id.tv_copy_fragment_my).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TFF888", clip.getPrimaryClip().getItemAt(0).getText().toString());

        balance.setText("");
        Mine.pull(Mine.tab(main).findViewById(R.id.refresh));
        assertTrue(AppHost.waitFor(5000, () -> balance.getText().toString().equals("¥ " + wallet.balance)));

        ModifyNickEventBus nickEvent = new ModifyNickEventBus();
        nickEvent.setNick("新昵称");
        EventBus.getDefault().post(nickEvent);
        assertEquals("新昵称", nick.getText().toString());
        DrawUpEventBus drawn = new DrawUpEventBus();
        drawn.balance = 2.3;
        EventBus.getDefault().post(drawn);
        assertEquals("¥ 2.3", balance.getText().toString());
        EventBus.getDefault().post(new LoginOutEventBus());
        assertTrue(main.findViewById(R.id.rl_systembg_fragment_my).isShown());
        assertTrue(!main.findViewById(R.id.rl_balance_fragment_my).isShown());
    }
}
