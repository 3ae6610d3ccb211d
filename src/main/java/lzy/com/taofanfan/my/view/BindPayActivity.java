/*
 * Form for binding an Alipay account, made of a name, an account and an SMS code sent to the
 * logged-in user's mobile. Three text watchers share boolean flags so that the bind button turns
 * on only when every field has text. getCode validates the name and account, starts a 60-second
 * countdown on the code label and asks the presenter to send a code to phone. bindAliPay runs the
 * same checks plus the code and submits everything. The presenter answers through the ViewControl
 * callbacks, which hide the loading dialog and, when a code request fails, stop the countdown.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import lzy.com.taofanfan.my.control.BindPayControl;
import lzy.com.taofanfan.my.presenter.BindPayPresenter;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;

public class BindPayActivity extends BaseActivity implements BindPayControl.ViewControl {

    private TextView titleTv;
    private EditText userNameEt;
    private EditText accountEt;
    private EditText codeEt;
    private TextView phoneTv;
    private TextView codeTv;
    private TextView bindTv;
    private String phone;
    private BindPayPresenter bindPayPresenter;
    /**
     * Starting value of the countdown; countTime shows time minus the tick count.
     */
    private int time = 60;
    /**
     * Countdown subscription from countTime; it is disposed when a code request fails and in
     * onDestroy.
     */
    private Disposable disposable;
    /**
     * Set during validation when an 11-character account passes the mobile check, which skips the
     * email check.
     */
    private boolean isMobile=false;
    /**
     * These three flags record whether each input holds at least one character. Each watcher
     * checks the other two flags before enabling the button.
     */
    private boolean isUserFilled = false;
    private boolean isAccountFilled = false;
    private boolean isCodeFilled = false;

    @Override
    protected void getPresenter() {
        bindPayPresenter = new BindPayPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_bind_pay;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("绑定支付宝");
        userNameEt = (EditText) findViewById(R.id.et_name_activity_bind_pay);
        accountEt = (EditText) findViewById(R.id.et_account_activity_bind_pay);
        codeEt = (EditText) findViewById(R.id.et_code_activity_bind_pay);
        phoneTv = (TextView) findViewById(R.id.et_phone_activity_bind_pay);
        codeTv = (TextView)findViewById(R.id.tv_getcode_activity_bind_pay);
        bindTv = (TextView) findViewById(R.id.tv_bind_activity_bind_pay);
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // One character marks this field filled, but the button turns on only when the
                // account and code flags are also set.
                if (length>=1){
                    isUserFilled=true;
                    if (isAccountFilled && isCodeFilled){
                        bindTv.setEnabled(true);
                        bindTv.setBackgroundResource(R.drawable.select_btn_login);
                    }

                }else{
                    // Emptying any one field disables the button at once, whatever the other
                    // fields hold.
                    isUserFilled=false;
                    bindTv.setEnabled(false);
                    bindTv.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length>=1){
                    isAccountFilled=true;
                    if (isUserFilled && isCodeFilled){
                        bindTv.setEnabled(true);
                        bindTv.setBackgroundResource(R.drawable.select_btn_login);
                    }

                }else{
                    isAccountFilled=false;
                    bindTv.setEnabled(false);
                    bindTv.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length>=1){
                    isCodeFilled=true;
                    if (isAccountFilled && isUserFilled){
                        bindTv.setEnabled(true);
                        bindTv.setBackgroundResource(R.drawable.select_btn_login);
                    }

                }else{
                    isCodeFilled=false;
                    bindTv.setEnabled(false);
                    bindTv.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //获取手机号
        if (!TextUtils.isEmpty(UserBaseInfo.mobile)) {
            // Both the code request and the bind request send this number, so it must be set here.
            phone = UserBaseInfo.mobile;
            phoneTv.setText(phone);
        } else {
            // Without a stored mobile the login screen is opened, and phone stays null.
            Intent loginIntent = new Intent(this, LoginNewActivity.class);
            startActivity(loginIntent);
        }
        //自动设置姓名和账号
        String userName = getIntent().getStringExtra("alipayUserName");
        String alipayId = getIntent().getStringExtra("alipayId");
        // setText fires the watchers above, so a prefilled name or account also sets its filled
        // flag.
        if (!TextUtils.isEmpty(userName)){
            userNameEt.setText(userName);
        }
        if (!TextUtils.isEmpty(alipayId)){
            accountEt.setText(alipayId);
        }
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.tv_bind_activity_bind_pay).setOnClickListener(this);
        codeTv.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_bind_activity_bind_pay:
                bindAliPay();
                break;
            case R.id.tv_getcode_activity_bind_pay:getCode();break;
        }
    }

    private void bindAliPay() {
        //校验用户名和账号的合法性
        String user = userNameEt.getText().toString().trim();
        // Checks run in order (name, account format, code), and the first failure shows its toast
        // and returns before any request is made.
        if (TextUtils.isEmpty(user)) {
            ToastUtil.showToast(this, "用户名不能为空");
            return;
        }
        String account = accountEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, "支付宝账号不能为空");
            return;
        }
        // Reset first, so a value left over from an earlier attempt cannot skip the email check.
        isMobile = false;
        // An account of exactly 11 characters must pass StringUtils.isMobile, and any other length
        // must pass StringUtils.isEmail. An 11-character string that fails the mobile test is
        // rejected here and never tried as an email.
        if (account.length()==11){
            isMobile = StringUtils.isMobile(account);
            if (!isMobile){
                ToastUtil.showToast(this,"支付宝账号格式不正确");
                isMobile=false;
                return;
            }else{
                isMobile=true;
            }
        }
        if (isMobile == false) {
            boolean  isEmail = StringUtils.isEmail(account);
            if (!isEmail) {
                ToastUtil.showToast(this, "支付宝账号邮箱格式不正确");
                return;
            }
        }
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        }
        //提交绑定支付宝
        loadingDialog.showAnimation();
        // The result comes back through bindSuccess or bindFail, and both hide this loading
        // dialog.
        bindPayPresenter.requestBindPay(user, account, code, phone);
    }
    public void getCode(){
        //校验用户名和账号的合法性
        String user = userNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            ToastUtil.showToast(this, "用户名不能为空");
            return;
        }
        String account = accountEt.getText().toString().trim();
        // Unlike bindAliPay there is no separate empty check here; an empty account has length 0
        // and goes to the email check.
        isMobile = false;
        if (account.length()==11){
          isMobile = StringUtils.isMobile(account);
            if (!isMobile){
                ToastUtil.showToast(this,"支付宝账号格式不正确");
                isMobile=false;
                return;
            }else{
                isMobile=true;
            }

        }
        if (isMobile == false) {
            boolean  isEmail = StringUtils.isEmail(account);
            if (!isEmail) {
                ToastUtil.showToast(this, "支付宝账号邮箱格式不正确");
                return;
            }
        }
        // The countdown starts before the request is sent, so the label stays locked while the
        // request is in flight; requestCodeFail undoes this.
        countTime();
        //发送验证码
        loadingDialog.showAnimation();
        bindPayPresenter.requestCode(phone);
    }

    @Override
    public void requestCodeSuccess() {
        // Only the loading dialog is closed; the countdown keeps running until it completes.
        loadingDialog.hindLoading();
        ToastUtil.showToast(BindPayActivity.this,"验证码已发送，注意查收");

    }

    @Override
    public void requestCodeFail(String errorMsg) {
        loadingDialog.hindLoading();
        // Disposing cancels the countdown without running its completion action, so the label is
        // reset by hand below.
        disposable.dispose();
        if (!TextUtils.isEmpty(errorMsg)){
            ToastUtil.showToast(this,errorMsg);
        }else{
            ToastUtil.showToast(this,"请求失败");
        }
        codeTv.setEnabled(true);
        codeTv.setText("获取验证码");
    }

    @Override
    public void bindSuccess() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this,"绑定成功");
        // Reports RESULT_OK to the launching activity before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindFail(String errorMsg) {
        loadingDialog.hindLoading();
        if (!TextUtils.isEmpty(errorMsg)){
            ToastUtil.showToast(this,errorMsg);
        }else{
            ToastUtil.showToast(this,"绑定失败");
        }
    }
    public void countTime(){
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // per second, observed on the main thread so the label can be updated. With time at 60,
        // the label reads 60s for tick 0 and 1s for tick 59, and completion restores "获取验证码".
        disposable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        codeTv.setText("重新获取"+(time-aLong)+"s");
                        codeTv.setEnabled(false);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        codeTv.setText("获取验证码");
                        codeTv.setEnabled(true);
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no code was ever requested.
        if (disposable !=null){
            disposable.dispose();
        }
    }
}
