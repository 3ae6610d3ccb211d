/*
 * Reuses the exit-app dialog layout, relabelling its title and two buttons. Either button closes
 * the dialog, and only the confirm button then starts SetPasswordActivity from the stored context
 * and calls the listener. Touching outside the dialog does not close it, so one of the two buttons
 * must be used.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.my.view.SetPasswordActivity;

/**
 * Offered after registering: confirm opens SetPasswordActivity and then tells the listener,
 * cancel only closes.
 */
public class SetPasswordDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private SetPassowrdIntl listen;

    public SetPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        ((TextView) findViewById(R.id.tv_title_dialog_exit_app)).setText("注册成功，是否设置登录密码？");
        TextView comfireTv = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        comfireTv.setText("去设置");
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel_dialog_exit_app);
        cancelTv.setText("以后再说");
        comfireTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog for both buttons, so the cancel button needs no
        // further step.
        dismiss();
        if (v.getId() == R.id.tv_comfire_dialog_exit_app) {
            // The constructor's context starts the activity. The listener is told afterwards, so
            // it must be set through setListen before confirm is pressed.
            context.startActivity(new Intent(context, SetPasswordActivity.class));
            listen.comfire();
        }
    }

    public void setListen(SetPassowrdIntl listen) {
        this.listen = listen;
    }

    public interface SetPassowrdIntl {
        void comfire();
    }
}
