/*
 * Delete-confirmation dialog built on the shared dialog_exit_app layout, with its title and button
 * texts replaced in onCreate. Confirm runs the OnclickBtn callback and then dismisses; cancel only
 * dismisses.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class CancelCollectionDialog extends Dialog implements View.OnClickListener {
    private TextView comfireTv, cancelTv;
    private OnclickBtn listen;

    public CancelCollectionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        TextView title = (TextView) findViewById(R.id.tv_title_dialog_exit_app);
        // The texts are set in code because three dialogs in this package share this layout and
        // each needs its own wording.
        title.setText("确定要删除吗？");
        comfireTv = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        comfireTv.setText("确定");
        cancelTv = (TextView) findViewById(R.id.tv_cancel_dialog_exit_app);
        cancelTv.setText("取消");
        comfireTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comfire_dialog_exit_app:
                // setOnclickListen must be called before the dialog is shown; the callback is
                // invoked without a null check.
                listen.comfireBtn();
                dismiss();
                break;
            case R.id.tv_cancel_dialog_exit_app:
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
}
