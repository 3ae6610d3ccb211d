package lzy.com.taofanfan.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;
import lzy.com.taofanfan.main.MainActivity;
import lzy.com.taofanfan.main.MyFragment;
import lzy.com.taofanfan.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Mine area's test helpers: the server's API as the app sees it, fresh users, and the started screen. */
final class Mine {

    static HttpService api() throws IOException {
        AppHost.server();
        return HttpUtils.getInstance().retrofitClient.create(HttpService.class);
    }

    /** Registers MOBILE with invite code TFF888 and keeps its session the way the login screen does. */
    static void register(String mobile) throws IOException {
        api().getSms(mobile, "Register").blockingFirst();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("checkCode", AppHost.server().smsCode(mobile));
        body.put("shareCode", "TFF888");
        String token = api().getReqister(body).blockingFirst().getData();
        SpUtils.setString(XKhouseApplication.getContext(), "token", token);
        UserBaseInfo.mobile = mobile;
    }

    /** The activity the screen started, checked to be of the given class. */
    static Intent started(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The Mine tab's own view inside the main screen (other tabs reuse some of its ids). */
    static View tab(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    /** A finger pulling the view down far enough to refresh. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 120) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
    }
}
