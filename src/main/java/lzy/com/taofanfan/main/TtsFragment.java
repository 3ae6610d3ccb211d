/*
 * Shows a vertical, pageable list of TtsBean items that TtsPresenter fetches by page number, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. initView wires the layout and
 * listeners, and initPresenter creates the presenter. initData, onRefresh and onLoadMore each
 * request a page through the presenter, which answers through loadSuccess or loadFail. pageNum is
 * the state these paths share: refresh resets it to 1, load-more advances it, and a failure steps
 * it back. Tapping an item's bottom area opens ShopWebView for that item.
 */
package lzy.com.taofanfan.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.TtsBean;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.tts.control.TtsControl;
import lzy.com.taofanfan.tts.presenter.TtsPresenter;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.webview.ShopWebView;

public class TtsFragment extends BaseFragment implements TtsControl.ViewControl, OnRefreshListener,
        OnLoadMoreListener {
    private static final String TAG = "BrandFragment";
    private TextView title;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleView;
    private CommonAdapter<TtsBean> ttsBeanCommonAdapter;
    private TtsPresenter presenter;
    /**
     * Page last requested from the presenter; it starts at 1 and is changed only by onRefresh,
     * onLoadMore and loadFail.
     */
    private int pageNum = 1;
    private String pageSize = "10";

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today_coupon_frag, null);
    }

    @Override
    public void requestTtsData() {

    }

    @Override
    protected void initView() {
        // Needs the fragment to be attached, since getActivity() supplies the window; the content
        // view must already hold a child, or getChildAt(0) returns null.
        Window window = getActivity().getWindow();
        // JELLY_BEAN_MR2 is API 18, so this branch runs on API 19 and up, the level where
        // FLAG_TRANSLUCENT_STATUS exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 预留出系统 View 的空间.
            mChildView.setFitsSystemWindows(false);
        }
        title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("返返说");

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh_today_coupon_fragment);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);

        recycleView = (RecyclerView) view.findViewById(R.id.recycle_village_fragment);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(20));
    }

    @Override
    public void initData() {
        loadingDialog.showAnimation();
        // The presenter must already exist here, so initPresenter has to run before initData; the
        // first request uses page 1.
        presenter.getTtsData(pageNum);
    }

    @Override
    protected void initPresenter() {
        presenter = new TtsPresenter(this);
    }

    @Override
    public void loadSuccess(List<TtsBean> data) {
        loadingDialog.hindLoading();
        // Both finish calls run on every success because the same callback answers initData,
        // refresh and load-more, and this method cannot tell which one started the request.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // The adapter is built once, from the first list received; later calls ignore their data
        // argument and only ask the existing adapter to redraw.
        if (ttsBeanCommonAdapter == null) {
            ttsBeanCommonAdapter = new CommonAdapter<TtsBean>(getActivity(), R.layout.item_tts, data) {
                @Override
                protected void convert(ViewHolder holder, final TtsBean ttsBean, final int i) {
                    ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar_item_tts);
                    ImageView icon = (ImageView) holder.getView(R.id.iv_icon_item_tts);
                    // Prefixing only "http:" gives a full URL when the stored path starts with
                    // "//".
                    GlideUtils.loadCircle(getActivity(), avatar, "http:" + ttsBean.avatar, R.mipmap.icon_default);
                    GlideUtils.load(getActivity(), icon, "http:" + ttsBean.cover_path, R.mipmap.icon_banner_default);
                    holder.setText(R.id.tv_title_item_tts, ttsBean.title);
                    holder.setText(R.id.tv_autor_item_tts, ttsBean.author);

                    holder.setOnClickListener(R.id.rl_bottom_item_tts, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), ShopWebView.class);
                            // The item's id, not a URL field, is sent under the key web_url,
                            // together with its title.
                            intent.putExtra("web_url", ttsBean.id);
                            intent.putExtra("title", ttsBean.title);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(ttsBeanCommonAdapter);
        } else {
            ttsBeanCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFail(String err) {
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        // Undoes the increment from onLoadMore so the failed page is requested again; e.g. loading
        // page 3 fails, pageNum returns to 2, and the next load-more asks for 3 again.
        pageNum--;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts from the first page, however far load-more had advanced.
        pageNum = 1;
        presenter.getTtsData(pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        presenter.getTtsData(pageNum);
    }
}
