/*
 * Fetches two share-related strings over HTTP and reports each result to the presenter callback it
 * was built with. Both requests run through the base model's scheduler transformer. Network errors
 * and special response codes are each routed to the matching fail callback. An empty password
 * string, however, triggers neither success nor fail.
 */
package lzy.com.taofanfan.home.modle;

import android.text.TextUtils;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.home.control.ShareMoneyControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class ShareMoneyModel extends BaseModel {

    /**
     * Receives every success and fail callback from both requests in this model.
     */
    private ShareMoneyControl.PresenterControl presenterControl;

    public ShareMoneyModel(ShareMoneyControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void requestTbPassword(Map<String,String> map){
        httpService.getTbPassword(map).compose(this.<String>getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String string) {
                        // A null or empty password string is dropped, and the presenter is told
                        // nothing for that response.
                        if (!TextUtils.isEmpty(string)){
                            presenterControl.tbPasswordSuccess(string);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.tbPasswordFail();
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        presenterControl.tbPasswordFail();
                    }
                });
    }

    /**
     * The product id is passed to the request separately from the query map, and the returned
     * string is handed on with no emptiness check, unlike requestTbPassword.
     */
    public void requestShareUrl(String outProductId,Map<String,String> map){
        httpService.getShareUrl(outProductId,map).compose(this.<String>getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSuccess(String s) {
                        presenterControl.shareUrlSuccess(s);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.shareUrlFail();
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        presenterControl.shareUrlFail();
                    }
                });
    }
}
