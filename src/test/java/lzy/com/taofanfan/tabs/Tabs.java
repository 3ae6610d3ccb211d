package lzy.com.taofanfan.tabs;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.main.MainActivity;

/** The tabs' tests' shared steps: the main screen with one tab clicked, and views found by their text. */
final class Tabs {

    static MainActivity open(int tabId) throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        AppHost.waitFor(100, null);
        return main;
    }

    /** The first TextView under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The one shown fragment of the type in the activity's manager, or null. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                if (found != null) throw new AssertionError("two shown " + type.getSimpleName());
                found = type.cast(f);
            }
        }
        return found;
    }

    /** The view of the pager's page at the position, its fragment held by the activity's manager. */
    static View page(FragmentActivity activity, int pagerId, int position) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return f == null ? null : f.getView();
    }

    /** A finger dragged on the view from one height to another. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** Registers a fresh user with the invite code TFF888, keeps its session like the app, and authorises it on Taobao if asked. */
    static String newUser(String mobile, boolean taobao) throws Exception {
        ApiServer server = AppHost.server();
        HttpService api = HttpUtils.getInstance().retrofitClient.create(HttpService.class);
        api.getSms(mobile, "Register").blockingFirst();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("shareCode", "TFF888");
        body.put("checkCode", server.smsCode(mobile));
        String token = api.getReqister(body).blockingFirst().getData();
        SpUtils.setString(XKhouseApplication.getContext(), "token", token);
        UserBaseInfo.mobile = mobile;
        if (taobao) authorise(token);
        return token;
    }

    /** What the Taobao page does for the user: a code from oauth/authorize, handed to tbk/scpinfosaveforcode. */
    static void authorise(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "oauth/authorize").openConnection();
        c.setInstanceFollowRedirects(false);
        String code = Uri.parse(c.getHeaderField("Location")).getQueryParameter("code");
        HttpUtils.getInstance().retrofitClient.create(HttpService.class).getTaoBaoLogin(code, token).blockingFirst();
    }

    private Tabs() {
    }
}
