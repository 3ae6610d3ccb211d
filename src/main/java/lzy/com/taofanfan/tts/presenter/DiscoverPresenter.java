/*
 * Drives the discover screen: it turns view arguments into request maps for DiscoverModel and, as
 * that model's PresenterControl, relays each result to the view. Only list loading keeps state:
 * listData accumulates pages, and index holds the page number of the latest getTtsData call, which
 * decides whether a successful page replaces or extends the list. Because index is overwritten on
 * every call, a response is judged by the latest page asked for, not the one it answers.
 */
package lzy.com.taofanfan.tts.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.DiscoverBean;
import lzy.com.taofanfan.tts.control.DiscoverControl;
import lzy.com.taofanfan.tts.model.DiscoverModel;

public class DiscoverPresenter implements DiscoverControl.PresenterControl {

    private DiscoverControl.ViewControl viewControl;
    private final DiscoverModel discoverModel;
    /**
     * The same list instance is handed to loadSuccess every time, so the view sees all pages
     * loaded so far.
     */
    private List<DiscoverBean> listData = new ArrayList<>();
    private int index;

    public DiscoverPresenter(DiscoverControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        discoverModel = new DiscoverModel(this);

    }

    public void getTtsData(int pageNum) {
        index = pageNum;
        Map<String, String> map = new HashMap<>();
        // Example: page 3 is sent as pageNum "3", with a fixed page size of "10" and startIndex
        // "1".
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("startIndex", "1");
        map.put("order", "");
        map.put("extJsonStr", "");
        discoverModel.getTtsListData(map);
    }

    //列表成功
    @Override
    public void requestListSuccess(List<DiscoverBean> list) {
        // Example: page 1 with 10 items clears and fills listData to 10; page 2 with 10 grows it
        // to 20; an empty page 3 leaves the 20 in place and reports 没有更多数据.
        if (list.size() > 0) {
            if (index == 1) {
                listData.clear();
            }
            listData.addAll(list);
            viewControl.loadSuccess(listData);
        } else {
            if (index == 1) {
                // An empty first page reports failure with an empty message, and the old listData
                // is kept.
                viewControl.loadFail("");
            } else {
                viewControl.loadFail("没有更多数据");
            }
        }
    }

    //列表失败
    @Override
    public void requestListFail(String message) {
        viewControl.loadFail(message);
    }

    /**
     * 请求淘口令
     */
    public void requestTbPassword(String title, String iconUrl, String couponLink) {
        Map<String, String> map = new HashMap<>();
        // The view's iconUrl and couponLink go out under the keys logo and url.
        map.put("title", title);
        map.put("logo", iconUrl);
        map.put("url", couponLink);
        discoverModel.requestTbPassword(map);
    }

    /**
     * 淘口令成功
     */
    @Override
    public void tbPasswordSuccess(String password) {
        viewControl.tbPasswordSuccess(password);
    }

    /**
     * 淘口令失败
     */
    @Override
    public void tbPasswordFail() {
        viewControl.tbPasswordFail();
    }

    /**
     * 淘口令失败
     */
    @Override
    public void tbPasswordFail(int code, String message) {
        viewControl.tbPasswordFail(code, message);
    }

    /**
     * 解析链接失败
     */
    @Override
    public void requestCouponLinkFail(String message) {
        viewControl.requestCouponLinkFail(message);
    }

    /**
     * 解析链接成功
     */
    @Override
    public void requestCouponLinkSuccess(String link) {
        viewControl.requestCouponLinkSuccess(link);
    }

    /**
     * 解析链接
     */
    public void requestCouponLink(String outerProductId) {
        discoverModel.requestCouponLink(outerProductId);
    }

    @Override
    public void requestCouponLinkFail(int code, String message) {
        viewControl.requestCouponLinkFail(code, message);
    }

    /**
     * 获取分享链接
     */
    public void requestShareUrl(String outProductId, String title, String productType) {
        Map<String, String> map = new HashMap<>();
        // Only the title is sent in the map; the product id travels as a separate argument.
        map.put("title", title);
        discoverModel.requestShareUrl(outProductId, map);
    }

    @Override
    public void shareUrlSuccess(String url) {
        viewControl.shareUrlSuccess(url);
    }

    @Override
    public void shareUrlFail() {
        viewControl.shareUrlFail();
    }
}
