/*
 * Handles account settings requests: logging out, uploading a profile picture, changing base
 * profile fields, and fetching the user's pay information. Each call goes through the inherited
 * httpService, passes through getSchedulersTransformer and reports to the presenter through a
 * BaseObserver. uploadPhoto alone builds its request here, turning a local file path into
 * multipart form parts. The model keeps only the presenter and a log tag, so its calls are
 * independent of each other.
 */
package lzy.com.taofanfan.my.model;

import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.SettingControl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingModel extends BaseModel {
    /**
     * Tag for the Log.d calls that record upload and pay-info responses.
     */
    private static final String TAG = "SettingModel";
    private SettingControl.PresenterControl presenterControl;

    public SettingModel ( SettingControl.PresenterControl presenterControl ) {
        this.presenterControl = presenterControl;
    }

    /**
     * The response body is ignored; both server error codes and thrown errors become the same
     * loginOutFail.
     */
    public void getLoginOut(){
        httpService.getLoginOut().compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess ( Object s ) {
                presenterControl.loginOutSuccess();
            }

            @Override
            public void _onError ( Throwable e ) {
                presenterControl.loginOutFail();
            }

            @Override
            protected void dealSpecialCode ( int errCode, String errMessage ) {
                presenterControl.loginOutFail();
            }
        });
    }

    /**
     * The path is not checked here; the request body reads the file only when it is written out,
     * so a missing file shows up as a request failure, not an exception from this method.
     */
    public void uploadPhoto( String path ){
        File file = new File(path);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form has two fields, option set to headLogo and file carrying the image under its
        // own name; for a path ending in a.jpg the file part's filename is a.jpg.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("option", "headLogo")
                .addFormDataPart("file", file.getName(), imageBody);
        MultipartBody build = builder.build();
        // Only the parts are taken from the built body, because the upload endpoint takes a list
        // of parts rather than a whole body.
        List<MultipartBody.Part> parts = build.parts();

        httpService.uploadHeaderIcon(parts).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess ( String s ) {
                Log.d(TAG, "onSuccess: "+s);
                // The server's response string is passed on as is, so the presenter receives
                // whatever the upload endpoint returns.
                presenterControl.upLoadPhotoSuccess(s);
            }

            @Override
            public void _onError ( Throwable e ) {
                presenterControl.uploadPhototFail();
                Log.d(TAG, "_onError: "+e.toString());
            }

            @Override
            protected void dealSpecialCode ( int errCode, String errMessage ) {
                presenterControl.uploadPhototFail();
            }
        });
    }

    /**
     * Sends the map to the base-info modification endpoint unchanged; the response string is only
     * logged, and every kind of failure becomes the same modifyPhotoFail.
     */
    public void modifyPhoto( Map<String,String> map){

        httpService.modifyBaseInfo(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess ( String s ) {
                        Log.d(TAG, "onSuccess: "+s);
                        presenterControl.modifyPhotoSuccess();
                    }

                    @Override
                    public void _onError ( Throwable e ) {
                        presenterControl.modifyPhotoFail();
                    }

                    @Override
                    protected void dealSpecialCode ( int errCode, String errMessage ) {
                        presenterControl.modifyPhotoFail();

                    }
                });

    }

    /**
     * Fetches the user's pay information. Both failure paths pass a single string to
     * getAlipayInfoFail: the throwable's toString for thrown errors, and just the server's message
     * for error codes, dropping the code.
     */
    public void getAlipayInfo(){
        httpService.getUserPayInfo().compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<PayInfoBean>() {
            @Override
            public void onSuccess ( PayInfoBean infoBean ) {
                Log.d(TAG, "onSuccess: "+infoBean);
                presenterControl.getAlipayInfoSuccess(infoBean);
            }

            @Override
            public void _onError ( Throwable e ) {
                presenterControl.getAlipayInfoFail(e.toString());
            }

            @Override
            protected void dealSpecialCode ( int errCode, String errMessage ) {
                presenterControl.getAlipayInfoFail(errMessage);

            }
        });
    }
}
