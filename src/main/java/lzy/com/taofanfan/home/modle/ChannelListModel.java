/*
 * Requests one channel's product list with the given query parameters through Retrofit's
 * asynchronous enqueue and reports either the data or a message to the model control. Exactly one
 * of success or fail is called per request.
 */
package lzy.com.taofanfan.home.modle;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.ChannelListBean;
import lzy.com.taofanfan.home.control.ChannelListControl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Channel product list; the service returns the bare ChannelListBean, so the status code is
 * checked here.
 */
public class ChannelListModel extends BaseModel {
    private ChannelListControl.ModelControl modelControl;

    public ChannelListModel(ChannelListControl.ModelControl modelControl) {
        this.modelControl = modelControl;
    }

    public void getChannelListData(int channelId, Map<String, String> map) {
        httpService.getChannelList(channelId, map).enqueue(new Callback<ChannelListBean>() {
            @Override
            public void onResponse(Call<ChannelListBean> call, Response<ChannelListBean> response) {
                ChannelListBean body = response.body();
                // A missing body (for example after an HTTP error status), a statusCode other than
                // 200, or null data all go to fail.
                if (body != null && body.statusCode == 200 && body.data != null) {
                    modelControl.success(body.data);
                } else {
                    // The body's own message is preferred; without a body the HTTP reason phrase
                    // is used, for example the text of a 404.
                    modelControl.fail(body != null ? body.message : response.message());
                }
            }

            @Override
            public void onFailure(Call<ChannelListBean> call, Throwable t) {
                // Network and parse errors report the throwable's text.
                modelControl.fail(t.toString());
            }
        });
    }
}
