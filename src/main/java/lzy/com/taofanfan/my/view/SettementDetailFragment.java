/*
 * Shows a paged list of settlement records in a pull-to-refresh list and talks to
 * SettementDetailPresenter through the SettementDetailControl.ViewControl callbacks. initPresenter
 * creates the presenter, initView wires the refresh layout and the list, and initData asks for the
 * page held in index. A successful page stops both refresh indicators and goes to initAdapter,
 * which builds the adapter once and afterwards only asks it to redraw. Load-more raises index
 * before asking for the next page, and the failure and no-more callbacks step it back. An empty
 * result swaps the whole list for an empty-state layout.
 */
package lzy.com.taofanfan.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.my.control.SettementDetailControl;
import lzy.com.taofanfan.my.presenter.SettementDetailPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;

public class SettementDetailFragment extends BaseFragment implements OnRefreshListener, SettementDetailControl.ViewControl,OnLoadMoreListener
{
    private View view;

    private SettementDetailPresenter settementDetailPresenter;

    private SmartRefreshLayout refresh;

    private RecyclerView recycleView;

    private CommonAdapter<SetmentListBean> commonAdapter;

    private RelativeLayout emptyRl;

    /**
     * Page number of the last requested page, starting at 1. onLoadMore increments it before the
     * request and showMore or a failed load-more rolls it back, so it stays on the last page that
     * returned data.
     */
    private int index=1;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_settement_detail,container,false);
        return view;
    }

    @Override
    protected void initData()
    {
        // Uses the presenter created in initPresenter, so that must have run first; index starts
        // at 1 here.
        settementDetailPresenter.requestSettementList(index);
    }

    @Override
    protected void initPresenter()
    {
        settementDetailPresenter=new SettementDetailPresenter(this);
    }

    @Override
    protected void initView()
    {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_activity_settement_detail);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);

        recycleView = (RecyclerView) view.findViewById(R.id.recycle_activity_settement_detail);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(5));

        emptyRl = (RelativeLayout) view.findViewById(R.id.rl_empty_activity_settement_detail);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout)
    {
        refresh.finishRefresh();
    }

    @Override
    public void settmentListSuccess(List<SetmentListBean> list)
    {
        loadingDialog.hindLoading();

        // The same callback answers both the first load and a load-more, so both indicators are
        // stopped whichever one was running.
        refresh.finishLoadMore();
        refresh.finishRefresh();

        initAdapter(list);
    }

    private void initAdapter(List<SetmentListBean> list)
    {
        // The adapter is created on the first successful page and bound to the list passed then;
        // later calls do not create a new adapter and only call notifyDataSetChanged on the
        // existing one.
        if(commonAdapter==null)
        {
            commonAdapter = new CommonAdapter<SetmentListBean>(context, R.layout.item_activity_settementdetail, list)
            {
                @Override
                protected void convert(ViewHolder holder, SetmentListBean setmentListBean, int position)
                {
                    // Only a buyType exactly equal to "Self" gets the plain order number; any
                    // other value, null included, gets "(团队)" appended.
                    if(TextUtils.equals(setmentListBean.buyType,"Self"))
                    {
                        holder.setText(R.id.tv_title_item_activity_settementdetail, "订单编号：" + setmentListBean.outerOrderParentNo);
                    }else
                    {
                        holder.setText(R.id.tv_title_item_activity_settementdetail, "订单编号：" + setmentListBean.outerOrderParentNo +"(团队)");
                    }
                    holder.setText(R.id.tv_prefit_item_activity_settementdetail, "结算佣金:¥"+setmentListBean.settlementCommission);
                    // Concatenating with "" turns each time value into its String form before
                    // StringUtils.timedate formats it.
                    holder.setText(R.id.tv_create_item_activity_settementdetail, "创建日："+ StringUtils.timedate(""+setmentListBean.orderCreateTime));
                    holder.setText(R.id.tv_setement_item_activity_settementdetail, "结算日："+ StringUtils.timedate(""+setmentListBean.settlementTime));
                    holder.setText(R.id.tv_total_item_activity_settementdetail, "消费:¥"+setmentListBean.settlementPrice);
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else
            {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void settmentListFail()
    {
        // Above page 1 this was a load-more: step back so the next one asks for that page again.
        if(index>1)
        {
            index--;
        }
        loadingDialog.hindLoading();

        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void showEmpty()
    {
        loadingDialog.hindLoading();

        // The empty layout replaces the refresh layout entirely, and nothing in this class makes
        // the list visible again.
        emptyRl.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.GONE);
    }

    @Override
    public void showMore(String msg)
    {
        index--;

        // Only the load-more indicator is stopped here, and msg from the presenter is shown as a
        // toast.
        refresh.finishLoadMore();

        ToastUtil.showToast(context,msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        // Increment before requesting; showMore decrements again when no more data comes back,
        // and settmentListFail when the page fails.
        index++;
        settementDetailPresenter.requestSettementList(index);
    }
}
