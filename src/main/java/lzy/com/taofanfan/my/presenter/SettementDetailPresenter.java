/*
 * Loads paid-off settlement records page by page and keeps every page fetched so far in one list.
 * The whole list goes to the view after each non-empty page. requestSettementList remembers the
 * requested page number. The success callback uses that number to decide whether to reset the
 * list, append to it, or report an empty or exhausted result.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SetmentListBean;
import lzy.com.taofanfan.my.control.SettementDetailControl;
import lzy.com.taofanfan.my.model.SettementDetailModel;

public class SettementDetailPresenter implements SettementDetailControl.PresenterControl{

    private final SettementDetailModel settementDetailModel;

    private SettementDetailControl.ViewControl viewControl;
    private List<SetmentListBean> listData=new ArrayList<>();
    /**
     * Holds the page most recently requested. Each response is judged against it, so a response is
     * treated as belonging to the latest request.
     */
    private int index;

    public SettementDetailPresenter(SettementDetailControl.ViewControl viewControl){
        this.viewControl=viewControl;
        settementDetailModel=new SettementDetailModel(this);
    }

    public void requestSettementList(int pageNum) {
        this.index=pageNum;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum",""+pageNum);
        map.put("pageSize",""+20);
        map.put("status", "PayOff");
        settementDetailModel.requestSettementList(map);
    }

    @Override
    public void settmentListSuccess(List<SetmentListBean> setmentListBeen) {
        // Example: page 1 with 20 items resets the list and leaves 20; page 2 with 5 items then
        // gives 25. A null or empty page 1 shows the empty state, and an empty later page shows
        // the "no more data" message.
        if (setmentListBeen!=null && setmentListBeen.size()>0){
            if (index==1){
                listData.clear();
            }
            listData.addAll(setmentListBeen);
            viewControl.settmentListSuccess(listData);
        }else {
            if (index==1){
                viewControl.showEmpty();
            }else {
                viewControl.showMore("没有更多数据");
            }
        }
    }

    @Override
    public void settmentListFail() {
        viewControl.settmentListFail();
    }
}
