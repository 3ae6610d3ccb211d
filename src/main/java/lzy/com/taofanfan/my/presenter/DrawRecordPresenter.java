/*
 * Loads withdrawal records page by page into one growing list. requestDrawRecordData stores the
 * requested page in index before it calls the model. drawRecordSuccess reads index to decide
 * whether to restart the list, append to it, or report either an empty state or no more pages.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.DrawRecordBean;
import lzy.com.taofanfan.my.control.DrawRecordControl;
import lzy.com.taofanfan.my.model.DrawRecordModel;

/**
 * 提现记录
 */
public class DrawRecordPresenter implements DrawRecordControl.PresenterControl {
    private DrawRecordControl.ViewControl viewControl;
    /**
     * Holds the page of the most recent request, where 1 is the first page. Each response is
     * judged against this value.
     */
    private int index;
    private final DrawRecordModel drawRecordModel;

    /**
     * The same list object goes to the view on every success, so it grows across pages.
     */
    private List<DrawRecordBean.DrawRecordIndexEntity> listData = new ArrayList<>();

    public DrawRecordPresenter(DrawRecordControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        drawRecordModel = new DrawRecordModel(this);
    }

    public void requestDrawRecordData(int pageNum) {
        this.index = pageNum;
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        drawRecordModel.requestDrawRecordData(params);
    }


    @Override
    public void drawRecordSuccess(DrawRecordBean drawRecordBean) {
        // A null bean, a null list and an empty list all count as no data. For example, an empty
        // result for page 3 calls showMore, while one for page 1 calls showEmpty.
        if (drawRecordBean != null && drawRecordBean.drawRecord != null && drawRecordBean.drawRecord.size() > 0) {

            if (index == 1) {
                listData.clear();
            }
            listData.addAll(drawRecordBean.drawRecord);
            viewControl.drawRecordSuccess(listData, drawRecordBean.dicStr);

        } else {
            if (index == 1) {
                viewControl.showEmpty();
            } else {
                viewControl.showMore();
            }
        }
    }

    @Override
    public void drawRecordFail() {
        viewControl.drawRecordFail();
    }

}
