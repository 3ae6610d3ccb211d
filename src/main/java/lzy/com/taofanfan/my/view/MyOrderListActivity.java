/*
 * Shows the user's orders under four tabs (all, paid, settled, invalid), with a cursor bar that
 * slides under the active tab and a link to the team order screen. A tab click sets translateIndex
 * and calls translateFragment, which swaps fragments, then switchTextColor, which recolours the
 * titles and records priviousIndex, then translateView, which animates the cursor. priviousIndex
 * holds the tab on screen. Only the all-orders fragment is created up front; the other three are
 * added on first selection.
 */
package lzy.com.taofanfan.my.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.utils.StringUtils;

/**
 * 我的订单
 */
public class MyOrderListActivity extends BaseActivity {
    private TextView titleTv;
    private TextView rightTv;
    private TextView orderAllTv;
    private TextView paidTv;
    private TextView accountTv;
    private TextView invalideTv;
    private View curorView;
    private int distance;
    private int width;
    private int translateIndex = 0;  //当前的index
    private int priviousIndex = 0;   //上一个的index
    /**
     * Tab titles in index order 0 to 3, matching the translateIndex values set in onClickBtn.
     */
    private List<TextView> listTitleView = new ArrayList<>();
    //四个订单的fragment
    private OrderAllFragment orderAllFragment;
    private OrderPayFragment orderPayFragment;
    private OrderBalanceFragment orderBalanceFragment;
    private OrderInvalidFragment orderInvalidFragment;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        titleTv = ((TextView) findViewById(R.id.tv_title_include));
        titleTv.setText("订单列表");
        rightTv = (TextView) findViewById(R.id.tv_article_title_layout);
        rightTv.setText("团队订单");
        orderAllTv = (TextView) findViewById(R.id.tv_all_activity_order_list);
        paidTv = (TextView) findViewById(R.id.tv_paid_activity_order_list);
        accountTv = (TextView) findViewById(R.id.tv_accounts_activity_order_list);
        invalideTv = ((TextView) findViewById(R.id.tv_invalide_activity_order_list));
        curorView = findViewById(R.id.view_activity_order_list);
        width = getWindowManager().getDefaultDisplay().getWidth();
        // The cursor step and width are a quarter of the screen minus a 10dp margin on each side.
        // For example, if width is 1080 and dip2px returns 30, (1080 - 60) / 4 = 255.
        distance = (width - StringUtils.dip2px(MyOrderListActivity.this, 10) * 2) / 4;
        ViewGroup.LayoutParams layoutParams = curorView.getLayoutParams();
        layoutParams.width = distance;
        curorView.setLayoutParams(layoutParams);
        orderAllFragment = new OrderAllFragment();
        // Added without an explicit show, so it is visible; translateFragment hides it by
        // reference when leaving tab 0.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_activity, orderAllFragment).commit();
        listTitleView.add(orderAllTv);
        listTitleView.add(paidTv);
        listTitleView.add(accountTv);
        listTitleView.add(invalideTv);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        orderAllTv.setOnClickListener(this);
        paidTv.setOnClickListener(this);
        accountTv.setOnClickListener(this);
        invalideTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;

            case R.id.tv_all_activity_order_list:      //全部订单
                // The check compares with priviousIndex, the tab on screen, so a tap on the
                // current tab returns early.
                if (priviousIndex == 0) {
                    return;
                }
                translateIndex = 0;
                translateFragment();
                break;
            case R.id.tv_paid_activity_order_list:     //已付款订单
                if (priviousIndex == 1) {
                    return;
                }
                translateIndex = 1;
                translateFragment();
                break;
            case R.id.tv_accounts_activity_order_list:   //已结算
                if (priviousIndex == 2) {
                    return;
                }
                translateIndex = 2;
                translateFragment();
                break;
            case R.id.tv_invalide_activity_order_list:  //无效订单
                if (priviousIndex == 3) {
                    return;
                }
                translateIndex = 3;
                translateFragment();
                break;
            case R.id.tv_article_title_layout:  //去团队订单界面
                Intent intent = new Intent();
                intent.setClass(MyOrderListActivity.this, TeamOrderListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs after translateIndex is set and before priviousIndex is overwritten. The new title gets
     * the theme colour and the old one black, then priviousIndex catches up.
     */
    public void switchTextColor() {
        TextView titleView = listTitleView.get(translateIndex);
        titleView.setTextColor(getResources().getColor(R.color.theme_color));
        TextView priTextView = listTitleView.get(priviousIndex);
        priTextView.setTextColor(getResources().getColor(R.color.black));
        priviousIndex = translateIndex;
        translateView();
    }

    private void translateFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When both indexes are equal, an empty transaction is committed and the recolouring is
        // skipped.
        if (priviousIndex == translateIndex) {
            transaction.commit();
            return;
        }
        // The old tab's fragment exists here because it was created when that tab was first shown.
        switch (priviousIndex) {
            case 0:
                transaction.hide(orderAllFragment);
                break;
            case 1:
                transaction.hide(orderPayFragment);
                break;
            case 2:
                transaction.hide(orderBalanceFragment);
                break;
            case 3:
                transaction.hide(orderInvalidFragment);
                break;
        }
        if (translateIndex == 0) {
            transaction.show(orderAllFragment);
        } else if (translateIndex == 1) {
            // Fragments for tabs 1 to 3 are created and added on first visit, then reused through
            // hide and show.
            if (orderPayFragment == null) {
                orderPayFragment = new OrderPayFragment();
                transaction.add(R.id.fl_activity, orderPayFragment);
            }
            transaction.show(orderPayFragment);
        } else if (translateIndex == 2) {
            if (orderBalanceFragment == null) {
                orderBalanceFragment = new OrderBalanceFragment();
                transaction.add(R.id.fl_activity, orderBalanceFragment);
            }
            transaction.show(orderBalanceFragment);
        } else if (translateIndex == 3) {
            if (orderInvalidFragment == null) {
                orderInvalidFragment = new OrderInvalidFragment();
                transaction.add(R.id.fl_activity, orderInvalidFragment);
            }
            transaction.show(orderInvalidFragment);
        }
        transaction.commit();
        // Called after the commit; it also starts the cursor animation through translateView.
        switchTextColor();
    }

    public void translateView() {
        // The offset is absolute from the first tab; for example, tab 2 with distance 255 moves
        // the cursor to 510.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(curorView, "translationX", translateIndex * distance);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }
}
