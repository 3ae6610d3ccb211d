/*
 * Exercises the account screens' refusals: each test fills a form one field at a time, so that one
 * check fails per click, and asserts the toast that check shows, including messages returned by
 * the API server. setUp gets the shared server and a logged-out state, and tearDown destroys the
 * screens each test started through Account.
 */
package lzy.com.taofanfan.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Collections;

import apiserver.ApiServer;
import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.AboutAppActivity;
import lzy.com.taofanfan.my.view.CropImageViewActivity;
import lzy.com.taofanfan.my.view.ForgetPasswordActivity;
import lzy.com.taofanfan.my.view.LoginNewActivity;
import lzy.com.taofanfan.my.view.ModifyNickActivity;
import lzy.com.taofanfan.my.view.QuickLoginActivity;
import lzy.com.taofanfan.my.view.RegisterActivity;
import lzy.com.taofanfan.my.view.SetPasswordActivity;
import lzy.com.taofanfan.my.view.SettingActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.StringUtils;

import static lzy.com.taofanfan.account.Account.click;
import static lzy.com.taofanfan.account.Account.next;
import static lzy.com.taofanfan.account.Account.pref;
import static lzy.com.taofanfan.account.Account.start;
import static lzy.com.taofanfan.account.Account.text;
import static lzy.com.taofanfan.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and error paths the account jobs rest on: each gives the code's own message. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Kept so a test can make one server path fail on purpose.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // Each test starts logged out, so a token or profile left by an earlier test cannot change
        // which check fires.
        AppHost.loggedOut();
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the screens of one test are gone before
        // the next builds its own.
        Account.closeAll();
    }

    /** Clicks and waits for the toast the click leads to. */
    private static void expectToast(Activity a, int button, String toast) {
        // Clearing first stops a toast from an earlier click from satisfying the wait; the
        // expected text is also the assertion message, so a failure names the toast that never
        // came.
        ShadowToast.reset();
        click(a, button);
        assertTrue(toast, AppHost.waitFor(3000, () -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void loginChecksTheFormAndAWrongPasswordGetsTheCodesMessage() {
        LoginNewActivity login = start(LoginNewActivity.class, null);
        // Each click trips the next check in order: empty mobile, a 10-digit mobile, empty
        // password, then a wrong password that reaches the server and shows the server's message.
        expectToast(login, R.id.tv_login_activity_login_new, "手机号不能为空");
        type(login, R.id.et_login_phone, "1380000000");
        expectToast(login, R.id.tv_login_activity_login_new, "手机格式不正确");
        type(login, R.id.et_login_phone, "13800000002");
        expectToast(login, R.id.tv_login_activity_login_new, "密码不能为空");
        type(login, R.id.et_login_password, "654321");
        expectToast(login, R.id.tv_login_activity_login_new, "手机号或密码错误");
        // A refused login keeps the screen open and stores no token.
        assertFalse(login.isFinishing());
        assertEquals("", pref("token"));
        try {
            // With status 5000 set on the third-party login path, the QQ button shows the server's
            // message; with 500 the test only needs some toast to appear.
            server.failing("user/loginInBy3rd", 5000);
            expectToast(login, R.id.qqLogin, "failing");
            server.failing("user/loginInBy3rd", 500);
            ShadowToast.reset();
            click(login, R.id.qqLogin);
            assertTrue(AppHost.waitFor(3000, () -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            // Restored in finally, so a failed assertion cannot leave the path failing for the
            // other tests that share the server.
            server.failing("user/loginInBy3rd", 0);
        }

        QuickLoginActivity quick = start(QuickLoginActivity.class, null);
        type(quick, R.id.custom_phone_activity_register, "13800000002");
        // No code was requested for this mobile, so 000000 is refused with the wrong-code message
        // and the screen stays open.
        type(quick, R.id.custom_code_activity_register, "000000");
        expectToast(quick, R.id.tv_login_activity_register, "验证码错误");
        assertFalse(quick.isFinishing());
    }

    @Test
    public void registerFollowsTheInviteSettingAndTheServersRefusals() {
        // The isshareCode preference decides whether the invite row shows: 0 hides it and 1 shows
        // it.
        SpUtils.setString(RuntimeEnvironment.getApplication(), "isshareCode", "0");
        assertEquals(View.GONE, start(RegisterActivity.class, null).findViewById(R.id.rl_invite).getVisibility());
        SpUtils.setString(RuntimeEnvironment.getApplication(), "isshareCode", "1");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // This clipboard text has a marker before the code but none after it, and the invite field
        // stays empty, unlike the copied text in LoginJobsTest, which fills it.
        clip.setPrimaryClip(ClipData.newPlainText("text", "邀请码≌TFF888"));
        RegisterActivity register = start(RegisterActivity.class, null);
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl_invite).getVisibility());
        assertEquals("", text(register, R.id.custom_invite_activity_register));
        type(register, R.id.custom_phone_activity_register, "13904000010");
        type(register, R.id.custom_code_activity_register, "123456");
        // With mobile and code typed, the invite is checked first: first an empty invite is
        // refused, then an unknown one.
        expectToast(register, R.id.tv_login_activity_register, "请填写邀请码");
        type(register, R.id.custom_invite_activity_register, "ZZZZ99");
        expectToast(register, R.id.tv_login_activity_register, "错误的邀请码");
        type(register, R.id.custom_invite_activity_register, "TFF888");
        // With a valid invite, the code is refused next, because 123456 was never requested for
        // this mobile.
        expectToast(register, R.id.tv_login_activity_register, "验证码错误");
        type(register, R.id.custom_phone_activity_register, "13800000001");
        // A mobile that is already registered gets its own message even with the same wrong code,
        // so the registration check comes before the code check.
        expectToast(register, R.id.tv_login_activity_register, "该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void passwordScreensCheckLengthsMobileAndCode() {
        SetPasswordActivity set = start(SetPasswordActivity.class, null);
        // Five characters, one under the six-character minimum.
        type(set, R.id.et_password_activity_register, "12345");
        expectToast(set, R.id.tv_login_activity_register, "密码长度不能小于6位");

        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        assertEquals("忘记密码", text(forget, R.id.tv_title_include));
        // Eleven digits alone are not enough: this number still fails the mobile format check.
        type(forget, R.id.custom_phone_activity_forget_password, "12345678901");
        expectToast(forget, R.id.tv_login_activity_forget_password, "手机格式不正确");
        type(forget, R.id.custom_phone_activity_forget_password, "13904000011");
        // Each later step keeps the earlier fields valid: a 3-character code, then a 3-character
        // password, then an unregistered mobile, then a registered one whose code is wrong.
        type(forget, R.id.custom_code_activity_forget_password, "123");
        expectToast(forget, R.id.tv_login_activity_forget_password, "验证码长度不对");
        type(forget, R.id.custom_code_activity_forget_password, "123456");
        type(forget, R.id.et_password_activity_forget_password, "abc");
        expectToast(forget, R.id.tv_login_activity_forget_password, "密码长度不少于6位");
        type(forget, R.id.et_password_activity_forget_password, "abcdef");
        expectToast(forget, R.id.tv_login_activity_forget_password, "该手机号未注册");
        type(forget, R.id.custom_phone_activity_forget_password, "13800000002");
        expectToast(forget, R.id.tv_login_activity_forget_password, "验证码错误");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void loggedOutSettingsAnEmptyNicknameAndNoNewerVersion() throws Exception {
        MainActivity main = Account.mineTab();
        ShadowToast.reset();
        // The toast is read straight after the click with no wait, so the refusal of settings for
        // a logged-out user happens on the click itself.
        click(main, R.id.iv_setting_fragment_my);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // When logged out, the avatar still opens the settings screen, but that screen's own
        // avatar asks for a login.
        click(main, R.id.iv_header_fragment_my);
        SettingActivity setting = next(main, SettingActivity.class);
        expectToast(setting, R.id.iv_header_activity_setting, "请登录");

        ModifyNickActivity nick = start(ModifyNickActivity.class, null);
        // An empty nickname is refused with its own message.
        expectToast(nick, R.id.tv_comfire_activity_modify_nick, "请填写您的昵称");

        click(main, R.id.rl_about_fragment_my);
        AboutAppActivity about = next(main, AboutAppActivity.class);
        // The server's configured version is not newer than the app's, so About reports no update.
        assertEquals("暂无更新", text(about, R.id.tv_update));
        // Comparing the latest dialog before and after the click shows that the update check opens
        // no dialog when there is no update.
        Object before = ShadowDialog.getLatestDialog();
        click(about, R.id.tv_check_activity_about_app);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraPictureGoesToTheCropThroughTheFileProvider() throws Exception {
        // A fresh user is created and logged in before the settings screen opens.
        AppHost.newUser("13904000012");
        AppHost.login("13904000012");
        // the app's folder as StringUtils works it out at class load, in this test's own storage
        StringUtils.IMG_UPLOAD_SAVE_PATH = Environment.getExternalStorageDirectory() + "/taofanfan/";
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.iv_header_activity_setting);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The camera button starts a capture for result and passes the output location as
        // EXTRA_OUTPUT.
        popup.getContentView().findViewById(R.id.usercenter_popwindow_requestcamara_btn).performClick();
        Intent camera = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera's part: a 400x300 PNG is written through the content resolver to the
        // Uri the app handed out.
        try (OutputStream out = setting.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data intent, because the picture is already at the output Uri.
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        CropImageViewActivity crop = next(setting, CropImageViewActivity.class);
        // The crop screen receives a file path, not the Uri, and that path ends with the Uri's
        // last segment, so the provider Uri was mapped back to its file.
        assertTrue(crop.getIntent().getStringExtra("imagepath").endsWith(output.getLastPathSegment()));
        // storage not granted: the picture never loads, and confirming leaves the screen as it is
        click(crop, R.id.tv_comfire_activity_crop_imageview);
        assertFalse(crop.isFinishing());
    }

    @Test
    public void albumPickWithNoPathOpensNoCrop() {
        SettingActivity setting = start(SettingActivity.class, null);
        Uri picked = Uri.parse("content://gallery/1");
        for (Object[][] rows : new Object[][][]{{}, {{null}}}) {   // no row, a row with no path
            // A fresh cursor for each case, registered for the picked Uri, so the app's query on
            // that Uri returns exactly these rows.
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Collections.singletonList("_data"));
            cursor.setResults(rows);
            shadowOf(setting.getContentResolver()).setCursor(picked, cursor);
            setting.onAlbumClick();
            // Taking the pick intent clears it, so the check below sees only what the result
            // started.
            Intent pick = shadowOf(setting).getNextStartedActivity();
            shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            // Neither cursor shape yields a path, and no crop screen is started.
            assertNull(shadowOf(setting).getNextStartedActivity());
        }
    }
}
