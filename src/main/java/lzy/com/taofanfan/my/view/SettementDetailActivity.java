/*
 * Shows two tabs of commission details, each backed by a fragment in the same container, with a
 * cursor bar that slides under the selected title. The first fragment is added in initView and the
 * second the first time its tab is chosen. Switching hides the old fragment and shows the new one
 * rather than replacing it. priviousIndex holds the tab currently shown and translateIndex the one
 * being selected; translateFragment reads both before switchTextColor makes them equal.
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

public class SettementDetailActivity extends BaseActivity {

    private ProtectionFragment protectionFragment;
    private SettementDetailFragment settementFragment;
    private TextView settementList, protectionList;
    private View curorView;
    private int width;
    private int distance;
    private List<TextView> listTitleView = new ArrayList<>();
    private int translateIndex = 0;//当前fragment下标
    private int priviousIndex = 0;

    @Override
    protected int getViewId() {
        return R.layout.activity_settement_detail;
    }

    @Override
    protected void initView() {

        TextView titleTv = findViewById(R.id.tv_title_include);
        titleTv.setText("结算佣金明细");
        settementList = findViewById(R.id.tv_all_activity_settement_list);
        protectionList = findViewById(R.id.tv_paid_activity_protection_list);

        curorView = findViewById(R.id.view_activity_order_list);
        width = getWindowManager().getDefaultDisplay().getWidth();
        // Each tab spans half the screen width less a 10dp margin on either side. On a 1080-pixel
        // screen at 3 pixels per dp the margins are 30 pixels each, so distance is (1080 - 60) / 2
        // = 510 pixels, used both as the cursor width and as its step.
        distance = (width - StringUtils.dip2px(this, 10) * 2) / 2;
        ViewGroup.LayoutParams layoutParams = curorView.getLayoutParams();
        layoutParams.width = distance;
        curorView.setLayoutParams(layoutParams);

        settementFragment = new SettementDetailFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_activity_settement_detail, settementFragment).commit();
        // List order matches the tab indices: 0 is the settlement list and 1 the protection list.
        listTitleView.add(settementList);
        listTitleView.add(protectionList);
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        settementList.setOnClickListener(this);
        protectionList.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_all_activity_settement_list:
                // Clicking the tab already shown does nothing.
                if (priviousIndex == 0) {
                    return;
                }
                translateIndex = 0;
                translateFragment();
                break;
            case R.id.tv_paid_activity_protection_list:
                if (priviousIndex == 1) {
                    return;
                }
                translateIndex = 1;
                translateFragment();
                break;
        }
    }

    public void switchTextColor() {
        // Colours the new tab with the theme colour and the old one black, then records the new
        // tab as shown before the cursor is animated.
        TextView textView = listTitleView.get(translateIndex);
        textView.setTextColor(getResources().getColor(R.color.theme_color));
        TextView tv = listTitleView.get(priviousIndex);
        tv.setTextColor(getResources().getColor(R.color.black));
        priviousIndex = translateIndex;

        translateView();
    }

    private void translateFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // When the indices match, an empty transaction is committed and the colours and cursor are
        // left unchanged.
        if (priviousIndex == translateIndex) {
            ft.commit();
            return;
        }

        // The hide step must read priviousIndex before switchTextColor overwrites it.
        switch (priviousIndex) {
            case 0:
                ft.hide(settementFragment);
                break;
            case 1:
                ft.hide(protectionFragment);
                break;
        }

        switch (translateIndex) {
            case 0:
                ft.show(settementFragment);
                break;
            case 1:
                // The second fragment is created only on first use; later switches show the same
                // hidden instance again.
                if (protectionFragment == null) {
                    protectionFragment = new ProtectionFragment();
                    ft.add(R.id.rl_activity_settement_detail, protectionFragment);
                }
                ft.show(protectionFragment);
                break;
        }
        ft.commit();
        switchTextColor();
    }

    public void translateView() {
        // Slides the cursor to translateIndex * distance over 200 ms, e.g. 0 for the first tab and
        // 510 pixels for the second in the example above.
        ObjectAnimator animator = ObjectAnimator.ofFloat(curorView, "translationX", translateIndex * distance);
        animator.setDuration(200);
        animator.start();
    }
}
