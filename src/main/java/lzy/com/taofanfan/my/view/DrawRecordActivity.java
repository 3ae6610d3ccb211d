/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. The field index is
 * the 1-based page: initData and onRefresh request page 1, and onLoadMore increments it before
 * requesting. DrawRecordPresenter answers through drawRecordSuccess, drawRecordFail, showEmpty or
 * showMore. Each of these stops both refresh animations, and the fail and no-more paths step index
 * back. The adapter is built from the first list delivered and afterwards is only notified, so it
 * keeps showing that first list object.
 */
package lzy.com.taofanfan.my.view;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.DrawRecordBean;
import lzy.com.taofanfan.my.control.DrawRecordControl;
import lzy.com.taofanfan.my.presenter.DrawRecordPresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;

/**
 * 提现记录
 */

public class DrawRecordActivity extends BaseActivity implements DrawRecordControl.ViewControl, OnRefreshListener, OnLoadMoreListener {

    private DrawRecordPresenter drawRecordPresenter;
    private TextView titleTv;
    private SmartRefreshLayout refresh;
    private RecyclerView recycleView;
    /**
     * Page number sent to the presenter; starts at 1 and moves with refresh, load-more and the
     * rollback callbacks.
     */
    private int index = 1;
    private CommonAdapter<DrawRecordBean.DrawRecordIndexEntity> commonAdapter;
    private RelativeLayout emptyRl;

    @Override
    protected void getPresenter() {
        drawRecordPresenter = new DrawRecordPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_draw_record;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("提现记录");
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh_activity_draw_record);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycle_activity_draw_record);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(5));
        emptyRl = (RelativeLayout) findViewById(R.id.rl_empty_activity_draw_record);
    }

    @Override
    protected void initData() {
        // Only this first load shows the dialog; pull-to-refresh and load-more rely on the refresh
        // layout's own animation.
        loadingDialog.showAnimation();
        drawRecordPresenter.requestDrawRecordData(index);
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
        }
    }

    @Override
    public void drawRecordSuccess(List<DrawRecordBean.DrawRecordIndexEntity> listData, final DrawRecordBean.DicStrIndexEntity dicStrIndexEntity) {
        loadingDialog.hindLoading();
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A successful response hides the empty-state view in case an earlier request reported no
        // data.
        emptyRl.setVisibility(View.GONE);
        initAdapter(listData, dicStrIndexEntity);
    }

    private void initAdapter(final List<DrawRecordBean.DrawRecordIndexEntity> listData, final DrawRecordBean.DicStrIndexEntity dicStrIndexEntity) {
        // First success creates the adapter over listData. Later successes only call
        // notifyDataSetChanged, so a different list passed in then is not shown unless it is the
        // same object.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<DrawRecordBean.DrawRecordIndexEntity>(this, R.layout.item_activity_draw_record, listData) {
                @Override
                protected void convert(ViewHolder holder, DrawRecordBean.DrawRecordIndexEntity drawRecordBean, int position) {
                    TextView tv_state_item_activity_draw_record = holder.getView(R.id.tv_state_item_activity_draw_record);

                    // Each known status prefixes "审批状态：" (5 characters) to the label of the same
                    // name from dicStrIndexEntity and colours everything from index 5 to the end.
                    // A 3-character label gives length 8, so the span covers 5..8. Any other
                    // status leaves the state text untouched.
                    if (TextUtils.equals(drawRecordBean.status, "PendingProcess")) {
                        SpannableString spannableString = new SpannableString("审批状态：" + dicStrIndexEntity.PendingProcess);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e36042"));
                        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_state_item_activity_draw_record.setText(spannableString);
                    } else if (TextUtils.equals(drawRecordBean.status, "Rejecte")) {
                        SpannableString spannableString = new SpannableString("审批状态：" + dicStrIndexEntity.Rejecte);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e36042"));
                        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_state_item_activity_draw_record.setText(spannableString);
                    } else if (TextUtils.equals(drawRecordBean.status, "SuccessProcess")) {
                        SpannableString spannableString = new SpannableString("审批状态：" + dicStrIndexEntity.SuccessProcess);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e36042"));
                        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_state_item_activity_draw_record.setText(spannableString);
                    }


                    // The amount is shown as "+¥" followed by drawMoney exactly as received.
                    holder.setText(R.id.tv_money_item_activity_draw_record, "+" + "\u00a5" + drawRecordBean.drawMoney);
                    // applyTime is turned into a string by concatenation before
                    // StringUtils.timedate formats it.
                    holder.setText(R.id.tv_create_item_activity_draw_record, "提现时间：" + StringUtils.timedate("" + drawRecordBean.applyTime));
                }

            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void drawRecordFail() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A failed load-more moves back one page so the next pull retries it. Page 1 is never
        // decremented, which keeps index at least 1.
        if (index > 1) {
            index--;
        }
        loadingDialog.hindLoading();
    }

    @Override
    public void showEmpty() {
        loadingDialog.hindLoading();
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // With no records the list layout is hidden and the empty view shown in its place.
        refresh.setVisibility(View.GONE);
        emptyRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMore() {
        // The page that came back empty is given back. For example, index 3 with nothing more
        // becomes 2, and the next load-more asks for 3 again.
        index--;
        refresh.finishRefresh();
        refresh.finishLoadMore();
        ToastUtil.showToast(this, "没有更多提现记录");

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts at page 1; the adapter's list is not cleared by this activity.
        index = 1;
        drawRecordPresenter.requestDrawRecordData(index);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        index++;
        drawRecordPresenter.requestDrawRecordData(index);
    }
}
