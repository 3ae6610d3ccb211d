/*
 * Hosts a flash-sale screen of five time slots: a horizontal strip of slot titles above a
 * ViewPager holding one TimeBuyFragment per slot. titleList and listType are parallel, so title i
 * labels the page created from type i. lastIndex, taken from StringUtils.timeBuy(), marks the
 * highlighted slot; convert colours and labels each title relative to it and moves the pager
 * there, and page changes restyle the old and new titles through the view lists that convert
 * fills. Tapping a title only moves the pager, leaving the restyling to onPageSelected, and
 * showing the fragment again recomputes lastIndex and rebinds the strip.
 */
package lzy.com.taofanfan.video.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.home.view.EightdianFragment;
import lzy.com.taofanfan.home.view.LingdianFragment;
import lzy.com.taofanfan.home.view.SevendianFragment;
import lzy.com.taofanfan.home.view.TendianFragment;
import lzy.com.taofanfan.home.view.ThreedianFragment;
import lzy.com.taofanfan.utils.StringUtils;

public class TimeTabFragment extends BaseFragment {

    private View view;
    private ViewPager timeBuyVp;
    private RecyclerView titleRv;
    private List<BaseFragment> listData = new ArrayList<>();
    private LingdianFragment lingDianFragment;
    private TendianFragment tendianFragment;
    private EightdianFragment eightdianFragment;
    private ThreedianFragment threedianFragment;
    private SevendianFragment sevendianFragment;

    private CommonAdapter<String> commonAdapter;
    private List<String> titleList = new ArrayList<>();
    /**
     * Display width in pixels, split evenly among the five titles in convert.
     */
    private int widthScreen;
    /**
     * Position of the highlighted slot; convert, onPageSelected and the title click handler all
     * compare against it.
     */
    private int lastIndex = 0;
    private TextView lastTitle, lastState;
    private LinearLayout lastBack;
    private int translateIndex;
    private MyPageAdapter myPageAdapter;
    /**
     * These three lists are indexed by title position, filled and refreshed by convert and read by
     * onPageSelected.
     */
    private List<TextView> listTitle = new ArrayList<>();
    private List<TextView> listState = new ArrayList<>();
    private List<LinearLayout> listBack = new ArrayList<>();
    /**
     * Slot type per page, passed to each TimeBuyFragment; its size also sets the page count.
     */
    private List<String> listType = new ArrayList<>();

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_time_buy, container, false);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        Window window = getActivity().getWindow();
        // Above API 18 the status bar is made translucent and the content root stops fitting
        // system windows, so the layout extends under the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            contentView.getChildAt(0).setFitsSystemWindows(false);
        }
        widthScreen = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ((TextView) view.findViewById(R.id.tv_title)).setText("限时抢购");
        titleRv = (RecyclerView) view.findViewById(R.id.rv_activity_time_buy);
        titleRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        timeBuyVp = (ViewPager) view.findViewById(R.id.vp_activity_time_buy);
        listType.add("today_0");
        listType.add("today_10");
        listType.add("today_15");
        listType.add("today_19");
        listType.add("today_20");
        // Pages are created with the activity's fragment manager rather than this fragment's child
        // manager.
        myPageAdapter = new MyPageAdapter(getActivity().getSupportFragmentManager());
        // With five pages, a limit of 5 keeps every other page alive from any position, so
        // switching slots does not recreate them.
        timeBuyVp.setOffscreenPageLimit(5);
        timeBuyVp.setAdapter(myPageAdapter);
        // 点击效果
        lastIndex = StringUtils.timeBuy();
        timeBuyVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The setCurrentItem call that convert makes for the highlighted slot arrives here
                // with position equal to lastIndex and changes nothing.
                if (lastIndex == position) {
                    return;
                }
                // These lists hold each position's views from its latest bind in convert.
                listBack.get(position).setBackgroundResource(R.drawable.time_buy_title_bg);
                listTitle.get(position).setTextColor(Color.parseColor("#a31521"));
                listState.get(position).setTextColor(Color.parseColor("#a31521"));

                // Only colours change here; the status labels stay as convert last set them until
                // the next rebind.
                listBack.get(lastIndex).setBackgroundColor(Color.TRANSPARENT);
                listTitle.get(lastIndex).setTextColor(Color.parseColor("#ffffff"));
                listState.get(lastIndex).setTextColor(Color.parseColor("#ffffff"));

                lastIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must stay in the same order as listType, since position i in each list describes the
        // same slot.
        titleList.add("00:00");
        titleList.add("10:00");
        titleList.add("15:00");
        titleList.add("19:00");
        titleList.add("20:00");
        initAdapter();

    }

    /**
     * The first call builds the adapter; a later call, from onHiddenChanged, rebinds every title
     * so colours, labels and the pager follow the new lastIndex.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_time_title, titleList) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    RelativeLayout bottomView = (RelativeLayout) holder.getView(R.id.ll_time_bottom);
                    ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
                    // For example, a 1080-pixel-wide display gives each title 216 pixels, so the
                    // five fill the strip.
                    layoutParams.width = widthScreen / 5;
                    bottomView.setLayoutParams(layoutParams);
                    final TextView title = (TextView) holder.getView(R.id.tv_time);
                    title.setText(s);
                    final TextView stateTv = (TextView) holder.getView(R.id.tv_time_state);
                    final LinearLayout clickBack = (LinearLayout) holder.getView(R.id.ll_click_bottom);
                    // The first binds run in order and add; a rebind, such as the one
                    // notifyDataSetChanged triggers, replaces the views kept for its position.
                    if (position < listTitle.size()) {
                        listTitle.set(position, title);
                        listState.set(position, stateTv);
                        listBack.set(position, clickBack);
                    } else {
                        listTitle.add(title);
                        listState.add(stateTv);
                        listBack.add(clickBack);
                    }
                    // Each branch sets background, both colours and the label, so a rebound view
                    // keeps no style from another slot. With lastIndex 2, positions 0 and 1 get
                    // the label for earlier slots, 2 is highlighted and the pager moves to it, and
                    // 3 and 4 get the label for later slots.
                    if (position == lastIndex) {
                        clickBack.setBackgroundResource(R.drawable.time_buy_title_bg);
                        title.setTextColor(Color.parseColor("#a31521"));
                        stateTv.setTextColor(Color.parseColor("#a31521"));
                        stateTv.setText("正在疯抢");
                        // 滑动VP
                        timeBuyVp.setCurrentItem(position);
                    } else if (position < lastIndex) {
                        clickBack.setBackgroundColor(Color.TRANSPARENT);
                        title.setTextColor(Color.parseColor("#ffffff"));
                        stateTv.setTextColor(Color.parseColor("#ffffff"));
                        stateTv.setText("已开抢");
                    } else {
                        clickBack.setBackgroundColor(Color.TRANSPARENT);
                        title.setTextColor(Color.parseColor("#ffffff"));
                        stateTv.setTextColor(Color.parseColor("#ffffff"));
                        stateTv.setText("即将开始");
                    }

                    // The tap only calls setCurrentItem; onPageSelected then restyles both titles
                    // and updates lastIndex.
                    holder.setOnClickListener(R.id.ll_time_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Recomputed each time the fragment is shown, then applied to every title by the
            // rebind in initAdapter.
            lastIndex = StringUtils.timeBuy();
            initAdapter();
        }

    }

    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position that has no fragment yet, so
            // each slot's TimeBuyFragment receives its type once, at creation.
            return new TimeBuyFragment(listType.get(position));
        }

        @Override
        public int getCount() {
            return listType.size();
        }
    }
}
