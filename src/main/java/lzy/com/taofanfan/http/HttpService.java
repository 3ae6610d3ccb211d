/*
 * Retrofit service interface that maps each server endpoint to a Java method. Relative paths
 * resolve against the base URL given to the Retrofit builder in HttpUtils. Methods returning
 * Observable wrap their payload in HttpResult and need the RxJava2 call adapter, which only
 * HttpUtils.getInstance installs. Methods returning Call give back the bean or String directly,
 * and the caller must enqueue or execute them. Every request passes through the header interceptor
 * of the shared OkHttp client, so no method declares token or platform headers itself.
 */
package lzy.com.taofanfan.http;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.CategoryBean;
import lzy.com.taofanfan.bean.ChannelListBean;
import lzy.com.taofanfan.bean.DiscoverBean;
import lzy.com.taofanfan.bean.DrawRecordBean;
import lzy.com.taofanfan.bean.IndexBannerBean;
import lzy.com.taofanfan.bean.IndexChannelBean;
import lzy.com.taofanfan.bean.InviteBean;
import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.bean.MyTeamCountBean;
import lzy.com.taofanfan.bean.NewCategoryBean;
import lzy.com.taofanfan.bean.NewHomeBean;
import lzy.com.taofanfan.bean.OrderListBean;
import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.bean.ProductCollectionBean;
import lzy.com.taofanfan.bean.ProductDetailBean;
import lzy.com.taofanfan.bean.RegisterLogin3;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.bean.SimpleItemBean;
import lzy.com.taofanfan.bean.SplashBean;
import lzy.com.taofanfan.bean.TodayCouponBean;
import lzy.com.taofanfan.bean.TtsBean;
import lzy.com.taofanfan.bean.TtsPopupBean;
import lzy.com.taofanfan.bean.UserFansBean;
import lzy.com.taofanfan.bean.UserInfoBean;
import lzy.com.taofanfan.bean.UserPointsBean;
import lzy.com.taofanfan.bean.VideoUrlBean;
import lzy.com.taofanfan.request.User;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpService {
    /**
     * The code segment replaces {code} in the path, so a value such as "splash" becomes a GET to
     * content/splash.
     */
    @GET("content/{code}")
    Observable<HttpResult<List<SplashBean>>> getContent(@Path("code") String code);

    /**
     * The map is serialized as the request body by the registered converter factory, so each key
     * becomes a body field rather than a query parameter.
     */
    @POST("user/login")
    Observable<HttpResult<String>> getLogin(@Body Map<String, String> param);

    @POST("user/register")
    Observable<HttpResult<String>> getReqister(@Body Map<String, String> param);

    /**
     * A form-encoded POST to the same path that checkCollectionProduct reads with GET; the product
     * id goes in the path and the title in the form body.
     */
    @FormUrlEncoded
    @POST("userrpcollect/{productId}")
    Observable<HttpResult<String>> getCollectProduct(@Path("productId") String productId, @Field("title") String title);

    /**
     * The mobile number becomes a path segment and type is appended as ?type=..., giving for
     * example sms/send/{mobile}?type=1.
     */
    @GET("sms/send/{mobile}")
    Observable<HttpResult<Object>> getSms(@Path("mobile") String mobile, @Query("type") String type);

    @POST("user/loginInBy3rd")
    Observable<HttpResult<RegisterLogin3>> getLoginBy3(@Body Map<String, String> param);

    @GET("index/slideshow")
    Observable<HttpResult<List<IndexBannerBean>>> getIndexSlideShow();

    @GET("index/channel")
    Observable<HttpResult<List<IndexChannelBean>>> getIndexChannel();
    @GET("productcategory/index")
    Observable<HttpResult<List<NewHomeBean>>> getHomeTabData();

    /**
     * Returns a raw Call with no HttpResult envelope; each map entry becomes a query parameter
     * after the channel id path segment.
     */
    @GET("channel/show/{channelId}")
    Call<ChannelListBean> getChannelList(@Path("channelId") int channelId, @QueryMap Map<String, String> param);

    //首页优惠券特价
    @GET("index/todaycoupon")
    Call<TodayCouponBean> getTodayCoupon(@Query("pageNum") int pageNum, @Query("pageSize") String pageSize);

    //首页优惠券直播
    @GET("index/couponlive")
    Observable<HttpResult<List<SearchBean>>> getCouponLive(@QueryMap Map<String, String> param);

    //用户邀请信息
    @GET("user/invite")
    Observable<HttpResult<InviteBean>> getInvite();

    //用户钱包信息
    @GET("userwallet/info")
    Observable<HttpResult<UserPointsBean>> getUserPoints();

    //用户基本信息
    @GET("user/info")
    Observable<HttpResult<UserInfoBean>> getUserInfo();

    //用户团队数
    @GET("user/groupcount")
    Observable<HttpResult<MyTeamCountBean>> getTeamCount();

    //修改用户基本信息
    @FormUrlEncoded
    @POST("user/upbaseinfo")
    Observable<HttpResult<Object>> modifyBaseInfo(@FieldMap Map<String, String> param);

    /**
     * Each Part in the list is sent as its own multipart section, so the caller must build the
     * parts with names and content types already set.
     */
    @Multipart
    @POST("file/upload")
    Observable<HttpResult<String>> uploadHeaderIcon(@Part List<MultipartBody.Part> param);

    /**
     * Takes no parameters; identity comes only from the access-token header that the interceptor
     * adds.
     */
    @GET("productcategory/list")
    Observable<HttpResult<List<NewCategoryBean>>> getProductcategory();

    //获取分成明细列表
    @GET("rorderbounty/list")
    Observable<HttpResult<List<SetmentListBean>>> getSettementList(@QueryMap Map<String, String> param);

    //提交提现申请
    @FormUrlEncoded
    @POST("userwallet/drawapply")
    Observable<HttpResult<Object>> submitMoney(@FieldMap Map<String, String> param);

    //获取用户支付宝账号信息
    @GET("user/alipayinfo")
    Observable<HttpResult<PayInfoBean>> getUserPayInfo();

    //绑定用户支付宝账号
    @POST("user/bindalipay")
    Observable<HttpResult<Object>> bindUserPayInfo(@Body Map<String, String> param);

    //商品详情
    @GET("rproduct/detail/{rProductId}")
    Call<ProductDetailBean> getProductDetail(@Path("rProductId") String productId, @Query("title") String title);

    /**
     * The query map carries paging and filter keys chosen by the caller; an empty map sends the
     * bare path.
     */
    @GET("rindrp/selection")
    Observable<HttpResult<List<DiscoverBean>>> getDiscover(@QueryMap Map<String, String> param);

    //获取提现记录
    @GET("userwallet/drawlist")
    Observable<HttpResult<DrawRecordBean>> getDrawRecord(@QueryMap Map<String, String> param);

    /**
     * The map goes in the POST body, just as for login and register.
     */
    @POST("user/findpwd")
    Observable<HttpResult<Object>> getFindPassword(@Body Map<String, String> param);

    /**
     * The keys in the query map are passed through as they are, with no fixed parameter names.
     */
    @GET("tbk/tpwd")
    Observable<HttpResult<String>> getTbPassword(@QueryMap Map<String, String> param);

    @GET("user/logout")
    Observable<HttpResult<Object>> getLoginOut();

    //分享分给好友链接
    @GET("rproduct/share/{productId}")
    Observable<HttpResult<String>> getShareUrl(@Path("productId") String productId, @QueryMap Map<String, String> map);

    /**
     * The query map keys, such as paging or status filters, are decided by the caller and not
     * declared here.
     */
    @GET("rorder/list")
    Observable<HttpResult<List<OrderListBean>>> getOrderList(@QueryMap Map<String, String> param);

    @GET("tts/list")
    Observable<HttpResult<List<TtsBean>>> getTtsList(@QueryMap Map<String, String> param);

    @GET("tts/pros/{essayId}")
    Observable<HttpResult<TtsPopupBean>> getTtsDetailList(@Path("essayId") String essayId);

    /**
     * Only the page number is sent; the server picks the page size.
     */
    @GET("userrpcollect/list")
    Observable<HttpResult<List<ProductCollectionBean>>> getCollectList(@Query("pageNum") int pageNum);

    /**
     * Both values go in the query string, so the access token travels in the URL as well as in the
     * header added by the interceptor.
     */
    @GET("tbk/scpinfosaveforcode")
    Observable<HttpResult<Object>> getTaoBaoLogin(@Query("code") String code, @Query("tffAccessToken") String tffAccessToken);

    //查询是否收藏过商品
    @GET("userrpcollect/{productId}")
    Observable<HttpResult<String>> checkCollectionProduct(@Path("productId") String productId);

    /**
     * The Java argument pageCount is sent under the query name pageSize.
     */
    @GET("user/group")
    Observable<HttpResult<List<MyGroupBean>>> getGroup(@Query("level") String level, @Query("pageNum") int pageNum, @Query("pageSize") int pageCount);

    @GET("tbk/wdetail/{numId}")
    Observable<HttpResult<List<String>>> getWdetail(@Path("numId") String numId);

    @GET("userwallet/income")
    Observable<HttpResult<UserFansBean>> getProfit(@QueryMap Map<String, String> param);

    @GET("tbk/twoinone/{numId}")
    Observable<HttpResult<Object>> getCouponLink(@Path("numId") String numId);

    /**
     * The order number becomes a single path segment, so it must not contain a slash.
     */
    @GET("rorder/claim/{orderNo}")
    Observable<HttpResult<String>> getClaimOrder(@Path("orderNo") String orderNo);

    @GET("index/hotproduct")
    Observable<HttpResult<List<SearchBean>>> getHotProduct();

    @GET("index/category")
    Observable<HttpResult<List<CategoryBean>>> getCategory();

    @GET("rproduct/search")
    Observable<HttpResult<List<SearchBean>>> getSearchList(@QueryMap Map<String, String> param);

    @POST("user/regsetpwd")
    Observable<HttpResult<String>> setPassword(@Body Map<String, String> param);

    @POST
    Call<String> postUser(@Url String url, @Body User user);

    @Multipart
    @POST
    Call<String> postFile(@Url String url, @Part MultipartBody.Part file);

    /**
     * The annotation order does not matter to Retrofit; the two fields are sent form-encoded to
     * the URL the caller supplies.
     */
    @POST
    @FormUrlEncoded
    Call<String> postKey(@Url String url, @Field("userId") String userId, @Field("password") String password);

    @GET("rproduct/similar/{outerProductId}")
    Observable<HttpResult<List<SearchBean>>> getLikeProduct(@Path("outerProductId") String outerProductId);

    /**
     * The entire relative path is the argument, so any endpoint under the base URL can be fetched
     * as a String.
     */
    @GET("{username}")
    Call<String> getSplash(@Path("username") String username);

    @GET("rorderbounty/gorderlist")
    Observable<HttpResult<List<SetmentListBean>>> getTeamSettementList(@QueryMap Map<String, String> param);

    /**
     * No parameters; the payload is a single VideoUrlBean rather than a list.
     */
    @GET("dic/list")
    Observable<HttpResult<VideoUrlBean>> getVideoUrl();

    @GET("tbk/simpleiteminfo/{numId}")
    Observable<HttpResult<SimpleItemBean>> getSimpleItemInfo(@Path("numId") String numId);

    @GET("content/detail")
    Observable<HttpResult<List<SearchBean>>> getSubjectList(@QueryMap Map<String, String> param);
}
