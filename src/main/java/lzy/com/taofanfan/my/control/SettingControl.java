/*
 * Settings-screen callbacks for uploading an avatar, changing the avatar, logging out and fetching
 * withdrawal payment info, with view and presenter declaring the same methods.
 */
package lzy.com.taofanfan.my.control;

import lzy.com.taofanfan.bean.PayInfoBean;

//系统设置

public interface SettingControl {

    interface ViewControl{
         //上传头像
        void upLoadPhotoSuccess(String url);
        void uploadPhototFail();

        //修改头像
        void modifyPhotoSuccess();
        void modifyPhotoFail();

        //退出登录
        void loginOutSuccess();
        void loginOutFail();

        //获取提款信息
        void getAlipayInfoSuccess(PayInfoBean payInfo);
        void getAlipayInfoFail(String msg);
    }

    interface PresenterControl{
        //上传头像
        void upLoadPhotoSuccess(String url);
        void uploadPhototFail();

        //修改头像
        void modifyPhotoSuccess();
        void modifyPhotoFail();

        //退出登录
        void loginOutSuccess();
        void loginOutFail();

        //获取提款信息
        void getAlipayInfoSuccess(PayInfoBean payInfo);
        void getAlipayInfoFail(String msg);
    }
}
