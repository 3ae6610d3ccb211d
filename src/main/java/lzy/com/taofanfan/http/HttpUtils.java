/*
 * Builds the Retrofit clients the app uses to call HttpService. There are two lazily created
 * singletons, one with the RxJava2 call adapter and one without, and both share a single static
 * OkHttpClient. That client has a 10 MiB disk cache, 10-second timeouts and connection retry. On
 * every request an interceptor reads the saved token and device id from SpUtils and attaches them
 * as headers. A second interceptor builder, with its helpers, rebuilds form and multipart bodies
 * so that fixed fields come before the caller's fields.
 */
package lzy.com.taofanfan.http;

import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.base.BaseUrl;
import lzy.com.taofanfan.http.converter.MyGsonConverterFactory;
import lzy.com.taofanfan.utils.RsaUtils;
import lzy.com.taofanfan.utils.SpUtils;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;

public class HttpUtils {

    /**
     * Double-checked lazy creation of the instance built without the RxJava2 adapter. Its
     * retrofitClient can only create HttpService methods that return Call; Retrofit rejects the
     * Observable ones for lack of an adapter.
     */
    public static HttpUtils getSynchronousInstance() {
        if (httpUtilsSynchronous == null) {
            synchronized (HttpUtils.class) {
                if (httpUtilsSynchronous == null) {
                    httpUtilsSynchronous = new HttpUtils(true);
                }
            }
        }
        return httpUtilsSynchronous;
    }


    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils(false);
                }
            }
        }
        return httpUtils;
    }

    private static HttpUtils httpUtilsSynchronous;
    private static HttpUtils httpUtils;

    /**
     * The flag only decides whether the RxJava2 adapter is added. Both instances get the same
     * shared client, base URL and converter.
     */
    private HttpUtils(boolean is_synchronous) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(BaseUrl.fiterUrl())
                .addConverterFactory(MyGsonConverterFactory.create());    // 使用Gson解析
        if (!is_synchronous) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        retrofitClient = builder.build();
    }

    public Retrofit retrofitClient;
    private static OkHttpClient client;
    private static String token;
    private static String key = "";

    /**
     * Creates the one OkHttpClient shared by both singletons. The first call needs the application
     * context to be available, because the cache directory comes from it.
     */
    private static OkHttpClient getHttpClient() {
        if (client == null) {
            synchronized (HttpUtils.class) {
                if (client == null) {
                    OkHttpClient.Builder httpBuild = new OkHttpClient().newBuilder();
                    File cacheDir = XKhouseApplication.getContext().getApplicationContext().getCacheDir();

                    File httpCacheDirectory = new File(cacheDir, "cache");
                    // 10 * 1024 * 1024 = 10,485,760 bytes is the most the response cache may hold
                    // on disk under cacheDir/cache.
                    int cacheSize = 10 * 1024 * 1024; // 10 MiB
                    Cache cache = new Cache(httpCacheDirectory, cacheSize);
                    Log.d(TAG, "getHttpClient: " + httpCacheDirectory.getAbsolutePath());

                    // The header interceptor is added as an application interceptor, so it runs
                    // once per call and again on any retry that OkHttp makes after a connection
                    // failure.
                    httpBuild.writeTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit
                            .SECONDS).cache(cache).addInterceptor(getHeaderParm()).retryOnConnectionFailure(true);
                    client = httpBuild.build();
                }
            }
        }
        return client;
    }

    private static final String TAG = "ok";

    /**
     * Reads the token and uuid from preferences on every request, so a token saved after login
     * takes effect on the next call without rebuilding the client.
     */
    private static Interceptor getHeaderParm() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder newRequestBuilder = request.newBuilder();

                token = SpUtils.getString(XKhouseApplication.getContext(), "token");
                if (TextUtils.isEmpty(token)) {
                    token = "";
                }
                // 首次请求时生成16位uuid并保存, 用RSA公钥加密后作为aes-key头发送
                if (TextUtils.isEmpty(SpUtils.getString(XKhouseApplication.getContext(), "uuid"))) {
                    // A random UUID has 36 characters; removing the four hyphens leaves 32 hex
                    // digits, and the first 16 are kept as the device id.
                    String uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    SpUtils.setString(XKhouseApplication.getContext(), "uuid", uuid);
                }
                try {
                    // key is a static field that is not reset before this call, so if encryption
                    // throws, the header reuses the key from the last successful request, or the
                    // initial value if none has succeeded yet.
                    key = RsaUtils.publickeyEncrypt(SpUtils.getString(XKhouseApplication.getContext(), "uuid"), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(key)) {
                    key = "";
                }
                // header() replaces any header of the same name already on the request, so a
                // service method cannot override these four values.
                newRequestBuilder.header("access-token", token);
                newRequestBuilder.header("plat", "android");
                newRequestBuilder.header("version", "3");
                newRequestBuilder.header("aes-key", key);
                return chain.proceed(newRequestBuilder.build());
            }
        };
    }

    /**
     * Requests without a body pass through untouched. Form and multipart bodies are rebuilt with
     * the fixed fields added, and the URL is copied unchanged.
     */
    private static Interceptor addBaseParme() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                RequestBody body = request.body();
                if (body != null) {
                    RequestBody newbody = null;
                    if (body instanceof FormBody) {
                        FormBody body1 = (FormBody) body;
                        newbody = addParamsToFormBody(body1);
                    } else if (body instanceof MultipartBody) {
                        MultipartBody multipartBody = (MultipartBody) body;
                        newbody = addParamsToMultipartBody(multipartBody);
                    }
                    HttpUrl.Builder urlBuilder = request.url().newBuilder();
                    Request newRequest = request.newBuilder().url(urlBuilder.build())
                            .method(request.method(), newbody).build();
                    Log.d(TAG, "intercept: " + newRequest.toString());
                    return chain.proceed(newRequest);
                }
                return chain.proceed(request);
            }
        };
    }


    /**
     * The new body lists the three fixed parts first and then each original part in its original
     * order. A caller part with the same name as a fixed part is sent as well, not replaced.
     */
    private static MultipartBody addParamsToMultipartBody(MultipartBody multipartBody) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

        multipartBodyBuilder.addFormDataPart("version", "2.11.2").
                addFormDataPart("userId", "jfaj")
                .addFormDataPart("multi", "multi");
        for (int i = 0; i < multipartBody.size(); i++) {
            multipartBodyBuilder.addPart(multipartBody.part(i));
        }

        // 创建RequestBody
        return multipartBodyBuilder.build();
    }

    /**
     * The fixed fields come first and the caller's fields follow in order. The log line prints
     * each field in both decoded and encoded form.
     */
    private static FormBody addParamsToFormBody(FormBody body) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("version", "2.11.2").add("userId", "jfaj").add("im", "im");
        for (int i = 0; i < body.size(); i++) {
            formBuilder.add(body.name(i), body.value(i));
            Log.d(TAG, "addParamsToFormBody: " + body.name(i) + body.value(i) + "//" + body.encodedName(i) + body
                    .encodedValue(i));
        }
        return formBuilder.build();

    }
}
