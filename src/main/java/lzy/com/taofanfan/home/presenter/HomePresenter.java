/*
 * Coordinates the home screen: each public request method delegates to HomeModel, which reports
 * back through the PresenterControl callbacks below. Most callbacks pass their data straight on to
 * the view. The model also caches several sections as strings, including channels, notices, hot
 * products, banners, themes, flash-sale ads and general home data, and paired save and get methods
 * store and restore them. The presenter's own state covers the last banner list, which backs
 * clickBanner, and the page index of the latest hot-product request.
 */
package lzy.com.taofanfan.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.CategoryBean;
import lzy.com.taofanfan.bean.IndexChannelBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.VideoUrlBean;
import lzy.com.taofanfan.home.control.HomeFragmentControl;
import lzy.com.taofanfan.home.modle.HomeModel;

public class HomePresenter implements HomeFragmentControl.PresenterControl {
    private static final String TAG = "HomePresenter";
    private HomeFragmentControl.ViewControl viewControl;
    private   HomeModel homeModel;

    private List<String> list = new ArrayList<>();
    private List<SplashBean> listBaner = new ArrayList<>();
    private List<IndexChannelBean> listChannel = new ArrayList<>();
    private List<SearchBean> listHotProduct = new ArrayList<>();
    private List<SearchBean> listCouponLive = new ArrayList<>();
    private int index;


    /**
     * The model is built with this presenter as its callback target, so its results arrive on the
     * methods below.
     */
    public HomePresenter(HomeFragmentControl.ViewControl viewControl) {
        this.viewControl = viewControl;
         homeModel=new HomeModel(this);
    }

    /**
     * 请求轮播数据
     */
    public void requestBannerData(){
        // Each fixed content key picks which content list the model fetches; notices and themes
        // pass their own keys below.
        homeModel.requestBannerData("IndexSlideshow");
    }
/**
     * 请求分类数据
     */
    public void requestCategory(){
        homeModel.getCategory();
    }

    /*
    * 请求首页频道数据
    * */
    public void requestChannel(){
        homeModel.getIndexChannel();
    }
    //存储频道数据
    public void saveChannel(String channelJson){
        homeModel.saveLocalChannel(channelJson);
    }

    //获取频道数据
    public void getChannel(){
        homeModel.getLocalChannel();
    }
    /*
    * 首页消息滚动数据
    * */
    public void requestNoticeData(){
        homeModel.requestNoticeData("IndexNotification");
    }

    /**
     * 获取本地通知消息数据
     */
    public void getLocalNotice(){
        homeModel.getLocalNotice();
    }
    /**
     * 保存本地通知消息数据
     */
    public void saveLocalNotice(String history){
        homeModel.saveLocalNotice(history);
    }


    /*
   * 首页专题数据
   * */
    public void requestThemeData(){
        homeModel.requestThemeData("IndexTheme");
    }


    /*
* 首页热销商品数据
* */
    public void requestHotData(final int index, String order,
                               String searchKey, String cat, String type, String extJsonStr){
        this.index=index;
        // Page size is fixed at 20, and keyWord is sent exactly as given, without the double
        // encoding that the other keyword searches apply.
        Map<String,String> map=new HashMap<>();
        map.put("order",order);
        map.put("keyWord",searchKey);
        map.put("pageNum",index+"");
        map.put("pageSize","20");
        map.put("cat",cat);
        map.put("type",type);
        // When extJsonStr is null or empty, the key is left out of the query entirely.
        if (!TextUtils.isEmpty(extJsonStr)){
            map.put("extJsonStr",extJsonStr);
        }
        homeModel.requestHotData(map);
    }

    //获取热销商品本地数据
    public void getLocalHot(){
        homeModel.getLocalHot();
    }



    /**
     * Hands the serialized hot-product string to the model; getLocalHot asks the model for the
     * cached copy, which arrives through getLocalHotSuccess or getLocalHotFail.
     */
    public void saveLocalHot(String result){
        homeModel.saveLocalHot(result);
    }



    /**
     * Only logs the picture of the tapped banner and has no other effect.
     */
    public void clickBanner(int position) {
        // Indexes listBaner, which requestBannerSuccess fills with the banner items shown.
        Log.d(TAG, "clickBanner: " + listBaner.get(position).pic);
    }

    /**
     * 请求数据回调
     */
    @Override
    public void requestBannerSuccess(List<SplashBean> indexBannerBeen) {
        // A null list leaves the previous banners in place for clickBanner, while a new list
        // replaces them entirely before the view is updated.
        if (indexBannerBeen != null) {
            listBaner.clear();
            listBaner.addAll(indexBannerBeen);
            viewControl.showBanner(indexBannerBeen);
        }
    }

    @Override
    public void requestBannerFail() {
        viewControl.bannerFail();
    }

    //   频道数据回调
    @Override
    public void requestChannelSuccess(List<IndexChannelBean> indexChannelBeans) {
            viewControl.requestChannelSuccess(indexChannelBeans);
    }

    @Override
    public void requestChannelFail() {

    }

    //   分类数据回调
    @Override
    public void requestCategorySuccess(List<CategoryBean> categoryBeen) {
            viewControl.categorySuccess(categoryBeen);
    }

