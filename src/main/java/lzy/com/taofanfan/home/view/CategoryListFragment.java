/*
 * Fragment form of the category grid. The category id comes from the "filter" argument, and
 * loadData fetches further pages by advancing a page counter. Every list delivery and every
 * failure posts HomeFinishRefresh on the default EventBus so that a subscribed screen can stop its
 * refresh indicator. initCouponLiveAdapter creates the adapter on the first result and afterwards
 * only redraws it. Tapping a card opens ProductDetailActivity. initData uses the presenter, and
 * the callback uses recycleView and context, so initPresenter and initView must have run first.
 */
package lzy.com.taofanfan.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.eventbus.HomeFinishRefresh;
import lzy.com.taofanfan.home.control.CategoryListControl;
import lzy.com.taofanfan.home.presenter.CategoryListPresenter;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CategoryListFragment extends BaseFragment implements CategoryListControl.ViewControl {
    private static final String TAG = "CategoryListFragment";
    private View view;
    private RecyclerView recycleView;
    private CommonAdapter<SearchBean> couponLiveAdapter;
    private CategoryListPresenter presenter;
    /**
     * Current page, starting at 1. loadData raises it before each further request, and showToast
     * lowers it after a failure so that the same page is asked for again.
     */
    private int index = 1;
    private String categoryId;
    private TextView titleTv;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category_list, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // getArguments() is dereferenced directly, so the fragment must be given a Bundle; without
        // one, this line throws NullPointerException.
        categoryId = this.getArguments().getString("filter");
        presenter.requestFilter(categoryId, index);
    }

    @Override
    protected void initPresenter() {
        presenter = new CategoryListPresenter(this);
    }

    @Override
    protected void initView() {
        // context is inherited from BaseFragment; it is set here because the adapter, the image
        // loader and the item click listener all use it.
        context = getActivity();
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_fragment_category_list);
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycleView.addItemDecoration(new CouponLiveDecoration(10));
        recycleView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initCouponLiveAdapter(List<SearchBean> data) {
        // The refresh-finished event is posted before the adapter is touched, on the first page
        // and on later pages alike.
        finishRefresh();
        // On the first call the adapter is built around this list; later calls only notify it, so
        // the list object the adapter holds must be the one that changed.
        if (couponLiveAdapter == null) {
            couponLiveAdapter = new CommonAdapter<SearchBean>(context, R.layout.item_couponlive_home_fragment, data) {
                @Override
                protected void convert(final ViewHolder holder, final SearchBean searchBean, int position) {
                    ImageView iv = holder.getView(R.id.iv_icon_item_couponlive_home_fragment);
                    GlideUtils.load(context, iv, searchBean.pic, 0);
                    holder.setText(R.id.tv_title_item_couponlive_home_fragment, searchBean.title);
                    holder.setText(R.id.tv_price_item_couponlive_home_fragment, "￥" + searchBean.discountPrice);
                    SpannableString spannableString = new SpannableString("￥" + searchBean.price);
                    // Struck through from 0 to the full length, so the currency sign is crossed
                    // out along with the digits.
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView tv_oldprice = (TextView) holder.getView(R.id.tv_oldprice_item_couponlive_home_fragment);
                    tv_oldprice.setText(spannableString);
                    holder.setText(R.id.tv_totalsale_item_couponlive_home_fragment, "已购" + searchBean.totalSales);
                    // Only the bottom area of the card opens the detail screen.
                    holder.setOnClickListener(R.id.rl_bottom_item_couponlive_home_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("productId", searchBean.rProductId);
                            intent.putExtra("outerproductId", searchBean.outerProductId);
                            intent.putExtra("title", searchBean.title);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(couponLiveAdapter);
        } else {
            couponLiveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a new HomeFinishRefresh to the default bus; any subscriber registered there receives
     * it.
     */
    private void finishRefresh() {
        EventBus.getDefault().post(new HomeFinishRefresh());
    }

    @Override
    public void showToast(String msg) {
        // Undoes loadData's increment. Trace: if page 1 fails, index goes from 1 to 0, and the
        // next loadData raises it back to 1 and requests page 1 again.
        index--;
        ToastUtil.showToast(context, msg);
        finishRefresh();
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Clicks routed to this fragment are not acted on.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Called from outside to fetch the next page. For example, after page 1, index becomes 2 and
     * page 2 is requested with the same category id.
     */
    public void loadData() {
        index++;
        presenter.requestFilter(categoryId, index);
    }
}
