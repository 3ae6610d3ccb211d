/*
 * Builds its view from dialog_exit_app, setting the title and button texts in code, and one click
 * handler dismisses the dialog and, for confirm, finishes the context it was created with.
 */
package lzy.com.taofanfan.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;

/**
 * 退出应用: confirm closes the activity that opened it (the main screen), cancel only closes.
 */
public class ExitAppDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the confirm action; it must be an Activity, since onClick casts it.
     */
    private Context context;

    public ExitAppDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        ((TextView) findViewById(R.id.tv_title_dialog_exit_app)).setText("确定要退出淘返返吗？");
        TextView comfireTv = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        comfireTv.setText("退出");
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel_dialog_exit_app);
        cancelTv.setText("取消");
        comfireTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish closes the dialog first, so it is not left attached to a
        // finishing activity.
        dismiss();
        if (v.getId() == R.id.tv_comfire_dialog_exit_app) {
            ((Activity) context).finish();
        }
    }
}
