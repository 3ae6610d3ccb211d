/*
 * Shows the user's profile page: avatar, nickname, invite code, role, balance and today's, this
 * month's and last month's commission, and opens other screens when items are tapped. On first
 * data load, on pull-to-refresh and on a login event it asks MyPresenter for points, the three
 * period commissions and team counts. The replies come back through the ViewControl callbacks,
 * which fill the text views and cache balance, total income and team counts for later intents.
 * Login state is read from the static UserBaseInfo.mobile, where empty means logged out. EventBus
 * subscriptions, registered in initView and dropped in onDestroy, keep the page in step with
 * login, logout, nickname, avatar and withdrawal events.
 */
package lzy.com.taofanfan.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.MyTeamCountBean;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.custom.CustomTextRelative;
import lzy.com.taofanfan.eventbus.DrawUpEventBus;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.eventbus.ModifyHeaderEventBus;
import lzy.com.taofanfan.eventbus.ModifyNickEventBus;
import lzy.com.taofanfan.my.control.MyControl;
import lzy.com.taofanfan.my.presenter.MyPresenter;
import lzy.com.taofanfan.my.view.AboutAppActivity;
import lzy.com.taofanfan.my.view.ClaimOrderActivity;
import lzy.com.taofanfan.my.view.ContactActivity;
import lzy.com.taofanfan.my.view.FeedBackActivity;
import lzy.com.taofanfan.my.view.GameListActivity;
import lzy.com.taofanfan.my.view.InviteActivity;
import lzy.com.taofanfan.my.view.LoginNewActivity;
import lzy.com.taofanfan.my.view.MessageActivity;
import lzy.com.taofanfan.my.view.ModifyNickActivity;
import lzy.com.taofanfan.my.view.MyCollectionActivity;
import lzy.com.taofanfan.my.view.MyGroupActivity;
import lzy.com.taofanfan.my.view.MyOrderListActivity;
import lzy.com.taofanfan.my.view.ProfitActivity;
import lzy.com.taofanfan.my.view.SettingActivity;
import lzy.com.taofanfan.my.view.TurnOutActivity;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.webview.CommentWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every tappable view gets this fragment as its click listener, so onClick tells them apart by
 * view id; the presenter reports results through the ViewControl methods, and SmartRefreshLayout
 * calls onRefresh.
 */
public class MyFragment extends BaseFragment implements MyControl.ViewControl,OnRefreshListener {

    private ImageView headerIcon;
    private TextView nickTv;
    private TextView degree;
    private ImageView degreeIv;
    private TextView shareTv;
    private TextView roleTv;
    private TextView copyCodeTv;
    private LinearLayout systemBg;
    private RelativeLayout myBack;
    private TextView login,balanceTv;
    private TextView currentMonthMoneyHeaderText;
    private TextView todayMoneyHeaderText;
    private TextView lastMonthMoneyHeaderText;
    /**
     * lastMonthMoney is bound to the view with id custom_fans_fragment_my; only the header text
     * views of these three are written, through the fields above.
     */
    private CustomTextRelative currentMonthMoney,todayMoney,lastMonthMoney;
    private RelativeLayout rlBalance;
    private ConstraintLayout llProfit,llComment;
    private View view;

