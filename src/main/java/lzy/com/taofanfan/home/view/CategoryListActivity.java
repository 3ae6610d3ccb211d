/*
 * Shows one category's products in a two-column staggered grid. The screen is opened with the
 * category id in the "filter" extra and a heading in the "title" extra. initData reads both
 * extras, requests page 1 from the presenter and sets the heading, so the presenter and title view
 * must already exist from getPresenter and initView. The presenter answers through the ViewControl
 * callbacks. initCouponLiveAdapter binds each SearchBean to a card, and tapping a card's bottom
 * area opens ProductDetailActivity for that product.
 */
package lzy.com.taofanfan.home.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.CategoryListControl;
import lzy.com.taofanfan.home.presenter.CategoryListPresenter;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.GlideUtils;

/**
 * Function: 分类列表页
 */
public class CategoryListActivity extends BaseActivity implements CategoryListControl.ViewControl {
    private RecyclerView recycleView;
    private CommonAdapter<SearchBean> categoryListAdapter;
    private CategoryListPresenter presenter;
    /**
     * Page number sent with the request; nothing here changes it, so only page 1 is ever
     * requested.
     */
    private int index = 1;
    private String categoryId;
    private String title;
    private TextView titleTv;

    @Override
    protected void getPresenter() {
        presenter = new CategoryListPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycle_activity_category_list);
        // Two columns stacked vertically; with a staggered layout, cards of different heights do
        // not force rows to line up.
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycleView.addItemDecoration(new CouponLiveDecoration(10));
        // With nested scrolling off, the list passes no scroll events to an enclosing scrolling
        // parent.
        recycleView.setNestedScrollingEnabled(false);
        titleTv = (TextView) findViewById(R.id.tv_title_include);

    }

    @Override
    protected void initData() {
        // A missing extra makes getStringExtra return null, and that null is what the presenter
        // receives as the category id.
        categoryId = getIntent().getStringExtra("filter");
        title = getIntent().getStringExtra("title");
        presenter.requestFilter(categoryId, index);
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        titleTv.setText(title + "");
    }

    @Override
    protected void bindClick() {
        // The activity itself is the listener; the back button's click is handled in onClickBtn.
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        if (v.getId() == R.id.leftback_title_btn_include) {
            finish();
        }
    }

    @Override
    public void initCouponLiveAdapter(List<SearchBean> data) {
        // The first delivery creates the adapter around the given list. Later calls only notify
        // it, so they show new contents only if that same list object was changed.
        if (categoryListAdapter == null) {
            categoryListAdapter = new CommonAdapter<SearchBean>(this, R.layout.item_couponlive_home_fragment, data) {
                @Override
                protected void convert(ViewHolder holder, final SearchBean searchBean, int position) {
                    ImageView iv = holder.getView(R.id.iv_icon_item_couponlive_home_fragment);
                    GlideUtils.load(CategoryListActivity.this, iv, searchBean.pic, 0);
                    holder.setText(R.id.tv_title_item_couponlive_home_fragment, searchBean.title);
                    holder.setText(R.id.tv_price_item_couponlive_home_fragment, "￥" + searchBean.discountPrice);
                    // The whole original-price text is struck through, from index 0 to its length;
                    // for example, "￥99" is crossed out over all three characters.
                    SpannableString spannableString = new SpannableString("￥" + searchBean.price);
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView tv_oldprice = (TextView) holder.getView(R.id.tv_oldprice_item_couponlive_home_fragment);
                    tv_oldprice.setText(spannableString);
                    // The sales count follows the "已购" label.
                    holder.setText(R.id.tv_totalsale_item_couponlive_home_fragment, "已购" + searchBean.totalSales);
                    // Only the card's bottom area reacts to taps, not the whole item.
                    holder.setOnClickListener(R.id.rl_bottom_item_couponlive_home_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both product ids and the title go to the detail screen under the
                            // keys productId, outerproductId and title.
                            Intent intent = new Intent(CategoryListActivity.this, ProductDetailActivity.class);
                            intent.putExtra("productId", searchBean.rProductId);
                            intent.putExtra("outerproductId", searchBean.outerProductId);
                            intent.putExtra("title", searchBean.title);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(categoryListAdapter);
        } else {
            categoryListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure messages and empty results produce no visible change on this screen.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showEmpty() {

    }

}
