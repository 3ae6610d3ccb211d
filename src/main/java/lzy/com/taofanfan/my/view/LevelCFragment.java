/*
 * Shows a paged list of group members fetched by LevelAPresenter, with pull-to-refresh and
 * load-more. Every request passes "3" and the page number in indexPage to getGroup. The presenter
 * answers through one of four callbacks. levelASuccess fills the list, showToast swaps in the
 * empty image, and levelAFail and showMore step indexPage back so the same page can be asked for
 * again. All four stop both refresh and load-more indicators, since the fragment does not track
 * which gesture started the request.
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.my.control.LevelAControl;
import lzy.com.taofanfan.my.presenter.LevelAPresenter;
import lzy.com.taofanfan.recycleview.MyRecycleAdapter;
import lzy.com.taofanfan.utils.ToastUtil;

public class LevelCFragment extends BaseFragment implements LevelAControl.ViewControl, OnRefreshListener , OnLoadMoreListener{

    private View view;
    private RecyclerView recycleview;
    private CommonAdapter<MyGroupBean> commonAdapter;
    private LevelAPresenter levelAPresenter;
    /**
     * Page of the latest request. onRefresh sets it to 1 and onLoadMore raises it before asking.
     * levelAFail and showMore lower it again, so a failed or empty load-more repeats the same page
     * next time.
     */
    private int indexPage = 1;
    private SmartRefreshLayout smartRefresh;
    /**
     * Created on the first levelASuccess with that call's list and kept for the fragment's
     * lifetime.
     */
    private MyRecycleAdapter myRecycleAdapter;
    private ImageView emptyIv;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_level_a_my, container, false);
        return view;
    }

    /**
     * Reads the view field set in setLayoutView, so it must run after that. Registers this
     * fragment as both the refresh and the load-more listener.
     */
    @Override
    protected void initView() {
        this.recycleview = (RecyclerView) view.findViewById(R.id.recycle_fragment_level_a_my);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_fragment_level_a);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        this.emptyIv = (ImageView) view.findViewById(R.id.iv_empty_fragment_group);
    }

    @Override
    protected void initPresenter() {
        levelAPresenter = new LevelAPresenter(this);
    }

    /**
     * First request, for page 1, since indexPage starts at 1.
     */
    @Override
    protected void initData() {
        levelAPresenter.getGroup("3", indexPage);
    }

    /**
     * Binds each item's mobile to the phone text view. The first call creates and attaches the
     * adapter with the given list, and later calls only notify it, ignoring their argument.
     */
    private void initAdapter(List<MyGroupBean> myGroupBeen) {
        if(commonAdapter == null) {
            this.commonAdapter = new CommonAdapter<MyGroupBean>(getActivity(), R.layout.item_my_group, myGroupBeen) {
                @Override
                protected void convert(ViewHolder holder, MyGroupBean myGroupBean, int position) {
                    holder.setText(R.id.tv_phone_item_my_group, myGroupBean.mobile);
                }
            };
            recycleview.setAdapter(commonAdapter);
        }else{
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After the first success, later calls only notify the existing adapter and never hand it the
     * new list. New rows appear only if they are in the list object the adapter was built with.
     */
    @Override
    public void levelASuccess(List<MyGroupBean> myGroupBeen) {
        loadingDialog.hindLoading();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        recycleview.setVisibility(View.VISIBLE);
        this.emptyIv.setVisibility(View.GONE);
        if(myRecycleAdapter == null){
            this.myRecycleAdapter = new MyRecycleAdapter(context,myGroupBeen);
            recycleview.setAdapter(myRecycleAdapter);
        }else{
            myRecycleAdapter.notifyDataSetChanged();
        }
        myRecycleAdapter.setOnItemClick(new MyRecycleAdapter.OnItemClickListen() {
            @Override
            public void onItemClickListen(View view, int pos) {

            }

            @Override
            public void onItemLongClickListen(int pos) {

            }
        });
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.hindLoading();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        ToastUtil.showToast(context,msg);
        // An empty first page hides the list and shows the empty image (a failed request goes to
        // levelAFail); levelASuccess shows the list again.
        recycleview.setVisibility(View.GONE);
        this.emptyIv.setVisibility(View.VISIBLE);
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

    /**
     * Undoes the raise from onLoadMore, for example page 3 back to 2, so the next load-more asks
     * for page 3 again.
     */
    @Override
    public void showMore() {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        indexPage --;
        ToastUtil.showToast(context,"没有更多数据");
    }

    /**
     * A refresh always restarts from page 1, whatever page had been reached.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        indexPage = 1;
        levelAPresenter.getGroup("3", indexPage);
    }

    /**
     * Raises the page before asking, so the request after page 1 is for page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        indexPage ++;
        levelAPresenter.getGroup("3", indexPage);
    }
}
