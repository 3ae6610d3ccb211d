/*
 * Loads the list screen page by page through TtsModel and relays outcomes to the view, appending
 * each page to listData unless the latest request was for page 1, which clears it first.
 */
package lzy.com.taofanfan.tts.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.TtsBean;
import lzy.com.taofanfan.tts.control.TtsControl;
import lzy.com.taofanfan.tts.model.TtsModel;

public class TtsPresenter implements TtsControl.PresenterControl {

    private TtsControl.ViewControl viewControl;
    private final TtsModel ttsModel;
    private List<TtsBean> listData = new ArrayList<>();
    private int index;

    public TtsPresenter(TtsControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        ttsModel = new TtsModel(this);

    }

    public void getTtsData(int pageNum) {
        index = pageNum;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        ttsModel.getTtsListData(map);
    }

    //淘口令列表成功
    @Override
    public void requestListSuccess(List<TtsBean> list) {
        // An empty page produces no view callback and leaves listData unchanged.
        if (list.size() > 0) {
            if (index == 1) {
                listData.clear();
            }
            listData.addAll(list);
            // The view receives the accumulating list itself, not just the new page.
            viewControl.loadSuccess(listData);
        }
    }

    //淘口令列表失败
    @Override
    public void requestListFail(String message) {
        viewControl.loadFail(message);
    }


}
