/*
 * Robolectric tests that pin down behaviour the app relies on: version comparison, the section
 * cache and its expiry, the query and URL shapes HttpService sends, and how each reply form from
 * the local API server is read. The server is started once before all tests.
 */
package lzy.com.taofanfan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.ProductDetailBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.db.NetDataCache;
import lzy.com.taofanfan.db.NetDataOperation;
import lzy.com.taofanfan.download.VersionUtils;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.http.HttpResult;
import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;
import lzy.com.taofanfan.request.User;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the core classes that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starting it here, before any test uses HttpUtils, points the app's base URL setting at
        // the local server.
        AppHost.server();
    }

    @Test
    public void versionIsNewerOnlyWhenTheServersIs() {
        // A result of 1 means the second version, the server's, is newer. Parts compare as
        // numbers, not text, so 2.9.0 against 2.10.0 gives 1 because 10 is greater than 9.
        assertEquals(1, VersionUtils.compareVersions("2.0.1", "2.0.2"));
        assertEquals(1, VersionUtils.compareVersions("2.0.1", "2.1"));
        assertEquals(1, VersionUtils.compareVersions("2.9.0", "2.10.0"));
        assertEquals(0, VersionUtils.compareVersions("2.0.1", "2.0.1"));
        assertEquals(-1, VersionUtils.compareVersions("2.0.1", "2.0.0"));
    }

    @Test
    public void cachedSectionIsReadBackAndReplaced() {
        DataManager cache = DataManager.getInstance();
        assertNull(cache.getCacheData("core_test_section"));
        cache.saveCacheData("core_test_section", "", "[1]");
        assertEquals("[1]", cache.getCacheData("core_test_section"));
        // Saving again under the same key replaces the earlier data rather than adding to it, so
        // only the latest value is read back.
        cache.saveCacheData("core_test_section", "", "[2]");
        assertEquals("[2]", cache.getCacheData("core_test_section"));
    }

    @Test
    public void expiredCacheOnlyFailsAndDeletingTakesEveryRowOfTheUrl() {
        NetDataCache old = new NetDataCache();
        old.setUrl("core_test_old");
        old.setObject("a");
        old.setData("[1]");
        // A save time of 1 ms after the epoch is far older than any expiry, so this row counts as
        // stale.
        old.setCurrentTime(1);
        NetDataOperation.getInstance().addData(old);
        DataManager.getInstance().saveCacheData("core_test_old", "b", "[2]");
        final List<String> heard = new ArrayList<>();
        DataManager.getInstance().cacheNetData("core_test_old", new DataManager.DataBackListen() {
            public void success(String data) {
                heard.add(data);
            }

            public void fail(HttpUtils http) {
                heard.add("fail");
            }
        });
        // The listener must hear exactly one fail and no success, even though a fresh row for the
        // same url was saved just after the stale one.
        assertEquals(Collections.singletonList("fail"), heard);
        // One delete must remove both rows of the url, so the read after it is null. The second
        // delete on the now empty url must not throw.
        NetDataOperation.getInstance().deleteData("core_test_old");
        assertNull(DataManager.getInstance().getCacheData("core_test_old"));
        NetDataOperation.getInstance().deleteData("core_test_old");
    }

    @Test
    public void groupPageSizeAndTheUrlOfThePostsAreSent() throws Exception {
        AppHost.login("13800000001");
        final List<HttpUrl> sent = new ArrayList<>();
        Retrofit retrofit = HttpUtils.getInstance().retrofitClient;
        // Copies the app's client with an extra interceptor that records each request URL before
        // passing it on, so the query the service built can be checked.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().url());
            return chain.proceed(chain.request());
        }).build();
        HttpService service = retrofit.newBuilder().client(client).build().create(HttpService.class);
        // blockingFirst waits for the reply, so the URL is already recorded when the checks run.
        service.getGroup("1", 2, 5).blockingFirst();
        assertEquals("2", sent.get(0).queryParameter("pageNum"));
        assertEquals("5", sent.get(0).queryParameter("pageSize"));

        String url = AppHost.server().baseUrl() + "user/post";
        // Methods that take a full URL must send it unchanged. request() only builds the call's
        // request, so these three checks send nothing over the network.
        assertEquals(url, service.postUser(url, new User()).request().url().toString());
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(null, new byte[1]));
        assertEquals(url, service.postFile(url, file).request().url().toString());
        assertEquals(url, service.postKey(url, "1", "123456").request().url().toString());
    }

    @Test
    public void converterReadsEnvelopesUnwrappedBeansAndStringData() throws Exception {
        HttpService service = HttpUtils.getInstance().retrofitClient.create(HttpService.class);
        Map<String, String> query = new HashMap<>();
        query.put("type", "hotsale");
        query.put("pageNum", "1");
        query.put("pageSize", "2");
        // The list reply is read through the HttpResult envelope, while the detail below comes
        // back as a bare bean whose own statusCode and data fields are read.
        HttpResult<List<SearchBean>> page = service.getSearchList(query).blockingFirst();
        assertEquals(200, page.getResultCode());
        assertEquals(2, page.getData().size());
        SearchBean first = page.getData().get(0);

        // The first hit's id and title are used, so the detail must match a product the search
        // really returned.
        ProductDetailBean detail = service.getProductDetail(first.rProductId, first.title).execute().body();
        assertEquals(200, detail.statusCode);
        assertEquals(first.title, detail.data.title);

        Map<String, String> login = new HashMap<>();
        login.put("mobile", "13800000001");
        login.put("password", "123456");
        HttpResult<String> token = service.getLogin(login).blockingFirst();
        assertEquals(200, token.getResultCode());
        assertNotNull(token.getData());
        assertTrue(token.getData().length() > 0);

        login.put("password", "wrong");
        // A wrong password still parses into an envelope, carrying result code 4032 instead of
        // raising an error.
        assertEquals(4032, service.getLogin(login).blockingFirst().getResultCode());
    }
}
