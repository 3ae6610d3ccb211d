/*
 * Lets the user enter a new password and submits it through SetPasswordPresenter together with the
 * phone number held in UserBaseInfo.mobile. The eye icon switches the field between masked and
 * plain text, as on the register screen. A loading dialog covers the request; success closes the
 * screen, and failure only hides the dialog so the input can be tried again.
 */
package lzy.com.taofanfan.my.view;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.DeleteEdit;
import lzy.com.taofanfan.my.control.SetPasswordControl;
import lzy.com.taofanfan.my.presenter.SetPasswordPresenter;
import lzy.com.taofanfan.utils.ToastUtil;

public class SetPasswordActivity extends BaseActivity implements SetPasswordControl.ViewControl{

    private DeleteEdit passwordEt;
    private EditText passwordCtEditText;
    private ImageView passwordVisibleIv;
    private boolean isVisable;
    private SetPasswordPresenter setPasswordPresenter;
    @Override
    protected void getPresenter() {
        setPasswordPresenter = new SetPasswordPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_setpassword;
    }

    @Override
    protected void initView() {
        TextView titleTv = findViewById(R.id.tv_title_include);
        titleTv.setText("设置密码");
        // The submit and eye-icon listeners are set here, while bindClick wires only the back
        // button.
        findViewById(R.id.tv_login_activity_register).setOnClickListener(this);
        passwordEt = findViewById(R.id.et_password_activity_register);
        passwordCtEditText = passwordEt.getEditText();
        passwordVisibleIv = findViewById(R.id.iv_password_visible_activity_register);
        passwordVisibleIv.setImageResource(R.mipmap.icon_password_unvissable_setting);
        passwordVisibleIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.iv_password_visible_activity_register:

                isVisable = !isVisable;
                if (isVisable) {
                    passwordCtEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The selection is moved back to the end after each swap so the cursor stays
                    // after the last character.
                    passwordCtEditText.setSelection(passwordCtEditText.getText().toString().length());
                    passwordVisibleIv.setImageResource(R.mipmap.icon_password_visiable_setting);
                } else {
                    passwordCtEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordCtEditText.setSelection(passwordCtEditText.getText().toString().length());
                    passwordVisibleIv.setImageResource(R.mipmap.icon_password_unvissable_setting);
                }
                break;
            case R.id.tv_login_activity_register:
                submitPassword();
                break;

        }

    }

    private void submitPassword(){
        String pass = passwordEt.getEditContent();
        // A password must be non-empty and at least 6 characters; "12345" is rejected with a
        // toast, while "123456" is submitted.
        if (TextUtils.isEmpty(pass)){
            ToastUtil.showToast(this, "密码不能为空");
            return;
        }

        if (pass.length() < 6){
            ToastUtil.showToast(this, "密码长度不能小于6位");
            return;
        }


        loadingDialog.showAnimation();
        // The phone number comes from the shared UserBaseInfo.mobile, so it is whatever was last
        // stored there, such as by RegisterActivity.showMyBack.
        setPasswordPresenter.submitPassword(UserBaseInfo.mobile,pass);
    }

    @Override
    public void submitPasswordSuccess() {
        loadingDialog.hindLoading();
        finish();
    }

    @Override
    public void submitPasswordFail() {
        loadingDialog.hindLoading();

    }
}
