/*
 * Backs the product detail screen by loading several pieces of product data and reporting each
 * result to the ModelControl given at construction. It loads the product detail, item info, a
 * detail string list, related products, collection state, a coupon link and a share URL.
 * requestProductDetailData alone uses a Retrofit Call with enqueue and checks both the HTTP status
 * and the body's statusCode itself. The other requests go through compose and subscribe with
 * BaseObserver. The methods share no state besides modelControl.
 */
package lzy.com.taofanfan.home.modle;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.ProductDetailBean;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SimpleItemBean;
import lzy.com.taofanfan.home.control.ProductDetailControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailModel extends BaseModel {
    private static final String TAG = "ProductDetailModel";
    private ProductDetailControl.ModelControl modelControl;

    public ProductDetailModel(ProductDetailControl.ModelControl modelControl) {
        this.modelControl = modelControl;
    }

    public void requestProductDetailData(String id, String type) {
        // enqueue runs the call asynchronously, so this method returns before either callback
        // fires.
        httpService.getProductDetail(id, type).enqueue(new Callback<ProductDetailBean>() {
            @Override
            public void onResponse(Call<ProductDetailBean> call, Response<ProductDetailBean> response) {
                // A response that is not HTTP-successful goes to loadFail with its HTTP status.
                if (response.isSuccessful()) {
                    // Inside an HTTP success, the body's own statusCode must equal 200. For
                    // example, a body with statusCode 500 and message "x" reports loadFail("x"),
                    // and a null body reports loadFail(null).
                    if (response.body() != null && response.body().statusCode == 200) {
                        // With statusCode 200 but null data, neither loadSuccess nor loadFail is
                        // called.
                        if (response.body().data != null) {
                            modelControl.loadSuccess(response.body().data);
                        }
                    } else {
                        modelControl.loadFail(response.body() != null ? response.body().message : null);
                    }
                } else {
                    // For example, an HTTP 404 yields the fixed prefix followed by "404".
                    modelControl.loadFail("网络请求错误" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ProductDetailBean> call, Throwable t) {
                // Transport failures such as a lost connection arrive here, and the throwable's
                // toString is appended to the same prefix used for HTTP errors.
                modelControl.loadFail("网络请求错误" + t.toString());
            }
        });
    }


    //获取商品信息
    public void requestProductWebData(String num_id) {
        httpService.getSimpleItemInfo(num_id).compose(getSchedulersTransformer()).subscribe(new BaseObserver<SimpleItemBean>() {
            @Override
            public void onSuccess(SimpleItemBean s) {
                // Only a non-null SimpleItemBean reaches loadWebDataSuccess; errors and special
                // codes produce no callback.
                if (null != s) {
                    modelControl.loadWebDataSuccess(s);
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

    //获取详情
    public void requestProductWdetail(String num_id) {
        httpService.getWdetail(num_id).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> s) {
                if (null != s) {
                    modelControl.loadWdetailSuccess(s);
                }
            }

            @Override
            public void _onError(Throwable e) {
                // The exception text here, and the server message in dealSpecialCode, both feed
                // loadWdetailFail, so the failure always carries a String.
                modelControl.loadWdetailFail(e.toString());
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                modelControl.loadWdetailFail(message);
            }
        });
    }



    //获取猜你喜欢商品
    public void requestLikeProduct(String num_id) {
        httpService.getLikeProduct(num_id).compose(getSchedulersTransformer()).subscribe(new BaseObserver<List<SearchBean>>() {

            @Override
            public String getCategory() {
                // Returns the inherited value unchanged, so this observer behaves as if
                // getCategory were not overridden.
                return super.getCategory();
            }

            @Override
            public void onSuccess(List<SearchBean> s) {
                if (null != s) {
                    modelControl.loadLikeProductSuccess(s);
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
    //收藏商品
    public void requestCollect(String num_id,String type) {
        httpService.getCollectProduct(num_id,type).compose(getSchedulersTransformer()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String flag) {
                // Reports through checkCollectionSuccess, the same callback checkCollection uses,
                // so one receiver method handles both the collect result and the check result. No
                // null check is made on the flag.
                modelControl.checkCollectionSuccess(flag);
            }

            @Override
            public void _onError(Throwable e) {

            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }
        });
    }


    //检查是否已收藏
    public void checkCollection(String num_id) {
        httpService.checkCollectionProduct(num_id).compose(getSchedulersTransformer()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String flag) {
                modelControl.checkCollectionSuccess(flag);
            }

            @Override
            public void _onError(Throwable e) {
            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }
        });
    }

    //请求优惠卷链接
    public void requestCouponLink(String outerProductId) {
        httpService.getCouponLink(outerProductId).compose(getSchedulersTransformer()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                // Special codes keep their numeric code through the two-argument
                // requestCouponLinkFail, while errors use the one-argument overload with the
                // exception text.
                modelControl.requestCouponLinkFail(code, message);
            }

            @Override
            public void onSuccess(Object s) {
                if (null != s) {
                    // The payload is typed as Object, so the receiver gets its toString form.
                    modelControl.requestCouponLinkSuccess(s.toString());
                }
            }

            @Override
            public void _onError(Throwable e) {
                modelControl.requestCouponLinkFail(e.toString());
            }
        });
    }
    /**
     * Sends the product id together with the caller's extra parameters. A success hands the string
     * on unchecked, and both failure paths call shareUrlFail without any detail.
     */
    public void requestShareUrl(String outerProductId,Map<String, String> maps) {
        httpService.getShareUrl(outerProductId ,maps).compose(getSchedulersTransformer()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String s) {
                modelControl.shareUrlSuccess(s);
            }

            @Override
            public void _onError(Throwable e) {
                modelControl.shareUrlFail();
            }


            @Override
            protected void dealSpecialCode(int code, String message) {
                modelControl.shareUrlFail();
            }
        });
    }

    //淘宝登录
    public void requestTaoLogin(String code, String token) {
        httpService.getTaoBaoLogin(code, token).compose(getSchedulersTransformer()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void _onError(Throwable e) {
            }
        });
    }

}
