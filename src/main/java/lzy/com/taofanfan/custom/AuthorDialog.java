/*
 * Builds its view from dialog_author in onCreate, showing the message and hiding the retry button
 * unless retry was set. Both buttons share one click handler that closes the dialog and calls the
 * listener only for retry.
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
 * 淘宝授权结果提示框: shows the server's message; with retry the second button runs the
 * authorisation again through the listener.
 */
public class AuthorDialog extends Dialog implements View.OnClickListener {
    private String message;
    private boolean retry;
    private RetryListen listen;

    public AuthorDialog(Context context, String message, boolean retry, RetryListen listen) {
        super(context);
        this.message = message;
        this.retry = retry;
        this.listen = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, since the platform rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_author);
        ((TextView) findViewById(R.id.tv_message_dialog_author)).setText(message);
        View retryTv = findViewById(R.id.tv_retry_dialog_author);
        // GONE removes the button from the layout, so without retry only cancel remains.
        retryTv.setVisibility(retry ? View.VISIBLE : View.GONE);
        retryTv.setOnClickListener(this);
        findViewById(R.id.tv_cancel_dialog_author).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means a retry that opens a new dialog does not stack it over this one.
        dismiss();
        if (v.getId() == R.id.tv_retry_dialog_author) {
            listen.setRetry();
        }
    }

    public interface RetryListen {
        void setRetry();
    }
}
