package lzy.com.taofanfan.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import lzy.com.taofanfan.custom.LoadingDialog;

/**
 * Template for the app's activities: layout, presenter, views, data, clicks, in that order.
 * Subclasses register themselves as click listener and handle clicks in onClickBtn.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks so initView can find its views.
        setContentView(getViewId());
        // The dialog is created before the hooks so initView and initData can show it.
        loadingDialog = new LoadingDialog(this);
        getPresenter();
        initView();
        initData();
        bindClick();
    }

    @Override
    public void onClick(View v) {
        onClickBtn(v);
    }

    /**
     * Whether copied text is a tao password; see SearchUtils.
     */
    public boolean match(String text) {
        // By default no text counts, so SearchUtils only offers a plain search. Activities that
        // recognise a tao password override this.
        return false;
    }

    protected abstract void getPresenter();

    protected abstract int getViewId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindClick();

    protected abstract void onClickBtn(View view);
}
