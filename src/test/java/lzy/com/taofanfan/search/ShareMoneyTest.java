/*
 * Tests sharing from a product detail. The share button starts ShareMoneyActivity, which is built
 * from that intent and waited on until its tao password and generated poster appear. Copy, picture
 * choice and the share dialog's targets are then checked through the clipboard, the picture grid
 * and toasts. A storage permission is granted and one package is installed on the shadow package
 * manager before sharing. A second test checks that a missing outer id leaves no LoadingDialog up.
 */
package lzy.com.taofanfan.search;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.custom.LoadingDialog;
import lzy.com.taofanfan.custom.ShareDialog;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.home.view.ShareMoneyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: share for money from the detail: poster with QR code, tao password and its copy, picture choice, targets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareMoneyTest {

    @Test
    public void shareBuildsThePosterAndTaoPasswordAndSharesToTheChosenTarget() throws Exception {
        AppHost.loggedOut();
        SearchHost.freshUser();
        AppHost.authorise();
        ProductDetailActivity d = ProductDetailTest.open("600000000603", "真无线蓝牙耳机降噪长续航");
        d.findViewById(R.id.tv_share_product_detail).performClick();
        // Under Robolectric the start is only recorded, so the intent is picked out of the started
        // ones and the share screen is built from it by hand.
        Intent intent = AppHost.started(i -> i.getComponent() != null
                && ShareMoneyActivity.class.getName().equals(i.getComponent().getClassName()));

        ShareMoneyActivity s = Robolectric.buildActivity(ShareMoneyActivity.class, intent).setup().get();
        TextView tpwd = (TextView) s.findViewById(R.id.tv_copycontent_activity_share_money);
        ImageView poster = (ImageView) s.findViewById(R.id.iv_activity_share_money);
        // Both parts must arrive: the password line ends in ￥, eleven word characters and ￥, and
        // the poster must be 750 pixels wide.
        assertTrue(AppHost.waitFor(8000, () -> tpwd.getText().toString().matches("1\\. 点击下方【复制口令】，复制这条信息 ￥\\w{11}￥")
                && poster.getDrawable() != null && poster.getDrawable().getIntrinsicWidth() == 750));
        assertEquals("【券后价】   ¥129.0", ((TextView) s.findViewById(R.id.tv_couponprice_activity_share_money)).getText().toString());
        AppHost.shot(s, "share-money");

        s.findViewById(R.id.tv_copy_activity_share_money).performClick();
        String copied = ((ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text opens with the title and the 在售价 line at ¥199.0, not the ¥129.0 after
        // coupon, and contains the password line as shown.
        assertTrue(copied.startsWith("真无线蓝牙耳机降噪长续航\n【在售价】   ¥199.0\n") && copied.contains(tpwd.getText()));

        RecyclerView grid = (RecyclerView) s.findViewById(R.id.recycle_activity_share_money);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Three pictures are offered, and the one at position 1 is chosen.
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_item_activity_share).performClick();

        // Set up before sharing: with the permission granted and one package installed, target 1
        // below is expected to toast 分享成功.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(s.getPackageManager()).installPackage(wechat);
        s.findViewById(R.id.tv_share_activity_share_money).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        RecyclerView targets = (RecyclerView) dialog.findViewById(R.id.recycle_dialog_share_display);
        // A short pause lets the dialog's list lay out its rows before they are read.
        AppHost.waitFor(200, null);
        targets.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_item_dialog_share_display).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        s.findViewById(R.id.tv_share_activity_share_money).performClick();
        dialog = ShadowDialog.getLatestDialog();
        AppHost.waitFor(200, null);
        ((RecyclerView) dialog.findViewById(R.id.recycle_dialog_share_display)).getLayoutManager()
                .findViewByPosition(2).findViewById(R.id.iv_item_dialog_share_display).performClick();
        // Target 2 is expected to toast that its app is not installed, since only the one package
        // was added; the wait allows up to 8 s.
        assertTrue(AppHost.waitFor(8000, () -> "没有安装QQ".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withoutAnOuterIdNoLoadingDialogIsLeftUp() throws Exception {
        AppHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMoneyActivity.class)
                .putExtra("title", "高腰A字半身裙显瘦").putExtra("list", new java.util.ArrayList<String>());
        Robolectric.buildActivity(ShareMoneyActivity.class, intent).setup();
        AppHost.waitFor(500, null);
        // Half a second after setup, no loading dialog may be found.
        assertNull(AppHost.dialog(LoadingDialog.class));
    }
}
