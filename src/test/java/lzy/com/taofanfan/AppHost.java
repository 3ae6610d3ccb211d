package lzy.com.taofanfan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;
import lzy.com.taofanfan.utils.SpUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the start and the tests: the stand-in API server on a local port with
 * BaseUrl's setting pointed at it, the main looper run while the app's calls finish, and screenshots.
 */
public final class AppHost {

    public interface Condition {
        boolean holds();
    }

    private static ApiServer server;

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
        server();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", "123456");
        String token = HttpUtils.getInstance().retrofitClient.create(HttpService.class)
                .getLogin(body).blockingFirst().getData();
        SpUtils.setString(XKhouseApplication.getContext(), "token", token);
        UserBaseInfo.mobile = mobile;
    }

    /** Clears the in-memory session, which outlives one test (the preferences don't). */
    public static void loggedOut() {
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
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition != null && condition.holds()) return true;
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
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
