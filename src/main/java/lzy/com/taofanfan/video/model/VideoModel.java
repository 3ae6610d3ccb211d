/*
 * Fetches one page of search results and forwards each outcome to the DataControl given in the
 * constructor. The request goes through the inherited httpService with the base class's scheduler
 * transformer. The observer separates the response into an extra JSON string, the list, errors and
 * special status codes, and both failure kinds end in fail.
 */
package lzy.com.taofanfan.video.model;

import android.util.Log;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.video.control.VideoControl;

/*视频数据请求*/
public class VideoModel extends BaseModel {


    private static final String TAG = "VideoModel";
    private VideoControl.DataControl dataControl;

    public VideoModel(VideoControl.DataControl dataControl) {
        this.dataControl = dataControl;
    }

    public void getVideoData(Map<String, String> map) {
        httpService.getSearchList(map)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SearchBean>>() {
                    @Override
                    public void getExtJsonStr(String s) {
                        super.getExtJsonStr(s);
                        // A null extra string is dropped, so that callback only receives non-null
                        // values.
                        if (s!=null) {
                            dataControl.getExtJsonSuccess(s);
                        }

                    }

                    @Override
                    public void onSuccess(List<SearchBean> searchBeen) {
                        Log.d(TAG, "onSuccess: " + searchBeen.size());
                        dataControl.success(searchBeen);
                        Log.d(TAG, "onSuccess: " + getCategory());
                    }

                    @Override
                    public void _onError(Throwable e) {
                        Log.d(TAG, "_onError: "+e.toString());
                        dataControl.fail(e.toString());
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // Special status codes take the same fail path as errors, passing on only
                        // the message.
                        dataControl.fail(message);
                    }
                });
    }
}
