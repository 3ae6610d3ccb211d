/*
 * Supplies the home screen's sections and reports each result to the presenter through its success
 * and fail methods. Banners, notices and themes come from getContent; categories and channels come
 * from their own endpoints; hot products and shop ads come from the search endpoint. User info and
 * a video URL are fetched as well. Cached string copies of the sections are read from and written
 * to DataManager, each section under its own key. A cache read picks a fail callback when the
 * cached text is null or empty. The presenter set in the constructor is the only state the methods
 * share.
 */
package lzy.com.taofanfan.home.modle;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.CategoryBean;
import lzy.com.taofanfan.bean.IndexChannelBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.VideoUrlBean;
import lzy.com.taofanfan.home.control.HomeFragmentControl;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class HomeModel extends BaseModel {
    private static final String TAG = "HomeModel";
    /**
     * Every network and cache result of this class is delivered here, so it must be set before any
     * request or cache read runs.
     */
    private HomeFragmentControl.PresenterControl presenterControl;

    public HomeModel(HomeFragmentControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    //获取轮播广告
    public void requestBannerData(String content_type) {
        httpService.getContent(content_type).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SplashBean>>() {
            @Override
            public void onSuccess(List<SplashBean> indexBannerBeen) {
                // Only null counts as failure here; an empty banner list is still passed to
                // requestBannerSuccess.
                if (indexBannerBeen != null) {
                    presenterControl.requestBannerSuccess(indexBannerBeen);
                } else {
                    presenterControl.requestBannerFail();
                }

            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.requestBannerFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // A special code is handled like a network error: the code and message are dropped
                // and the same requestBannerFail is called.
                presenterControl.requestBannerFail();
            }
        });
    }

    //获取首页分类
    public void getCategory() {
        httpService.getCategory().compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> categoryBeen) {
                // Null and an empty list both skip the callback, so an empty category list leaves
                // the presenter without any call. The channel request instead reports failure in
                // that case.
                if (null != categoryBeen && categoryBeen.size() > 0) {
                    presenterControl.requestCategorySuccess(categoryBeen);
                }
            }

            @Override
            public void _onError(Throwable e) {
                // The exception text becomes the failure message here, while dealSpecialCode
                // passes the server message, so requestCategoryFail receives a String on both
                // paths.
                presenterControl.requestCategoryFail(e.toString());
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.requestCategoryFail(message);
            }
        });
    }


    //获取首页频道
    public void getIndexChannel() {
        httpService.getIndexChannel().compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<IndexChannelBean>>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.requestChannelFail();
            }

            @Override
            public void onSuccess(List<IndexChannelBean> indexChannelBeans) {
                // An empty list is turned into requestChannelFail, so every onSuccess ends in
                // exactly one of the two channel callbacks.
                if (null != indexChannelBeans && indexChannelBeans.size() > 0) {
                    presenterControl.requestChannelSuccess(indexChannelBeans);
                } else {
                    presenterControl.requestChannelFail();
                }
            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.requestChannelFail();
            }
        });
    }

    //获取公告
    public void requestNoticeData(String content_type) {
        // Shares getContent with the banner and theme requests; only the content_type argument and
        // the presenter callbacks differ.
        httpService.getContent(content_type).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SplashBean>>() {
            @Override
            public void onSuccess(List<SplashBean> noticeList) {
                // As with banners, only null is a failure; an empty notice list goes to
                // requestNoticeSuccess.
                if (noticeList != null) {
                    presenterControl.requestNoticeSuccess(noticeList);
                } else {
                    presenterControl.requestNoticeFail();
                }
            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.requestNoticeFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.requestNoticeFail();
            }
        });
    }

    //获取主题数据
    public void requestThemeData(String content_type) {
        // Null maps to requestThemeFail, and any non-null list, even an empty one, maps to
        // requestThemeSuccess.
        httpService.getContent(content_type).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SplashBean>>() {
            @Override
            public void onSuccess(List<SplashBean> themeList) {
                if (themeList != null) {
                    presenterControl.requestThemeSuccess(themeList);
                } else {
                    presenterControl.requestThemeFail();
                }
            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.requestThemeFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.requestThemeFail();
            }
        });
    }


    //获取视频url
    public void getVideoUrl() {
        httpService.getVideoUrl().compose(getSchedulersTransformer()).subscribe(new BaseObserver<VideoUrlBean>() {

            @Override
            public void onSuccess(VideoUrlBean bean) {
                // Only a non-null bean produces a callback; this request has no failure callback
                // on the presenter.
                if (bean != null) {
                    presenterControl.requestVideoUrlSuccess(bean);
                }
            }

            @Override
            public void _onError(Throwable e) {

            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }
        });
    }

    //获取热门商品搜索
    public void requestHotData(Map<String, String> map) {
        httpService.getSearchList(map).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SearchBean>>() {
            // The extra JSON string from the response is forwarded to requestHotExtJson, after the
            // inherited getExtJsonStr has run.
            @Override
            public void getExtJsonStr(String extJsonStr) {
                super.getExtJsonStr(extJsonStr);
                // TextUtils.isEmpty drops both null and zero-length strings, so requestHotExtJson
                // only ever receives non-empty text.
                if (!TextUtils.isEmpty(extJsonStr)) {
                    presenterControl.requestHotExtJson(extJsonStr);
                }
            }

            @Override
            public void onSuccess(List<SearchBean> listBean) {
                // An empty list still counts as a hot-product success; only null is filtered out.
                if (null != listBean) {
                    presenterControl.requestHotProductSuccess(listBean);
                }
            }

            @Override
            public void _onError(Throwable e) {
                // The exception is logged before the presenter is told, so the log keeps the cause
                // that requestHotProductFail does not receive.
                Log.d(TAG, "_onError: " + e.toString());
                presenterControl.requestHotProductFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.requestHotProductFail();
            }
        });
    }

    //获取用户信息
    public void getUserInfo() {
        httpService.getUserInfo().compose(getSchedulersTransformer()).subscribe(new BaseObserver<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    presenterControl.userInfoSuccess(userInfoBean);
                }
            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.userInfoFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                presenterControl.userInfoFail();
            }
        });
    }


    //读取缓存数据
    public void getLocalData() {
        // Reads the entry under "home_select". TextUtils.isEmpty treats a missing (null) value and
        // an empty one alike, and either selects homelocalDataFail.
        String history = DataManager.getInstance().getCacheData("home_select");
        if (TextUtils.isEmpty(history)) {
            presenterControl.homelocalDataFail();
        } else {
            presenterControl.homelocalDataSuccess(history);
        }
    }

    public void saveLocalData(String str) {
    }


    //读取缓存数据
    public void getLocalBannerData() {
        // Reads the key that saveLocalBannerData writes. Before any save, or after an empty string
        // was saved, this reports homelocalBannerDataFail.
        String history = DataManager.getInstance().getCacheData("home_select_banner");
        if (TextUtils.isEmpty(history)) {
            presenterControl.homelocalBannerDataFail();
        } else {
            presenterControl.homelocalBannerDataSuccess(history);
        }
    }

    //保存缓存数据
    public void saveLocalBannerData(String str) {
        // The first argument must match the key read in getLocalBannerData for the saved string to
        // be found again.
        DataManager.getInstance().saveCacheData("home_select_banner", "home_banner", str);
    }


    //读取缓存数据
    public void getLocalChannel() {
        // Pairs with saveLocalChannel through the "home_select_channel" key; null or empty text
        // selects getLocalChannelFail.
        String history = DataManager.getInstance().getCacheData("home_select_channel");
        if (TextUtils.isEmpty(history)) {
            presenterControl.getLocalChannelFail();
        } else {
            presenterControl.getLocalChannelSuccess(history);
        }
    }

    //保存缓存数据
    public void saveLocalChannel(String str) {
        DataManager.getInstance().saveCacheData("home_select_channel", "home_channel", str);
    }

    //保存缓存数据
    public void saveLocalThemeData(String str) {
        // Written under "home_select_theme", the key getLocalThemeData reads.
        DataManager.getInstance().saveCacheData("home_select_theme", "home_theme", str);
    }

    //读取缓存数据
    public void getLocalThemeData() {
        String history = DataManager.getInstance().getCacheData("home_select_theme");
        // Only a non-empty cached theme produces a callback; a missing or empty entry leaves the
        // presenter without any call.
        if (!TextUtils.isEmpty(history)) {
            presenterControl.homelocalThemeDataSuccess(history);
        }
    }


    //读取缓存数据
    public void getLocalNotice() {
        // Pairs with saveLocalNotice through the "home_select_notice" key; null or empty text
        // selects getLocaiNoticeFail.
        String history = DataManager.getInstance().getCacheData("home_select_notice");
        if (TextUtils.isEmpty(history)) {
            presenterControl.getLocaiNoticeFail();
        } else {
            presenterControl.getLocaiNoticeSuccess(history);
        }
    }

    //保存缓存数据
    public void saveLocalNotice(String str) {
        DataManager.getInstance().saveCacheData("home_select_notice", "home_notice", str);
    }

    //保存缓存数据
    public void saveLocalHot(String str) {
        DataManager.getInstance().saveCacheData("home_select_hot", "home_hot", str);
    }

    //读取缓存数据
    public void getLocalHot() {
        // Pairs with saveLocalHot through the "home_select_hot" key; null or empty text selects
        // getLocalHotFail.
        String history = DataManager.getInstance().getCacheData("home_select_hot");
        if (TextUtils.isEmpty(history)) {
            presenterControl.getLocalHotFail();
        } else {
            presenterControl.getLocalHotSuccess(history);
        }
    }


    //获取shop 广告数据
    public void getShopAd(Map<String, String> map) {
        // Uses the same search endpoint as requestHotData; only the caller's map and the callbacks
        // differ.
        httpService.getSearchList(map).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SearchBean>>() {
            @Override
            public void getExtJsonStr(String extJsonStr) {
                super.getExtJsonStr(extJsonStr);
                // The extra JSON is only logged here and is not passed to the presenter.
                Log.d(TAG, "getExtJsonStr: " + extJsonStr);
            }

            @Override
            public void onSuccess(List<SearchBean> listBean) {
                // At least one item is required: null and an empty list both go to shopAdFail.
                if (listBean != null && listBean.size() > 0) {
                    presenterControl.shopAdSuccess(listBean);
                } else {
                    presenterControl.shopAdFail();
                }
            }

            @Override
            public void _onError(Throwable e) {
                presenterControl.shopAdFail();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }
        });
    }

    //保存缓存数据
    public void saveLocalShopAd(String str) {
        DataManager.getInstance().saveCacheData("home_select_shopad", "home_shopad", str);
    }

    //读取缓存数据
    public void getLocalShopAd() {
        // Pairs with saveLocalShopAd through the "home_select_shopad" key; null or empty text
        // selects shopAdLocalFail.
        String history = DataManager.getInstance().getCacheData("home_select_shopad");
        if (TextUtils.isEmpty(history)) {
            presenterControl.shopAdLocalFail();
        } else {
            presenterControl.shopAdLocalSuccess(history);
        }
    }

}
