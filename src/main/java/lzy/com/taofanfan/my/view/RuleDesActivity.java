/*
 * Shows a static rules-description page: initView sets the "规则说明" title, and the only wired click,
 * the title bar's back button, closes the activity.
 */
package lzy.com.taofanfan.my.view;

import android.view.View;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;

public class RuleDesActivity extends BaseActivity {
    private TextView titleTv;

    /**
     * No presenter is created because this page requests no data.
     */
    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_rule_dec;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title_include);
        titleTv.setText("规则说明");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
        }
    }
}
