/*
 * Confirms clearing the search history using the shared dialog_exit_app layout with its own texts.
 * Unlike the delete and cache dialogs, confirm only calls the OnclickBtn callback and leaves the
 * dialog open; cancel dismisses.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class ClearHistoryDialog extends Dialog implements View.OnClickListener {
    private TextView comfireTv, cancelTv;
    private OnclickBtn listen;

    public ClearHistoryDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is removed before setContentView, the order the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        TextView title = (TextView) findViewById(R.id.tv_title_dialog_exit_app);
        // The layout is shared with two other dialogs, so its title and button texts are set here.
        title.setText("是否清除搜索历史？");
        comfireTv = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        comfireTv.setText("确定");
        cancelTv = (TextView) findViewById(R.id.tv_cancel_dialog_exit_app);
        cancelTv.setText("取消");
        comfireTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comfire_dialog_exit_app:
                listen.comfireBtn();
                // No dismiss follows the callback, so the dialog stays on screen unless comfireBtn
                // closes it.
                break;
            case R.id.tv_cancel_dialog_exit_app:
                dismiss();
                break;
            default:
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
