/*
 * Handles phone-and-password login and the QQ, WeChat and Sina logins through UmLoginUtils. It
 * also links to the registration and quick-login screens. Text watchers keep the login button
 * enabled only while both fields look complete, and the click handler checks the trimmed values
 * again before asking the presenter. A successful login stores the token and then requests user
 * info. userInfoSuccess copies that info into UserBaseInfo and SpUtils, posts login events and
 * closes the screen. Third-party results reach the six-argument loginSuccess and are forwarded to
 * the presenter as a map.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginSuccessEventBus;
import lzy.com.taofanfan.my.control.LoginNewControl;
import lzy.com.taofanfan.my.presenter.LoginNewPresenter;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.umshareintegrate.UmLoginUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginNewActivity extends BaseActivity implements LoginNewControl.ViewControl, UmLoginUtils.LoginListen {

    private EditText phoneEt;
    private EditText passwordEt;
    private TextView loginTv;
    private LoginNewPresenter loginNewPresenter;
    private boolean isVisable = false;//是否显示密码
    private ImageView passwordVisibleIv;//显示或隐藏密码图标
    /**
     * True means the phone field holds exactly 11 characters.
     */
    private boolean isPhoneFilled = false;//手机号是否已填满11位
    /**
     * True means the password field has at least one character.
     */
    private boolean isPasswordFilled = false;//密码是否已填写
    /**
     * Read from the "from" extra in initData, which defaults to 0 when absent. Only the value 1
     * makes userInfoSuccess post LoginSuccessEventBus.
     */
    private int from;//从哪里跳转过来

    @Override
    protected void getPresenter() {
        loginNewPresenter = new LoginNewPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_login_new;
    }

    /**
     * Each watcher disables the button as soon as its own field fails, but enables it only if the
     * other field's flag is already set. For example, typing the 11th phone digit while the
     * password is still empty leaves the button off. Typing the first password character
     * afterwards then turns it on.
     */
    @Override
    protected void initView() {
        this.phoneEt = (EditText) findViewById(R.id.et_login_phone);
        this.passwordEt = (EditText) findViewById(R.id.et_login_password);
        this.loginTv = (TextView) findViewById(R.id.tv_login_activity_login_new);
        passwordVisibleIv = (ImageView) findViewById(R.id.iv_login_del_pwd);
        passwordVisibleIv.setImageResource(R.mipmap.icon_password_unvissable_setting);
        // Registers this activity as the listener, so successful third-party logins come back
        // through loginSuccess(uid, name, ...).
        UmLoginUtils.getInstance();
        UmLoginUtils.setListen(this);
        this.phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the raw text, untrimmed. " 1234567890" is 11 characters and enables the
                // button, but the click handler trims it to 10 and shows the format toast.
                if (editable.toString().length() == 11) {
                    isPhoneFilled = true;
                    if (isPasswordFilled) {
                        loginTv.setEnabled(true);
                        loginTv.setBackgroundResource(R.drawable.select_btn_login);
                    }
                } else {
                    isPhoneFilled = false;
                    loginTv.setEnabled(false);
                    loginTv.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
        this.passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A single space counts here. The click handler trims it away and then rejects the
                // empty password.
                if (editable.toString().length() >= 1) {
                    isPasswordFilled = true;
                    if (isPhoneFilled) {
                        loginTv.setEnabled(true);
                        loginTv.setBackgroundResource(R.drawable.select_btn_login);
                    }
                } else {
                    isPasswordFilled = false;
                    loginTv.setEnabled(false);
                    loginTv.setBackgroundResource(R.drawable.select_btn_un_login);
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
        loginTv.setOnClickListener(this);
        findViewById(R.id.tv_register_activity_login_new).setOnClickListener(this);
        findViewById(R.id.tv_forgetpassword_activity_login_new).setOnClickListener(this);
        findViewById(R.id.tv_login_back).setOnClickListener(this);
        findViewById(R.id.qqLogin).setOnClickListener(this);
        findViewById(R.id.weChatLogin).setOnClickListener(this);
        findViewById(R.id.sinaLogin).setOnClickListener(this);
        findViewById(R.id.iv_login_del_pwd).setOnClickListener(this);
    }

    /**
     * The shared Intent is used only by the forgot-password and register branches.
     */
    @Override
    protected void onClickBtn(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_login_del_pwd:
                //显示或隐藏密码
                isVisable = !isVisable;
                // The transformation swaps between plain and masked text. setSelection then puts
                // the cursor back at the end of the password.
                if (isVisable) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEt.setSelection(passwordEt.getText().toString().length());
                    passwordVisibleIv.setImageResource(R.mipmap.icon_password_visiable_setting);
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEt.setSelection(passwordEt.getText().toString().length());
                    passwordVisibleIv.setImageResource(R.mipmap.icon_password_unvissable_setting);
                }
                break;
            case R.id.sinaLogin:
                UmLoginUtils.getInstance().loginSina(this);
                break;
            case R.id.tv_login_back:
                finish();
                break;
            case R.id.weChatLogin:
                UmLoginUtils.getInstance().loginWeChat(this);
                break;
            case R.id.qqLogin:
                UmLoginUtils.getInstance().loginQQ(this);
                break;
            case R.id.tv_forgetpassword_activity_login_new:
                //跳转到忘记密码
                intent.setClass(this, QuickLoginActivity.class);
                intent.putExtra("from", 0);
                // Request code 3001 must match the RESULT_OK check in onActivityResult.
                startActivityForResult(intent, 3001);
                break;
            case R.id.tv_login_activity_login_new:

                //登陆
                String phone = phoneEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                // The watchers only guard the button's state, so the trimmed phone and password
                // are checked again here.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.showToast(this, "手机格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, "密码不能为空");
                    return;
                }
                // The dialog stays up through loginSuccess(String) and the user-info request. It
                // is hidden by loginFail, loginFail(String), userInfoSuccess or userInfoFail.
                loadingDialog.showAnimation();
                loginNewPresenter.requestLogin(phone, password);
                break;
            case R.id.tv_register_activity_login_new:
                //跳转到注册
                intent.setClass(this, RegisterActivity.class);
                // Request code 500 is paired with result code 200 in onActivityResult.
                startActivityForResult(intent, 500);
                break;
        }
    }

    /**
     * Saves the token under "token" first, then asks for user info while the loading dialog keeps
     * showing.
     */
    @Override
    public void loginSuccess(String token) {
        SpUtils.setString(this, "token", token);
        loginNewPresenter.getUserInfo();
    }

    /**
     * Opens registration with startActivity rather than for a result, so the request-code-500
     * branch never sees it and this screen stays open.
     */
    @Override
    public void loginSuccess() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void loginFail() {
        loadingDialog.hindLoading();
    }

    /**
     * Saves the info, always posts LoginEventBus, adds LoginSuccessEventBus only when from is 1,
     * then closes the screen.
     */
    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        loadingDialog.hindLoading();
        showMyBack(userInfoBean);
        EventBus.getDefault().post(new LoginEventBus());
        if (from == 1) {
            EventBus.getDefault().post(new LoginSuccessEventBus());
        }
        finish();
    }

    @Override
    public void loginFail(String msg) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Closes the screen without saving any user info, while the token written by
     * loginSuccess(String) stays in SpUtils.
     */
    @Override
    public void userInfoFail() {
        loadingDialog.hindLoading();
        finish();
    }

    //保存用户信息
    public void showMyBack(UserInfoBean userInfoBean) {
        // Nothing is saved when shareCode is null or empty. An empty userName becomes "小返" only in
        // UserBaseInfo. SpUtils still gets the raw userName under "userName".
        if (!TextUtils.isEmpty(userInfoBean.shareCode)) {
            UserBaseInfo.shareCode = userInfoBean.shareCode;
            UserBaseInfo.mobile = userInfoBean.mobile;
            SpUtils.setString(this, "mobile", userInfoBean.mobile);
            if (TextUtils.isEmpty(userInfoBean.userName)) {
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
            UserBaseInfo.rlevelPic = userInfoBean.rlevelPic;
            SpUtils.setString(this, "sharecode", userInfoBean.shareCode);
            SpUtils.setString(this, "userName", userInfoBean.userName);
            SpUtils.setString(this, "userid", userInfoBean.userId);
            SpUtils.setString(this, "logPic", userInfoBean.logPic);
            SpUtils.setString(this, "rlevelId", userInfoBean.rlevelId);
            SpUtils.setString(this, "roleId", userInfoBean.roleId);
            SpUtils.setString(this, "roleName", userInfoBean.roleName);
            SpUtils.setString(this, "rlevelName", userInfoBean.rlevelName);
            SpUtils.setString(this, "rlevelPic", userInfoBean.rlevelPic);
            SpUtils.setString(this, "relationId", userInfoBean.relationId);
        }
    }

    /**
     * Renames the callback fields to request keys: uid becomes openId, iconurl becomes logPic and
     * name becomes userName, while city, gender and province keep their names.
     */
    @Override
    public void loginSuccess(String uid, String name, String gender, String iconurl, String city, String province) {
        //第三方登陆成功
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("gender", gender);
        map.put("logPic", iconurl);
        map.put("openId", uid);
        map.put("province", province);
        map.put("userName", name);
        loginNewPresenter.requestLoginBy3(map);
    }

    /**
     * Both branches close this screen. Registration must return result code 200 itself, while
     * quick login must return RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500 && resultCode == 200) {
            finish();
        }
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
