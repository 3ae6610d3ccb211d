/*
 * Callback contracts for the home screen, covering banner, category, hot products, channels,
 * theme, notice, shop ads, user info and a video URL. The presenter side receives network results
 * as beans. Separate local callbacks deliver raw String data for several sections, and the view
 * side receives those as Strings rather than beans.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.CategoryBean;
import lzy.com.taofanfan.bean.IndexChannelBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.VideoUrlBean;

/**
 * @desc: 首页相关接口
 */
public interface HomeFragmentControl {
    /**
     * Methods the home screen view implements; most success methods take the same bean type as the
     * presenter callback for the same section.
     */
    interface ViewControl {
        void showToast(String msg);

        void initBanner();

        void showBanner(List<SplashBean> banner);

        void bannerFail();

        void initCategory();

        void categorySuccess(List<CategoryBean> data);

        void initHotProduct();

        void requestHotFail();

        void showMoreToast(String msg);

        void requestHotExtJson(String ext_json);

        void requestChannelSuccess(List<IndexChannelBean> data);

        void requestChannelFail();

        void showTheme(List<SplashBean> themeList);

        void themeFail();

        void showNotice(List<SplashBean> data);

        void shopAdSuccess(List<SearchBean> data);

        void shopAdFail();

        void userInfoSuccess(UserInfoBean data);

        void userInfoFail();

        void showMoreCouponLive(String ext_json);

        void loadVideoUrlSuccess(VideoUrlBean videoUrl);

        void shopAdLocalSuccess(String jsonString);

        void shopAdLocalFail();

        void initHotProductAdapter(List<SearchBean> otherData);

        void getLocalHotSuccess(String hotData);

        void getLocalHotFail();

        void getLocalChannelSuccess(String channelData);

        void getLocalChannelFail();

        void getLocaiNoticeSuccess(String noticeData);

        void getLocaiNoticeFail();

        /**
         * Local banner and theme data have only success methods on this side, while the presenter
         * side also declares a local banner failure that has no view counterpart.
         */
        void homeLocalBannerDataSuccess(String bannerData);

        void homelocalThemeDataSuccess(String themeData);
    }

    /**
     * Methods the presenter implements to receive results; section names can differ from the view
     * side, for example requestBannerSuccess pairs with showBanner.
     */
    interface PresenterControl {
        void requestBannerSuccess(List<SplashBean> data);

        void requestCategorySuccess(List<CategoryBean> data);

        void requestCategoryFail(String msg);

        void requestHotProductSuccess(List<SearchBean> data);

        void requestBannerFail();

        void requestHotProductFail();

        /**
         * Signatures such as requestHotExtJson, requestChannelSuccess, shopAdSuccess and
         * userInfoSuccess appear identically on both sides, so a class that implements both
         * interfaces has one method serving both.
         */
        void requestHotExtJson(String ext_json);

        void requestChannelSuccess(List<IndexChannelBean> data);

        void requestChannelFail();

        void requestThemeSuccess(List<SplashBean> themeList);

        void requestThemeFail();

        void requestNoticeSuccess(List<SplashBean> data);

        void requestNoticeFail();

        void shopAdSuccess(List<SearchBean> data);

        void shopAdFail();

        void userInfoSuccess(UserInfoBean data);

        void userInfoFail();

        void requestVideoUrlSuccess(VideoUrlBean videoUrl);

        void requestVideoUrlFail();

        void shopAdLocalSuccess(String jsonString);

        void shopAdLocalFail();

        void getLocalHotSuccess(String hotData);

        void getLocalHotFail();

        void getLocalChannelSuccess(String channelData);

        void getLocalChannelFail();

        void getLocaiNoticeSuccess(String noticeData);

        void getLocaiNoticeFail();

        void homelocalBannerDataSuccess(String bannerData);

        void homelocalBannerDataFail();

        /**
         * Takes the raw caseOneJson string; NewHomeControl declares the same homelocalDataSuccess
         * and homelocalDataFail names.
         */
        void homelocalDataSuccess(String caseOneJson);

        void homelocalDataFail();

        void homelocalThemeDataSuccess(String themeData);
    }
}
