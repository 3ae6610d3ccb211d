/*
 * Shows the beginner guide as a vertical list of titled entries. `initData` shows loading and asks
 * the presenter for the entries. `requestDataSuccess` hides the loading and builds or refreshes
 * the adapter, while `requestDataFail` only hides the loading. Tapping a title opens `UserWebView`
 * with that entry's `contentId` and title.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.my.control.UserStrategyControl;
import lzy.com.taofanfan.my.presenter.UserStrategyPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.webview.UserWebView;

/**
 * 新手攻略
 */

public class UserStrategyActivity extends BaseActivity implements UserStrategyControl.ViewControl {

    private UserStrategyPresenter userStrategyPresenter;
    private RecyclerView recycleView;
    /**
     * Built once, on the first successful load.
     */
    private CommonAdapter<SplashBean> commonAdapter;

    @Override
    protected void getPresenter() {
        userStrategyPresenter = new UserStrategyPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_user_strategy;
    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("新手攻略");
        recycleView = (RecyclerView) findViewById(R.id.recycle_activity_user_strategy);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(5));
    }

    @Override
    protected void initData() {
        loadingDialog.showAnimation();
        // `requestDataSuccess` or `requestDataFail` hides this loading animation.
        userStrategyPresenter.requestData();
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

    @Override
    public void requestDataSuccess(List<SplashBean> splashBeen) {
        loadingDialog.hindLoading();
        initAdapter(splashBeen);
    }

    /**
     * Only the first call creates the adapter and attaches it with the list it was given. Later
     * calls just notify the existing adapter, which was built with that first list.
     */
    private void initAdapter(final List<SplashBean> splashBeen) {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<SplashBean>(this, R.layout.item_activity_user_strategy, splashBeen) {
                @Override
                protected void convert(ViewHolder holder, final SplashBean splashBean, int position) {
                    holder.setText(R.id.tv_item_activity_user_strategy, splashBean.title);
                    // The click handler sits on the title text, not the whole row.
                    holder.setOnClickListener(R.id.tv_item_activity_user_strategy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UserStrategyActivity.this, UserWebView.class);
                            // The entry's `contentId` travels under the "web_url" key for the web
                            // view screen.
                            intent.putExtra("web_url", splashBean.contentId);
                            intent.putExtra("title",splashBean.title);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestDataFail() {
        // Failure only hides the loading, leaving the list empty or as it was.
        loadingDialog.hindLoading();
    }
}
