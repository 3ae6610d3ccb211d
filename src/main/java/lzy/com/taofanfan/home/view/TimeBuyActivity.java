/*
 * Hosts five time-slot fragments in a ViewPager under a horizontal strip of slot labels, and
 * highlights the current slot. StringUtils.timeBuy() supplies lastIndex, the slot treated as
 * running. Tabs before it read "已开抢", tabs after it read "即将开始", and the tab itself reads "正在疯抢".
 * Tapping a tab only changes the pager page, and onPageSelected moves the highlight from lastIndex
 * to the new position, so taps and swipes share one highlight path. The tab views are gathered
 * into listTitle, listState and listBack as rows bind, and the page listener reads them by
 * position.
 */
package lzy.com.taofanfan.home.view;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.utils.StringUtils;

public class TimeBuyActivity extends BaseActivity {

    private RecyclerView titleRv;
    private LingdianFragment lingDianFragment;
    private TendianFragment tendianFragment;
    private ThreedianFragment threedianFragment;
    private SevendianFragment sevendianFragment;
    private EightdianFragment eightdianFragment;
    /**
     * Order matches titleList, so page i is the fragment for label i.
     */
    private List<BaseFragment> listData = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private ViewPager timeBuyVp;
    private MyPageAdapter myPageAdapter;
    private CommonAdapter<String> commonAdapter;
    private int widthScreen;
    private int lastIndex = 0;//最开始的choice
    private int translateIndex;
    /**
     * Filled in convert in bind order; onPageSelected reads entry i as the views of tab i.
     */
    private List<TextView> listTitle = new ArrayList<>();
    private List<TextView> listState = new ArrayList<>();
    private List<LinearLayout> listBack = new ArrayList<>();
    private TextView lastTitle;
    private TextView lastState;
    private LinearLayout lastBack;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_time_buy;
    }

    @Override
    protected void initView() {
        // Used to make each tab a fifth of the screen wide, so all five fit without scrolling.
        widthScreen = getWindowManager().getDefaultDisplay().getWidth();
        TextView title = findViewById(R.id.tv_title_include);
        title.setText("限时抢购");

        titleRv = findViewById(R.id.rv_activity_time_buy);
        titleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        timeBuyVp = findViewById(R.id.vp_activity_time_buy);


        lingDianFragment = new LingdianFragment();
        tendianFragment = new TendianFragment();
        threedianFragment = new ThreedianFragment();
        sevendianFragment = new SevendianFragment();
        eightdianFragment = new EightdianFragment();
        listData.add(lingDianFragment);
        listData.add(tendianFragment);
        listData.add(threedianFragment);
        listData.add(sevendianFragment);
        listData.add(eightdianFragment);
        myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        // A limit of 5 covers all other pages, so every fragment stays created while off-screen
        // and keeps its loaded list.
        timeBuyVp.setOffscreenPageLimit(5);
        timeBuyVp.setAdapter(myPageAdapter);

        // Must be set before initAdapter, because convert reads it to choose each label and the
        // starting page.
        lastIndex = StringUtils.timeBuy();

        timeBuyVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //如果滑动的中的pager刚刚好就是 标签选中的 pager，就返回
                if (lastIndex == position) {
                    return;
                }
                //当前选中的pager
                listBack.get(position).setBackgroundResource(R.drawable.time_buy_title_bg);
                listTitle.get(position).setTextColor(Color.parseColor("#a31521"));
                listState.get(position).setTextColor(Color.parseColor("#a31521"));

                //前一个position设置背景色为透明，文字设置为白色
                listBack.get(lastIndex).setBackgroundColor(Color.TRANSPARENT);
                listTitle.get(lastIndex).setTextColor(Color.parseColor("#ffffff"));
                listState.get(lastIndex).setTextColor(Color.parseColor("#ffffff"));
                // Recorded so the next swipe and the tab click check compare against the new page.
                lastIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Label order must match listData, since tab position and page position are used
        // interchangeably.
        titleList.add("00:00");
        titleList.add("10:00");
        titleList.add("15:00");
        titleList.add("19:00");
        titleList.add("20:00");
        initAdapter();
    }

    @Override
    protected void initData() {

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


    private void initAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<String>(this, R.layout.item_time_title, titleList) {
                @Override
                protected void convert(ViewHolder holder, String s, final int position) {
                    RelativeLayout bottomView = (RelativeLayout) holder.getView(R.id.ll_time_bottom);
                    ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
                    // For example, a 1080-pixel-wide screen gives each tab 216 pixels.
                    layoutParams.width = widthScreen / 5;
                    bottomView.setLayoutParams(layoutParams);
                    TextView title = (TextView) holder.getView(R.id.tv_time);
                    title.setText(s);
                    TextView stateTv = (TextView) holder.getView(R.id.tv_time_state);
                    LinearLayout clickBack = (LinearLayout) holder.getView(R.id.ll_click_bottom);
                    listTitle.add(title);
                    listState.add(stateTv);
                    listBack.add(clickBack);
                    // The running slot's row gets the highlight and moves the pager to it. The
                    // resulting onPageSelected sees position equal to lastIndex and returns early,
                    // so the highlight is not applied twice.
                    if (position == lastIndex) {
                        clickBack.setBackgroundResource(R.drawable.time_buy_title_bg);
                        title.setTextColor(Color.parseColor("#a31521"));
                        stateTv.setTextColor(Color.parseColor("#a31521"));
                        stateTv.setText("正在疯抢");
                        timeBuyVp.setCurrentItem(position);
                    } else if(position < lastIndex) {
                        stateTv.setText("已开抢");
                    } else {
                        stateTv.setText("即将开始");
                    }


                    holder.setOnClickListener(R.id.ll_time_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the current tab does nothing. Otherwise the page change
                            // fires onPageSelected, which moves the highlight.
                            if (lastIndex == position) {
                                return;
                            }
                            timeBuyVp.setCurrentItem(position);
                        }
                    });
                }
            };
            titleRv.setAdapter(commonAdapter);
        } else {
            // Only reached if initAdapter runs again; it redraws the rows, which runs convert
            // again.
            commonAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Serves the fragments from listData by position, and the page count is that list's size.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listData.get(position);
        }

        @Override
        public int getCount() {
            return listData.size();
        }
    }
}
