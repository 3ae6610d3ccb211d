/*
 * Sits between the video list view and VideoModel: requestData builds the query for one page, and
 * the model's callbacks come back here. Results build up across pages in listData, which is reset
 * when page 1 arrives, and the whole list is handed to the view each time.
 */
package lzy.com.taofanfan.video.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.video.control.VideoControl;
import lzy.com.taofanfan.video.model.VideoModel;

/**
 * 中间人，构造参数中传递视图接口
 */
public class VideoPresenter implements VideoControl.DataControl {

    private VideoControl.ViewControl viewControl;
    private final VideoModel model;
    private int pageNum;
    /**
     * The view receives this same instance each time, so it changes in place across pages.
     */
    private List<SearchBean> listData = new ArrayList<>();

    public VideoPresenter(VideoControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        model = new VideoModel(this);
    }

    public void requestData(int pageNum,
                            String type,
                            String extJsonStr) {
        // Kept so the later asynchronous result can tell a refresh (page 1) from loading more.
        this.pageNum = pageNum;
        Map<String, String> map = new HashMap<>();
        map.put("order", "total_sales");
        map.put("keyWord", "");
        map.put("pageNum", pageNum + "");
        map.put("cat", "");
        map.put("pageSize", "20");
        map.put("type", type);
        if (!TextUtils.isEmpty(extJsonStr)) {
            map.put("extJsonStr", extJsonStr);
        }
        model.getVideoData(map);
    }

    @Override
    public void success(List<SearchBean> listData) {
        // Example: page 1 with 20 items replaces the list; page 2 with 0 items shows the
        // no-more-data message; page 1 with 0 items does nothing, so the old list stays.
        if (listData.size() > 0) {
            if (pageNum == 1) {
                this.listData.clear();
            }
            this.listData.addAll(listData);
            viewControl.initAdapter(this.listData);
        } else {
            if (pageNum != 1) {
                viewControl.loadFail("不要上拉，没有更多数据喽");
            }
        }
    }

    @Override
    //拿到ext_json_str之后设置给前端视图对象（召唤神龙）
    public void getExtJsonSuccess(String extJsonStr) {
        viewControl.getExtJsonSuccess(extJsonStr);
    }

    @Override
    public void fail(String message) {
        viewControl.loadFail(message);
    }
}