    private MyPresenter myPresenter;
    /**
     * Team counts are cached from teamCountSuccess and stay 0 until the first reply; onClick
     * passes them as strings to MyGroupActivity.
     */
    private int ateamCount;
    private int bteamCount;
    /**
     * myBalance is set by userPoints and by drawSuccessListen and is passed to ProfitActivity and
     * TurnOutActivity; it is 0.0 until a reply arrives.
     */
    private double myBalance;
    /**
     * myTotalProfit is set only by userPoints and only read for the ProfitActivity intent.
     */
    private double myTotalProfit;
    private static final String TAG = "MyFragment";
    private SmartRefreshLayout refresh;
    private TextView seeionTv;
    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because initView and bindOnclick look up every child through
        // it; attachToRoot is false because the fragment's host attaches the returned view itself.
        view = inflater.inflate(R.layout.my_fragment, container, false);
        return view;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so this must not run again
        // before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        myBack = (RelativeLayout) view.findViewById(R.id.rl_myback_fragment_my);
        headerIcon = (ImageView) view.findViewById(R.id.iv_header_fragment_my);
        nickTv = (TextView) view.findViewById(R.id.tv_nick_fragment_my);
        degree = (TextView) view.findViewById(R.id.tv_degree_fragment_my);
        // The level name view is hidden, yet initUserInfo and showMyBack still set its text; the
        // level is shown through the degreeIv image.
        degree.setVisibility(View.GONE);
        shareTv = (TextView) view.findViewById(R.id.tv_share_fragment_my);
        roleTv = (TextView) view.findViewById(R.id.tv_role_fragment_my);
        copyCodeTv = (TextView) view.findViewById(R.id.tv_copy_fragment_my);
        systemBg = (LinearLayout) view.findViewById(R.id.rl_systembg_fragment_my);
        login = (TextView) view.findViewById(R.id.tv_login_fragment_my);
        balanceTv = (TextView) view.findViewById(R.id.tv_profit_canable_fragment_my);
        currentMonthMoney = (CustomTextRelative) view.findViewById(R.id.custom_total_momey_fragment_my);
        todayMoney = (CustomTextRelative) view.findViewById(R.id.custom_today_money_fragment_my);
        lastMonthMoney = (CustomTextRelative) view.findViewById(R.id.custom_fans_fragment_my);
        // The header text views are cached once so the profit callbacks can write amounts straight
        // into them.
        currentMonthMoneyHeaderText = currentMonthMoney.getHeaderText();
        todayMoneyHeaderText = todayMoney.getHeaderText();
        lastMonthMoneyHeaderText = lastMonthMoney.getHeaderText();
        // This entry's click listener is set here rather than in bindOnclick; both paths route it
        // to onClick.
        view.findViewById(R.id.rl_news_user_fragment_my).setOnClickListener(this);
        rlBalance = (RelativeLayout) view.findViewById(R.id.rl_balance_fragment_my);
        llProfit = (ConstraintLayout) view.findViewById(R.id.ll_profit_fragment_my);
        llComment = (ConstraintLayout) view.findViewById(R.id.ll_common_fragment_my);
        degreeIv = (ImageView) view.findViewById(R.id.iv_user_degree_fragment_my);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // A pull triggers onRefresh, and the spinner is stopped by finishRefresh in onRefresh or
        // in the team-count callbacks.
        refresh.setOnRefreshListener(this);
        bindOnclick();
        seeionTv = (TextView) view.findViewById(R.id.tv_seeion);
    }

    /**
     * Depends on initView having already found headerIcon, login, nickTv and copyCodeTv; it must
     * run after those lookups or those calls would hit null fields.
     */
    public void bindOnclick(){
        headerIcon.setOnClickListener(this);
        login.setOnClickListener(this);
        view.findViewById(R.id.rl_contact_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_about_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_game_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_order_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_wallet_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_team_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_other_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.iv_setting_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.iv_message_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_collect_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.tv_cash_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_question_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.custom_contact_fragment_my).setOnClickListener(this);
        view.findViewById(R.id.rl_xy_fragment_my).setOnClickListener(this);
        nickTv.setOnClickListener(this);
        headerIcon.setOnClickListener(this);
        copyCodeTv.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // initData, onHiddenChanged, onRefresh and loginListen all call myPresenter, so it has to
        // be created before any of them runs.
        myPresenter = new MyPresenter(this);

    }

    /**
     * Runs only the first time data loads; the loading dialog is shown only when logged in and is
     * dismissed in userPoints or userPointsFail, so the getProfit call must stay in this branch or
     * the dialog would stay up.
     */
    @Override
    protected void initData() {
        // Visibility is set to match the login state before any request is sent.
        initUserInfo();
        if (!TextUtils.isEmpty(UserBaseInfo.mobile)){
            loadingDialog.showAnimation();
            myPresenter.getProfit();
            // The period and process strings choose which reply arrives: "today" goes to
            // userProfitSuccess, "currentMonth" goes to userCurrentProfitSuccess, and "lastMonth"
            // with SettlementProcess goes to userLastProfitSuccess.
            myPresenter.getTodayProfit("today", "EstimateProcess");
            myPresenter.requestTeamCount();
            myPresenter.getCurrentProfit("currentMonth", "EstimateProcess");
            myPresenter.getLastProfit("lastMonth", "SettlementProcess");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !TextUtils.isEmpty(UserBaseInfo.mobile)){
            myPresenter.getTodayProfit("today", "EstimateProcess");
            myPresenter.requestTeamCount();
            myPresenter.getCurrentProfit("currentMonth", "EstimateProcess");
        }
    }

    /**
     * The logged-in branch fills the header from the static UserBaseInfo but does not reshow the
     * balance and profit sections, which loginListen does. The logged-out branch hides those
     * sections and leaves myBack and systemBg as they are.
     */
    private void initUserInfo() {
        if (!TextUtils.isEmpty(UserBaseInfo.mobile)){
            myBack.setVisibility(View.VISIBLE);
            systemBg.setVisibility(View.GONE);
            // The nickname is only overwritten when one is known; otherwise the view keeps
            // whatever text it already has.
            if (!TextUtils.isEmpty(UserBaseInfo.userName))nickTv.setText(UserBaseInfo.userName);
            shareTv.setText("邀请码："+UserBaseInfo.shareCode);
            degree.setText(UserBaseInfo.rlevelName);
            roleTv.setText(UserBaseInfo.roleName);
            // The avatar falls back to icon_default while loading or on failure; the level image
            // gets 0, so it has no placeholder.
            GlideUtils.loadCircle(context, headerIcon, UserBaseInfo.headerPic, R.mipmap.icon_default);
            GlideUtils.load(context, degreeIv, UserBaseInfo.rlevelPic, 0);
        }else{
            rlBalance.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            llProfit.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        // A fresh intent is built for each click, and each case sets its own target class and
        // extras.
        intent = new Intent();

        switch (v.getId()){
            case R.id.custom_contact_fragment_my://客服

                intent.setClass(context, ContactActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_header_fragment_my:    //头像
                intent.setClass(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_message_fragment_my:   //消息
                intent.setClass(context,MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_setting_fragment_my:   //设置
                // Settings needs a login but only shows a toast, while collect and claim also open
                // LoginNewActivity; tapping the avatar opens SettingActivity with no check.
                if (TextUtils.isEmpty(UserBaseInfo.mobile)){
                    ToastUtil.showToast(context,"请先登录");
                    return;
                }
                intent.setClass(context,SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about_fragment_my:     //关于我们
                intent.setClass(context,AboutAppActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_collect_fragment_my:   //收藏
                if (TextUtils.isEmpty(UserBaseInfo.mobile)){
                    ToastUtil.showToast(context,"请先登陆");
                    intent.setClass(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(context,MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_contact_fragment_my:   //免单
                if (TextUtils.isEmpty(UserBaseInfo.mobile)){
                    ToastUtil.showToast(context,"请先登陆");
                    intent.setClass(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(context,ClaimOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_feedback_fragment_my:  //意见反馈
                intent.setClass(context,FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_news_user_fragment_my:   //新手攻略
                intent.setClass(context, CommentWebView.class);
                intent.putExtra("title","新手攻略");
                // The guide page's address is whatever string is stored in SharedPreferences under
                // "NewStrategy"; CommentWebView gets it as web_url.
                intent.putExtra("web_url", SpUtils.getString(context,"NewStrategy"));
                startActivity(intent);
                break;
            case R.id.rl_game_fragment_my:
                intent.setClass(context, GameListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_order_fragment_my://我的订单
                intent.setClass(context, MyOrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_other_fragment_my://邀请
                intent.setClass(context,InviteActivity.class);
                // The invite code comes from UserBaseInfo, which loginOutListen blanks, so a
                // logged-out user opens this screen with an empty code.
                intent.putExtra("sharecode", UserBaseInfo.shareCode);
                startActivity(intent);
                break;
            case R.id.rl_question_fragment_my://常见问题
                intent.setClass(context, CommentWebView.class);
                intent.putExtra("title","常见问题");
                intent.putExtra("web_url", SpUtils.getString(context,"FAQ"));
                startActivity(intent);
                break;
            case R.id.rl_team_fragment_my:// 我的团队
                intent.setClass(context,MyGroupActivity.class);
                // Counts are sent as strings: an aCount of 3 becomes "3", and both are "0" before
                // teamCountSuccess has run.
                intent.putExtra("acount", ""+ateamCount);
                intent.putExtra("bcount", ""+bteamCount);
                startActivity(intent);
                break;
            case R.id.rl_wallet_fragment_my://我的收益
                // The earnings screen needs a login but only shows a toast and does not redirect.
                if (TextUtils.isEmpty(UserBaseInfo.mobile)){
                    ToastUtil.showToast(context,"请先登陆");
                    return;
                }
                intent.setClass(context, ProfitActivity.class);
                // Balance and total income are sent as double extras from the values userPoints
                // cached.
                intent.putExtra("balance", myBalance);
                intent.putExtra("total_profit", myTotalProfit);
                startActivity(intent);
                break;
            case R.id.rl_xy_fragment_my:
                intent.setClass(context, CommentWebView.class);
                intent.putExtra("title","用户协议及隐私条款");
                // Unlike the guide and FAQ pages, the agreement page uses a fixed address instead
                // of one read from SpUtils.
                intent.putExtra("web_url", "http://www.app-host.example/app/hide.html");
                startActivity(intent);
                break;
            case R.id.tv_cash_fragment_my://提现
                // Withdrawal has no login check and passes the cached balance, which
                // drawSuccessListen updates after a withdrawal event.
                intent.setClass(context, TurnOutActivity.class);
                intent.putExtra("balance", myBalance);
                startActivity(intent);
                break;
            case R.id.tv_copy_fragment_my://复制邀请码
                setCopy();
                break;
            case R.id.tv_login_fragment_my://未登录
                intent.setClass(context, LoginNewActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_nick_fragment_my://用户昵称
                intent.setClass(context,ModifyNickActivity.class);
                // The current nickname is passed under the "title" key, and only when one is
                // known.
                if (!TextUtils.isEmpty(UserBaseInfo.userName))intent.putExtra("title",UserBaseInfo.userName);
                startActivity(intent);
                break;

        }
    }

    /**
     * Runs on the main thread because it touches views. It checks the token in SharedPreferences
     * rather than UserBaseInfo.mobile, shows every logged-in section, and sends all five requests
     * without the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginListen(LoginEventBus loginEventBus){

        String token = SpUtils.getString(context,"token");
        // With no stored token, the login event is ignored and the page stays in its logged-out
        // layout.
        if (TextUtils.isEmpty(token))return;

        myBack.setVisibility(View.VISIBLE);
        systemBg.setVisibility(View.GONE);
        rlBalance.setVisibility(View.VISIBLE);
        llProfit.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        showMyBack();
        myPresenter.getProfit();
        myPresenter.getTodayProfit("today", "EstimateProcess");
        myPresenter.getCurrentProfit("currentMonth", "EstimateProcess");
        myPresenter.getLastProfit("lastMonth", "SettlementProcess");
        myPresenter.requestTeamCount();
    }

    /**
     * Clears the stored token and mobile, switches to the logged-out layout and blanks the static
     * profile fields. Every later UserBaseInfo.mobile check in this class then takes its
     * logged-out branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutListen(LoginOutEventBus loginEventBus){

        SpUtils.setString(context,"token","");
        SpUtils.setString(context,"mobile","");

        myBack.setVisibility(View.GONE);
        systemBg.setVisibility(View.VISIBLE);
        rlBalance.setVisibility(View.GONE);
        llProfit.setVisibility(View.GONE);
        llComment.setVisibility(View.GONE);
        UserBaseInfo.mobile = "";
        UserBaseInfo.headerPic = "";
        UserBaseInfo.shareCode = "";
        UserBaseInfo.userName = "";
        UserBaseInfo.userId = "";
        UserBaseInfo.level = "";
        UserBaseInfo.password = "";
        UserBaseInfo.roleName = "";
        UserBaseInfo.rlevelPic = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyNickListen(ModifyNickEventBus modifyNickEventBus){
        // The nickname is taken straight from the event; UserBaseInfo.userName is not updated
        // here.
        nickTv.setText(modifyNickEventBus.getNick());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyHeaderListen(ModifyHeaderEventBus modifyHeaderEventBus){
        // The avatar is reloaded from the event's path with the same circular crop and placeholder
        // as the initial load.
        GlideUtils.loadCircle(context,headerIcon,modifyHeaderEventBus.getPath(),R.mipmap.icon_default);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawSuccessListen(DrawUpEventBus drawUpEventBus){
        // The new balance replaces the cached one. Text is "¥ " plus Java's double formatting, so
        // 12.5 shows "¥ 12.5" and 10 shows "¥ 10.0".
        myBalance = drawUpEventBus.balance;
        balanceTv.setText("¥ "+myBalance);
    }
    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        Log.d(TAG, "userInfoSuccess: 数据请求成功"+userInfoBean.mobile);
        myBack.setVisibility(View.VISIBLE);
        systemBg.setVisibility(View.GONE);
    }

    @Override
    public void userInfoFail() {
        ToastUtil.showToast(context,"用户信息获取失败");
    }

    @Override
    public void userPoints(UserPointsBean userPointsBean) {
        // Both values are cached for the ProfitActivity and TurnOutActivity intents.
        myBalance = userPointsBean.balance;
        myTotalProfit = userPointsBean.totalIncome;
        // The loading dialog shown in initData is dismissed here, or in userPointsFail if getProfit
        // fails.
        loadingDialog.hindLoading();
        // Uses the same "¥ " prefix and double formatting as drawSuccessListen.
        balanceTv.setText("¥ "+userPointsBean.balance);
    }

    @Override
    public void userPointsFail() {
        // Failure closes the dialog too, so it cannot stay up after initData's getProfit call
        // fails.
        loadingDialog.hindLoading();
    }

    @Override
    public void userProfitSuccess(UserFansBean userFansBean) {
        // Today's estimated commission; these amount labels use "¥" with no space, unlike the
        // balance text.
        todayMoneyHeaderText.setText("¥"+userFansBean.totalEstimateCommission);
    }

    @Override
    public void teamCountSuccess(MyTeamCountBean bean) {

        // When logged in, the pull-to-refresh spinner is stopped only by the team-count reply or its
        // failure, not by the other four requests, so those may still be loading when it ends.
        refresh.finishRefresh();

        // Counts are cached only for the MyGroupActivity intent; nothing on this page displays
        // them.
        ateamCount = bean.aCount;
        bteamCount = bean.bCount;
    }

    @Override
    public void teamCountFail() {
        // Failure also ends the spinner, since no other callback in this class stops it when
        // logged in.
        refresh.finishRefresh();
    }

    @Override
    public void userCurrentProfitSuccess(UserFansBean userFansBean) {
        // The current month shows the estimated commission, while the last month below shows the
        // settled one.
        currentMonthMoneyHeaderText.setText("¥"+userFansBean.totalEstimateCommission);
    }

    @Override
    public void userLastProfitSuccess(UserFansBean userFansBean) {
        // Reads totalSettlementCommission, matching the SettlementProcess argument sent for
        // "lastMonth".
        lastMonthMoneyHeaderText.setText("¥"+userFansBean.totalSettlementCommission);
    }



    /**
     * Called after login. The nickname falls back to the fixed name "小返" when none is known; the
     * avatar, invite code, level and role are filled only when a share code is present.
     */
    public void showMyBack(){
        if (!TextUtils.isEmpty(UserBaseInfo.userName)){
            nickTv.setText(UserBaseInfo.userName);
        }else{
            nickTv.setText("小返");
        }

        if (!TextUtils.isEmpty(UserBaseInfo.shareCode)) {
            GlideUtils.loadCircle(context, headerIcon, UserBaseInfo.headerPic, R.mipmap.icon_default);
            shareTv.setText("邀请码："+ UserBaseInfo.shareCode);
            degree.setText(UserBaseInfo.rlevelName);
            roleTv.setText(UserBaseInfo.roleName);
            GlideUtils.load(context, degreeIv, UserBaseInfo.rlevelPic, 0);
        }
    }

    /**
     * Copies the invite code as plain text under the label "Label", then confirms with a toast;
     * there is no login check here.
     */
    public void setCopy() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", UserBaseInfo.shareCode);
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast(context,"复制成功");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initUserInfo();
        if (!TextUtils.isEmpty(UserBaseInfo.mobile)){
            myPresenter.getProfit();
            myPresenter.getTodayProfit("today", "EstimateProcess");
            myPresenter.requestTeamCount();
            myPresenter.getCurrentProfit("currentMonth", "EstimateProcess");
            myPresenter.getLastProfit("lastMonth", "SettlementProcess");
        }else{
            refresh.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){


        super.onActivityResult(requestCode, resultCode, data);
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: "+resultCode+"//"+data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the views of a destroyed fragment and allows a
        // later instance to register.
        EventBus.getDefault().unregister(this);
    }
}
