/*
 * Contracts for the video list: ViewControl is what the presenter drives, and DataControl is how
 * the model reports results back to the presenter.
 */
package lzy.com.taofanfan.video.control;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;

public interface VideoControl {

    interface ViewControl {
        void initAdapter(List<SearchBean> listData);

        void loadFail(String message);

        //拿到ext_json_str之后设置给前端视图对象（召唤神龙）
        void getExtJsonSuccess(String extStrJson);

        void initData();
    }

    interface DataControl {
        void success(List<SearchBean> listData);

        void fail(String message);

        //拿到ext_json_str之后设置给前端视图对象（召唤神龙）
        void getExtJsonSuccess(String extStrJson);
    }
}
