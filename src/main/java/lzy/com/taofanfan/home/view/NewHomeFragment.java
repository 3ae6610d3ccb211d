/*
 * Builds the home screen: a row of category tabs over a ViewPager whose first page is always a
 * SelectFragment and whose other pages are NewHomeCategoryFragment instances, one per category.
 * initData asks the presenter for cached tabs and then for the server's tabs.
 * homelocalDataSuccess, successData and failData each rebuild tabList with the fixed first tab in
 * front and call loadData, which sets up or refreshes the adapter before setTabLayout rebuilds the
 * tabs. The pager listener and the tab listener keep each other in step and share lastIndex to
 * recolour the tab chosen before. The server's list is saved as JSON for the next start.
 */
package lzy.com.taofanfan.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.HomeHistoryBean;
import lzy.com.taofanfan.bean.NewHomeBean;
import lzy.com.taofanfan.custom.TipsDialog;
import lzy.com.taofanfan.eventbus.NetStatusEventBus;
import lzy.com.taofanfan.home.control.NewHomeControl;
import lzy.com.taofanfan.home.presenter.NewHomePresenter;
import lzy.com.taofanfan.main.SelectFragment;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeFragment extends BaseFragment implements NewHomeControl.ViewControl {

    private static final String TAG = "NewHomeFragment";

    private TabLayout titleTl;
    private ViewPager containVp;
    private View view;

    private MyViewpagerAdapter myViewpagerAdapter;
    private NewHomePresenter newHomePresenter;
    private List<NewHomeBean> tabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Screen width in pixels, read once in initView.
     */
    private int width;
    /**
     * Width given to each tab's text, so that seven tabs span the screen less a 10dp margin on
     * each side.
     */
    private int distance;

    /**
     * Tab list as last read from or written to the cache; successData reuses it when writing the
     * cache again.
     */
    private HomeHistoryBean homeHistoryBean;

    /**
     * Position of the tab currently coloured as chosen, so the next change can turn that tab black
     * again.
     */
    private int lastIndex = 0;


    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_home, null);
        return view;
    }

    @Override
    protected void initPresenter() {
        newHomePresenter = new NewHomePresenter(this);
    }

    @Override
    protected void initView() {

        // Pairs with the unregister in onDestroy; the subscriber method here is netStatusListen.
        EventBus.getDefault().register(this);

        view.findViewById(R.id.tv_search_fragment_home).setOnClickListener(this);

        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // With a 1080px screen and dip2px returning 30, (1080 - 60) / 7 gives 145 in integer
        // division, so seven tabs use 1015 of the 1020 pixels between the margins.
        distance = (width - StringUtils.dip2px(getActivity(), 10) * 2) / 7;

        containVp = (ViewPager) view.findViewById(R.id.vp_contain);
        titleTl = (TabLayout) view.findViewById(R.id.tb_title);


        containVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the strip so a tab picked by swiping the pager comes into view; colour
                // changes are done by hand below, then the tab is selected so a later tap on the
                // tab left behind is a selection and not a reselect.
                titleTl.setScrollPosition(position, 0f, true);

                // getTabAt and getCustomView expect the tab strip to hold one tab per page, which
                // holds because loadData calls setTabLayout after every change to the adapter.
                TabLayout.Tab tab = titleTl.getTabAt(position);
                View customView = tab.getCustomView();
                TextView tabTv = (TextView) customView.findViewById(R.id.tv_home_tab);
                tabTv.setTextColor(getResources().getColor(R.color.theme_color));


                TabLayout.Tab lastTab = titleTl.getTabAt(lastIndex);
                View lastView = lastTab.getCustomView();
                TextView textView = (TextView) lastView.findViewById(R.id.tv_home_tab);
                textView.setTextColor(getResources().getColor(R.color.black));

                lastIndex = position;
                tab.select();


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        titleTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tabTv = (TextView) customView.findViewById(R.id.tv_home_tab);
                tabTv.setTextColor(getResources().getColor(R.color.theme_color));
                // Tapping a tab moves the pager, and the onPageSelected that follows colours the
                // same tab again and calls select on it, which TabLayout reports as a reselect and
                // which is ignored here.
                containVp.setCurrentItem(tab.getPosition());

                lastIndex = tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tabTv = (TextView) customView.findViewById(R.id.tv_home_tab);
                tabTv.setTextColor(getResources().getColor(R.color.black));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        titleTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));

        showTip();
    }

    private void showTip() {
        // TipsDialog appears whenever the stored tip flag reads false.
        boolean atip = SpUtils.getBoolean(context, "tip");
        if (!atip) {
            TipsDialog tipsDialog = new TipsDialog(context);
            tipsDialog.show();
        }
    }

    @Override
    protected void initData() {
        // The cache is asked for before the network request, so stored tabs can appear before the
        // server answers.
        newHomePresenter.getLocalData();

        newHomePresenter.requestTabData();
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_search_fragment_home:
                // The search field on this screen only opens the search history screen; typing
                // happens there.
                intent.setClass(context, SearchHistoryGuideActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void successData(final List<NewHomeBean> newHomeBeans) {
        // The fixed first tab carries only a name; its page is the SelectFragment that getItem
        // makes for position 0, not a category page.
        NewHomeBean newHomeBean = new NewHomeBean();
        newHomeBean.setCategoryName("精选");
        // Clearing first keeps tabs already shown from the cache from being doubled by the
        // server's list.
        tabList.clear();
        tabList.add(0, newHomeBean);
        tabList.addAll(newHomeBeans);
        loadData();

        if (homeHistoryBean == null || homeHistoryBean.list == null) {
            homeHistoryBean = new HomeHistoryBean();
        }
        // Only the server's categories are cached, without the fixed first tab, because each
        // reader puts that tab back in front.
        homeHistoryBean.list.clear();
        homeHistoryBean.list.addAll(newHomeBeans);
        String jsonString = JSONObject.toJSONString(homeHistoryBean);
        // An empty JSON string is not written, so the cache keeps what it held before.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        newHomePresenter.saveLocalData(jsonString);
    }

    /**
     * Runs the fallback only when nothing has been shown yet, from cache or server: the screen
     * then gets the fixed first tab alone, while tabs already shown from the cache stay as they
     * are.
     */
    @Override
    public void failData() {
        //好拉网络友好
        if (tabList.size() == 0) {
            NewHomeBean newHomeBean = new NewHomeBean();
            newHomeBean.setCategoryName("精选");
            tabList.clear();
            tabList.add(0, newHomeBean);
            loadData();
        }
    }

    @Override
    public void homelocalDataFail() {

    }

    @Override
    public void homelocalDataSuccess(String jsonString) {
        // Cached tabs are shown at once; a later successData refreshes the pager with them.
        homeHistoryBean = JSONObject.parseObject(jsonString, HomeHistoryBean.class);

        // An empty or unreadable cache leaves the screen without tabs until successData or
        // failData runs.
        if (homeHistoryBean != null && homeHistoryBean.list != null && homeHistoryBean.list.size() > 0) {
            tabList.clear();
            NewHomeBean newHomeBean = new NewHomeBean();
            newHomeBean.setCategoryName("精选");
            tabList.add(0, newHomeBean);
            tabList.addAll(homeHistoryBean.list);
            loadData();
        }


    }

    public void loadData() {
        for (int i = 0; i < tabList.size(); i++) {
            fragmentList.add(HomeCommontFragment.setData(tabList.get(i).getCategoryName()));
        }

        // A second load (the server's tabs after the cached ones) keeps the adapter; its pages are
        // kept by category id, so a page whose category moved or went is made again.
        if (myViewpagerAdapter == null) {
            myViewpagerAdapter = new MyViewpagerAdapter(getFragmentManager());
            containVp.setAdapter(myViewpagerAdapter);
        } else {
            myViewpagerAdapter.notifyDataSetChanged();
        }
        // A limit one above the page count keeps every page alive, so swiping never destroys a
        // category page.
        containVp.setOffscreenPageLimit(tabList.size() + 1);
        setTabLayout();
    }


    public void setTabLayout() {
        // The rebuilt tabs start on the first one, so the pager goes there first, while lastIndex
        // still names a tab that exists.
        containVp.setCurrentItem(0);
        // Removing all tabs and adding them again gives each tab a fresh custom view; TabLayout
        // selects the first tab added, which runs onTabSelected and colours it.
        titleTl.removeAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = titleTl.newTab();
            View customView = myViewpagerAdapter.getCustomView(i);
            tab.setCustomView(customView);
            titleTl.addTab(tab);

        }
    }


    /**
     * Receives, on the main thread, the events the receiver below posts; EventBus's register call
     * in initView needs at least one such subscriber method on this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netStatusListen(NetStatusEventBus netStatusEventBus) {
    }


    /**
     * Static, so it holds no reference to a fragment instance.
     */
    public static class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            /**
             * 网络状态改变后，未连接时发送事件
             */
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                // 连接管理者
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Any state other than CONNECTED, such as connecting or disconnected, posts the
                // event; a change to connected posts nothing.
                if (NetworkInfo.State.CONNECTED != networkinfo.getState()) {
                    EventBus.getDefault().post(new NetStatusEventBus());
                }
            }

        }
    }


    /**
     * Inner rather than static because its pages and tab views read tabList, context and distance
     * from the fragment.
     */
    public class MyViewpagerAdapter extends FragmentPagerAdapter {


        public MyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is always the fixed first tab, so its bean is never handed to a category
            // page.
            if (position == 0) {
                return new SelectFragment();
            }
            return new NewHomeCategoryFragment(tabList.get(position));
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter names its stored fragments by this id, so two categories with
            // the same id would share one page.
            return tabList.get(position).getCategoryId();
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged the SelectFragment keeps its place, and every other page is
            // dropped and looked up again by getItemId.
            return object instanceof SelectFragment ? POSITION_UNCHANGED : POSITION_NONE;
        }


        public View getCustomView(final int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.fragment_new_home_tab, null);
            TextView textView = (TextView) v.findViewById(R.id.tv_home_tab);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // A fixed width from distance rather than the text's own width gives every tab the
            // same room.
            layoutParams.width = distance;
            textView.setLayoutParams(layoutParams);
            textView.setText(tabList.get(position).getCategoryName());
            return v;
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
