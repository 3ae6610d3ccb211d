/*
 * Screen for claiming an order by its number. A text watcher enables the submit button and
 * switches its background whenever the field holds any character. On click, the trimmed number
 * goes to ClaimOrderPresenter, and the presenter reports back through claimSuccess or claimFail.
 * Each of these hides the loading dialog shown before the request.
 */
package lzy.com.taofanfan.my.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.my.control.ClaimOrderControl;
import lzy.com.taofanfan.my.presenter.ClaimOrderPresenter;
import lzy.com.taofanfan.utils.ToastUtil;

public class ClaimOrderActivity extends BaseActivity implements ClaimOrderControl.ViewControl{

    private EditText claimEt;
    private TextView claimTv;
    private TextView titleTv;
    private ClaimOrderPresenter claimOrderPresenter;
    @Override
    protected void getPresenter() {
        claimOrderPresenter = new ClaimOrderPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_claim_order;
    }

    @Override
    protected void initView() {
        titleTv=findViewById(R.id.tv_title_include);
        titleTv.setText("订单认领");
        claimEt=findViewById(R.id.et_claim_activity_claim_order);
        claimTv=findViewById(R.id.tv_submit_activity_claim_order);
        claimEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so a field holding only spaces still enables the
                // button.
                int length = s.toString().length();
                if (length>0){
                    claimTv.setEnabled(true);
                    claimTv.setBackgroundResource(R.drawable.select_btn_login);
                }else{
                    claimTv.setEnabled(false);
                    claimTv.setBackgroundResource(R.drawable.select_btn_un_login);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.tv_submit_activity_claim_order).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()){
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_submit_activity_claim_order:
                // Trimmed here, so input of only spaces such as "   " passes the watcher but is
                // stopped by the empty check below.
                String claimOrder = claimEt.getEditableText().toString().trim();
                if (TextUtils.isEmpty(claimOrder)){
                    ToastUtil.showToast(ClaimOrderActivity.this,"请您填写要认领的订单号");
                    return;
                }
                loadingDialog.showAnimation();
                claimOrderPresenter.submitRequest(claimOrder);
                break;
        }
    }

    @Override
    public void claimFail(String errorMsg) {
        loadingDialog.hindLoading();
        // The presenter's message is shown as is, with no fallback text for an empty message.
        ToastUtil.showToast(ClaimOrderActivity.this,errorMsg);
    }

    @Override
    public void claimSuccess() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(ClaimOrderActivity.this,"认领成功");
        // The screen closes only after a successful claim; a failure keeps the entered number for
        // another try.
        finish();
    }
}
