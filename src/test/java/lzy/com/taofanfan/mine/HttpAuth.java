package lzy.com.taofanfan.mine;

import java.net.HttpURLConnection;
import java.net.URL;

import lzy.com.taofanfan.AppHost;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.utils.SpUtils;

import static org.junit.Assert.assertEquals;

/** Taobao authorisation of the logged-in user on the server, as the authorisation page would do it. */
final class HttpAuth {

    static void authorise() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "oauth/authorize").openConnection();
        c.setInstanceFollowRedirects(false);
        String code = c.getHeaderField("Location").replaceAll(".*code=", "");
        String token = SpUtils.getString(XKhouseApplication.getContext(), "token");
        assertEquals(200, Mine.api().getTaoBaoLogin(code, token).blockingFirst().statusCode);
    }
}
