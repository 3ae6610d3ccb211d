/*
 * Runs the withdrawal screen. The balance and a "from" flag come from the starting intent, and the
 * presenter loads the bound payment account, which `requestInfoSuccess` or `requestInfoBind`
 * reports back. `submitQuest` checks the typed amount against the balance before asking the
 * presenter to submit. A successful submit chains into `getProfit`, whose `userPoints` callback
 * shows the success dialog. Confirming that dialog posts the new balance on EventBus, returns it
 * as a result when "from" is 1, and closes the screen. Returning from the binding screen with
 * `RESULT_OK` reloads the account info.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.custom.TurnOutSuccessDialog;
import lzy.com.taofanfan.eventbus.DrawUpEventBus;
import lzy.com.taofanfan.my.control.TurnOutControl;
import lzy.com.taofanfan.my.presenter.TurnOutPresenter;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */

public class TurnOutActivity extends BaseActivity implements TurnOutControl.ViewControl {

    /**
     * Request code for the binding screen, which `onActivityResult` matches before reloading the
     * account info.
     */
    private static final int BIND_REQUEST = 10002;

    /**
     * Result code given to `setResult` together with the new balance, used only when `fromFlag` is
     * 1.
     */
    private static final int DRAWSUCCESS = 2000;
    /**
     * Available balance from the intent, defaulting to 0. It is the upper limit for the typed
     * amount.
     */
    private double balance;
    /**
     * A value of 1 means the caller gets the new balance back as a result after a successful
     * withdrawal; any other value sets no result.
     */
    private int fromFlag;
    private TurnOutPresenter turnOutPresenter;
    private ImageView headerIv;
    private TextView nameTv, accountTv, availableTv, bindTv, titleTv;
    private EditText moneyEt;
    private TextView turnOutTv;
    /**
     * Set only by `requestInfoSuccess` when the server value is non-empty and not the text "null".
     * `submitQuest` refuses to send anything while it is empty.
     */
    private String myalipayId;
    private String myalipayUserName;
    /**
     * Created on the first `userPoints` callback and reused by later ones.
     */
    private TurnOutSuccessDialog turnoutDialog;

    @Override
    protected void getPresenter() {
        turnOutPresenter = new TurnOutPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_turn_out;
    }

