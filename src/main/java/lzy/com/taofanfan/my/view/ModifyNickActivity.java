/*
 * Lets the user edit their nickname and sends it through ModifyNickPresenter. The field starts
 * from the "title" extra. A clear icon appears once text is entered and empties the field when
 * tapped. Confirming trims the text, rejects an empty nick and shows a loading dialog. On success
 * the new nick goes to UserBaseInfo, to EventBus subscribers and to the caller as result 1003 with
 * a "nick" extra.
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
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.eventbus.ModifyNickEventBus;
import lzy.com.taofanfan.my.control.ModifyNickControl;
import lzy.com.taofanfan.my.presenter.ModifyNickPresenter;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickActivity extends BaseActivity implements ModifyNickControl.ViewControl {

    private EditText nickEt;
    private TextView comfireTv;
    private ModifyNickPresenter nickPresenter;
    /**
     * Holds the trimmed nick from the last confirm. modifyNickSuccess reads it, so it must still
     * hold the value that was sent when the result arrives.
     */
    private String nick;
    private ImageView deleteIv;

    @Override
    protected void getPresenter() {
        nickPresenter = new ModifyNickPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_modify_nick;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title_include)).setText("修改昵称");
        nickEt = (EditText) findViewById(R.id.et_nick_activity_modify_nick);
        comfireTv = (TextView) findViewById(R.id.tv_comfire_activity_modify_nick);
        deleteIv = (ImageView) findViewById(R.id.iv_delete_search_edit);
        nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only shows the icon. Emptying the text by typing leaves it visible, and only the
                // clear tap in onClickBtn hides it.
                if (charSequence.length() > 0) {
                    deleteIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initData() {
        // This local shadows the nick field, so a prefilled title leaves the field null until
        // confirm sets it.
        String nick = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(nick)) {
            nickEt.setText(nick);
        }
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        comfireTv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_comfire_activity_modify_nick:
                // Trimmed, so a nick of only spaces counts as empty and gets the prompt toast.
                nick = nickEt.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    ToastUtil.showToast(this, "请填写您的昵称");
                    return;
                } else {
                    loadingDialog.showAnimation();
                    nickPresenter.modifyNick(nick);
                }
                break;
            case R.id.iv_delete_search_edit:
                nickEt.setText("");
                // setText("") runs the watcher with length 0, which does nothing, so the icon has
                // to be hidden here.
                deleteIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses the nick field saved at confirm, not the text box, which may have changed since.
     */
    @Override
    public void modifyNickSuccess() {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this, "修改成功");
        UserBaseInfo.userName = nick;
        ModifyNickEventBus modifyNickEventBus = new ModifyNickEventBus();
        modifyNickEventBus.setNick(nick);
        EventBus.getDefault().post(modifyNickEventBus);
        Intent intent = new Intent();
        intent.putExtra("nick", nick);
        // Result code 1003 with the "nick" extra is how the calling screen learns the new
        // nickname.
        setResult(1003, intent);
        finish();
    }

    @Override
    public void modifyNickFail(String message) {
        loadingDialog.hindLoading();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }
    }
}
