/*
 * Shows short toasts through one shared static Toast, so a new message replaces the current text
 * instead of queueing behind it. Both initToast variants create the toast on first use and
 * otherwise only swap its text. Every showToast goes through one of them and then shows it. The
 * string constants are ready-made messages for callers.
 */
package lzy.com.taofanfan.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import lzy.com.taofanfan.app.XKhouseApplication;

public class ToastUtil {

    /**
     * Null until first use, and again after the custom-view overload clears it.
     */
    private static Toast toast;
    public static final String PASSWORD_LENTH = "密码长度不少于6位";
    public static final String PHONE_EMPTY = "手机号不能为空";
    public static final String PHONE_STYLE_ERROR = "手机格式不正确";
    public static final String PASSWORD_EMPTY = "密码不能为空";
    public static final String CODE_EMPTY = "验证码为空";
    public static final String CODE_ERROR = "验证码长度不对";
    public static final String CODE_SEND = "验证码已发送";
    public static final String CODE_SEND_FAIL = "验证码发送失败";
    public static final String REGISTER_SUCCESS = "注册成功，请登录";
    public static final String REGISTER_FAIL = "注册失败";
    public static final String INVITE_EMPTY = "请填写邀请码";
    public static final String MODR = "没有更多数据";

    /**
     * Package-private, so only code in this package can name these constants for the gravity
     * overload.
     */
    enum TypeGravity {                            //Toast工具的居中方式变量
        BOTTOM, CENTER, TOP
    }

    /******运行期间只存在一个toast对象,避免排队显示,仅仅更改toast显示文本******************/

    private static void initToast(Context context, String content) {
        if (toast == null) {
            // Built from the application context rather than the passed one, since the toast
            // outlives this call and is reused later.
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
    }

    /**
     * Same as the private variant, but takes the context from the application class, so it can be
     * called without a Context.
     */
    public static void initToast(String content) {
        if (toast == null) {
            toast = Toast.makeText(XKhouseApplication.getContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
    }

    /************************* 使用默认方式显示*****************/
    public static void showToast(Context context, String msg) {
        initToast(context, msg);
        toast.show();
    }

    /**
     * Gravity set here persists on the shared toast and applies to later plain showToast calls
     * too, until a custom-view toast lets it go.
     */
    public static void showToast(Context context, String msg, TypeGravity type, int xOffSet, int yOffSet) {
        initToast(context, msg);
        // A null type throws NullPointerException at this switch before anything is shown.
        switch (type) {
            case BOTTOM:
                toast.setGravity(Gravity.BOTTOM, xOffSet, yOffSet);
                break;
            case TOP:
                toast.setGravity(Gravity.TOP, xOffSet, yOffSet);
                break;
            case CENTER:
                toast.setGravity(Gravity.CENTER, xOffSet, yOffSet);
                break;
        }
        toast.show();
    }


    /**
     * Instance method, unlike the others; the toast with the custom view is let go once shown, so
     * later text calls make a fresh one.
     */
    public void showToast(Context context, View view) {             //自定义布局显示
        initToast(context, "");
        toast.setView(view);
        toast.show();
        toast = null;
    }


}
