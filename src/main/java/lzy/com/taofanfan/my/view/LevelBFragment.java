/*
 * Same paged, pull-to-refresh group list as LevelAFragment, using the same layout, LevelAControl
 * callbacks and LevelAPresenter, but every request passes "2" as the first argument. indexPage
 * starts at 1, rises before each load-more, and steps back on showMore or on a failure above page
 * 1. Each presenter callback finishes both refresh animations. Unlike LevelAFragment, it sets no
 * item animator and has no onClick override.
 */
package lzy.com.taofanfan.my.view;

import android.os.Bundle;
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

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.my.control.LevelAControl;
import lzy.com.taofanfan.my.presenter.LevelAPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.recycleview.MyRecycleAdapter;
import lzy.com.taofanfan.utils.ToastUtil;

/**
 * 二级团队列表
 */

public class LevelBFragment extends BaseFragment implements LevelAControl.ViewControl, OnRefreshListener,OnLoadMoreListener {

    private RecyclerView recycleview;

    private SmartRefreshLayout smartRefresh;
    /**
     * Page of the most recent request, starting at 1.
     */
    private int indexPage = 1;
    private MyRecycleAdapter myRecycleAdapter;

    private View view;
    private LevelAPresenter levelAPresenter;
    private ImageView emptyIv;
    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses LevelAFragment's layout, so the lookups in initView use its ids.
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

        emptyIv = view.findViewById(R.id.iv_empty_fragment_group);
    }

    @Override
    protected void initPresenter() {
        levelAPresenter=new LevelAPresenter(this);
    }

    @Override
    protected void initData() {
        loadingDialog.showAnimation();
        levelAPresenter.getGroup("2",indexPage);
    }


    @Override
    public void levelASuccess(List<MyGroupBean> myGroupBeen) {
        loadingDialog.hindLoading();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        recycleview.setVisibility(View.VISIBLE);
        emptyIv.setVisibility(View.GONE);
        // The adapter is built once, from the first list. Later calls only call
        // notifyDataSetChanged on the list it was created with and do not pass in their own list.
        if (myRecycleAdapter==null){
            myRecycleAdapter=new MyRecycleAdapter(context,myGroupBeen);
            recycleview.setAdapter(myRecycleAdapter);
        } else {
            myRecycleAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on every success, and its handlers are empty.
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
        // An empty first page hides the list and shows the empty image (a failed request goes to
        // levelAFail), until a later success restores it.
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
        // Steps back unconditionally. Example: an empty page 4 returns indexPage to 3, so the next
        // pull asks for 4 again.
        indexPage--;
        ToastUtil.showToast(context, "没有更多数据");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts from page 1 and shows no loading dialog, unlike initData.
        indexPage = 1;
        levelAPresenter.getGroup("2",indexPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, and showMore or levelAFail undo this.
        indexPage++;
        levelAPresenter.getGroup("2",indexPage);
    }

}
