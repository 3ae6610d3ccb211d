/*
 * Shows the user's earnings summary. The balance and total settled profit come from the launching
 * Intent, and five presenter requests fill in the pending, settled, today's and yesterday's
 * figures. Each request has its own success callback, which writes one or two TextViews and hides
 * the shared loading dialog. The withdraw button opens TurnOutActivity for a result; when it
 * returns result code 2000, the balance text is rebuilt from the returned value. The other rows
 * open the detail, record, claim-order and rule screens.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.my.control.ProfitControl;
import lzy.com.taofanfan.my.presenter.ProfitPresenter;
import lzy.com.taofanfan.utils.StringUtils;

public class ProfitActivity extends BaseActivity implements ProfitControl.ViewControl {

    /**
     * Request code for the withdrawal screen, checked in onActivityResult.
     */
    private static final int DRAWREQUEST = 0x03e8;

    private ImageView backIv;
    private ProfitPresenter profitPresenter;
    private TextView balanceTv;
    private TextView totalBalanceTv;
    /**
     * Balance currently shown. It is passed to TurnOutActivity and replaced by the value that
     * screen returns.
     */
    private double myBalance;
    private double myTotalProfit;
    private TextView lastSuccessTv;
    private TextView currpendTv;
    private TextView lastpendTv;
    private TextView todayCountTv;
    private TextView todayEsitTv;
    private TextView yestodayCountTv;
    private TextView yestodayEsitTv;

    @Override
    protected void getPresenter() {
        profitPresenter = new ProfitPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_profit;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        // On API levels above JELLY_BEAN_MR2, the status bar is made translucent and the layout
        // root stops fitting system windows, so the content draws under the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            mContentView.getChildAt(0).setFitsSystemWindows(false);
        }

        backIv = findViewById(R.id.iv_back_activity_profit);
        balanceTv = findViewById(R.id.tv_balance_activity_profit);
        totalBalanceTv = findViewById(R.id.tv_total_balance_activity_profit);
        lastSuccessTv = findViewById(R.id.tv_last_success_activity_profit);
        currpendTv = findViewById(R.id.tv_current_pending_activity_profit);
        lastpendTv = findViewById(R.id.tv_last_pending_activity_profit);
        todayCountTv = findViewById(R.id.tv_count_today_activity_profit);
        todayEsitTv = findViewById(R.id.tv_estimate_today_activity_profit);
        yestodayEsitTv = findViewById(R.id.tv_estimate_yestoday_activity_profit);
        yestodayCountTv = findViewById(R.id.tv_count_yestoday_activity_profit);

    }

    @Override
    protected void initData() {
        // Shown here and hidden by whichever of the five success callbacks runs first.
        loadingDialog.showAnimation();
        // A missing extra defaults to 0, which is shown as "¥0.0".
        myBalance = getIntent().getDoubleExtra("balance", 0);
        SpannableString spannableString = new SpannableString("账号余额: ¥" + myBalance);
        // The label before the ¥ is six characters long, so index 6 is the ¥ and the span enlarges
        // the ¥ and the amount to 25dp. For a balance of 12.5 the text has 11 characters, and the
        // span covers indexes 6 to 11.
        spannableString.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(this, 25)), 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        balanceTv.setText(spannableString);
        myTotalProfit = getIntent().getDoubleExtra("total_profit", 0);
        totalBalanceTv.setText("累计结算收益：¥" + myTotalProfit);
        // The five requests differ only in the period and process strings passed. Each result
        // comes back through its own success callback below.
        profitPresenter.requestcurrentPendingProcess("currentMonth", "EstimateProcess");
        profitPresenter.requestLastPendingProcess("lastMonth", "EstimateProcess");
        profitPresenter.requestLastSuccessProcess("lastMonth", "SettlementProcess");
        profitPresenter.requestyesterdayProcess("yesterday", "EstimateProcess");
        profitPresenter.requesttodayProcess("today", "EstimateProcess");
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.tv_submit_activity_profit).setOnClickListener(this);
        backIv.setOnClickListener(this);
        findViewById(R.id.rl_accout_activity_profit).setOnClickListener(this);
        findViewById(R.id.rl_cash_record_activity_profit).setOnClickListener(this);
        findViewById(R.id.rl_claim_order_activity_profit).setOnClickListener(this);
        findViewById(R.id.iv_requestion_activity_profit).setOnClickListener(this);

    }

    @Override
    protected void onClickBtn(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back_activity_profit:
                finish();
                break;
            case R.id.tv_submit_activity_profit:
                intent.setClass(ProfitActivity.this, TurnOutActivity.class);
                // The current balance and a from value of 1 are handed to the withdrawal screen.
                // It is started for a result so that a new balance can come back.
                intent.putExtra("balance", myBalance);
                intent.putExtra("from", 1);
                startActivityForResult(intent, DRAWREQUEST);
                break;
            case R.id.rl_accout_activity_profit:
                intent.setClass(ProfitActivity.this, SettementDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_cash_record_activity_profit:
                intent.setClass(ProfitActivity.this, DrawRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_claim_order_activity_profit:
                intent.setClass(ProfitActivity.this, ClaimOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_requestion_activity_profit:
                intent.setClass(ProfitActivity.this, RuleDesActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void currentPendingProcessSuccess(UserFansBean userFansBean) {
        loadingDialog.hindLoading();
        // A null result leaves the text as laid out, but the loading dialog is still hidden.
        if (userFansBean != null) {
            currpendTv.setText("¥" + userFansBean.totalEstimateCommission);
        }

    }

    @Override
    public void lastPendingProcessSuccess(UserFansBean userFansBean) {
        loadingDialog.hindLoading();
        if (userFansBean != null) {
            lastpendTv.setText("¥" + userFansBean.totalEstimateCommission);
        }

    }

    @Override
    public void lastSuccessProcessSuccess(UserFansBean userFansBean) {
        loadingDialog.hindLoading();
        if (userFansBean != null) {
            // This callback reads the settled commission, while the other four callbacks read the
            // estimated one.
            lastSuccessTv.setText("¥" + userFansBean.totalSettlementCommission);
        }

    }

    @Override
    public void yesterdayProcessSuccess(UserFansBean userFansBean) {
        loadingDialog.hindLoading();
        if (userFansBean != null) {
            yestodayEsitTv.setText("¥" + userFansBean.totalEstimateCommission);
            // payCount is shown as a plain number without a currency sign.
            yestodayCountTv.setText(userFansBean.payCount + "");
        }

    }

    @Override
    public void todayProcessSuccess(UserFansBean userFansBean) {

        loadingDialog.hindLoading();
        if (userFansBean != null) {
            todayEsitTv.setText("¥" + userFansBean.totalEstimateCommission);
            todayCountTv.setText(userFansBean.payCount + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2000 from the withdrawal screen updates the balance. If the returned
        // Intent has no "balance" extra, the old value is kept. The text is rebuilt with the same
        // index-6 span used in initData.
        if (requestCode == DRAWREQUEST && resultCode == 2000) {
            myBalance = data.getDoubleExtra("balance", myBalance);
            SpannableString spannableString = new SpannableString("账号余额: ¥" + myBalance);
            spannableString.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(this, 25)), 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            balanceTv.setText(spannableString);

        }


    }
}
