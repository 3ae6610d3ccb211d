/*
 * Shows a confirm dialog for logging out, with its title and button texts set in code in onCreate.
 * Cancel closes the dialog. Confirm only calls the listener given to setOnclickListen, which is
 * typed as ClearHistoryDialog.OnclickBtn. The dialog stays open unless that callback closes it.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class ExitLoginDialog extends Dialog implements View.OnClickListener{
    private TextView cancelTv,comfireTv;
    private ClearHistoryDialog.OnclickBtn listen;

    public ExitLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        TextView titleTv = (TextView) findViewById(R.id.tv_title_dialog_exit_app);
        titleTv.setText("您确定要退出账号吗？");
        comfireTv = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        comfireTv.setText("确定");
        cancelTv = (TextView) findViewById(R.id.tv_cancel_dialog_exit_app);
        cancelTv.setText("取消");
        comfireTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel_dialog_exit_app:
                this.dismiss();
                break;
            // Confirm does not dismiss; closing is left to the listener.
            case R.id.tv_comfire_dialog_exit_app:
                listen.comfireBtn();
                break;
        }
    }

    public void setOnclickListen(ClearHistoryDialog.OnclickBtn listen){
        this.listen = listen;
    }

    /**
     * 点击确认按钮的接口
     */
    public interface OnclickBtn{
        void comfireBtn();
    }
}
