/*
 * Shows one time slot's flash-sale goods as a paged, pull-to-refresh list. Pull-to-refresh resets
 * the page counter to 1 and load-more advances it, and each then calls initData, which asks
 * TimeBuyPresenter for that page sorted by total_sales with a URL-encoded extra JSON built from
 * the slot type. The presenter answers through the ViewControl callbacks. A non-empty result goes
 * to showList, while the failure, empty and message callbacks close the loading dialog, end both
 * refresh animations and adjust the counter. Becoming visible again reloads the current page.
 */
package lzy.com.taofanfan.video.view;

import android.annotation.SuppressLint;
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

public class TimeBuyFragment extends BaseFragment implements TimeBuyControl.ViewControl, OnRefreshListener, OnLoadMoreListener {
    private View view;
    /**
     * Page number sent with each request: it starts at 1, is reset to 1 by refresh and showEmpty,
     * raised by load-more and lowered again by requestFail and showToast.
     */
    private int index = 1;
    private CommonTimeAdapter commonAdapter;
    private RecyclerView recycleView;
    private SmartRefreshLayout smartRefresh;
    private RelativeLayout empty;
    /**
     * Slot type from the one-argument constructor, written into the extra JSON; the no-argument
     * constructor leaves it null.
     */
    private String mtype;
    private TimeBuyPresenter timeBuyPresenter;

    public TimeBuyFragment() {
    }

    @SuppressLint("ValidFragment")
    public TimeBuyFragment(String type) {
        this.mtype = type;
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_time_buy, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // Relies on timeBuyPresenter having been created by initPresenter before this runs.
        timeBuyPresenter.requestData("total_sales", index, "FastBuy", dealExtJson(""));
    }

    @Override
    protected void initPresenter() {
        timeBuyPresenter = new TimeBuyPresenter(this);
    }

    @Override
    protected void initView() {
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_activity_search_list);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new CouponLiveDecoration(10));
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_activity_search_list);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        empty = (RelativeLayout) view.findViewById(R.id.rl_empty_activity_search_list);
    }

    @Override
    public void requestSuccess(List<SearchBean> searchBean) {
        // An empty list calls nothing here, so the loading dialog and refresh animations are left
        // as they are.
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
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void showEmpty() {
        loadingDialog.hindLoading();
        index = 1;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void showToast(String message) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(getActivity(), message);
        // Steps the page back by one whatever its current value, with no lower bound.
        index -= 1;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void getExtJsonSuccess(String extJsonStr) {

    }

    public void showList(List<SearchBean> list) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        // The first result creates the adapter around that list; later results only ask the
        // existing adapter to redraw the data it already holds.
        if (commonAdapter == null) {
            commonAdapter = new CommonTimeAdapter(getActivity(), list);
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With empty input, builds {"hourType": mtype} and URL-encodes it; for type today_10 that
     * gives %7B%22hourType%22%3A%22today_10%22%7D. Otherwise the input is URL-decoded, parsed as a
     * JSON object, given an isCoupon key set to mtype, and re-encoded. initData passes an empty
     * string, so calls from this class take only the first branch.
     */
    public String dealExtJson(String extJsonStr) {
        if (TextUtils.isEmpty(extJsonStr)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hourType", mtype);
            String extJson = jsonObject.toJSONString();
            return URLEncoder.encode(extJson);
        } else {
            String decode = URLDecoder.decode(extJsonStr);
            JSONObject jsonObject = JSONObject.parseObject(decode);
            jsonObject.put("isCoupon", mtype);
            String extJson = jsonObject.toJSONString();
            return URLEncoder.encode(extJson);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads whatever page index currently holds, not page 1.
            initData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        index = 1;
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, so requestFail and showToast can step it back if
        // the request does not succeed.
        index += 1;
        initData();
    }
}
