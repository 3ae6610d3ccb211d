/*
 * Asks the user to confirm clearing the cache, reusing the dialog_exit_app layout with its own
 * title and button texts. Confirm runs the OnclickBtn callback and then dismisses; cancel
 * dismisses without ever reaching the callback.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class ClearCacheDialog extends Dialog implements View.OnClickListener {
    private TextView comfireTv, cancelTv;
    private OnclickBtn listen;

    public ClearCacheDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which is the order the window requires for feature
        // requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        TextView title = (TextView) findViewById(R.id.tv_title_dialog_exit_app);
        // The shared layout's title and buttons are overwritten here so that this dialog shows
        // cache-specific wording.
        title.setText("您确定要清除缓存吗？");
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
                // A listener must be set before the dialog shows, because this call has no null
                // check; dismiss runs only after the callback returns.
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
