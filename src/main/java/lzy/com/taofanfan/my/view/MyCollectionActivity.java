/*
 * Shows the user's collection screen with a product tab and a shop tab in the title area. initView
 * adds ProductCollectionFragment to the container once, and initData styles the product tab as
 * selected. A tab click goes through switchTab, which only restyles the two labels and records
 * currentIndex; the fragment on screen stays the same.
 */
package lzy.com.taofanfan.my.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;

public class MyCollectionActivity extends BaseActivity {
    private TextView productTv;
    private TextView shopTv;
    private TextView titleTv;
    /**
     * 0 means the product tab is selected and 1 the shop tab; switchTab is the only writer.
     */
    private int currentIndex = 0;
    private List<TextView>listTv = new ArrayList<>();
    private ProductCollectionFragment productCollectionFragment;
    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_collection_my;
    }

    @Override
    protected void initView() {
        productTv = (TextView) findViewById(R.id.tv_product_activity_collection);
        shopTv = (TextView) findViewById(R.id.tv_shop_activity_collection);
        listTv.add(productTv);
        listTv.add(shopTv);
        titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("我的收藏");
        productCollectionFragment = new ProductCollectionFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_activity_collection_my,productCollectionFragment).show(productCollectionFragment).commit();
    }

    @Override
    protected void initData() {
        switchTab(currentIndex);
    }

    @Override
    protected void bindClick() {
        productTv.setOnClickListener(this);
        shopTv.setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()){
            case R.id.tv_product_activity_collection:
                // Tapping the tab that is already selected returns early, so its styles are not
                // reapplied.
                if(currentIndex==0){
                    return;
                }
                switchTab(0);
                break;
            case R.id.tv_shop_activity_collection:
                if(currentIndex==1){
                    return;
                }
                switchTab(1);
                break;
            case R.id.leftback_title_btn_include:
                finish();
                break;
        }
    }

    /**
     * Any index other than 0 is treated as the shop tab. The selected tab gets the filled drawable
     * and white text, and the other gets the outline drawable and accent text.
     */
    private void switchTab(int index) {
        if(index == 0){
            productTv.setBackgroundResource(R.drawable.select_left_title_shape);
            productTv.setTextColor(Color.parseColor("#ffffff"));
            shopTv.setTextColor(Color.parseColor("#df3f5f"));
            shopTv.setBackgroundResource(R.drawable.select_right_title_un_shape);
        }else{
            shopTv.setBackgroundResource(R.drawable.select_right_title_shape);
            shopTv.setTextColor(Color.parseColor("#ffffff"));
            productTv.setTextColor(Color.parseColor("#df3f5f"));
            productTv.setBackgroundResource(R.drawable.select_left_title_un_shape);
        }
        currentIndex = index;
    }
}
