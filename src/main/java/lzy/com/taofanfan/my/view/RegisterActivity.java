/*
 * Runs the phone-number registration screen. A stored flag decides whether the invite-code row is
 * shown, and the invite code may be prefilled from the clipboard. Input is checked before requests
 * go to RegisterPresenter, whose answers come back through the RegiseterControl.ViewControl
 * methods. A successful registration stores the token, fetches user info, copies it into the
 * static UserBaseInfo fields, posts a LoginEventBus event and shows a set-password dialog whose
 * confirmation closes the screen. The verification-code button is held back by a one-second
 * Handler countdown, which the code-failure callbacks cancel and reset.
 */
package lzy.com.taofanfan.my.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.custom.DeleteEdit;
import lzy.com.taofanfan.custom.SetPasswordDialog;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.my.control.RegiseterControl;
import lzy.com.taofanfan.my.presenter.RegisterPresenter;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements RegiseterControl.ViewControl {

    private static final String TAG = "RegisterActivity";
    private DeleteEdit phoneCt, inviteCt, codeCt, passwordCt;
    private TextView codeTv;
    private RegisterPresenter registerPresenter;

    private EditText passwordCtEditText;
    private ImageView passwordVisibleIv;
    private RelativeLayout inviteRl;
    /**
     * Flipped on each tap of the eye icon; false, the initial value, matches the masked icon set
     * in initView.
     */
    private boolean isVisable; //密文和明文的转换
    /**
     * Seconds left in the resend countdown; set back to 60 when the countdown ends or a code
     * request fails.
     */
    private int count = 60;//验证码计数
    /**
     * Read from SpUtils in initData: "0" hides the invite row, "1" makes the invite code mandatory
     * in submitRegister, and any other value, including a missing one, shows the row without
     * requiring it.
     */
    private String isshareCode;//判断是否需要邀请码
    private String clipboardText;

    //验证码倒计时，获取验证码按钮内容切换
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 drives the countdown: each message decrements count and reposts itself one
            // second later. Starting from 60 the button reads 59s, 58s … 0s, and the message after
            // 0s re-enables it with its original label and restores count to 60, about 60 seconds
            // after the first.
            if (msg.what == 1) {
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
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing here because the Handler is not subclassed.
            return false;
        }
    });


    @Override
    protected void getPresenter() {
        registerPresenter = new RegisterPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        phoneCt = findViewById(R.id.custom_phone_activity_register);
        inviteCt = findViewById(R.id.custom_invite_activity_register);
        codeCt = findViewById(R.id.custom_code_activity_register);
        passwordCt = findViewById(R.id.et_password_activity_register);
        // The inner EditText is kept so the eye toggle can swap its transformation method
        // directly.
        passwordCtEditText = passwordCt.getEditText();
        codeTv = findViewById(R.id.tv_code_activity_register);
        TextView titleTv = findViewById(R.id.tv_title_include);
        titleTv.setText("注册");

        codeCt.setDeleteVisible(false);

        passwordVisibleIv = findViewById(R.id.iv_password_visible_activity_register);
        passwordVisibleIv.setImageResource(R.mipmap.icon_password_unvissable_setting);

        inviteRl = findViewById(R.id.rl_invite);

    }

    @Override
    protected void initData() {
        isshareCode = SpUtils.getString(this, "isshareCode");
        // TextUtils.equals treats a missing flag as unequal to "0", so with no stored value the
        // invite row stays visible.
        if (TextUtils.equals(isshareCode, "0")) {
            inviteRl.setVisibility(View.GONE);
        } else {
            inviteRl.setVisibility(View.VISIBLE);
        }

        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        // getPrimaryClip returns null when the clipboard holds nothing, and in that case no invite
        // code is prefilled.
        if (clipData != null){
            CharSequence clipText = clipData.getItemAt(0).getText();
            clipboardText = clipText == null ? null : clipText.toString();
            // The invite code is taken as the text between the first and last "≌" marks; a
            // clipboard text like "x≌AB12≌y" fills in "AB12", and one with a single mark fills in
            // nothing.
            if (!TextUtils.isEmpty(clipboardText)&&clipboardText.indexOf("≌")<clipboardText.lastIndexOf("≌")) {
                //剪贴板中带有邀请码，自动填入
                String markedCode =  clipboardText.substring(clipboardText.indexOf("≌"),clipboardText.lastIndexOf("≌"));
                Log.d(TAG, "initData: "+markedCode);
                // markedCode still begins with the first mark, so dropping its first character
                // leaves only the code. The clipboard is then cleared so a later visit does not
                // prefill it again, and the row is hidden while the field still holds the code
                // that submitRegister will read.
                inviteCt.getEditText().setText(markedCode.substring("≌".length(),markedCode.length()));
                clearClip();
                inviteRl.setVisibility(View.GONE);
            }


        }

        WebView mywebView = new WebView(this);
        mywebView.getSettings().setJavaScriptEnabled(true);
        mywebView.getSettings().setDomStorageEnabled(true);
        mywebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲器大小

        mywebView.getSettings().setAllowFileAccess(true);
        mywebView.getSettings().setAppCacheEnabled(true);
        String appCaceDir = this.getApplication().getCacheDir().getAbsolutePath();
        mywebView.getSettings().setAppCachePath(appCaceDir);
        mywebView.getSettings().setDatabaseEnabled(true);


    }

    @Override
    protected void bindClick() {

        findViewById(R.id.tv_login_activity_register).setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        codeTv.setOnClickListener(this);
        passwordVisibleIv.setOnClickListener(this);

    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_login_activity_register:
                submitRegister();
                break;
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_code_activity_register:
                checkCode();
                break;

            case R.id.iv_password_visible_activity_register:

                isVisable = !isVisable;
                if (isVisable) {
                    passwordCtEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The selection is moved back to the end after each swap so the cursor stays
                    // after the last character typed.
                    passwordCtEditText.setSelection(passwordCtEditText.getText().toString().length());
                    passwordVisibleIv.setImageResource(R.mipmap.icon_password_visiable_setting);
                } else {
                    passwordCtEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordCtEditText.setSelection(passwordCtEditText.getText().toString().length());
                    passwordVisibleIv.setImageResource(R.mipmap.icon_password_unvissable_setting);
                }
                break;
        }
    }

    /*提交注册*/
    private void submitRegister() {
        // Checks run in order and stop at the first failure with a toast: phone non-empty and
        // exactly 11 characters, code non-empty, and, only when isshareCode is "1", an invite code
        // of 4 to 10 characters. For example, "AB1" is rejected and "AB12" passes.
        String phone = phoneCt.getEditContent();
        String invite = inviteCt.getEditContent();
        String code = codeCt.getEditContent();
        String password = passwordCt.getEditContent();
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
        if (TextUtils.equals(isshareCode, "1")) {
            if (TextUtils.isEmpty(invite)) {
                ToastUtil.showToast(this, "请填写邀请码");
                return;
            }

            if (invite.length() < 4) {
                ToastUtil.showToast(this, "请输入正确位邀请码");
                return;
            }

            if (invite.length() > 10) {
                ToastUtil.showToast(this, "请输入正确位邀请码");
                return;
            }
        }

        // The loading dialog shown here is hidden again in the register callbacks below.
        loadingDialog.showAnimation();
        registerPresenter.requestRegister(phone, code, invite, password);

    }

    /*获取验证码*/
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
        // The countdown starts before the request returns, so the button is disabled at once.
        // codeFail and requestCodeFail undo it by removing the pending message 1 and restoring
        // count and the label.
        handler.sendEmptyMessage(1);//倒数开始
        registerPresenter.requestCode(phone);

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
        handler.removeMessages(1);
        count = 60;
        codeTv.setEnabled(true);
        codeTv.setText("获取验证码");
    }

    @Override
    public void regiseterSuccess(String token) {
        loadingDialog.hindLoading();
        // The token is stored first and user info is requested next; the answer arrives in
        // userInfoSuccess or userInfoFail.
        SpUtils.setString(this, "token", token);
        registerPresenter.getUserInfo();

    }

    @Override
    public void regiseterFail() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, "注册失败");
    }

    @Override
    public void requestCodeFail(String message) {
        loadingDialog.hindLoading();
        // Unlike codeFail, this shows the server's own message in a long toast; the countdown is
        // reset in the same way.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        handler.removeMessages(1);
        count = 60;
        codeTv.setEnabled(true);
        codeTv.setText("获取验证码");
    }

    @Override
    public void registerFail(int code, String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void userInfoSuccess(UserInfoBean object) {
        loadingDialog.hindLoading();
        // Order here: user info is copied into UserBaseInfo, a LoginEventBus event is posted for
        // subscribers, result code 200 is set for the caller, and the screen stays open until the
        // set-password dialog is confirmed.
        showMyBack(object);
        EventBus.getDefault().post(new LoginEventBus());
        setResult(200);
        SetPasswordDialog passwordDialog = new SetPasswordDialog(this);
        passwordDialog.setListen(new SetPasswordDialog.SetPassowrdIntl() {
            @Override
            public void comfire() {
                RegisterActivity.this.finish();
            }
        });
        passwordDialog.show();

    }

    @Override
    public void userInfoFail() {
        loadingDialog.hindLoading();
        // When user info cannot be loaded the screen closes without setting a result, although the
        // token was already stored in regiseterSuccess.
        finish();
    }

    public void showMyBack(UserInfoBean userInfo) {
        // Fields are copied only when shareCode is non-empty; otherwise UserBaseInfo keeps its
        // earlier values. An empty userName falls back to the default display name "小返".
        if (!TextUtils.isEmpty(userInfo.shareCode)) {
            UserBaseInfo.shareCode = userInfo.shareCode;
            UserBaseInfo.mobile = userInfo.mobile;
            if (TextUtils.isEmpty(userInfo.userName)) {
                UserBaseInfo.userName = "小返";

            } else {
                UserBaseInfo.userName = userInfo.userName;

            }

            UserBaseInfo.userId = userInfo.userId;
            UserBaseInfo.headerPic = userInfo.logPic;
            UserBaseInfo.level = userInfo.rlevelId;
            UserBaseInfo.roleId = userInfo.roleId;
            UserBaseInfo.rlevelName = userInfo.rlevelName;
            UserBaseInfo.roleName = userInfo.roleName;
            UserBaseInfo.rlevelPic = userInfo.rlevelPic;
        }
    }
    /*
    清空剪贴板内容
     */
    public void clearClip(){
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clipboard is overwritten with empty plain text, which makes the mark check in
        // initData fail on the next visit.
        ClipData clipData = ClipData.newPlainText("label","");
        clipboardManager.setPrimaryClip(clipData);
    }
}
