/*
 * Runs the quick-login network calls (request an SMS code, log in with a parameter map, fetch the
 * user profile) through the inherited httpService and reports each outcome to the presenter. Each
 * request passes through getSchedulersTransformer and is subscribed with a BaseObserver, whose
 * three overrides split a response into success, a server error code with message, or a thrown
 * error. Results come back only through presenterControl callbacks, never as return values, and
 * the model keeps no other state, so the calls do not depend on each other's order.
 */
package lzy.com.taofanfan.my.model;

import android.text.TextUtils;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.QuickLoginControl;

public class QuickLoginModel extends BaseModel {
    /**
     * Set once in the constructor; every observer below reports to this presenter.
     */
    private QuickLoginControl.PresenterControl presenterControl;

    public QuickLoginModel(QuickLoginControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * Sends mobile and optionCode to the SMS endpoint unchanged. Server error codes reach the
     * presenter with their code and message, while thrown errors use the no-argument
     * requestCodeFail overload, so which overload runs tells the presenter the kind of failure.
     */
    public void getSmsData(String mobile,String optionCode){
        httpService.getSms(mobile, optionCode)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {
                        presenterControl.requestCodeFail(errCode,errMessage);
                    }

                    @Override
                    public void onSuccess(String o) {
                        // The response string is discarded; only the fact of success is reported.
                        presenterControl.requestCodeSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {

                        presenterControl.requestCodeFail();
                    }
                });
    }

    /**
     * The login parameters are sent exactly as given in map; this model adds and checks no keys.
     */
    public void requestLogin(Map<String,String> map){
        httpService.getLogin(map).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {

                        presenterControl.requestLoginFail(errCode,errMessage);
                    }

                    @Override
                    public void onSuccess(String token) {
                        // A null or empty token produces no callback, so in that case the
                        // presenter hears neither success nor failure.
                        if(!TextUtils.isEmpty(token)){
                            presenterControl.requestloginSuccess(token);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.requestLoginFail();
                    }
                });
    }

    /**
     * Fetches the current user's profile; a null bean on success produces no callback.
     */
    public void getUserInfo(){
        httpService.getUserInfo().compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {

                    }

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if(userInfoBean!=null){
                            presenterControl.userInfoSuccess(userInfoBean);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.userInfoFail();
                    }
                });
    }
}
