package lzy.com.taofanfan.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.custom.DeleteEdit;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.utils.SpUtils;

import static org.junit.Assert.assertTrue;

/** The account tests' part of the host: screens started and closed again, fields typed, password logins. */
final class Account {

    /**
     * Every screen built through start is kept here for closeAll. The list is static, so it must
     * be cleared after each test or it carries screens into the next.
     */
    private static final List<ActivityController<?>> open = new ArrayList<>();

    /**
     * setup() takes the screen through create, start and resume. Keeping the controller lets
     * closeAll take it back down.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        open.add(c);
        return c.get();
    }

    /** The screen the activity started last, started with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(screen, AppHost.started(from, screen));
    }

    /** Destroys the screens of the test, so their fragments leave the event bus. */
    static void closeAll() {
        for (ActivityController<?> c : open) {
            try {
                // A screen that throws while closing is skipped, so the rest are still destroyed
                // and the test's own result is not hidden.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Emptied so the next test starts with no screens on the list.
        open.clear();
    }

    /** The main screen on the Mine tab, once the home tab has stored the server's config. */
    static MainActivity mineTab() throws IOException {
        AppHost.server();
        MainActivity main = start(MainActivity.class, null);
        // An empty "version" pref means the home tab has not stored the config yet. Opening Mine
        // before that would show it without the config.
        assertTrue(AppHost.waitFor(8000, () -> !SpUtils.getString(main, "version").isEmpty()));
        main.findViewById(R.id.tab_mine).performClick();
        // Lets the tab switch take effect before the caller reads the Mine views.
        AppHost.waitFor(300, null);
        return main;
    }

    static void type(Activity a, int id, String text) {
        // A DeleteEdit is typed into through its inner EditText. Any other id must be an EditText,
        // or the cast throws.
        View v = a.findViewById(id);
        (v instanceof DeleteEdit ? ((DeleteEdit) v).getEditText() : (EditText) v).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Read like type: through the DeleteEdit, or else as a TextView.
        return v instanceof DeleteEdit ? ((DeleteEdit) v).getEditContent() : ((TextView) v).getText().toString();
    }

    /** The server's status for a password login (200 when it is right). */
    static int loginStatus(String mobile, String password) throws IOException {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", password);
        // blockingFirst waits for the first response on this thread. Elsewhere 4032 comes back for
        // a wrong password.
        return AppHost.api().getLogin(body).blockingFirst().getResultCode();
    }

    static String pref(String key) {
        return SpUtils.getString(XKhouseApplication.getContext(), key);
    }
}
