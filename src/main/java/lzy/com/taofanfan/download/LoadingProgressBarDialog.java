/*
 * A Dialog that can never be cancelled by the back key or an outside touch, whichever constructor
 * builds it, and that can keep a caller's view for getContentView.
 */
package lzy.com.taofanfan.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LoadingProgressBarDialog extends Dialog {

    /**
     * Null unless passed to one of the two view-taking constructors; it is only stored and
     * returned here.
     */
    protected View contentView;

    public LoadingProgressBarDialog(Context context, boolean cancelable,
									DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
    public LoadingProgressBarDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }
    public LoadingProgressBarDialog(Context context) {
        super(context);
        init(context);
    }

    public LoadingProgressBarDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        init(context);
    }

    public LoadingProgressBarDialog(Context context, int theme, View contentView) {
        super(context, theme);
        this.contentView = contentView;
        init(context);
    }


    /**
     * Runs last in every constructor, so it overrides the cancelable flag passed to the
     * three-argument constructor.
     */
    public void init(Context context) {
        setCancelable(false);
    }

    public View getContentView() {
        return contentView;
    }


    public static void setProgressBar( int processNow){
    }

}
