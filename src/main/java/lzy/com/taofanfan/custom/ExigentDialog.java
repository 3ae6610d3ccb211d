/*
 * Builds its view from dialog_exigent with the given message, and its single button dismisses the
 * dialog.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;

/**
 * 紧急通知: the urgent message from the config, with one button that closes it.
 */
public class ExigentDialog extends Dialog {
    private String message;

    public ExigentDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the other dialogs, the title bar is removed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exigent);
        ((TextView) findViewById(R.id.tv_message_dialog_exigent)).setText(message);
        // Closing is the only action; nothing is reported to the caller.
        findViewById(R.id.tv_comfire_dialog_exigent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
