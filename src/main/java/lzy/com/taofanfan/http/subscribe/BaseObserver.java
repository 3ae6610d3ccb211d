/*
 * Base RxJava observer for responses wrapped in HttpResult. onNext records the category and the
 * extra JSON string, then routes by result code: to onSuccess, to toasts for a few common codes,
 * or to the subclass's dealSpecialCode. Errors are forwarded to _onError, and subscribe and
 * complete events do nothing.
 */
package lzy.com.taofanfan.http.subscribe;

import android.content.Intent;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.http.HttpResult;
import lzy.com.taofanfan.my.view.LoginNewActivity;
import lzy.com.taofanfan.utils.ToastUtil;

public abstract class BaseObserver<T> implements Observer<HttpResult<T>> {
    private static final String TAG = "BaseObserver";
    private   String extJsonStr;
    private  String category;

    @Override
    public void onSubscribe(Disposable d) {


    }

    @Override
    public void onNext(HttpResult<T> value) {

        if (value!=null){
            // Kept so that getCategory can return the category of the most recent response.
            category = value.getCategroy();
        }
        if (value!=null){
            extJsonStr = value.getExtJsonStr();
             // Passes the extra JSON string to an overridable hook before the result code is
             // checked, so subclasses receive it even when the response reports a failure.
             getExtJsonStr(extJsonStr);
        }

        if (value != null && value.getResultCode() == 200) {
            onSuccess(value.getData());
        } else if (value.getResultCode() == 400||value.getResultCode()==401||value.getResultCode()==4033) {
            dealCode(value.getResultCode());
        } else {
            dealSpecialCode(value.getResultCode(),value.getResultMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 处理简单的错误码
     * @param resultCode
     */
    private void dealCode(int resultCode) {
        switch (resultCode) {
            case 400:
                ToastUtil.showToast(XKhouseApplication.getContext(),"没有登录");
                break;
            case 401:
                ToastUtil.showToast(XKhouseApplication.getContext(),"发生异常");
                break;
            case 403:
                ToastUtil.showToast(XKhouseApplication.getContext(),"参数错误");
                break;
            case 410:
                ToastUtil.showToast(XKhouseApplication.getContext(),"不支持或已经废弃");
                break;
            case 444:
                ToastUtil.showToast(XKhouseApplication.getContext(),"无效的AuthCode");
                break;
            case 445:
                ToastUtil.showToast(XKhouseApplication.getContext(),"太频繁的调用");
                break;
            case 499:
                ToastUtil.showToast(XKhouseApplication.getContext(),"未知错误");
                break;
            case 500:
                ToastUtil.showToast(XKhouseApplication.getContext(),"系统错误");
                break;

            case 4031:
                ToastUtil.showToast(XKhouseApplication.getContext(),"错误的邀请码");
                break;
            case 4032:
                ToastUtil.showToast(XKhouseApplication.getContext(),"手机号或密码错误");
                break;
            case 4033:
                ToastUtil.showToast(XKhouseApplication.getContext(),"用户登录已过期,请重新登陆");
                // Opens the login screen from the main activity held by the application class, so
                // that field must be set whenever a 4033 response can arrive.
                XKhouseApplication.mainActivity.startActivity(new Intent(XKhouseApplication.mainActivity, LoginNewActivity.class));
                break;
        }
    }


    public abstract void onSuccess(T t);

    protected abstract void dealSpecialCode(int resultCode, String resultMessage);
    public abstract void _onError(Throwable t);



    /**
     * Returns the category field of the last result.
     */
    public String getCategory() {
        Log.d(TAG, "getCategory: "+category);
        return category;
    }


    /**
     * Empty hook that receives each response's extra JSON string. Subclasses override it to keep
     * the value.
     */
    public void getExtJsonStr(String extJsonStr) {

    }



}
