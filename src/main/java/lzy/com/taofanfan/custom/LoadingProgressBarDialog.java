/*
 * A progress dialog that cannot be cancelled, showing a bar and a percentage label, built by the
 * one-argument constructor with the TANCStyle theme. Callers push progress through setProgressBar,
 * which updates the label and the bar and closes the dialog when the value is exactly 100.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class LoadingProgressBarDialog extends Dialog {
    private static final String TAG = "LoadingProgressBarDialog";
    protected View contentView;
    private ProgressBar mProgressBar;
    private TextView progressTv;

    public LoadingProgressBarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingProgressBarDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingProgressBarDialog(Context context) {
        super(context, R.style.TANCStyle);
        init(context);
    }

    private void init(final Context context) {
        // Neither the back key nor a touch outside closes it; it ends only through dismiss, for
        // example from setProgressBar at 100.
        setCancelable(false);
        if (contentView==null){
            contentView= LayoutInflater.from(context).inflate(R.layout.dialog_imageloading_progress_update, null);
        }
        setContentView(contentView);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.pb_item_time);
        // The label is found through the dialog after setContentView and the bar through
        // contentView; both lookups search the same inflated layout.
        progressTv = (TextView) findViewById(R.id.tv_progress);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 更新进度,达到100时关闭对话框
     */
    public void setProgressBar(int count) {
        // The label shows the raw count with a percent sign, e.g. 42 gives "42%".
        progressTv.setText(count+"%");
        if(mProgressBar != null) {
            mProgressBar.setProgress(count);
            // Only a value equal to 100 closes the dialog; for example, 99 followed by 101 leaves
            // it showing.
            if (count == 100) {
                this.dismiss();
            }
        }
    }
}
