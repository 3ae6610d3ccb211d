/*
 * Shows one topic's item list in a two-column staggered grid. initData reads the "contentType" and
 * "subContent" intent extras and passes them to SubjectListPresenter in a single request. On
 * success the presenter hands back a list that fills the adapter, and on failure the loading
 * dialog is only hidden. The back button in the included title bar finishes the activity.
 */
package lzy.com.taofanfan.home.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.adapter.CommonListAdapter;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.SubjectListControl;
import lzy.com.taofanfan.home.presenter.SubjectListPresenter;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;

/**
 * 功     能：专题列表界面
 */
public class SubjectListActivity extends BaseActivity implements SubjectListControl.ViewControl {
    private RecyclerView recycleView;
    private CommonAdapter<SearchBean> subjectlistAdapter;
    private CommonListAdapter commonListAdapter;
    private SubjectListPresenter subjectListPresenter;


    @Override
    protected int getViewId() {
        return R.layout.activity_subject_list;
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title_include);
        // The heading is the fixed text for "topic" and does not come from the intent.
        tv_title.setText("专题");
        recycleView = findViewById(R.id.recycle_activity_subject_list);
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycleView.addItemDecoration(new CouponLiveDecoration(10));
    }

    @Override
    protected void getPresenter() {
        subjectListPresenter = new SubjectListPresenter(this);
    }

    @Override
    protected void initData() {
        // Hidden again by subjectListSuccess or subjectListFail.
        loadingDialog.showAnimation();
        String contentType = getIntent().getStringExtra("contentType");
        String subContent = getIntent().getStringExtra("subContent");
        // Both extras go to the presenter as read, with no defaults applied here.
        subjectListPresenter.requestSubjectList(contentType, subContent);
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
    public void subjectListSuccess(List<SearchBean> list) {
        loadingDialog.hindLoading();
        //初始化适配器
        initAdapter(list);

    }

    /**
     * The first call creates CommonListAdapter from the list. Later calls only call
     * notifyDataSetChanged on the existing adapter and do not pass it the new list.
     */
    private void initAdapter(List<SearchBean> list) {
        if (commonListAdapter == null) {
            commonListAdapter = new CommonListAdapter(this, list);
            recycleView.setAdapter(commonListAdapter);

        } else {
            commonListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void subjectListFail() {
        // Failure leaves the grid as it was and shows no message.
        loadingDialog.hindLoading();
    }
}
