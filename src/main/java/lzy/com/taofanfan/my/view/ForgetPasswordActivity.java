/*
 * Runs the forgot-password and reset-password screen: the user enters a phone number, asks for an
 * SMS code, then submits the code with a new password through ForgetPasswordPresenter, which
 * answers through the ViewControl callbacks. initView finds the views and attaches three text
 * watchers that keep the submit button enabled only while all fields have text. initData uses
 * those views, so it must run after initView. Requesting a code starts a 60-tick countdown on the
 * send button, held in disposable until it completes, a code request fails, or the activity is
 * destroyed. Each callback hides the loading dialog shown before its request.
 */
package lzy.com.taofanfan.my.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.DeleteEdit;
import lzy.com.taofanfan.my.control.ForgetPasswordControl;
import lzy.com.taofanfan.my.presenter.ForgetPasswordPresenter;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordControl.ViewControl{

    private DeleteEdit phoneEt, codeEt, passwordEt;
    private ForgetPasswordPresenter presenter;
    private TextView sendTv;
    /**
     * Seconds the countdown label starts from. countTime subtracts each tick's index from it, so
     * with 60 ticks the label runs from 60s down to 1s.
     */
    private int time=60;
    /**
     * The running countdown: set by countTime, and disposed by codeFail and onDestroy.
     */
    private Disposable disposable;
    private static final String TAG = "ForgetPasswordActivity";
    private TextView titleTv;
    private TextView settingBtn;
    /**
     * Each flag is true when its field has text. The submit button is enabled
     * only when all three are true.
     */
    private boolean isPhoneFilled=false,isPasswordFilled=false,isCodeFilled=false;

    @Override
    protected void getPresenter() {
        presenter=new ForgetPasswordPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        titleTv=findViewById(R.id.tv_title_include);
        phoneEt=findViewById(R.id.custom_phone_activity_forget_password);
        codeEt=findViewById(R.id.custom_code_activity_forget_password);
        passwordEt=findViewById(R.id.et_password_activity_forget_password);
        sendTv=findViewById(R.id.tv_code_activity_forget_password);
        codeEt.setDeleteVisible(false);
        settingBtn=findViewById(R.id.tv_login_activity_forget_password);
        // Phone watcher: typing text enables the button only if the other two flags are already
        // true, and clearing the field disables it at once. Example: with code and password
        // filled, typing one digit here enables the button, and deleting that digit disables it
        // again.
        phoneEt.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len=editable.toString().length();
                if (len>0){
                    isPhoneFilled=true;
                    if (isCodeFilled&&isPasswordFilled){
                        settingBtn.setEnabled(true);
                        settingBtn.setBackgroundResource(R.drawable.select_btn_login);
                    }
                } else {
                    isPhoneFilled=false;
                    settingBtn.setEnabled(false);
                    settingBtn.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
        // Same rule as the phone watcher, applied to the code field and its flag.
        codeEt.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len=editable.toString().length();
                if (len>0){
                    isCodeFilled=true;
                    if (isPhoneFilled&&isPasswordFilled){
                        settingBtn.setEnabled(true);
                        settingBtn.setBackgroundResource(R.drawable.select_btn_login);
                    }
                } else {
                    isCodeFilled=false;
                    settingBtn.setEnabled(false);
                    settingBtn.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
        // Same rule again, for the password field.
        passwordEt.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len=editable.toString().length();
                if (len>0){
                    isPasswordFilled=true;
                    if (isCodeFilled&&isPhoneFilled){
                        settingBtn.setEnabled(true);
                        settingBtn.setBackgroundResource(R.drawable.select_btn_login);
                    }
                } else {
                    isPasswordFilled=false;
                    settingBtn.setEnabled(false);
                    settingBtn.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without the "from" extra, the default 0 selects forget mode. Any other value selects
        // reset mode for the number in UserBaseInfo.mobile.
        int type=getIntent().getIntExtra("from",0);
        if (type==0){
            titleTv.setText("忘记密码");
        } else {
            titleTv.setText("重设密码");
            // setText fires the phone watcher, so isPhoneFilled turns true when the stored number
            // is non-empty. The button can then enable once code and password are typed.
            phoneEt.getEditText().setText(UserBaseInfo.mobile);
            // The field is then locked: input is disabled, and its delete icon is turned off and
            // hidden.
            phoneEt.getEditText().setEnabled(false);
            phoneEt.setIsDelete(false);
            phoneEt.setDeleteVisible(false);
        }
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.tv_login_activity_forget_password).setOnClickListener(this);
        sendTv.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()){
            case R.id.leftback_title_btn_include:
                finish();
                break;

            case R.id.tv_code_activity_forget_password:
                // Under 11 characters after trimming, the tap is ignored with no toast, and no
                // countdown starts.
                if (phoneEt.getEditContent().toString().trim().length()<11){
                    return;
                }
                boolean ismobile= StringUtils.isMobile(phoneEt.getEditContent());
                if (!ismobile){
                    ToastUtil.showToast(this,"手机格式不正确");
                }
                // The countdown starts and the button is disabled before the request goes out, so
                // a second tap cannot send another while it runs. codeFail undoes both.
                countTime();
                sendTv.setEnabled(false);
                loadingDialog.showAnimation();
                presenter.getCode(phoneEt.getEditContent());
                break;

            case R.id.tv_login_activity_forget_password:
                loginCheck();
                break;
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: phone not empty, phone format,
     * code of at least 6 characters, password of at least 6 characters. Example: a 5-character
     * code is rejected even with a valid password, while a 7-character password passes. Only when
     * all pass are the dialog shown and the request sent.
     */
    private void loginCheck() {
        if (TextUtils.isEmpty(phoneEt.getEditContent())){
            ToastUtil.showToast(this,"手机号不能为空");
            return;
        }
        boolean ismobile= StringUtils.isMobile(phoneEt.getEditContent());
        if (!ismobile){
            ToastUtil.showToast(this,"手机格式不正确");
            return;
        }
        if (codeEt.getEditContent().length()<6){
            ToastUtil.showToast(this,"验证码长度不对");
            return;
        }
        if (passwordEt.getEditContent().length()<6){
            ToastUtil.showToast(this,"密码长度不少于6位");
            return;
        }
        loadingDialog.showAnimation();
        presenter.getFindPassword(phoneEt.getEditContent(),codeEt.getEditContent(),passwordEt.getEditContent());
    }

    /**
     * The countdown keeps running after success, so the send button stays disabled until it
     * completes.
     */
    @Override
    public void codeSuccess() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this,"验证码已发送，注意查收");
    }

    @Override
    public void resetPasswordSuccess() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this,"重设密码成功");
        finish();
    }

    @Override
    public void codeFail(String msg) {
        // countTime runs before every getCode call, so disposable is set whenever a code request
        // fails. Disposing skips doOnComplete, so the label and enabled state are restored here by
        // hand.
        disposable.dispose();
        sendTv.setText("获取验证码");
        sendTv.setEnabled(true);
        loadingDialog.hindLoading();
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void resetPasswordFail(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this,message);
    }

    /**
     * Emits tick indices 0 to 59, the first at once and then one per second, and updates the send
     * button on the main thread. After the last tick, doOnComplete restores the button.
     */
    public void countTime(){
        disposable= Observable.intervalRange(0,60,0,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//调度器，处理结果
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Example: tick 0 shows 重新获取60s, and tick 59 shows 重新获取1s.
                        sendTv.setText("重新获取"+(time-aLong)+"s");
                        sendTv.setEnabled(false);
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs right after the final tick, about 59 seconds after the start, when
                        // the countdown ends on its own.
                        sendTv.setText("获取验证码");
                        sendTv.setEnabled(true);
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested. Disposing stops the timer from writing to views of
        // a destroyed screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
