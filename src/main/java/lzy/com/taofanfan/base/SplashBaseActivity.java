package lzy.com.taofanfan.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Template for the splash screen, same order as BaseActivity.
 */
public abstract class SplashBaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        getPresenter();
        initView();
        initData();
        bindClick();
    }

    @Override
    public void onClick(View v) {
        onClickBtn(v);
    }

    protected abstract void getPresenter();

    protected abstract int getViewId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindClick();

    protected abstract void onClickBtn(View view);
}
