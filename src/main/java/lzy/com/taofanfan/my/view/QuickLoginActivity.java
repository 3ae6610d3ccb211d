/*
 * Lets a user sign in with a phone number and an SMS code. Two text watchers share the
 * isPhoneFilled and isCodeFilled flags so the login button is enabled only when the phone has
 * exactly 11 characters and the code is not empty. The code button validates the phone, starts a
 * 60-second countdown on the handler and asks the presenter to send the code; a failed send
 * cancels the countdown. A login success stores the token, then fetches user info, copies it into
 * UserBaseInfo and SpUtils, posts login events and finishes with RESULT_OK.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.custom.DeleteEdit;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginSuccessEventBus;
import lzy.com.taofanfan.my.control.QuickLoginControl;
import lzy.com.taofanfan.my.presenter.QuickLoginPresenter;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginActivity extends BaseActivity implements QuickLoginControl.ViewControl {
    private DeleteEdit phoneCt;
    private DeleteEdit codeCt;
    private TextView codeTv;
    private TextView loginBtn;
    private QuickLoginPresenter quickLoginPresenter;
    /**
     * Seconds left on the resend countdown; each handler tick lowers it by one, and it goes back
     * to 60 when the countdown ends or a send fails.
     */
    private int count = 60;
    /**
     * Written by the two watchers; each watcher enables the button only if the other field's flag
     * is already true.
     */
    private boolean isPhoneFilled = false, isCodeFilled = false;
    /**
     * Launch origin from the "from" extra, 0 when absent; only 1 adds the LoginSuccessEventBus
     * post after login.
     */
    private int from;

    @Override
    protected void getPresenter() {
        quickLoginPresenter = new QuickLoginPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initView() {
        phoneCt = findViewById(R.id.custom_phone_activity_register);
        codeCt = findViewById(R.id.custom_code_activity_register);
        codeTv = findViewById(R.id.tv_code_activity_register);
        TextView titleTv = findViewById(R.id.tv_title_include);
        titleTv.setText("快速登陆");
        loginBtn = findViewById(R.id.tv_login_activity_register);
        codeCt.setDeleteVisible(false);
        phoneCt.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly 11 characters counts as filled: typing the 11th digit while the code
                // holds "1234" enables the button, and deleting any digit disables it again
                // whatever the code holds.
                if (editable.toString().length() == 11) {
                    isPhoneFilled = true;
                    if (isCodeFilled) {
                        loginBtn.setEnabled(true);
                        loginBtn.setBackgroundResource(R.drawable.select_btn_login);
                    }
                } else {
                    isPhoneFilled = false;
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
        codeCt.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any single character fills the code; clearing the field disables the button even
                // if the phone is complete.
                if (editable.toString().length() >= 1) {
                    isCodeFilled = true;
                    if (isPhoneFilled) {
                        loginBtn.setEnabled(true);
                        loginBtn.setBackgroundResource(R.drawable.select_btn_login);
                    }
                } else {
                    isCodeFilled = false;
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });

    }

    @Override
    protected void initData() {
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.tv_login_activity_register).setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        codeTv.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_login_activity_register:
                login();
                break;
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_code_activity_register:
                checkCode();
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in order (empty phone, length not 11, empty code), and the first failure
        // toasts and returns before any request, so the dialog is only shown for a real login
        // call.
        String phone = phoneCt.getEditContent();
        String code = codeCt.getEditContent();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号不能为空");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "手机格式不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "验证码为空");
            return;
        }
        loadingDialog.showAnimation();
        quickLoginPresenter.requestLogin(phone, code);

    }

    /**
     * 获取验证码
     */
    private void checkCode() {
        String phone = phoneCt.getEditContent();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号不能为空");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "手机格式不正确");
            return;
        }
        loadingDialog.showAnimation();
        // The countdown starts before the request so the code button is disabled at once; codeFail
        // and requestCodeFail stop it by removing pending message 1.
        handler.sendEmptyMessage(1);
        quickLoginPresenter.requestCode(phone);
    }

    @Override
    public void codeSuccess() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, "验证码已发送");
    }

    @Override
    public void codeFail() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, "验证码发送失败");
        // Removing the queued tick stops the countdown; count is reset so the next send starts
        // again from 60.
        handler.removeMessages(1);
        count = 60;
        codeTv.setEnabled(true);
        codeTv.setText("获取验证码");

    }

    @Override
    public void requestCodeFail(int code, String msg) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, msg);
        handler.removeMessages(1);
        count = 60;
        codeTv.setEnabled(true);
        codeTv.setText("获取验证码");
    }

    @Override
    public void loginSmsSuccess(String token) {
        // The token is saved before getUserInfo is called, and the loading dialog stays up until
        // userInfoSuccess or userInfoFail hides it.
        SpUtils.setString(this, "token", token);
        quickLoginPresenter.getUserInfo();
    }

    @Override
    public void loginSmsFail() {
        loadingDialog.hindLoading();
    }

    @Override
    public void requestLoginFail(int code, String msg) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, msg);
        // Code 4036 opens RegisterActivity after the toast, while this screen is not finished and
        // stays underneath.
        if (code == 4036) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        loadingDialog.hindLoading();
        showMyBack(userInfoBean);
        // LoginEventBus is posted on every user-info success; LoginSuccessEventBus only when
        // launched with from equal to 1.
        EventBus.getDefault().post(new LoginEventBus());
        if (from == 1) {
            EventBus.getDefault().post(new LoginSuccessEventBus());
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void userInfoFail() {
        loadingDialog.hindLoading();
        // Finishes without setResult, so a caller waiting for a result gets the default cancel
        // code, while the token saved in loginSmsSuccess stays stored.
        finish();
    }

    public void showMyBack(UserInfoBean userInfoBean) {
        // Nothing is stored when shareCode is empty, yet userInfoSuccess still posts its events
        // and finishes.
        if (!TextUtils.isEmpty(userInfoBean.shareCode)) {
            UserBaseInfo.shareCode = userInfoBean.shareCode;
            UserBaseInfo.mobile = userInfoBean.mobile;
            SpUtils.setString(this, "mobile", userInfoBean.mobile);
            if (TextUtils.isEmpty(userInfoBean.userName)) {
                // The placeholder name goes only into UserBaseInfo; SpUtils below still receives
                // userInfoBean.userName as it came, possibly empty.
                UserBaseInfo.userName = "小返";
            } else {
                UserBaseInfo.userName = userInfoBean.userName;
            }
            UserBaseInfo.userId = userInfoBean.userId;
            UserBaseInfo.headerPic = userInfoBean.logPic;
            UserBaseInfo.level = userInfoBean.rlevelId;
            UserBaseInfo.roleId = userInfoBean.roleId;
            UserBaseInfo.rlevelName = userInfoBean.rlevelName;
            UserBaseInfo.roleName = userInfoBean.roleName;

            SpUtils.setString(this, "sharecode", userInfoBean.shareCode);
            SpUtils.setString(this, "userName", userInfoBean.userName);
            SpUtils.setString(this, "userid", userInfoBean.userId);
            SpUtils.setString(this, "logPic", userInfoBean.logPic);
            SpUtils.setString(this, "rlevelId", userInfoBean.rlevelId);
            SpUtils.setString(this, "roleId", userInfoBean.roleId);
            SpUtils.setString(this, "roleName", userInfoBean.roleName);
            SpUtils.setString(this, "rlevelName", userInfoBean.rlevelName);
            SpUtils.setString(this, "rlevelPic", userInfoBean.rlevelPic);

        }

    }

    /**
     * Drives the resend countdown with message 1: the first tick, sent right away by checkCode,
     * shows 59s, each tick reposts itself one second later, and the tick that finds count at 0
     * restores the button text, enables it and resets count to 60, about 60 seconds after the tap.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (count > 0) {
                        count--;
                        codeTv.setText(count + "s重新发送");
                        codeTv.setEnabled(false);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        codeTv.setText("获取验证码");
                        codeTv.setEnabled(true);
                        count = 60;
                    }
                    break;
            }
            return false;
        }
    });
}
