/*
 * Uploads one image file to a URL the caller gives, as an asynchronous multipart form POST made
 * with OkHttp. upLoadPic is static and builds a new OkHttpClient on every call, so uploads share
 * no client or state.
 */
package lzy.com.taofanfan.my.presenter;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lzy.com.taofanfan.base.BaseModel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserInfoPresenter extends BaseModel {
    private static final String TAG="UserInfoPresenter";

    public static void upLoadPic(long usid,String url, File file) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(15000, TimeUnit.SECONDS)
                .build();
        MediaType pic = MediaType.parse("application/octet-stream");
        // The file goes as raw octet-stream bytes in the imgUpload part, under its own file name.
        // A text part carries a fixed description alongside it.
        RequestBody fileBody = RequestBody.create(pic, file);
        String filedes = "hello, 这是文件描述";
        RequestBody.create(MediaType.parse("multipart/form-data"), filedes);
        MultipartBody.Builder buider = new MultipartBody.Builder();
        buider.setType(MultipartBody.FORM)
                .addFormDataPart("imgUpload", file.getName(), fileBody)
                .addFormDataPart("text", filedes);
        Log.d(TAG, "upLoadPic: "+file.getName()+"//"+file.getAbsolutePath());
        RequestBody requestBody = buider.build();
        // The request always carries a fixed custom header next to the multipart body.
        Request.Builder builder = new Request.Builder().url(url)
                .post(requestBody)
                .addHeader("hello","nihao");
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and runs the request on OkHttp's background threads, so
        // upLoadPic never blocks its caller.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });

    }
}
