/*
 * Requests the first page of up to ten items for a channel and hands the result list straight to
 * the view's adapter. The presenter implements the channel model's callback interface, so the
 * model it creates reports back through success and fail.
 */
package lzy.com.taofanfan.home.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.ChannelListBean;
import lzy.com.taofanfan.home.control.ChannelListControl;
import lzy.com.taofanfan.home.modle.ChannelListModel;

public class ChannleListPresenter implements ChannelListControl.ModelControl {

    private ChannelListControl.ViewControl viewControl;
    private ChannelListModel channelListModel;
    public ChannleListPresenter(ChannelListControl.ViewControl viewControl) {
        this.viewControl=viewControl;
        channelListModel =new ChannelListModel(this);

    }

    public void getChannelListData(int channelId,String channelType){
        Map<String,String> map=new HashMap<>();
        map.put("channelType",channelType);
        map.put("pageNum","1");
        // Every call asks for page 1, so only the first ten items of a channel are loaded.
        map.put("pageSize",10+"");
        channelListModel.getChannelListData(channelId,map);
    }


    @Override
    public void success(List<ChannelListBean.DataIndexEntity> list) {
        viewControl.initAdapter(list);
    }


    @Override
    public void fail(String msg) {

    }


}
