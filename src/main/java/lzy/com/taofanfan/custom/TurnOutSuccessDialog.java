/*
 * Withdrawal-success notice with one confirm button. Confirming calls the listener's comfireBtn,
 * then dismisses. Outside touches and the back key do not close it, so confirm is the only way
 * out. setOnclickListen must be called before the button is tapped, because onClick calls the
 * listener without a null check.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;

/**
 * @package:lzy.com.taofanfan.custom
 * @description:提现成功的弹出框
 */

public class TurnOutSuccessDialog extends Dialog implements View.OnClickListener{

    private TextView comfireTv;
    private TextView cancelTv;
    private OnclickBtn listen;

    public TurnOutSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title bar is removed before setContentView, as window features must be requested
        // first.
        setContentView(R.layout.dialog_turn_out_success);
        ((TextView) findViewById(R.id.tv_title_dialog_exit_app)).setText("提现申请成功!将会在1~3个工作日到达您的支付宝账号!");
        comfireTv = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        comfireTv.setText("知道了！");
        setCanceledOnTouchOutside(false);
        comfireTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_comfire_dialog_exit_app:
                // The listener runs before dismiss.
                listen.comfireBtn();
                dismiss();
                break;
            }
    }

    public void setOnclickListen(OnclickBtn listen) {
        this.listen = listen;
    }

    public interface OnclickBtn {
        void comfireBtn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the dialog cannot be dismissed that way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
