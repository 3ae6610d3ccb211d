/*
 * Robolectric tests that drive the Discover tab of MainActivity against the server AppHost
 * provides. Each test begins logged out. The post helper makes a fresh user, opens the tab and
 * hands back one laid-out row. The tests then click that row's copy, picture, buy and share views
 * and check the clipboard, toasts and started activities. Tests that share first call shareable,
 * which installs a package and the media provider and grants storage permission. The share helpers
 * reset the dialog record, so each share opens its own dialog. clip and the assertions use the
 * main field, so they need post or Tabs.open to have run first.
 */
package lzy.com.taofanfan.tabs;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.custom.DiscoverShareDialog;
import lzy.com.taofanfan.custom.LoadingDialog;
import lzy.com.taofanfan.home.view.BigScaleActivity;
import lzy.com.taofanfan.main.DiscoverFragment;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab: the posts, copying, buying through the trade stand-in and sharing the poster. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverTest {

    /**
     * Set by post or Tabs.open in each test; clip and every shadowOf(main) check read the activity
     * it holds.
     */
    private MainActivity main;
    /**
     * The tab's post list, set by post; the first test scrolls it to reach the end of the data.
     */
    private RecyclerView posts;

    @Before
    public void session() {
        // Runs before every test, so the user each test makes in post starts from a logged-out
        // app.
        AppHost.loggedOut();
    }

    /**
     * Makes the user, and authorises it when taobao is true, before the tab opens; it then waits
     * up to 5 s for all six posts and scrolls so the row at position is laid out;
     * findViewByPosition gives null for a row that is not laid out, hence the second wait.
     */
    private View post(int position, String mobile, boolean taobao) throws Exception {
        AppHost.newUser(mobile);
        if (taobao) AppHost.authorise();
        main = Tabs.open(R.id.tab_discover);
        posts = (RecyclerView) Tabs.shown(main, DiscoverFragment.class).getView().findViewById(R.id.rv_recycle);
        // Six rows is the full first load here; the end-of-list check below relies on no seventh
        // post coming later.
        assertTrue(AppHost.waitFor(5000, () -> AppHost.count(posts) == 6));
        posts.scrollToPosition(position);
        assertTrue(AppHost.waitFor(2000, () -> posts.getLayoutManager().findViewByPosition(position) != null));
        return posts.getLayoutManager().findViewByPosition(position);
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void postsShowAndCopyTheirTextsWithAFreshTaoPassword() throws Exception {
        // The user is authorised because the second copy fetches a password from the server.
        View first = post(0, "13903000101", true);
        assertEquals("夏天必备纯棉T恤", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已分享1288次", ((TextView) first.findViewById(R.id.tv_num_share)).getText().toString());

        first.findViewById(R.id.tv_copy1).performClick();
        assertEquals("纯棉T恤到手39元，百搭不挑人！", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.tv_copy2).performClick();
        // The second copy text arrives only after a server call, so the test waits for its prefix
        // before matching the whole text.
        assertTrue(AppHost.waitFor(3000, () -> clip().startsWith("领券下单更划算")));
        // The password between the two ￥ marks is 11 letters or digits and is new each time, so
        // only its shape is checked.
        assertTrue(clip(), clip().matches("领券下单更划算，复制这条信息￥[0-9A-Za-z]{11}￥ 打开手机淘宝即可"));

        RecyclerView pics = (RecyclerView) first.findViewById(R.id.rv_pics);
        // Clicks the second picture (index 1); BigScaleActivity must get every picture of the row
        // plus that index.
        pics.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_pic_discover).performClick();
        Intent big = shadowOf(main).getNextStartedActivity();
        assertEquals(BigScaleActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(pics.getAdapter().getItemCount(), big.getStringArrayListExtra("bean").size());
        assertEquals(1, big.getIntExtra("position", -1));

        // Scrolls far beyond the last row so a further page is asked for; the toast says there is
        // no more, and the count stays at 6.
        posts.scrollBy(0, 100000);
        assertTrue(AppHost.waitFor(3000, () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(6, AppHost.count(posts));
    }

    @Test
    public void buyOpensTheCouponThroughTheTrade() throws Exception {
        post(0, "13903000102", true).findViewById(R.id.tv_buy).performClick();
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(main).peekNextStartedActivity() != null));
        Intent trade = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trade.getAction());
        // Buying as an authorised user opens the coupon page of the row's item in a view intent
        // under the server's base URL.
        assertEquals(AppHost.server().baseUrl() + "coupon/600000000101", trade.getDataString());
    }

    private Dialog shareDialog(View row) {
        // Cleared first, so getLatestDialog can only return the dialog this click opens.
        ShadowDialog.reset();
        row.findViewById(R.id.tv_share).performClick();
        assertTrue(AppHost.waitFor(3000, () -> ShadowDialog.getLatestDialog() instanceof DiscoverShareDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The extra 200 ms lets the dialog's target list lay out its rows before target looks them
        // up.
        AppHost.waitFor(200, null);
        return dialog;
    }

    /**
     * Clicks the icon of the share target at position; the row must already be laid out, which
     * shareDialog waits for.
     */
    private static void target(Dialog dialog, int position) {
        RecyclerView targets = (RecyclerView) dialog.findViewById(R.id.recycle_dialog_share_display);
        targets.getLayoutManager().findViewByPosition(position).findViewById(R.id.iv_item_dialog_share_display).performClick();
    }

    /**
     * Must run before the share click: the installed package makes target 0 available, the
     * permission lets the poster be written, and MediaHost takes the image under the media
     * authority.
     */
    private static void shareable() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(((android.app.Application) lzy.com.taofanfan.app.XKhouseApplication.getContext()).getPackageManager()).installPackage(weixin);
        shadowOf((android.app.Application) lzy.com.taofanfan.app.XKhouseApplication.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaHost.install();
    }

    @Test
    public void shareBuildsThePosterWithTheShareLinkForEachTarget() throws Exception {
        shareable();
        View row = post(0, "13903000103", true);

        // Target 0 starts the share screen of the installed package with the poster as a stream
        // URI, which MediaHost.file maps back to a temp file.
        target(shareDialog(row), 0);
        assertTrue(AppHost.waitFor(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        Intent wx = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().getClassName());
        ArrayList<Uri> stream = wx.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Bitmap poster = BitmapFactory.decodeFile(MediaHost.file(stream.get(0)).getPath());
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        // Reads the poster's ARGB pixels row by row, the layout RGBLuminanceSource needs to decode
        // the QR code.
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText();
        // The QR code must hold the coupon URL with the user's share code appended after code=.
        assertTrue(qr, qr.startsWith(AppHost.server().baseUrl() + "coupon/600000000101?code="));

        target(shareDialog(row), 1);
        assertTrue(AppHost.waitFor(5000, () -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        // Target 1 ends with a success toast and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        target(shareDialog(row), 2);
        // Target 2's package was never installed, so only a toast appears and no activity starts.
        assertTrue(AppHost.waitFor(5000, () -> "没有安装QQ".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPostWithoutPicturesCopiesAndSharesWithItsMainPicture() throws Exception {
        shareable();
        View row = post(1, "13903000105", true);
        // Empties the picture list of row 1 through CommonAdapter's private mDatas field without
        // telling the adapter, so the copy and share below run with only the main picture.
        Field data = CommonAdapter.class.getDeclaredField("mDatas");
        data.setAccessible(true);
        ((List<?>) data.get(((RecyclerView) row.findViewById(R.id.rv_pics)).getAdapter())).clear();

        row.findViewById(R.id.tv_copy2).performClick();
        assertTrue(AppHost.waitFor(3000, () -> clip() != null && clip().startsWith("优惠券数量有限￥")));
        target(shareDialog(row), 0);
        assertTrue(AppHost.waitFor(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadsEndTheLoading() throws Exception {
        // The selection list fails with HTTP 500; the toast must name the code and the loading
        // dialog must be closed, and finally clears the failure so post below can load.
        AppHost.server().failing("rindrp/selection", 500);
        try {
            main = Tabs.open(R.id.tab_discover);
            assertTrue(AppHost.waitFor(5000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500")
                    && AppHost.dialog(LoadingDialog.class) == null));
        } finally {
            AppHost.server().failing("rindrp/selection", 0);
        }
        // Only the permission is granted here, with no media provider, and every img request fails
        // with 500 while sharing; the loading dialog must still close.
        shadowOf((android.app.Application) lzy.com.taofanfan.app.XKhouseApplication.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog share = shareDialog(post(2, "13903000106", true));
        AppHost.server().failing("img", 500);
        try {
            target(share, 0);
            assertTrue(AppHost.waitFor(5000, () -> AppHost.dialog(LoadingDialog.class) == null));
        } finally {
            AppHost.server().failing("img", 0);
        }
    }

    @Test
    public void unauthorisedBuyLeadsToTaobaoAuthorisationThenBuys() throws Exception {
        // This user is not authorised, so buying must stop at the authorisation step.
        View row = post(0, "13903000104", false);
        row.findViewById(R.id.tv_buy).performClick();
        assertTrue(AppHost.waitFor(3000, () -> "请先完成淘宝授权".equals(ShadowToast.getTextOfLatestToast())));
        // Gives the login screen, which starts after the toast, time to start.
        AppHost.waitFor(200, null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(TaobaoLoginWebview.class.getName(), login.getComponent().getClassName());

        // The host marks the user authorised before the login screen's result arrives, so the buy
        // that follows succeeds.
        AppHost.authorise();
        // Delivers the result the login screen would give: RESULT_OK with code 200.
        shadowOf(main).receiveResult(login, android.app.Activity.RESULT_OK, new Intent().putExtra("code", 200));
        assertEquals("淘宝授权成功", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.tv_buy).performClick();
        assertTrue(AppHost.waitFor(3000, () -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(AppHost.server().baseUrl() + "coupon/600000000101", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
