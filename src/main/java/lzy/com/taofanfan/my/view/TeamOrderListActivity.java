/*
 * Hosts the four team-order lists under one title bar, switching between them in the container
 * R.id.fl_activity. Tab indices 0 to 3 pair orderAllTv, paidTv, accountTv and invalideTv with
 * TeamOrderAllFragment, TeamOrderPayFragment, TeamOrderBalanceFragment and
 * TeamOrderInvalidFragment. Only the first fragment is added at start; each of the others is
 * created and added the first time its tab is chosen, then hidden and shown from then on. A click
 * sets translateIndex, and translateFragment swaps the fragments before switchTextColor recolours
 * the titles, stores the new priviousIndex and slides the cursor in translateView.
 */
package lzy.com.taofanfan.my.view;

import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.utils.StringUtils;

public class TeamOrderListActivity extends BaseActivity {

    private TextView titleTv;
    private TextView orderAllTv;
    private TextView paidTv;
    private TextView accountTv;
    private TextView invalideTv;
    private int width;
    private View curorView;
    /**
     * Width in pixels of one tab slot. It is both the cursor's width and the distance the cursor
     * moves per tab.
     */
    private int distance;
    private TeamOrderAllFragment orderAllFragment;
    private TeamOrderPayFragment orderPayFragment;
    private TeamOrderBalanceFragment orderBalanceFragment;
    private TeamOrderInvalidFragment orderInvalidFragment;
    /**
     * translateIndex is the tab being switched to and priviousIndex the tab now shown. Both index
     * listTitleView and the fragment switch statements.
     */
    private int translateIndex = 0;
    private int priviousIndex = 0;
    /**
     * The order of the adds in initView must match tab indices 0 to 3, or the wrong title would be
     * recoloured.
     */
    private List<TextView> listTitleView = new ArrayList<>();
    private TextView rightTv;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title_include);
        titleTv.setText("团队订单列表");
        orderAllTv = findViewById(R.id.tv_all_activity_order_list);
        paidTv = findViewById(R.id.tv_paid_activity_order_list);
        accountTv = findViewById(R.id.tv_accounts_activity_order_list);
        invalideTv = findViewById(R.id.tv_invalide_activity_order_list);
        curorView = findViewById(R.id.view_activity_order_list);
        width = getWindowManager().getDefaultDisplay().getWidth();
        int leftMargin = StringUtils.dip2px(this, 10);
        // Splits the screen width, less a 10dp margin on each side, into four slots. For example,
        // with width 1080 and dip2px returning 30: (1080 - 60) / 4 = 255 px per slot.
        distance = (width - 2 * leftMargin) / 4;
        ViewGroup.LayoutParams layoutParams = curorView.getLayoutParams();
        layoutParams.width = distance;
        curorView.setLayoutParams(layoutParams);
        //初始化fragment
        orderAllFragment = new TeamOrderAllFragment();
        // Added once here. Index 0 in translateFragment only shows it again and never creates it.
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
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_accounts_activity_order_list:
                // Returns early when the tab is already selected, so nothing is hidden, shown or
                // animated.
                if (priviousIndex == 2)
                    return;
                translateIndex = 2;
                translateFragment();
                break;
            case R.id.tv_all_activity_order_list:
                if (priviousIndex == 0)
                    return;
                translateIndex = 0;
                translateFragment();
                break;
            case R.id.tv_invalide_activity_order_list:
                if (priviousIndex == 3)
                    return;
                translateIndex = 3;
                translateFragment();
                break;
            case R.id.tv_paid_activity_order_list:
                if (priviousIndex == 1)
                    return;
                translateIndex = 1;
                translateFragment();
                break;
        }
    }

    public void switchTextColor() {
        TextView titleView = listTitleView.get(translateIndex);
        titleView.setTextColor(getResources().getColor(R.color.theme_color));
        // Resets the old title before priviousIndex is overwritten on the next line.
        // translateFragment must therefore call this only after its hide switch has read the old
        // index.
        TextView priTextView = listTitleView.get(priviousIndex);
        priTextView.setTextColor(getResources().getColor(R.color.black));
        priviousIndex = translateIndex;
        translateView();
    }


    /**
     * fragment切换
     */
    private void translateFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // onClickBtn already filters out equal indices. If they are equal here, an empty
        // transaction is committed and neither the colours nor the cursor change.
        if (priviousIndex == translateIndex) {
            transaction.commit();
            return;
        }
        // Hides the fragment for the tab being left, using priviousIndex before switchTextColor
        // replaces it.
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
        if (translateIndex == 0)
            transaction.show(orderAllFragment);
        else if (translateIndex == 1) {
            // Created and added only on the first visit; later visits just show the kept instance.
            if (orderPayFragment == null) {
                orderPayFragment = new TeamOrderPayFragment();
                transaction.add(R.id.fl_activity, orderPayFragment);
            }
            transaction.show(orderPayFragment);
        } else if (translateIndex == 2) {
            if (orderBalanceFragment == null) {
                orderBalanceFragment = new TeamOrderBalanceFragment();
                transaction.add(R.id.fl_activity, orderBalanceFragment);
            }
            transaction.show(orderBalanceFragment);
        } else if (translateIndex == 3) {
            if (orderInvalidFragment == null) {
                orderInvalidFragment = new TeamOrderInvalidFragment();
                transaction.add(R.id.fl_activity, orderInvalidFragment);
            }
            transaction.show(orderInvalidFragment);
        }
        transaction.commit();
        switchTextColor();
    }

    /**
     * view移动
     */
    public void translateView() {
        // translationX is measured from the cursor's laid-out position, so tab 3 with the 255 px
        // example moves it 765 px. The move takes 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(curorView, "translationX", translateIndex * distance);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }
}
