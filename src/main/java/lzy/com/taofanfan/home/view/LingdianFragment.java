/*
 * Shows one list of time-limited deals with pull-to-refresh and load-more. A TimeBuyPresenter
 * built with this fragment as its view fetches page index sorted by total_sales. Results come back
 * through requestSuccess, requestFail, showEmpty or showToast, and the last three each finish the
 * refresh and load-more indicators. index is the only paging state: refresh sets it to 1,
 * load-more raises it before asking, and the failure callbacks lower it again.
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

public class LingdianFragment extends BaseFragment implements TimeBuyControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    /**
     * Kept from setLayoutView so that initView can find the child views inside it.
     */
    private View view;
    private RecyclerView recycleView;
    private SmartRefreshLayout smartRefresh;
    private CommonTimeAdapter commonAdapter;
    private RelativeLayout empty;
    private TimeBuyPresenter timeBuyPresenter;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int index = 1;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_time_buy, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // Needs initPresenter to have run first. Within this class dealExtJson is only ever called
        // with an empty string, so every request carries the encoded hourType object.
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
        // An empty list leaves the screen and both indicators untouched here.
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
        --index;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void getExtJsonSuccess(String extJsonStr) {
    }

    /**
     * 显示列表
     *
     * @param list 接口获取的列表
     */
    public void showList(List<SearchBean> list) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        recycleView.setVisibility(View.VISIBLE);
        // The first non-empty result builds the adapter around that list. Later results only
        // notify it, so the rows shown come from the list the adapter already holds.
        if (commonAdapter == null) {
            commonAdapter = new CommonTimeAdapter(getActivity(), list);
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Empty or null input gives a new object holding only hourType. Other input is URL-decoded,
     * parsed as a JSON object, given an isCoupon key and encoded again. Example: an empty string
     * becomes {"hourType":"today_0"}, which is sent as %7B%22hourType%22%3A%22today_0%22%7D. The
     * one-argument URLEncoder and URLDecoder calls use the platform default charset.
     */
    public String dealExtJson(String extJsonStr) {
        if (TextUtils.isEmpty(extJsonStr)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hourType", "today_0");
            String extJson = jsonObject.toJSONString();
            return URLEncoder.encode(extJson);
        } else {
            String decode = URLDecoder.decode(extJsonStr);
            JSONObject jsonObject = JSONObject.parseObject(decode);
            jsonObject.put("isCoupon", "today_0");
            String extJson = jsonObject.toJSONString();
            return URLEncoder.encode(extJson);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 before the request makes a refresh always ask for the first page.
        index = 1;
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; showToast lowers it again if the page comes back
        // empty, and requestFail if the request fails.
        ++index;
        initData();
    }
}
