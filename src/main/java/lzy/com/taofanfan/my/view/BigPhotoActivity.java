/*
 * Full-screen pager over a list of image URLs passed in the intent, opening at a given index and
 * keeping a "current/total" title in step. initData copies the "list" extra into the list field,
 * which MyPagerAdapter reads for its count and for each page, so the list must be filled before
 * setAdapter. The page change listener rewrites the title on each selection.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.utils.GlideUtils;

public class BigPhotoActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView titleTv;
    /**
     * Shared by the adapter and the title; cleared and refilled in initData.
     */
    private List<String> list = new ArrayList<>();
    private static final String TAG = "BigPhotoActivity";

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_bigphoto;
    }

    @Override
    protected void initView() {
        titleTv=findViewById(R.id.tv_title_include);
        viewPager=findViewById(R.id.viewpager_activity_bigphoto);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ArrayList<String> listPhoto = intent.getStringArrayListExtra("list");
        list.clear();
        list.addAll(listPhoto);
        // For example, position 2 in a list of five gives the title "3/5".
        int position = intent.getIntExtra("position", 0);
        titleTv.setText((position+1)+"/"+list.size());
        // Reads the first entry, so the caller must pass a non-empty "list" extra.
        Log.d(TAG, "initData: "+listPhoto.get(0));
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);
        // Called after setAdapter, because the pager has no pages to select before it has an
        // adapter.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                titleTv.setText((i+1)+"/"+list.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()){
            case R.id.leftback_title_btn_include:finish();break;
        }
    }
    public class MyPagerAdapter extends PagerAdapter{



        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is built for every page the pager asks for, and the view itself is
            // returned as the page key.
            ImageView imageView = new ImageView(BigPhotoActivity.this);
            GlideUtils.load(BigPhotoActivity.this,imageView,list.get(position),0);

            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // This identity test works because instantiateItem returns the view itself as its key
            // object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView)object);
        }
        @Override
        public int getItemPosition(Object object) {

            // The PagerAdapter default reports every position as unchanged, so existing pages are
            // not rebuilt when the data set changes.
            return super.getItemPosition(object);
        }

    }
}
