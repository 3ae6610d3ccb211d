/*
 * Covers the settings-side account jobs for a logged-in user: Alipay binding state, cache clearing
 * and logout, a nickname change, an avatar uploaded from the album, and the About and Contact
 * screens. Native graphics mode makes bitmaps real, so the cropped picture can be decoded for its
 * width and the uploaded bytes can be compared. Each test that creates a user uses its own mobile
 * number, and the settings helper reaches the settings screen through the Mine tab.
 */
package lzy.com.taofanfan.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import apiserver.ApiServer;
import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.custom.ClearCacheDialog;
import lzy.com.taofanfan.custom.ExitLoginDialog;
import lzy.com.taofanfan.custom.UpdateDialog;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.my.view.AboutAppActivity;
import lzy.com.taofanfan.my.view.ContactActivity;
import lzy.com.taofanfan.my.view.CropImageViewActivity;
import lzy.com.taofanfan.my.view.ModifyNickActivity;
import lzy.com.taofanfan.my.view.SettingActivity;
import lzy.com.taofanfan.utils.SpUtils;

import static lzy.com.taofanfan.AppHost.api;
import static lzy.com.taofanfan.account.Account.click;
import static lzy.com.taofanfan.account.Account.next;
import static lzy.com.taofanfan.account.Account.pref;
import static lzy.com.taofanfan.account.Account.text;
import static lzy.com.taofanfan.account.Account.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-9 of the account issue: settings, nickname, avatar, about and contact. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /**
     * Used to change the server's config for the version test.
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

    /**
     * Opens settings through the Mine tab's icon, then pauses for a second so the screen's
     * requests can return before it is read.
     */
    private static SettingActivity settings(MainActivity main) {
        click(main, R.id.iv_setting_fragment_my);
        SettingActivity setting = next(main, SettingActivity.class);
        AppHost.waitFor(1000, null);
        return setting;
    }

    @Test
    public void settingsShowAlipayStateClearTheCacheAndLogOut() throws Exception {
        String mobile = "13904000003";
        AppHost.newUser(mobile);
        AppHost.login(mobile);
        // Kept so that after logout the test can show the server itself no longer accepts this
        // token.
        String token = pref("token");
        MainActivity main = Account.mineTab();
        SettingActivity setting = settings(main);
        // No Alipay account is bound yet, so the state reads as a prompt to bind.
        assertEquals("去绑定", text(setting, R.id.tv_state_bind_activity_setting));
        // The binding is made on the server and a 4096-byte file is put in the cache, then
        // settings is opened again so it reads both from scratch.
        AppHost.bindAlipay(mobile, "张三", "zs@example.com");
        Files.write(new File(main.getCacheDir(), "account-test.bin").toPath(), new byte[4096]);
        // bound is a second name for the new screen because setting is reassigned and so cannot be
        // used in the lambda.
        SettingActivity bound = setting = settings(main);
        assertTrue(AppHost.waitFor(3000, () -> text(bound, R.id.tv_state_bind_activity_setting).equals("修改")));
        assertNotEquals("0.00KB", text(setting, R.id.tv_cache_count_activity_setting));

        click(setting, R.id.rl_clear_activity_setting);
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof ClearCacheDialog);
        // Confirming clears the cache; the label shows 0k while the size helper reports 0.00KB,
        // two formats for the same empty cache.
        clear.findViewById(R.id.tv_comfire_dialog_exit_app).performClick();
        assertEquals("0k", text(setting, R.id.tv_cache_count_activity_setting));
        assertEquals("0.00KB", lzy.com.taofanfan.utils.DataCleanManager.getTotalCacheSize(main));

        click(setting, R.id.tv_loginout_activity_setting_fragment);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitLoginDialog);
        exit.findViewById(R.id.tv_comfire_dialog_exit_app).performClick();
        assertTrue(AppHost.waitFor(3000, setting::isFinishing));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserBaseInfo.mobile);
        assertEquals("", pref("token"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login_fragment_my).getVisibility());
        // Restoring the old token and asking for the profile gets 4033, so logout revoked the
        // token on the server as well.
        SpUtils.setString(main, "token", token);
        assertEquals(4033, api().getUserInfo().blockingFirst().getResultCode());
    }

    @Test
    public void newNicknameIsSavedAndShownOnMineAndInSettings() throws Exception {
        String mobile = "13904000004";
        AppHost.newUser(mobile);
        AppHost.login(mobile);
        MainActivity main = Account.mineTab();
        click(main, R.id.tv_nick_fragment_my);
        ModifyNickActivity nick = next(main, ModifyNickActivity.class);
        type(nick, R.id.et_nick_activity_modify_nick, "饭友甲");
        click(nick, R.id.tv_comfire_activity_modify_nick);
        // The nickname is saved on the server, shown on the Mine tab once the screen closes, and
        // shown again in a newly opened settings screen.
        assertTrue(AppHost.waitFor(3000, nick::isFinishing));
        assertEquals("饭友甲", api().getUserInfo().blockingFirst().getData().userName);
        assertEquals("饭友甲", text(main, R.id.tv_nick_fragment_my));
        AppHost.shot(main, "account-mine-nick");
        assertEquals("饭友甲", text(settings(main), R.id.tv_nick_activity_setting));
    }

    @Test
    public void albumPictureIsCroppedUploadedAndShownAsTheAvatar() throws Exception {
        String mobile = "13904000005";
        AppHost.newUser(mobile);
        AppHost.login(mobile);
        MainActivity main = Account.mineTab();
        SettingActivity setting = settings(main);
        click(setting, R.id.iv_header_activity_setting);
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.usercenter_popwindow_requestalbum_btn).performClick();
        // The album button starts a pick for result.
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(setting.getFilesDir(), "album.png");
        // An 800x600 single-colour picture is written to the app's files dir and returned from the
        // picker as a file Uri.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Storage access is granted before the crop screen starts; without it the crop confirm
        // does nothing, as AccountRulesTest shows.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CropImageViewActivity crop = next(setting, CropImageViewActivity.class);
        AppHost.shot(crop, "account-crop");
        click(crop, R.id.tv_comfire_activity_crop_imageview);
        Intent cropped = shadowOf(crop).getResultIntent();
        String path = cropped.getStringExtra("imagepath");
        // The crop screen returns the path of a file 360 pixels wide.
        assertEquals(360, android.graphics.BitmapFactory.decodeFile(path).getWidth());
        shadowOf(setting).receiveResult(crop.getIntent(), Activity.RESULT_OK, cropped);
        // The header path changes only once the upload completes, so it is polled.
        assertTrue(AppHost.waitFor(5000, () -> path.equals(UserBaseInfo.headerPic)));

        // The server's logPic URL serves exactly the bytes of the cropped file.
        String logPic = api().getUserInfo().blockingFirst().getData().logPic;
        try (InputStream in = new URL(logPic).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), readAll(in));
        }
        ImageView header = (ImageView) setting.findViewById(R.id.iv_header_activity_setting);
        assertTrue(AppHost.waitFor(3000, () -> header.getDrawable() != null));
        AppHost.shot(setting, "account-avatar");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads in 8 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    public void aboutOffersTheNewerConfigVersionAndContactCopiesTheServiceAccounts() throws Exception {
        // The version is set above the app's own 2.0.1 and restored in finally, because other
        // tests expect no update.
        server.setConfig("Version", "2.1.0");
        try {
            MainActivity main = Account.mineTab();
            click(main, R.id.rl_about_fragment_my);
            AboutAppActivity about = next(main, AboutAppActivity.class);
            assertEquals("V2.0.1", text(about, R.id.tv_version_activity_about_app));
            assertEquals("有新版本", text(about, R.id.tv_update));
            click(about, R.id.tv_check_activity_about_app);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof UpdateDialog && offer.isShowing());
            assertTrue(((android.widget.TextView) offer.findViewById(R.id.tv_title)).getText().toString().endsWith("2.1.0"));

            click(main, R.id.custom_contact_fragment_my);
            ContactActivity contact = next(main, ContactActivity.class);
            // The WeChat copy button puts the shown service account on the clipboard and confirms
            // with a toast.
            assertEquals("800012345", text(contact, R.id.tv_qq_activity_contact_fragment_my));
            assertEquals("taofanfan_kf", text(contact, R.id.tv_wx_activity_contact_fragment_my));
            click(contact, R.id.tv_wx_copy_activity_contact_fragment);
            ClipboardManager clip = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("taofanfan_kf", clip.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setConfig("Version", "2.0.1");
        }
    }
}
