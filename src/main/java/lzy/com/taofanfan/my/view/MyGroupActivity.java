/*
 * Shows the user's team in level tabs A, B and, for some roles, C, with a sliding indicator under
 * the active tab and one fragment per level. initData sets the tab count from UserBaseInfo.roleId,
 * sizes the indicator and adds the level A fragment. A tab click runs onClickBtn, then
 * switchFragment, switchColor and translateView in that order. index holds the tab on screen and
 * type the one requested. index is updated only after switchColor has used its old value.
 */
package lzy.com.taofanfan.my.view;

import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.my.control.MyGroupControl;
import lzy.com.taofanfan.my.presenter.MyGroupPresenter;
import lzy.com.taofanfan.utils.StringUtils;

public class MyGroupActivity extends BaseActivity implements MyGroupControl.ViewControl{
    private View traslate;
    private TextView titleTv;
    private TextView aLevel;
    private TextView bLevel;
    private TextView cLevel;
    private LevelAFragment levelAFragment;
    private LevelBFragment levelBFragment;
    private LevelCFragment levelCFragment;
    private int width;
    private int distance;
    /**
     * Number of tabs used to size the indicator; it is raised to 3 only for roles that see level
     * C.
     */
    private int fragmentCount = 2;
    private MyGroupPresenter myGroupPresenter;
    private static final String TAG = "MyGroupActivity";
    /**
     * Tab currently shown, from 1 to 3; it starts at 1 because initData shows level A first.
     */
    private int index = 1;
    /**
     * Last requested tab, kept between clicks, so views that are not tabs reuse its old value.
     */
    private int type = 1;
    @Override
    protected void getPresenter() {
        myGroupPresenter = new MyGroupPresenter(MyGroupActivity.this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_group_my;
    }

    @Override
    protected void initView() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("我的团队");
        aLevel = (TextView) findViewById(R.id.tv_level_a_activity_group_my);
        bLevel = (TextView) findViewById(R.id.tv_level_b_activity_group_my);
        cLevel = (TextView) findViewById(R.id.tv_level_c_activity_group_my);
        traslate = findViewById(R.id.view_translate_activity_group_my);
    }

    @Override
    protected void initData() {
        String roleId = UserBaseInfo.roleId;
        if(!TextUtils.isEmpty(roleId)){

        }
        Log.d(TAG, "initData: "+UserBaseInfo.roleId);
        // Roles "1" and "2" hide level C, while "3" and "4" show it and use three tabs. Any other
        // value, including null, keeps two tabs and leaves C's visibility as set in the layout.
        if(TextUtils.equals("1",UserBaseInfo.roleId)||TextUtils.equals("2",UserBaseInfo.roleId)){
            cLevel.setVisibility(View.GONE);
        }else if(TextUtils.equals("3",UserBaseInfo.roleId)||TextUtils.equals("4",UserBaseInfo.roleId)){
            fragmentCount = 3;
            cLevel.setVisibility(View.VISIBLE);
        }
        String acount = getIntent().getStringExtra("acount");
        String bcount = getIntent().getStringExtra("bcount");
        // The counts arrive as strings, and a missing extra appears as "null" in the label through
        // string concatenation.
        aLevel.setText("A级("+acount+")");
        bLevel.setText("B级("+bcount+")");
        levelAFragment = new LevelAFragment();
        width = getWindowManager().getDefaultDisplay().getWidth();
        // The step between tabs leaves a 10dp margin on each side. For example, if width is 1080
        // and dip2px returns 30, two tabs give (1080 - 60) / 2 = 510.
        distance = (width-StringUtils.dip2px(MyGroupActivity.this,10)*2)/fragmentCount;
        ViewGroup.LayoutParams layoutParams = traslate.getLayoutParams();
        // The indicator width uses the full screen width, so with the same numbers it is 1080 / 2
        // = 540.
        layoutParams.width = width/fragmentCount;
        traslate.setLayoutParams(layoutParams);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_level_activity_group_my,levelAFragment).show(levelAFragment).commit();
        // index is already 1, so this colours tab A and animates the indicator to offset 0.
        switchColor(1);
    }


    @Override
    protected void bindClick() {
        aLevel.setOnClickListener(this);
        bLevel.setOnClickListener(this);
        cLevel.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        // A transaction is begun on every click, and switchFragment commits it even when nothing
        // changes.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()){
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_level_a_activity_group_my:
                type = 1;
                break;
            case R.id.tv_level_b_activity_group_my:
                type = 2;
                break;
            case R.id.tv_level_c_activity_group_my:
                type = 3;
                break;
        }
        // For the back button, type keeps its previous value, which equals index, so
        // switchFragment just commits an empty transaction.
        switchFragment(transaction,type);
    }

    private void switchFragment(FragmentTransaction transaction,int type) {
        // Re-selecting the current tab commits the empty transaction and skips the recolouring and
        // the animation.
        if(index==type){
            transaction.commit();
            return;
        }
        switch (index){
            case 1:
                transaction.hide(levelAFragment);
                break;
            case 2:
                transaction.hide(levelBFragment);
                break;
            case 3:
                transaction.hide(levelCFragment);
                break;
        }
        if(type==1){
            transaction.show(levelAFragment);
        }else if(type==2){
            // The level B and C fragments are created and added on first selection, then only
            // shown and hidden afterwards.
            if(levelBFragment==null){
                levelBFragment = new LevelBFragment();
                transaction.add(R.id.fl_level_activity_group_my,levelBFragment);
            }
            transaction.show(levelBFragment);
        }else if(type==3){
            if(levelCFragment==null){
                levelCFragment = new LevelCFragment();
                transaction.add(R.id.fl_level_activity_group_my,levelCFragment);
            }
            transaction.show(levelCFragment);
        }
        transaction.commit();
        switchColor(type);
        // Set last because switchColor reads index to reset the previous tab.
        index = type;
    }

    private void switchColor(int type) {
        // index still names the old tab here, so this switch resets its colour before the next one
        // highlights the new tab.
        switch (index){
            case 1:
                aLevel.setTextColor(getResources().getColor(R.color.tab_tv_color));
                break;
            case 2:
                bLevel.setTextColor(getResources().getColor(R.color.tab_tv_color));
                break;
            case 3:
                cLevel.setTextColor(getResources().getColor(R.color.tab_tv_color));
                break;
        }
        switch (type){
            case 1:
                aLevel.setTextColor(getResources().getColor(R.color.tab_tv_click_color1));
                break;
            case 2:
                bLevel.setTextColor(getResources().getColor(R.color.tab_tv_click_color1));
                break;
            case 3:
                cLevel.setTextColor(getResources().getColor(R.color.tab_tv_click_color1));
                break;
        }
        translateView(type);
    }

    private void translateView(int type) {
        // The offset is (type - 1) * distance. With three tabs and the numbers above, distance is
        // (1080 - 60) / 3 = 340, so tab B sits at 340 and tab C at 680.
        ObjectAnimator objectAnimator =  ObjectAnimator.ofFloat(traslate,"translationX",(type-1)*distance);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    @Override
    public void groupSuccess() {

    }

    @Override
    public void groupFail() {

    }
}
