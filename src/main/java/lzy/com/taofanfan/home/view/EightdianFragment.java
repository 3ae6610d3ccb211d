/*
 * Shows a vertical list of products fetched with the "total_sales" and "FastBuy" arguments and an
 * extra JSON parameter whose hourType is "today_20". SmartRefreshLayout drives paging: a pull
 * refresh resets the page to 1, and load-more advances it, both through initData. Results come
 * back through the TimeBuyControl.ViewControl callbacks. The failure path, the empty path and the
 * list path each hide the loading dialog and stop both refresh animations. A non-empty result
 * fills or redraws a CommonTimeAdapter.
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

public class EightdianFragment extends BaseFragment implements TimeBuyControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    private View view;
    private RecyclerView recycleView;
    private SmartRefreshLayout smartRefresh;
    private RelativeLayout empty;
    /**
     * Page counter: onRefresh sets it to 1, onLoadMore adds 1, and the failure callbacks take 1
     * back.
     */
    private int index = 1;
    private TimeBuyPresenter timeBuyPresenter;
    private CommonTimeAdapter commonAdapter;


    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_time_buy, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // The extra parameter is always built from an empty string, so only the first branch of
        // dealExtJson runs from here.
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
        // An empty list does nothing here; the loading dialog and the refresh animations are left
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
        // An empty result resets the page counter to 1, so the next load-more requests page 2.
        index = 1;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void showToast(String str) {
        loadingDialog.hindLoading();
        ToastUtil.showToast(getActivity(), str);
        // This lowers the page with no lower bound. Trace: a failure on page 1 leaves index at 0,
        // and the next load-more raises it to 1 and requests page 1.
        index--;
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void getExtJsonSuccess(String extJsonStr) {

    }

    public void showList(final List<SearchBean> data) {
        loadingDialog.hindLoading();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        // The list is made visible on every delivery; the empty view is not changed here.
        recycleView.setVisibility(View.VISIBLE);
        // The first result creates the adapter around this list; later calls only notify it, so
        // they show new contents only if that same list object changed.
        if (commonAdapter == null) {
            commonAdapter = new CommonTimeAdapter(getActivity(), data);
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns the extra parameter URL-encoded. An empty or null input gives
     * {"hourType":"today_20"}, which encodes to %7B%22hourType%22%3A%22today_20%22%7D. Any other
     * input is URL-decoded, parsed as a JSON object, given an "isCoupon" entry of "today_20" and
     * encoded again.
     */
    public String dealExtJson(String extJsonStr) {
        //把extJsonStr进行处理 直接封装好传到p里面
        if (TextUtils.isEmpty(extJsonStr)) {
            JSONObject object = new JSONObject();
            object.put("hourType", "today_20");
            String extJson = object.toJSONString();
            // The one-argument URLEncoder.encode uses the platform's default charset.
            return URLEncoder.encode(extJson);
        } else {
            String decode = URLDecoder.decode(extJsonStr);
            JSONObject object = JSONObject.parseObject(decode);
            object.put("isCoupon", "today_20");
            String extJson = object.toJSONString();
            return URLEncoder.encode(extJson);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull refresh goes back to page 1 and reloads.
        index = 1;
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more requests the next page; requestFail or showToast take the step back if that
        // request fails.
        index++;
        initData();
    }
}
