/*
 * Tests the offer that a MainActivity start makes from copied text. Each test fills the clipboard,
 * builds MainActivity with a "from" extra of "1", then waits for a ClipboardDialog or a
 * TaoPasswordDialog. The dialogs are held in static fields, so newProcess clears them by
 * reflection before each test, and newProcessQuietly does the same mid-test. Stored preferences
 * and cached history survive those resets. Each accepted offer is checked for the screen it starts
 * and for an emptied clipboard.
 */
package lzy.com.taofanfan.search;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.custom.ClipboardDialog;
import lzy.com.taofanfan.custom.TaoPasswordDialog;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.home.view.SearchIndexListActivity;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: on a start from the splash, copied text is offered: a tao password as its product, other text as a search. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardSearchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The dialogs are process-wide singletons; each test stands for a new process. */
    @Before
    public void newProcess() throws Exception {
        // Both dialog classes get the same reset, so a dialog held from an earlier test is not
        // reused by the next start.
        for (Class<?> c : new Class<?>[]{ClipboardDialog.class, TaoPasswordDialog.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Only fields typed as the class itself are touched; a null target in f.set is
                // valid for static fields, where the singleton is kept.
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AppHost.loggedOut();
        // Sets "tip" to true before every start; "searchClip" is left alone, and the declined-text
        // check depends on that.
        SpUtils.setBoolean(app, "tip", true);
    }

    private MainActivity startWithClip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
        // setup drives create, start and resume, but the tests still poll for the dialog
        // afterwards rather than expecting it at once.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("from", "1")).setup().get();
    }

    /**
     * Builds the text a user would copy: the title in 【】, then the password the server returns for
     * a coupon URL ending in the id, then the trailing phrase.
     */
    private static String taoPassword(String title, String id) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("url", AppHost.server().baseUrl() + "coupon/" + id);
        return "【" + title + "】" + AppHost.api().getTbPassword(map).blockingFirst().getData() + " 打开手机淘宝";
    }

    /**
     * Reads the first clip item; after an accepted offer the tests expect it to be "", not a
     * missing clip.
     */
    private static String clip(Context c) {
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aCopiedTaoPasswordShowsItsProductAndOpensItsDetail() throws Exception {
        SearchHost.freshUser();
        AppHost.authorise();
        Map<String, String> map = new HashMap<>();
        map.put("title", "手撕牛肉干");
        map.put("url", AppHost.server().baseUrl() + "coupon/600000000402");
        String text = "【手撕牛肉干】" + AppHost.api().getTbPassword(map).blockingFirst().getData() + " 打开手机淘宝";
        // One older term is stored so the check below can see the copied text put in front of it:
        // ["面膜"] becomes [text, "面膜"].
        DataManager.getInstance().saveCacheData("search_history", "search", "{\"list\":[\"面膜\"]}");

        MainActivity main = startWithClip(text);
        assertTrue(AppHost.waitFor(5000, () -> AppHost.dialog(TaoPasswordDialog.class) != null));
        Dialog dialog = AppHost.dialog(TaoPasswordDialog.class);
        // The dialog shows the server's full product title, not the shorter one used to make the
        // password.
        assertEquals("手撕牛肉干五香味500g", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_check).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600000000402", ((SearchBean) detail.getParcelableExtra("bean")).outerProductId);
        assertEquals("{\"list\":[\"" + text + "\",\"面膜\"]}", DataManager.getInstance().getCacheData("search_history"));
        assertEquals("", clip(main));
    }

    @Test
    public void aStartAfterAClosedOneOffersOnItsOwnScreen() throws Exception {
        SearchHost.freshUser();
        AppHost.authorise();
        // Two plain texts come first, then two passwords for different products. Nothing resets
        // the singletons between rounds, so every round after the first starts after an earlier
        // screen was destroyed.
        String[] texts = {"蓝牙耳机", "毛巾", taoPassword("手撕牛肉干", "600000000402"), taoPassword("原木抽纸", "600000000501")};
        for (int i = 0; i < texts.length; i++) {
            Class<? extends Dialog> kind = i < 2 ? ClipboardDialog.class : TaoPasswordDialog.class;
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", texts[i]));
            ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("from", "1")).setup();
            assertTrue(AppHost.waitFor(5000, () -> AppHost.dialog(kind) != null));
            // The dialog's base context must be this round's activity; a dialog still bound to an
            // earlier, destroyed activity fails here.
            assertSame(start.get(), ((ContextThemeWrapper) AppHost.dialog(kind).getContext()).getBaseContext());
            AppHost.dialog(kind).dismiss();
            // Ends this screen before the next round builds a new one.
            start.pause().stop().destroy();
        }
    }

    @Test
    public void otherTextIsOfferedAsASearchAndADeclinedTextIsNotOfferedAgain() {
        MainActivity main = startWithClip("蓝牙耳机");
        assertTrue(AppHost.waitFor(3000, () -> AppHost.dialog(ClipboardDialog.class) != null));
        Dialog dialog = AppHost.dialog(ClipboardDialog.class);
        assertEquals("蓝牙耳机", ((TextView) dialog.findViewById(R.id.tv_title_dialog_clipboard)).getText().toString());
        dialog.findViewById(R.id.tv_comfire_dialog_clipboard).performClick();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchIndexListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("蓝牙耳机", results.getStringExtra("search_key"));
        assertEquals("", clip(main));

        // Gives the next start fresh dialogs while keeping the stored preferences.
        newProcessQuietly();
        MainActivity declined = startWithClip("毛巾");
        assertTrue(AppHost.waitFor(3000, () -> AppHost.dialog(ClipboardDialog.class) != null));
        AppHost.dialog(ClipboardDialog.class).findViewById(R.id.tv_cancel_dialog_clipboard).performClick();
        // Cancelling stores the declined text under "searchClip"; the next start with the same
        // clip must show no offer.
        assertEquals("毛巾", SpUtils.getString(declined, "searchClip"));
        newProcessQuietly();
        startWithClip("毛巾");
        // With no condition this only lets a second pass, giving a late dialog time to appear
        // before the null check.
        AppHost.waitFor(1000, null);
        assertNull(AppHost.dialog(ClipboardDialog.class));
    }

    /**
     * Wraps the checked exception so a test can reset mid-way without declaring throws.
     */
    private void newProcessQuietly() {
        try {
            newProcess();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
