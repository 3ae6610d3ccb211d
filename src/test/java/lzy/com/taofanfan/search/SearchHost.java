package lzy.com.taofanfan.search;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;
import lzy.com.taofanfan.utils.SpUtils;

/** This area's host helpers: a fresh user registered through the server, its Taobao authorisation. */
final class SearchHost {

    static HttpService api() {
        return HttpUtils.getInstance().retrofitClient.create(HttpService.class);
    }

    /** Registers a new 13902 mobile with invite code TFF888 and keeps its session as the login screens do. */
    static String freshUser() throws IOException {
        ApiServer server = lzy.com.taofanfan.AppHost.server();
        String mobile = String.format("13902%06d", (System.nanoTime() / 1000) % 1000000);
        api().getSms(mobile, "Register").blockingFirst();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("shareCode", "TFF888");
        body.put("checkCode", server.smsCode(mobile));
        SpUtils.setString(XKhouseApplication.getContext(), "token", api().getReqister(body).blockingFirst().getData());
        UserBaseInfo.mobile = mobile;
        return mobile;
    }

    /** Where the authorisation page sends the browser back to (the redirect with ?code=). */
    static String redirect(String page) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        c.setInstanceFollowRedirects(false);
        return c.getHeaderField("Location");
    }

    /** Waits for the next start the test is after, skipping starts other screens made before. */
    static android.content.Intent started(android.app.Activity a, java.util.function.Predicate<android.content.Intent> wanted) {
        android.content.Intent[] found = new android.content.Intent[1];
        lzy.com.taofanfan.AppHost.waitFor(8000, () -> {
            android.content.Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            if (i != null && wanted.test(i)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static String code(String redirect) {
        return redirect.substring(redirect.indexOf("code=") + 5);
    }

    /** Authorises the signed-in user with a fresh code, as TaobaoLoginWebview does. */
    static void authorise() throws IOException {
        String code = code(redirect(lzy.com.taofanfan.AppHost.server().baseUrl() + "oauth/authorize"));
        api().getTaoBaoLogin(code, SpUtils.getString(XKhouseApplication.getContext(), "token")).blockingFirst();
    }
}
