/*
 * Shows a paged, pull-to-refresh list of MyGroupBean entries fetched by LevelAPresenter, always
 * with "1" as the first argument. initData loads page 1 behind the loading dialog, onRefresh goes
 * back to page 1, and onLoadMore advances indexPage before asking. The presenter answers through
 * levelASuccess, showToast, levelAFail or showMore, and each of these finishes both refresh
 * animations. showMore, and levelAFail above page 1, step indexPage back, so the next load-more
 * asks for that page again.
 */
package lzy.com.taofanfan.my.view;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.my.control.LevelAControl;
import lzy.com.taofanfan.my.presenter.LevelAPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.recycleview.MyRecycleAdapter;
import lzy.com.taofanfan.utils.ToastUtil;

public class LevelAFragment extends BaseFragment implements LevelAControl.ViewControl, OnRefreshListener,OnLoadMoreListener {

    private LevelAPresenter levelAPresenter;
    private RecyclerView recycleview;
    private CommonAdapter<MyGroupBean> commonAdapter;

    private SmartRefreshLayout smartRefresh;
    /**
     * Page of the most recent request, starting at 1.
     */
    private int indexPage = 1;
    private MyRecycleAdapter myRecycleAdapter;

    private ImageView emptyIv;
    private View view;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because initView looks up its children through this root.
        view=inflater.inflate(R.layout.fragment_level_a_my,container,false);

        return view;
    }

    @Override
    protected void initView() {
        smartRefresh = view.findViewById(R.id.smart_refresh_fragment_level_a);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        recycleview=view.findViewById(R.id.recycle_fragment_level_a_my);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recycleview.addItemDecoration(new MyGroupDecoration(5));
        recycleview.setItemAnimator(new DefaultItemAnimator());
        emptyIv = view.findViewById(R.id.iv_empty_fragment_group);

    }

    @Override
    protected void initPresenter() {
        levelAPresenter = new LevelAPresenter(this);
    }

    @Override
    protected void initData() {
        loadingDialog.showAnimation();
        levelAPresenter.getGroup("1",indexPage);
    }

    /**
     * The switch has no cases, so only BaseFragment's onClick behaviour runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }

    @Override
    public void levelASuccess(List<MyGroupBean> myGroupBeen) {
        loadingDialog.hindLoading();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        recycleview.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);
        // The adapter is built once, from the first list. Later calls do not hand their list to
        // it: notifyDataSetChanged only redraws the list the adapter was created with.
        if (myRecycleAdapter==null){
            myRecycleAdapter=new MyRecycleAdapter(context,myGroupBeen);
            recycleview.setAdapter(myRecycleAdapter);
        } else {
            myRecycleAdapter.notifyDataSetChanged();
        }
        // Each success replaces the listener with one whose handlers are empty, so item taps and
        // long presses do nothing.
        myRecycleAdapter.setOnItemClick(new MyRecycleAdapter.OnItemClickListen() {
            @Override
            public void onItemClickListen(View v, int position) {
            }

            @Override
            public void onItemLongClickListen(int position) {

            }
        });
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.hindLoading();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        ToastUtil.showToast(context, msg);
        // An empty first page hides the whole list and shows the empty image (a failed request goes
        // to levelAFail). levelASuccess makes the list visible again.
        recycleview.setVisibility(View.GONE);
        emptyIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void levelAFail() {
        loadingDialog.hindLoading();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Above page 1 this was a load-more: step back so the next one asks for that page again.
        if (indexPage > 1) {
            indexPage--;
        }
    }

    @Override
    public void showMore() {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Steps back unconditionally, unlike levelAFail. Example: page 3 comes back with no more
        // data, indexPage returns to 2, and the next pull asks for 3 again.
        indexPage--;
        ToastUtil.showToast(context, "没有更多数据");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts from page 1 without the loading dialog. The layout's own
        // refresh animation shows progress, and the callbacks end it.
        indexPage = 1;
        levelAPresenter.getGroup("1",indexPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, and the failure callbacks undo this.
        indexPage++;
        levelAPresenter.getGroup("1",indexPage);
    }
}
