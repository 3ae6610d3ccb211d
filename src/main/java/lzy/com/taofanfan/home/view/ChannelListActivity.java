/*
 * Lists the products of one channel in a two-column staggered grid. The heading comes from the
 * "channelName" extra, and the channel is chosen by the "channelId" and "channelType" extras.
 * initView sets up the heading, the back button and the grid. initData makes a single request
 * through the presenter, whose result arrives in initAdapter, and no further pages are requested.
 * The adapter is created on the first delivery and only redrawn afterwards, and tapping a card's
 * bottom area opens ProductDetailActivity.
 */
package lzy.com.taofanfan.home.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.ChannelListBean;
import lzy.com.taofanfan.home.control.ChannelListControl;
import lzy.com.taofanfan.home.presenter.ChannleListPresenter;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.GlideUtils;

public class ChannelListActivity extends BaseActivity implements ChannelListControl.ViewControl {
    private RecyclerView recycleView;
    private CommonAdapter<ChannelListBean.DataIndexEntity> commonAdapter;
    private ChannleListPresenter channleListPresenter;

    @Override
    protected void getPresenter() {
        channleListPresenter = new ChannleListPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_channel_list;
    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title_include);
        String name = getIntent().getStringExtra("channelName");
        titleTv.setText(name);
        // The back button is wired here, while bindClick stays empty; its click is handled in
        // onClickBtn.
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycleview_channel_list_activity);
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycleView.addItemDecoration(new CouponLiveDecoration(10));
    }

    @Override
    protected void initData() {
        // -1 is the value used when the intent carries no "channelId", and it is passed to the
        // presenter unchanged.
        int channelId = getIntent().getIntExtra("channelId", -1);
        String channelType = getIntent().getStringExtra("channelType");
        channleListPresenter.getChannelListData(channelId, channelType);
    }

    @Override
    protected void bindClick() {

    }

    @Override
    protected void onClickBtn(View v) {
        if (v.getId() == R.id.leftback_title_btn_include) {
            finish();
        }
    }

    @Override
    public void initAdapter(List<ChannelListBean.DataIndexEntity> dataIndexList) {
        // The first call creates the adapter around dataIndexList; later calls only notify it,
        // which shows new contents only if that same list object was changed.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<ChannelListBean.DataIndexEntity>(this, R.layout.item_couponlive_home_fragment, dataIndexList) {
                @Override
                protected void convert(ViewHolder holder, final ChannelListBean.DataIndexEntity dataIndexEntity, int position) {
                    ImageView iv = holder.getView(R.id.iv_icon_item_couponlive_home_fragment);
                    GlideUtils.load(ChannelListActivity.this, iv, dataIndexEntity.pic, 0);
                    holder.setText(R.id.tv_title_item_couponlive_home_fragment, dataIndexEntity.title);
                    // couponPrice is shown with no currency sign; appending "" converts it to
                    // text. The old-price and sales views of this shared item layout are not set
                    // here.
                    holder.setText(R.id.tv_price_item_couponlive_home_fragment, dataIndexEntity.couponPrice + "");
                    // Only the card's bottom area opens the detail screen.
                    holder.setOnClickListener(R.id.rl_bottom_item_couponlive_home_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChannelListActivity.this, ProductDetailActivity.class);
                            // Same three extras as the category screens: productId, outerproductId
                            // and title.
                            intent.putExtra("productId", dataIndexEntity.rProductId);
                            intent.putExtra("outerproductId", dataIndexEntity.outerProductId);
                            intent.putExtra("title", dataIndexEntity.title);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }
}
