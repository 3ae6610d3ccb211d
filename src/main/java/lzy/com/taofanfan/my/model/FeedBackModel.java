/*
 * Builds one multipart form from the picture paths and sends its parts through the same service
 * call used for avatar uploads, with scheduling applied by the base model's transformer. The
 * observer's three outcomes are funnelled into two presenter callbacks: success passes the
 * returned string, while a transport error and a special status code both report failure without
 * detail.
 */
package lzy.com.taofanfan.my.model;

import java.io.File;
import java.util.List;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.FeedBackControl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the feedback pictures in one multipart request to file/upload (option "feedback", one
 * "file" part per picture); the server's answer string is passed on.
 */
public class FeedBackModel extends BaseModel {
    private FeedBackControl.PresenterControl presenterControl;

    public FeedBackModel(FeedBackControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void uploadPhoto(List<String> paths) {
        // The option field is added before any file part, so it is always the first part.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("option", "feedback");
        // An empty list sends only the option field. Each file is read when the request body is
        // written, not here.
        for (String path : paths) {
            File file = new File(path);
            // The part's filename is the file's last path segment; for example, /sdcard/a/b.jpg is
            // sent as b.jpg.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // parts() hands over the list of parts rather than the finished body, so the service
        // method receives them as separate multipart parts.
        httpService.uploadHeaderIcon(builder.build().parts()).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String url) {
                        presenterControl.upLoadPhotoSuccess(url);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.uploadPhototFail();
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // A special server code is handled exactly like a transport error.
                        presenterControl.uploadPhototFail();
                    }
                });
    }
}
