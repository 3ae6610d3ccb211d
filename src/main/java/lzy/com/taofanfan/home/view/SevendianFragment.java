/*
 * Lists "FastBuy" items sorted by "total_sales" in a single vertical column, with pull-to-refresh
 * and load-more paging through TimeBuyPresenter. The first load, refresh and load-more all go
 * through initData, which sends the current index together with the ext JSON built by
 * dealExtJson(""). Refresh sets index to 1 and load-more raises it before calling initData. The
 * result callbacks finish both the refresh and the load-more indicators, and a failure steps the
 * page back.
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

/**
 * 功    能：7点
 */
public class SevendianFragment extends BaseFragment implements TimeBuyControl.ViewControl, OnRefreshListener, OnLoadMoreListener {
    private View view;
    private TimeBuyPresenter timeBuyPresenter;
    private RecyclerView recycleView;
    /**
     * Page number shared by onRefresh, onLoadMore and the failure and empty callbacks.
     */
    private int index = 1;
    private SmartRefreshLayout smartRefresh;
    private CommonTimeAdapter commonAdapter;
    private RelativeLayout empty;

    @Override
    protected View setLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_time_buy, viewGroup, false);
        return view;
    }

    @Override
    protected void initData() {
        // dealExtJson("") always takes its empty branch, so each request carries the URL-encoded
        // form of {"hourType":"today_19"}, which is %7B%22hourType%22%3A%22today_19%22%7D.
        timeBuyPresenter.requestData("total_sales", index, "FastBuy", dealExtJson(""));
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
        smartRefresh = view.findViewById(R.id.smart_refresh_activity_search_list);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        empty = view.findViewById(R.id.rl_empty_activity_search_list);
    }

    @Override
    public void requestSuccess(List<SearchBean> searchBean) {
        // Only a non-empty page reaches showList; an empty list returns without touching the views
        // or the indicators.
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
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        if(loadingDialog!=null){
            loadingDialog.hindLoading();
        }
    }

    @Override
    public void showEmpty() {
        loadingDialog.hindLoading();
        // Resets paging so the next load-more after an empty result asks for page 2.
        index = 1;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void showToast(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(getActivity(), message);
        // Unlike requestFail, this steps back without a lower bound.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void getExtJsonSuccess(String extJsonStr) {

    }


    /**
     * The first result creates CommonTimeAdapter from that list; later results only call
     * notifyDataSetChanged on it.
     */
    public void showList(List<SearchBean> list) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        if (commonAdapter == null) {
            commonAdapter = new CommonTimeAdapter(getActivity(), list);
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With empty input it builds a new object holding only "hourType". Otherwise it URL-decodes
     * the input, parses it with fastjson, adds an "isCoupon" key and URL-encodes the result again.
     */
    public String dealExtJson(String extJson) {
        if (TextUtils.isEmpty(extJson)) {
            //序列化json数据为字符串
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hourType", "today_19");
            String jsonObjectStr = jsonObject.toJSONString();
            return URLEncoder.encode(jsonObjectStr);
        } else {
            extJson = URLDecoder.decode(extJson);
            JSONObject jsonObject = JSONObject.parseObject(extJson);
            jsonObject.put("isCoupon", "today_19");
            String jsonObjectStr = jsonObject.toJSONString();
            return URLEncoder.encode(jsonObjectStr);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from page 1 through the same request path as the first load.
        index = 1;
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; requestFail and showToast step it back on failure.
        index++;
        initData();
    }
}
