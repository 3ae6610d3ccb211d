/*
 * Runs the registration network calls (request an SMS code, register with a parameter map, fetch
 * the user profile) through the inherited httpService and hands each result to the presenter. Each
 * request is composed with getSchedulersTransformer and subscribed with a BaseObserver whose
 * overrides separate success, server error codes and thrown errors. The model holds only the
 * presenter reference, so nothing ties the three calls to an order.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.RegiseterControl;

public class RegiseterModel extends BaseModel {
    private RegiseterControl.PresenterControl presenterControl;

    public RegiseterModel(RegiseterControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * Same flow as the quick-login SMS request: server codes go to requestCodeFail with code and
     * message, thrown errors to its no-argument overload, and the response string is ignored on
     * success.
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
                        presenterControl.requestCodeSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {

                        presenterControl.requestCodeFail();
                    }
                });
    }

    /**
     * Sends the registration map unchanged. Server error codes go to registerFail with code and
     * message, while thrown errors go to the separately named regiseterFail with no arguments.
     */
    public void getReqister(Map<String,String> map){
        httpService.getReqister(map).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void dealSpecialCode(int errCode, String errMessage) {

                        presenterControl.registerFail(errCode,errMessage);
                    }

                    @Override
                    public void onSuccess(String token) {
                        // The token is forwarded with no emptiness check, so an empty or null
                        // string still counts as success here, unlike
                        // QuickLoginModel.requestLogin.
                        presenterControl.regiseterSuccess(token);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.regiseterFail();
                    }
                });
    }

    /**
     * Fetches the user profile; a null bean on success produces no callback.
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
