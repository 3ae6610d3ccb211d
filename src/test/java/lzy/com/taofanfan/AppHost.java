package lzy.com.taofanfan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import apiserver.ApiServer;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.http.HttpResult;
import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;
import lzy.com.taofanfan.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the start and the tests: the stand-in API server on a local port with
 * BaseUrl's setting pointed at it, the main looper run while the app's calls finish, and screenshots;
 * for the tests also users made on the server, started screens, shown dialogs, lists and gestures.
 */
public final class AppHost {

    /**
     * The check waitFor repeats. It runs on the test thread between looper runs.
     */
    public interface Condition {
        boolean holds();
    }

    private static ApiServer server;

    /**
     * Starts once per JVM. The property is set only then, so anything reading the base URL must
     * run after the first call.
     */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("taofanfan.base_url", server.baseUrl());
        }
        return server;
    }

    /**
     * Logs the mobile in on the server (password 123456) and keeps the session the way the login
     * screen does: the token in the preferences and the mobile in UserBaseInfo.
     */
    public static void login(String mobile) throws IOException {
        // Makes sure the server is running before the first request.
        server();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", "123456");
        // blockingFirst holds the test thread until the server answers.
        String token = api().getLogin(body).blockingFirst().getData();
        SpUtils.setString(XKhouseApplication.getContext(), "token", token);
        UserBaseInfo.mobile = mobile;
    }

    /** Clears the in-memory session, which outlives one test (the preferences don't). */
    public static void loggedOut() {
        // Sets every public field to null. Each one must be static and of an object type, or set
        // throws.
        for (java.lang.reflect.Field field : UserBaseInfo.class.getFields()) {
            try {
                field.set(null, null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds or the time
     * is up; says whether it holds (with no condition, runs for the whole time).
     */
    public static boolean waitFor(long millis, Condition condition) {
        // Wall-clock deadline. Each round moves the looper 20 ms, which roughly keeps pace with
        // the 20 ms sleep.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition != null && condition.holds()) return true;
            // Checked after the condition, so a condition that holds on the last round still
            // counts. An interrupt returns false.
            if (System.currentTimeMillis() > end) return condition == null;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png and returns the file. */
    public static File shot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and an existing file of that name is
        // overwritten.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }

    /** The server's API as the app calls it. */
    public static HttpService api() throws IOException {
        server();
        // A new proxy on each call, over the one shared Retrofit client.
        return HttpUtils.getInstance().retrofitClient.create(HttpService.class);
    }

    /**
     * Registers MOBILE on the server (SMS code from the outbox, invite code TFF888, password 123456 like
     * the seeded users) and keeps its session the way the register screen does; returns its token.
     */
    public static String newUser(String mobile) throws IOException {
        // The SMS is requested first so the outbox holds a code for this mobile.
        api().getSms(mobile, "Register").blockingFirst();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("checkCode", server().smsCode(mobile));
        body.put("shareCode", "TFF888");
        body.put("password", "123456");
        HttpResult<String> answer = api().getReqister(body).blockingFirst();
        // Any code other than 200 fails the test before the session is stored.
        assertEquals(200, answer.getResultCode());
        SpUtils.setString(XKhouseApplication.getContext(), "token", answer.getData());
        UserBaseInfo.mobile = mobile;
        return answer.getData();
    }

    /** Binds the Alipay account to the signed-in MOBILE on the server, with the SMS code from the outbox. */
    public static void bindAlipay(String mobile, String name, String account) throws IOException {
        // The SMS is requested before the outbox is read, as in newUser.
        api().getSms(mobile, "BoundAlipay").blockingFirst();
        Map<String, String> body = new HashMap<>();
        body.put("alipayUserName", name);
        body.put("alipayId", account);
        body.put("mobile", mobile);
        body.put("checkCode", server().smsCode(mobile));
        assertEquals(200, api().bindUserPayInfo(body).blockingFirst().getResultCode());
    }

    /** Where the page sends the browser on (its redirect, not followed). */
    public static String redirect(String page) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        // Not following the redirect keeps its Location header readable. The header is null when
        // the page does not redirect.
        c.setInstanceFollowRedirects(false);
        return c.getHeaderField("Location");
    }

    /** The one-time code an authorisation redirect carries (?code=...). */
    public static String code(String redirect) {
        // Returns everything after the first "code=", so the code must be the last parameter.
        // Without "code=" at all, indexOf gives -1 and the text from index 4 comes back.
        return redirect.substring(redirect.indexOf("code=") + 5);
    }

    /** Authorises the signed-in user on Taobao as the authorisation page does: a code from oauth/authorize, handed to tbk/scpinfosaveforcode. */
    public static void authorise() throws IOException {
        // The same exchange TaobaoLoginWebview makes, without loading the page.
        String code = code(redirect(server().baseUrl() + "oauth/authorize"));
        String token = SpUtils.getString(XKhouseApplication.getContext(), "token");
        assertEquals(200, api().getTaoBaoLogin(code, token).blockingFirst().getResultCode());
    }

    /** The screen FROM started next, checked to be of the class. */
    public static Intent started(Activity from, Class<?> screen) {
        // Takes the next start off the queue, so each call sees the one after the last.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The latest start the test is after, skipping other starts (e.g. the login screen a logged-out start opens); waits up to 8 s for it. */
    public static Intent started(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        Condition seen = () -> {
            // Drains every queued start. The last match wins and the other starts are dropped.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (wanted.test(next)) found[0] = next;
            }
            return found[0] != null;
        };
        // Checked once up front, so a screen that has already started needs no looper run.
        if (!seen.holds()) waitFor(8000, seen);
        assertNotNull("not started", found[0]);
        return found[0];
    }

    /** The latest start of the screen's class, other starts skipped. */
    public static Intent started(Class<?> screen) {
        // An intent without a component never matches.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    /** A shown dialog of the type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown list also keeps dialogs dismissed since, hence the isShowing check. The
            // first match is returned.
            if (type.isInstance(d) && d.isShowing()) return (T) d;
        }
        return null;
    }

    /** The page number a list fragment last asked for (its FIELD), which its next load-more raises. */
    public static int page(Object list, String field) {
        try {
            // getDeclaredField finds only fields declared on the object's own class, not on a
            // superclass.
            java.lang.reflect.Field index = list.getClass().getDeclaredField(field);
            index.setAccessible(true);
            // The field must be an int.
            return index.getInt(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a RecyclerView's adapter (0 with none). */
    public static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** A finger dragged down the middle of the view from one height to another, then let go. */
    public static void drag(View view, float fromY, float toY) {
        // All events share one down time. The ten moves are 10 ms apart and the up comes at 120
        // ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For example, a drag from 100 to 600 moves through 150, 200, ... 600, and the up
            // lands on 600.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
