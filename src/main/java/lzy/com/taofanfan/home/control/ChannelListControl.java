/*
 * Callback contracts for a channel list: the model side reports entries or a failure message, and
 * the view side builds its adapter from those entries.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.ChannelListBean;

public interface ChannelListControl {
    interface ViewControl {
        void initAdapter(List<ChannelListBean.DataIndexEntity> listBeen);

    }

    interface ModelControl {
        void success(List<ChannelListBean.DataIndexEntity> channelListBeens);

        void fail(String msg);
    }

}
