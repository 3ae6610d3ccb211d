/*
 * Shows one time slot's flash-sale items in a vertical list that supports pull-to-refresh and
 * load-more. Items come from TimeBuyPresenter, sorted by "total_sales" under "FastBuy", with an
 * encoded extension JSON. The presenter answers through the ViewControl callbacks. requestSuccess
 * passes non-empty results to showList, while requestFail, showEmpty and showToast stop the
 * loading dialog and the refresh animations. The field index is the page number shared by
 * onRefresh, which resets it, and onLoadMore, which advances it; both then rerun initData.
 * initData uses timeBuyPresenter, so initPresenter must have run first.
 */
package lzy.com.taofanfan.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.adapter.CommonTimeAdapter;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.TimeBuyControl;
import lzy.com.taofanfan.home.presenter.TimeBuyPresenter;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.ToastUtil;

public class ThreedianFragment extends BaseFragment implements TimeBuyControl.ViewControl,OnRefreshListener,OnLoadMoreListener {

    private View view;
    private TimeBuyPresenter timeBuyPresenter;
    private RelativeLayout empty;
    private RecyclerView recycleView;
    private SmartRefreshLayout smartRefresh;
    private CommonTimeAdapter commonAdapter;
    /**
     * Page number sent with each request; it starts at 1 and is only changed by the refresh and
     * load-more handlers and the callbacks below.
     */
    private int index=1;

    public ThreedianFragment() {
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_time_buy, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // The empty argument takes dealExtJson's first branch, so every request carries the same
        // encoded {"hourType":"today_15"}.
        timeBuyPresenter.requestData("total_sales",index,"FastBuy",dealExtJson(""));
    }

    @Override
    protected void initPresenter() {
        timeBuyPresenter = new TimeBuyPresenter(this);
    }

    @Override
    protected void initView() {
        recycleView = view.findViewById(R.id.recycle_activity_search_list);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new CouponLiveDecoration(10));
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_activity_search_list);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        empty = view.findViewById(R.id.rl_empty_activity_search_list);
    }


    @Override
    public void getExtJsonSuccess(String extJsonStr) {

    }

    @Override
    public void requestSuccess(List<SearchBean> searchBean) {
        // An empty result is not shown, so the list keeps whatever it already displays.
        if (searchBean.size() > 0) {
            showList(searchBean);
        }
    }

    @Override
    public void requestFail() {
        // A failed load-more steps its page back, so the next one asks for that page again.
        if (index > 1) {
            index--;
        }
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void showEmpty() {
        loadingDialog.hindLoading();
        smartRefresh.finishRefresh();
        // Resetting to 1 means the next load-more asks for page 2.
        index = 1;
        smartRefresh.finishLoadMore();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(getActivity(),msg);
        // Steps the page back so a later load-more asks for the same page again.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    public void showList(List<SearchBean> list) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);

        // The first result creates the adapter around that list. Later calls only ask the existing
        // adapter to redraw the data it already holds.
        if (commonAdapter == null) {
            commonAdapter = new CommonTimeAdapter(getActivity(),list);
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 处理拓展字段，返回URL编码后的JSON
     *
     * @param extJsonStr
     */
    public String dealExtJson(String extJsonStr) {
        String extJson = null;
        // Null or empty input builds a fresh object with "hourType". Other input is URL-decoded,
        // parsed as JSON, given "isCoupon" and serialized again. Both branches URL-encode the
        // result, for example {"hourType":"today_15"} becomes
        // %7B%22hourType%22%3A%22today_15%22%7D.
        if (TextUtils.isEmpty(extJsonStr)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hourType", "today_15");
            extJson = jsonObject.toJSONString();
            return URLEncoder.encode(extJson);
        } else {
            String decode = URLDecoder.decode(extJsonStr);
            JSONObject jsonObject = JSONObject.parseObject(decode);
            jsonObject.put("isCoupon", "today_15");
            extJson = jsonObject.toJSONString();
            return URLEncoder.encode(extJson);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts from the first page.
        index=1;
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, and requestFail or showToast step it back if the
        // request fails.
        index++;
        initData();
    }
}