    @Override
    public void requestCategoryFail(String msg) {

    }




    @Override
    public void requestHotExtJson(String extJson) {
        // Relays the extra JSON string to the view; requestHotData accepts such a string as its
        // extJsonStr argument.
        viewControl.requestHotExtJson(extJson);
    }

    @Override
    public void requestThemeSuccess(List<SplashBean> themeList) {
        // Only a non-null, non-empty theme list reaches the view; in any other case nothing is
        // shown and no fail callback runs.
        if (themeList != null) {
            if (themeList.size() > 0) {
                viewControl.showTheme(themeList);
            }
        }
    }

    @Override
    public void requestThemeFail() {
               viewControl.themeFail();
    }

    @Override
    public void requestNoticeSuccess(List<SplashBean> noticeList) {
        // An empty notice list is dropped without telling the view.
        if (noticeList.size() > 0) {
            viewControl.showNotice(noticeList);
        }
    }

    @Override
    public void requestNoticeFail() {

    }
    
    @Override
    public void getLocaiNoticeSuccess(String history) {
        viewControl.getLocaiNoticeSuccess(history);
    }

    @Override
    public void getLocaiNoticeFail() {
        viewControl.getLocaiNoticeFail();
    }


    @Override
    public void requestHotProductSuccess(List<SearchBean> listBean) {
        // The list is passed through unchanged, including when it is null or empty.
        viewControl.initHotProductAdapter(listBean);
    }


    @Override
    public void requestHotProductFail() {
        viewControl.requestHotFail();
    }



    //请求视频数据
    public void requestVideoUrl(){
        homeModel.getVideoUrl();
    }
    @Override
    public void requestVideoUrlSuccess(VideoUrlBean videoUrlBean) {
        // A null video bean is ignored without notifying the view.
        if (videoUrlBean!=null){
            viewControl.loadVideoUrlSuccess(videoUrlBean);
        }
    }

    @Override
    public void requestVideoUrlFail() {

    }

    //请求用户数据
    public void requestUserInfo(){
                 homeModel.getUserInfo();
    }
    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        viewControl.userInfoSuccess(userInfoBean);
    }

    @Override
    public void userInfoFail() {
        viewControl.userInfoFail();
    }
    //本地数据回调
    @Override
    public void homelocalDataSuccess(String result) {

    }

    @Override
    public void homelocalDataFail() {

    }
    //获取本地数据
    public void getLocalData(){
        homeModel.getLocalData();
    }

    //保存本地数据
    public void saveLocalData(String result){
        homeModel.saveLocalData(result);
    }

    //获取本地轮播数据
    public void getLocalBannerData(){
        homeModel.getLocalBannerData();
    }

    //保存本地轮播数据
    public void saveLocalBannerData(String result){
        homeModel.saveLocalBannerData(result);
    }

    //本地轮播数据回调
    @Override
    public void homelocalBannerDataSuccess(String result) {
        // The cached banner data reaches the view as the raw stored string.
        viewControl.homeLocalBannerDataSuccess(result);
    }

    @Override
    public void homelocalBannerDataFail() {

    }

    //保存本地主题数据
    public void saveLocalThemeData(String result){
        homeModel.saveLocalThemeData(result);
    }

    //获取本地主题数据
    public void getLocalThemeData(){
        homeModel.getLocalThemeData();
    }
    //本地主题数据回调
    @Override
    public void homelocalThemeDataSuccess(String result) {
        viewControl.homelocalThemeDataSuccess(result);
    }



    @Override
    public void getLocalHotSuccess(String result) {
        viewControl.getLocalHotSuccess(result);
    }

    @Override
    public void getLocalHotFail() {
        viewControl.getLocalHotFail();
    }




    @Override
    public void getLocalChannelSuccess(String result) {
        viewControl.getLocalChannelSuccess(result);
    }

    @Override
    public void getLocalChannelFail() {
        viewControl.getLocalChannelFail();
    }


    //请求抢购商品数据
    public void getShopAd(){
        // The flash-sale list is a search by type "twohrsnapbuy" sorted by "total_sales" with 20
        // items per page, and it starts at pageNum 0 rather than 1 as the other searches do.
        Map<String,String> map=new HashMap<>();
        map.put("order","total_sales");
        map.put("keyWord","");
        map.put("pageNum","0");
        map.put("pageSize","20");
        map.put("cat","");
        map.put("type","twohrsnapbuy");
        homeModel.getShopAd(map);
    }

    @Override
    public void shopAdSuccess(List<SearchBean> listBean) {
        // A null list is dropped without calling the view's shopAdFail.
        if (listBean!=null){
            viewControl.shopAdSuccess(listBean);
        }
    }

    @Override
    public void shopAdFail() {
          viewControl.shopAdFail();
    }

    @Override
    public void shopAdLocalSuccess(String result) {
        viewControl.shopAdLocalSuccess(result);
    }

    @Override
    public void shopAdLocalFail() {

    }

    public void getLocalShopAd(){
        homeModel.getLocalShopAd();
    }

    public void saveLocalShopad(String result){
        // A null or empty result is never handed to the model, so this method cannot replace a
        // saved value with an empty one.
        if (!TextUtils.isEmpty(result)){
            homeModel.saveLocalShopAd(result);
        }

    }

}
