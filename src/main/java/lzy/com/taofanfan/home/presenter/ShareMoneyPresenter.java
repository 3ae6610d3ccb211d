/*
 * Builds request maps for a tb password and a share URL, hands them to a ShareMoneyModel that
 * calls back into this presenter, and relays the results to the view. tbPasswordFail is empty, so
 * a failed password request makes no view call, while shareUrlFail is passed on.
 */
package lzy.com.taofanfan.home.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.home.control.ShareMoneyControl;
import lzy.com.taofanfan.home.modle.ShareMoneyModel;

public class ShareMoneyPresenter implements ShareMoneyControl.PresenterControl {


    private ShareMoneyControl.ViewControl viewControl;
    private ShareMoneyModel shareMoneyModel;

    public ShareMoneyPresenter(ShareMoneyControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        shareMoneyModel = new ShareMoneyModel(this);
    }

    //获得淘宝口令
    public void requestTbPassword(String sub_title, String pic_url, String couponLink) {
        // The keys title, logo and url carry the subtitle, the picture URL and the coupon link.
        Map<String, String> map = new HashMap<>();
        map.put("title", sub_title);
        map.put("logo", pic_url);
        map.put("url", couponLink);
        shareMoneyModel.requestTbPassword(map);
    }

    @Override
    public void tbPasswordSuccess(String password) {
        viewControl.tbPasswordSuccess(password);
    }

    @Override
    public void tbPasswordFail() {

    }

    //分享链接
    public void requestShareUrl(String outProductId, String title, String productType) {
        Map<String, String> params = new HashMap<>();
        // The product id goes to the model as its own argument; the title is the only map entry.
        params.put("title", title);
        shareMoneyModel.requestShareUrl(outProductId, params);
    }

    @Override
    public void shareUrlSuccess(String result) {
        viewControl.shareUrlSuccess(result);
    }

    @Override
    public void shareUrlFail() {
        viewControl.shareUrlFail();
    }
}
