/*
 * Hosts the app's five bottom tabs over one fragment container, adds a status-bar spacer and
 * starts third-party SDKs. initView publishes this activity through static fields of
 * XKhouseApplication, adds the spacer and collects the tab views into bottomList in the order
 * home, category, time, discover, mine, so list positions are the type codes 0 to 4. initData adds
 * the home fragment, selects tab 0 and initialises analytics, sharing, the trade SDK and crash
 * reporting. Tab clicks go through onClickBtn to switchFragment, which hides the current fragment,
 * lazily adds the new one and calls setSelect to move the highlight and update index. A static
 * block installs the default refresh header for SmartRefreshLayout.
 */
package lzy.com.taofanfan.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.bugly.BuglyManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ut.mini.internal.UTTeamWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.base.SearchUtils;
import lzy.com.taofanfan.brand.view.CategoryFragment;
import lzy.com.taofanfan.custom.ClipboardDialog;
import lzy.com.taofanfan.custom.CustomBottomNavigation;
import lzy.com.taofanfan.custom.ExitAppDialog;
import lzy.com.taofanfan.custom.TaoPasswordDialog;
import lzy.com.taofanfan.home.modle.SearchTaoPasswordData;
import lzy.com.taofanfan.home.view.NewHomeFragment;
import lzy.com.taofanfan.refresh.HeaderRefreshCustom;
import lzy.com.taofanfan.video.view.TimeTabFragment;
import lzy.com.umintegrate.UmCountManager;
import lzy.com.umshareintegrate.UmShareUtils;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity{


    private static final String TAG = "MainActivity";
    private CustomBottomNavigation tabHomeCl, tabCategoryCl, tabDiscoverCl, tabTimeCl, tabMineCl;
    private List<CustomBottomNavigation> bottomList = new ArrayList<>();
    /**
     * Position of the selected tab in bottomList; -1 means none yet, which tells setSelect to skip
     * deselecting.
     */
    private int index = -1;
    private MyFragment myFragment;
    private NewHomeFragment homeFragment;
    private CategoryFragment categoryFragment;
    private BrandFragment brandFragment;
    private DiscoverFragment discoverFragment;
    private TimeTabFragment timeTabFragment;
    /**
     * Code of the most recently clicked tab; it keeps its old value when an unknown view id is
     * clicked.
     */
    private int type = 0;
    private ClipboardManager cm;
    public View mStatusBarView;
    private String from;
    private SearchTaoPasswordData searchTaoPasswordData;
    private ClipboardDialog clipboardDialog;
    private String clipboardText;
    private TaoPasswordDialog taoPasswordDialog;


    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        // Stores this instance in static application fields so other code can reach the main
        // activity.
        XKhouseApplication.mainActivity = this;
        addStatusBar();
        XKhouseApplication.activity = this;
        tabHomeCl = (CustomBottomNavigation) findViewById(R.id.tab_home);
        tabCategoryCl = (CustomBottomNavigation) findViewById(R.id.tab_category);
        tabTimeCl = (CustomBottomNavigation) findViewById(R.id.tab_time);
        tabDiscoverCl = (CustomBottomNavigation) findViewById(R.id.tab_discover);
        tabMineCl = (CustomBottomNavigation) findViewById(R.id.tab_mine);
        // Insertion order sets each tab's type code: time is index 2 and discover index 3,
        // matching onClickBtn.
        bottomList.add(tabHomeCl);
        bottomList.add(tabCategoryCl);
        bottomList.add(tabTimeCl);
        bottomList.add(tabDiscoverCl);
        bottomList.add(tabMineCl);

    }

    @Override
    protected void initData() {

        from = getIntent().getStringExtra("from");
        Log.d(TAG, "initData: " + from);
        // A launch extra "from" equal to "1" opens the SearchUtils dialog before the tabs are set
        // up.
        if (!TextUtils.isEmpty(from) && TextUtils.equals(from, "1")) {
            new SearchUtils(this).showDailog();
        }


        //添加首页
        if (homeFragment == null) homeFragment = new NewHomeFragment();
        // The home fragment must be added here, because switchFragment only shows it for type 0
        // and never adds it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.fl_activity_main, homeFragment)
                .show(homeFragment)
                .commit();
        // Selects tab 0 directly; index is still -1, so nothing is deselected and index becomes 0.
        setSelect(0);
        initIntegrate();
        initShare();
        initAliBaiChuan();
        initBugly();
    }

    @Override
    protected void bindClick() {
        tabHomeCl.setOnclickListen(this);
        tabCategoryCl.setOnclickListen(this);
        tabDiscoverCl.setOnclickListen(this);
        tabTimeCl.setOnclickListen(this);
        tabMineCl.setOnclickListen(this);
    }

    @Override
    protected void onClickBtn(View view) {

        // Maps each tab id to its bottomList position; an unknown id leaves type unchanged, so
        // switchFragment finds it equal to index and only commits an empty transaction.
        switch (view.getId()) {
            case R.id.tab_category:
                type = 1;
                break;
            case R.id.tab_discover:
                type = 3;
                break;
            case R.id.tab_home:
                type = 0;
                break;
            case R.id.tab_mine:
                type = 4;
                break;
            case R.id.tab_time:
                type = 2;
                break;
            default:
                break;
        }
        switchFragment(type);
    }


    /**
     * 设置fragment之间切换
     */
    private void switchFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Re-tapping the current tab commits an empty transaction and leaves the highlight as it
        // is.
        if (index == type) {            //如果当前的下标和点击的下标相同，则不切换fragment
            transaction.commit();
            return;
        }
        // Hides whatever is showing; with index -1 no case matches and nothing is hidden.
        switch (index) {
            case 0:
                transaction.hide(homeFragment);
                break;
            case 1:
                transaction.hide(categoryFragment);
                break;
            case 2:
                transaction.hide(timeTabFragment);
                break;
            case 3:
                transaction.hide(discoverFragment);
                break;
            case 4:
                transaction.hide(myFragment);
                break;
        }
        if (type == 0) {
            transaction.show(homeFragment);
        } else if (type == 1) {
            // Each tab fragment is created and added only on its first visit; later visits just
            // show it, so its state survives tab switches.
            if (categoryFragment == null) {
                categoryFragment = new CategoryFragment();
                transaction.add(R.id.fl_activity_main, categoryFragment);
            }
            transaction.show(categoryFragment);
        } else if (type == 2) {
            if (timeTabFragment == null) {
                timeTabFragment = new TimeTabFragment();
                transaction.add(R.id.fl_activity_main, timeTabFragment);
            }
            transaction.show(timeTabFragment);
        } else if (type == 3) {
            if (discoverFragment == null) {
                discoverFragment = new DiscoverFragment();
                transaction.add(R.id.fl_activity_main, discoverFragment);
            }
            transaction.show(discoverFragment);
        } else if (type == 4) {
            if (myFragment == null) {
                myFragment = new MyFragment();
                transaction.add(R.id.fl_activity_main, myFragment);
            }
            transaction.show(myFragment);
        }
        transaction.commit();
        setSelect(type);
    }

    /**
     * 设置是否选中  设置fragment颜色的变化
     *
     * @param type
     */
    private void setSelect(int type) {
        // The new tab is highlighted before the old one is cleared; for example, moving from 0 to
        // 3 selects bottomList[3], deselects bottomList[0] and sets index to 3.
        bottomList.get(type).setSelect(true);
        int beforeType = index;
        if (beforeType != -1) {
            bottomList.get(beforeType).setSelect(false);
        }
        this.index = type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Overridden without calling super, so the Bundle receives no view or fragment state from this
     * activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 初始化友盟统计
     */
    private void initIntegrate() {
        UmCountManager.getInstance().openPageCount();

    }


    /**
     * 初始化分享功能
     */
    private void initShare() {
        UmShareUtils.init(this);
    }

    /**
     * 初始化阿里百川
     */
    private void initAliBaiChuan() {
        // Initialises the trade SDK asynchronously; on success it switches on real-time debug
        // reporting with the map below, and failures are ignored.
        AlibcTradeSDK.asyncInit(getApplication(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                //接入UT调试模块
                Map<String, String> utMap = new HashMap<String, String>();
                utMap.put("debug_api_url", "http://muvp.alibaba-inc.com/online/UploadRecords.do");
                utMap.put("debug_key", "baichuan_sdk_utDetection");
                UTTeamWork.getInstance().turnOnRealTimeDebug(utMap);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 初始化腾讯bugly
     */
    private void initBugly() {
        BuglyManager.initBuglyCrash(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键时弹出退出对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always opens the exit dialog and consumes the key; other keys keep the default
            // handling.
            ExitAppDialog exitAppDialog = new ExitAppDialog(this);
            exitAppDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加状态栏占位View
     */
    private void addStatusBar() {

        //布局延伸到状态栏下，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Created only once: a full-width view as tall as the status bar, inserted as the first
        // child of the layout root so content starts below the status bar while the window lays
        // out fullscreen.
        if (mStatusBarView == null) {
            mStatusBarView = new View(this);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, statusBarHeight);
            mStatusBarView.setLayoutParams(params);
            mStatusBarView.requestLayout();
            ViewGroup userContent = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            userContent.setFitsSystemWindows(false);

            userContent.addView(mStatusBarView, 0);
        }
    }

    /**
     * Return the status bar's height.
     *
     * @return the status bar's height
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the system status_bar_height dimension by name; if it is absent the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference so it is not kept past the activity.
        clipboardDialog = null;
    }

    /**
     * @param text
     * @return 验证是否为淘口令
     */
    @Override
    public boolean match(String text) {
        // Inside the brackets the '|' is a literal, so each bracket accepts one of its listed
        // symbols or '|'. The text matches when it contains an opening symbol, a run without '<',
        // and a closing symbol: "copy ￥AbC￥ open" matches, while "hello" does not.
        Pattern p = Pattern.compile(".*[₴|$|¢|￥|€|《|₰|(]([^<]*)[₴|$|¢|￥|€|《|₰|)].*");
        Matcher m = p.matcher(text);
        return m.matches();
    }


   //下拉刷新头
    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs for each SmartRefreshLayout that has no header of its own: it sets
                // theme_color and white as the primary colors and returns a MaterialHeader as the
                // header.
                layout.setPrimaryColorsId(R.color.theme_color, android.R.color.white);//全局设置主题颜色
                new HeaderRefreshCustom(context);
                return new MaterialHeader(context);
            }
        });

    }

}