    @Override
    protected void initView() {
        nameTv = (TextView) findViewById(R.id.tv_name_activity_turn_out);
        accountTv = (TextView) findViewById(R.id.tv_account_activity_turn_out);
        availableTv = (TextView) findViewById(R.id.tv_available_money_activity_turn_out);
        bindTv = (TextView) findViewById(R.id.tv_bind_activity_turn_out);
        titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("提现");
        moneyEt = (EditText) findViewById(R.id.et_turn_out_activity_turn_out);
        headerIv = (ImageView) findViewById(R.id.iv_image);
        turnOutTv = (TextView) findViewById(R.id.tv_submit_activity_turn_out);

        // The avatar is loaded only when a stored "logPic" value exists; otherwise the layout's
        // own image stays.
        if (!TextUtils.isEmpty(SpUtils.getString(this, "logPic"))) {
            GlideUtils.loadCircle(this, headerIv, SpUtils.getString(this, "logPic"), R.mipmap.icon_default);
        }
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit for any non-empty text, even text that is not a usable amount, so
                // `submitQuest` still has to validate it. For example, "0" enables the button but
                // is then rejected as less than 1.
                int length = s.toString().length() ;
                if (length > 0){
                    turnOutTv.setEnabled(true);
                    turnOutTv.setBackgroundResource(R.drawable.select_btn_login);
                }else {
                    turnOutTv.setEnabled(false);
                    turnOutTv.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra leaves the balance at 0, which `submitQuest` then rejects with the "less
        // than 1" message.
        balance = getIntent().getDoubleExtra("balance", 0);
        fromFlag = getIntent().getIntExtra("from", 0);
        availableTv.setText("可提现余额：\u00A5" + balance);
        // Either `requestInfoSuccess` or `requestInfoBind` hides this loading animation.
        loadingDialog.showAnimation();
        turnOutPresenter.requestPayInfo();
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.tv_bind_activity_turn_out).setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.tv_submit_activity_turn_out).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_bind_activity_turn_out:
                Intent intent = new Intent(this, BindPayActivity.class);
                // These values are still null when nothing is bound yet.
                intent.putExtra("alipayUserName", myalipayUserName);
                intent.putExtra("alipayId", myalipayId);
                startActivityForResult(intent, BIND_REQUEST);
                break;
            case R.id.tv_submit_activity_turn_out:
                submitQuest();
                break;
        }
    }

    private void submitQuest() {
        // The text "null" from the server counts as not bound, the same way an empty value does.
        if (TextUtils.isEmpty(myalipayId) || TextUtils.equals("null",myalipayId)) {
            ToastUtil.showToast(TurnOutActivity.this, "请先绑定支付宝账号");
            return;
        } else {
            String money = moneyEt.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                ToastUtil.showToast(TurnOutActivity.this, "请填写要提取的金额");
                return;
            }
            // A balance below 1 is rejected before the typed amount is even parsed.
            if (balance < 1){
                ToastUtil.showToast(TurnOutActivity.this, "可提取金额小于1");
                return;
            }
            // Worked example with a balance of 5.5: "0.5" fails here, "6" fails the next check,
            // and "2" passes, so the trimmed text "2" is sent as is.
            if (Double.parseDouble(money) < 1) {
                ToastUtil.showToast(TurnOutActivity.this, "提取金额不能小于1");
                return;
            } else if (Double.parseDouble(money) > balance) {
                ToastUtil.showToast(TurnOutActivity.this, "提取金额与可提现金额不符");
                return;
            }
            // `applyFail` hides this loading animation, or `userPoints` / `userPointsFail` hides
            // it after the profit refresh.
            loadingDialog.showAnimation();
            turnOutPresenter.requestSubmit(myalipayId, money);
        }
    }

    @Override
    public void requestInfoSuccess(PayInfoBean bean) {
        loadingDialog.hindLoading();
        // Each field is updated only when the server sent a real value. If the name is missing,
        // the label keeps its previous text.
        if (!TextUtils.isEmpty(bean.alipayUserName) && !TextUtils.equals("null",bean.alipayUserName)) {
            nameTv.setText(bean.alipayUserName);
            bindTv.setText("已绑定");
            myalipayUserName = bean.alipayUserName;
        }
        if (!TextUtils.isEmpty(bean.alipayId) && !TextUtils.equals("null",bean.alipayId)) {
            accountTv.setText(bean.alipayId);
            myalipayId = bean.alipayId;
        }
    }

    @Override
    public void requestInfoBind() {
        loadingDialog.hindLoading();
        bindTv.setText("绑定支付宝");
    }

    @Override
    public void applySuccess() {
        turnOutPresenter.getProfit();
    }

    @Override
    public void applyFail(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void userPoints(final UserPointsBean userPointsBean) {
        loadingDialog.hindLoading();
        if (turnoutDialog == null) {
            turnoutDialog = new TurnOutSuccessDialog(this);
            turnoutDialog.setOnclickListen(new TurnOutSuccessDialog.OnclickBtn() {
                @Override
                public void comfireBtn() {
                    turnoutDialog.dismiss();
                    // Broadcasts the refreshed balance so other screens listening for this event
                    // can update.
                    DrawUpEventBus drawUpEventBus = new DrawUpEventBus();
                    drawUpEventBus.balance = userPointsBean.balance;
                    EventBus.getDefault().post(drawUpEventBus);
                    if (fromFlag == 1){
                        Intent intent = new Intent();
                        intent.putExtra("balance",userPointsBean.balance);
                        setResult(DRAWSUCCESS,intent);
                    }
                    finish();
                }
            });
        }
        turnoutDialog.show();
    }

    @Override
    public void userPointsFail() {
        loadingDialog.hindLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the binding screen reported `RESULT_OK` for this request code; a
        // cancelled bind leaves the shown account unchanged.
        if (resultCode == RESULT_OK && requestCode == BIND_REQUEST) {
            loadingDialog.showAnimation();
            turnOutPresenter.requestPayInfo();
        }
    }
}
