/*
 * Walks each account job through its screens against the API server: password login, SMS login,
 * registration with a copied invite followed by setting a new password, a password reset from
 * settings, and a third-party login for an unknown account. Where a job changes server state, the
 * test confirms it through Account.loginStatus or the SMS codes the server recorded, not through
 * the UI alone. Every test starts logged out, and tearDown destroys the screens it started.
 */
package lzy.com.taofanfan.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.ApiServer;
import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.custom.SetPasswordDialog;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.ForgetPasswordActivity;
import lzy.com.taofanfan.my.view.LoginNewActivity;
import lzy.com.taofanfan.my.view.QuickLoginActivity;
import lzy.com.taofanfan.my.view.RegisterActivity;
import lzy.com.taofanfan.my.view.SetPasswordActivity;
import lzy.com.taofanfan.my.view.SettingActivity;

import static lzy.com.taofanfan.account.Account.click;
import static lzy.com.taofanfan.account.Account.loginStatus;
import static lzy.com.taofanfan.account.Account.next;
import static lzy.com.taofanfan.account.Account.pref;
import static lzy.com.taofanfan.account.Account.start;
import static lzy.com.taofanfan.account.Account.text;
import static lzy.com.taofanfan.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 of the account issue: password, SMS and third-party login, register, reset password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Read for the SMS code the server issued to a mobile, which the tests type into the code
     * fields.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        AppHost.loggedOut();
    }

    @After
    public void tearDown() {
        Account.closeAll();
    }

    @Test
    public void passwordLoginFromTheMineTabKeepsTheProfileAndShowsIt() throws Exception {
        MainActivity main = Account.mineTab();
        click(main, R.id.tv_login_fragment_my);
        LoginNewActivity login = next(main, LoginNewActivity.class);
        type(login, R.id.et_login_phone, "13800000003");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_login_activity_login_new);
        // A successful login finishes the screen; the wait covers the request's round trip.
        assertTrue(AppHost.waitFor(5000, login::isFinishing));
        // The token, mobile, share code and name all come from the server's profile for
        // 13800000003.
        assertFalse(pref("token").isEmpty());
        assertEquals("13800000003", UserBaseInfo.mobile);
        assertEquals("TFF003", pref("sharecode"));
        assertEquals("小绿", pref("userName"));
        // The Mine tab updates after the login screen closes, so its nickname is polled instead of
        // read at once.
        assertTrue(AppHost.waitFor(2000, () -> text(main, R.id.tv_nick_fragment_my).equals("小绿")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_balance_fragment_my).getVisibility());
    }

    @Test
    public void smsLoginCountsDownAndLogsInAndAnUnknownMobileGoesToRegister() {
        LoginNewActivity login = start(LoginNewActivity.class, null);
        // The link with the forget-password id opens the SMS quick-login screen.
        click(login, R.id.tv_forgetpassword_activity_login_new);
        QuickLoginActivity quick = next(login, QuickLoginActivity.class);
        type(quick, R.id.custom_phone_activity_register, "13800000004");
        click(quick, R.id.tv_code_activity_register);
        assertTrue(AppHost.waitFor(3000, () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // While the countdown runs, the button is disabled and shows the seconds left.
        assertFalse(quick.findViewById(R.id.tv_code_activity_register).isEnabled());
        assertTrue(text(quick, R.id.tv_code_activity_register).endsWith("s重新发送"));
        // Advancing the main looper by 61 seconds runs the whole countdown, after which the button
        // shows its first label again.
        shadowOf(quick.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(quick, R.id.tv_code_activity_register));
        // This is the code the server recorded when it sent the SMS to this mobile.
        type(quick, R.id.custom_code_activity_register, server.smsCode("13800000004"));
        click(quick, R.id.tv_login_activity_register);
        assertTrue(AppHost.waitFor(5000, quick::isFinishing));
        // The quick login returns RESULT_OK, and handing that result to the login screen finishes
        // it too, so both screens close after an SMS login.
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        assertEquals("13800000004", UserBaseInfo.mobile);
        assertFalse(pref("token").isEmpty());
        shadowOf(login).receiveResult(quick.getIntent(), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        QuickLoginActivity stranger = start(QuickLoginActivity.class, null);
        type(stranger, R.id.custom_phone_activity_register, "13904000009");
        click(stranger, R.id.tv_code_activity_register);
        // The server issues a code even to an unknown mobile; the refusal comes only at login.
        assertTrue(AppHost.waitFor(3000, () -> server.smsCode("13904000009") != null));
        type(stranger, R.id.custom_code_activity_register, server.smsCode("13904000009"));
        click(stranger, R.id.tv_login_activity_register);
        // An unknown mobile is refused with a toast and sent on to registration.
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(stranger).peekNextStartedActivity() != null));
        assertEquals("该手机号未注册,请先注册", ShadowToast.getTextOfLatestToast());
        next(stranger, RegisterActivity.class);
    }

    @Test
    public void registerWithACopiedInviteThenSetThePassword() throws Exception {
        MainActivity main = Account.mineTab();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code sits between two markers; the register screen takes it from the clipboard,
        // fills the invite field and hides the invite row.
        clip.setPrimaryClip(ClipData.newPlainText("invite", "复制这段话打开淘饭饭注册，邀请码≌TFF888≌"));
        click(main, R.id.tv_login_fragment_my);
        LoginNewActivity login = next(main, LoginNewActivity.class);
        click(login, R.id.tv_register_activity_login_new);
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals(View.GONE, register.findViewById(R.id.rl_invite).getVisibility());
        assertEquals("TFF888", text(register, R.id.custom_invite_activity_register));

        String mobile = "13904000001";
        type(register, R.id.custom_phone_activity_register, mobile);
        click(register, R.id.tv_code_activity_register);
        assertTrue(AppHost.waitFor(3000, () -> server.smsCode(mobile) != null));
        type(register, R.id.custom_code_activity_register, server.smsCode(mobile));
        type(register, R.id.et_password_activity_register, "abc123");
        click(register, R.id.tv_login_activity_register);
        // A successful registration ends with the SetPasswordDialog instead of closing the screen.
        assertTrue(AppHost.waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof SetPasswordDialog));
        assertEquals(mobile, UserBaseInfo.mobile);
        // Registration sets result code 200, the value the login screen later receives, and the
        // password typed on the form already logs in.
        assertEquals(200, shadowOf(register).getResultCode());
        assertEquals(200, loginStatus(mobile, "abc123"));

        Dialog offer = ShadowDialog.getLatestDialog();
        // Confirming the dialog finishes registration and opens the set-password screen.
        offer.findViewById(R.id.tv_comfire_dialog_exit_app).performClick();
        assertTrue(register.isFinishing());
        SetPasswordActivity set = next(register, SetPasswordActivity.class);
        type(set, R.id.et_password_activity_register, "def456");
        click(set, R.id.tv_login_activity_register);
        assertTrue(AppHost.waitFor(5000, set::isFinishing));
        assertEquals(200, loginStatus(mobile, "def456"));
        // After the change, def456 logs in and abc123 gets 4032, the status the server returns
        // here for a wrong password.
        assertEquals(4032, loginStatus(mobile, "abc123"));
        shadowOf(login).receiveResult(register.getIntent(), 200, null);
        // The login screen closes when it receives result 200 from registration.
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordFromSettingsWithAnSmsCode() throws Exception {
        String mobile = "13904000002";
        // Creates the user and logs in before the main screen is built.
        AppHost.newUser(mobile);
        AppHost.login(mobile);
        MainActivity main = Account.mineTab();
        click(main, R.id.iv_setting_fragment_my);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.tv_resetting_password_activity_setting);
        ForgetPasswordActivity reset = next(setting, ForgetPasswordActivity.class);
        // Opened from settings, the forget-password screen is titled for a reset and has the
        // logged-in mobile filled in.
        assertEquals("重设密码", text(reset, R.id.tv_title_include));
        assertEquals(mobile, text(reset, R.id.custom_phone_activity_forget_password));
        click(reset, R.id.tv_code_activity_forget_password);
        // showedToast checks every toast shown, not only the latest, so a later toast cannot hide
        // this one.
        assertTrue(AppHost.waitFor(3000, () -> server.smsCode(mobile) != null && ShadowToast.showedToast("验证码已发送，注意查收")));
        type(reset, R.id.custom_code_activity_forget_password, server.smsCode(mobile));
        type(reset, R.id.et_password_activity_forget_password, "newpw1");
        click(reset, R.id.tv_login_activity_forget_password);
        assertTrue(AppHost.waitFor(5000, reset::isFinishing));
        assertEquals("重设密码成功", ShadowToast.getTextOfLatestToast());
        // The old password 123456 is now refused with 4032, and newpw1 logs in.
        assertEquals(4032, loginStatus(mobile, "123456"));
        assertEquals(200, loginStatus(mobile, "newpw1"));
    }

    @Test
    public void thirdPartyAccountUnknownToTheServerGoesOnToRegister() {
        LoginNewActivity login = start(LoginNewActivity.class, null);
        click(login, R.id.qqLogin);
        // For an account the server does not know, QQ login starts registration and leaves the
        // login screen open.
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(login).peekNextStartedActivity() != null));
        next(login, RegisterActivity.class);
        assertFalse(login.isFinishing());
    }
}
