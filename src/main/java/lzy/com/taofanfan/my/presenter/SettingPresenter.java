/*
 * Serves the settings screen: logging out, uploading a photo, saving a photo path, and reading the
 * bound Alipay account. Each request goes to a SettingModel created in the constructor. The
 * model's callbacks are passed on to the view, and an empty account result is turned into a
 * failure message.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.my.control.SettingControl;
import lzy.com.taofanfan.my.model.SettingModel;

public class SettingPresenter implements SettingControl.PresenterControl{
    private SettingModel settingModel;
    private SettingControl.ViewControl viewControl;

    public SettingPresenter(SettingControl.ViewControl viewControl){
        this.viewControl=viewControl;
        settingModel=new SettingModel(this);
    }
    public void getLoginOut(){
        settingModel.getLoginOut();
    }
    /**
     * The two photo calls are independent. uploadPhoto passes a file path to the model, and
     * modifyPhoto sends a path under the key logPicPath. Nothing here chains one call to the
     * other.
     */
    public void uploadPhoto(String path){
        settingModel.uploadPhoto(path);
    }
    public void modifyPhoto(String logPicPath){
        Map<String,String> map=new HashMap<>();
        map.put("logPicPath",logPicPath);
        settingModel.modifyPhoto(map);
    }
    @Override
    public void loginOutSuccess() {
        viewControl.loginOutSuccess();
    }

    @Override
    public void loginOutFail() {
        viewControl.loginOutFail();
    }

    @Override
    public void upLoadPhotoSuccess(String result) {
        viewControl.upLoadPhotoSuccess(result);
    }

    @Override
    public void uploadPhototFail() {
        viewControl.uploadPhototFail();
    }

    @Override
    public void modifyPhotoSuccess() {
        viewControl.modifyPhotoSuccess();
    }

    @Override
    public void modifyPhotoFail() {
        viewControl.modifyPhotoFail();
    }

    public void getAlipayInfo() {
        settingModel.getAlipayInfo();
    }

    @Override
    public void getAlipayInfoSuccess(PayInfoBean infoBean) {
        // A successful call with no account data is shown to the view as a failure, with the
        // message "not bound".
        if (infoBean==null){
            viewControl.getAlipayInfoFail("没有绑定");
        }else {
            viewControl.getAlipayInfoSuccess(infoBean);
        }
    }

    @Override
    public void getAlipayInfoFail(String message) {

    }
}
