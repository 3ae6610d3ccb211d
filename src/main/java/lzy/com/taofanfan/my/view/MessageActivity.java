/*
 * Message screen that sets its title, registers itself for pull-to-refresh and load-more on the
 * SmartRefreshLayout, and closes when the title's back button is pressed. No presenter or data
 * loading is set up here, so the list is never filled from this class.
 */
package lzy.com.taofanfan.my.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;

public class MessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refresh;
    private RecyclerView recycleView;
    private TextView titleTv;
    private int index = 1;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_message;
    }

    /**
     * Registering this activity routes both pull gestures to onRefresh and onLoadMore.
     */
    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("消息");
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh_activity_message);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycle_activity_message);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    /**
     * The back button in the shared title bar is the only click target bound in bindClick.
     */
    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
