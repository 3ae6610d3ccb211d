/*
 * Sends the discover screen's network requests and turns each response into a PresenterControl
 * callback. Every method takes a call from the inherited httpService, applies
 * getSchedulersTransformer, and subscribes a BaseObserver whose onSuccess, _onError and
 * dealSpecialCode hooks route the outcome to the presenter passed to the constructor. The requests
 * are independent and keep no state of their own.
 */
package lzy.com.taofanfan.tts.model;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.DiscoverBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.tts.control.DiscoverControl;

public class DiscoverModel extends BaseModel {

    private static final String TAG = "TtsModel";
    /**
     * Receives every outcome; it is set once in the constructor, which DiscoverPresenter calls
     * with itself.
     */
    private DiscoverControl.PresenterControl presenterControl;

    public DiscoverModel(DiscoverControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 发现列表
     */
    public void getTtsListData(Map<String, String> map) {

        // Results come back only through requestListSuccess or requestListFail, never as a return
        // value.
        httpService.getDiscover(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<DiscoverBean>>() {
                    @Override
                    public void onSuccess(List<DiscoverBean> discoverBeans) {
                        // A null body counts as a failure with an empty message, so the
                        // presenter's success handler can call size() on the list without a null
                        // check.
                        if (discoverBeans != null) {
                            presenterControl.requestListSuccess(discoverBeans);
                        } else {
                            presenterControl.requestListFail("");
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Transport errors pass the exception's toString() as the message.
                        presenterControl.requestListFail(e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // Only the server's message is forwarded; the code is dropped here.
                        presenterControl.requestListFail(message);
                    }

                    @Override
                    public void getExtJsonStr(String extJsonStr) {
                        // Adds nothing to BaseObserver's handling of the extra JSON string.
                        super.getExtJsonStr(extJsonStr);
                    }
                });
    }

    /**
     * 请求淘口令
     */
    public void requestTbPassword(Map<String, String> map) {
        // The map holds title, logo and url, filled by DiscoverPresenter.requestTbPassword.
        httpService.getTbPassword(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String tbPassword) {
                        // An empty or null password triggers neither callback, so the view gets no
                        // response for that request.
                        if (!TextUtils.isEmpty(tbPassword)) {
                            presenterControl.tbPasswordSuccess(tbPassword);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.tbPasswordFail();
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // Unlike the transport error path, this overload passes the code and
                        // message through.
                        presenterControl.tbPasswordFail(code, message);

                    }
                });
    }

    /**
     * 请求高佣链接
     */
    public void requestCouponLink(String outerProductId) {
        httpService.getCouponLink(outerProductId)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        presenterControl.requestCouponLinkFail(code, message);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Any non-null body counts as success and reaches the presenter as its
                        // toString() text; a null body triggers no callback.
                        if (object != null) {
                            presenterControl.requestCouponLinkSuccess(object.toString());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestCouponLinkFail(e.toString());
                    }
                });
    }


    /**
     * 获取分享链接
     */
    public void requestShareUrl(String outProductId, Map<String, String> map) {
        httpService.getShareUrl(outProductId, map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        // The URL is forwarded as received, without the emptiness check used for
                        // the password.
                        presenterControl.shareUrlSuccess(shareUrl);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.shareUrlFail();
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // Special codes and transport errors both collapse into the argument-less
                        // failure callback, so the view cannot tell them apart.
                        presenterControl.shareUrlFail();

                    }
                });
    }


}
