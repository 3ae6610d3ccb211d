/*
 * View and presenter callbacks for a draw-record list; the presenter side takes the whole bean,
 * while the view gets its entry list and its DicStrIndexEntity apart.
 */
package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.DrawRecordBean;

public interface DrawRecordControl {

    interface ViewControl{
        void drawRecordSuccess(List<DrawRecordBean.DrawRecordIndexEntity> drawRecordIndexEntities, DrawRecordBean.DicStrIndexEntity dicStr);
        void drawRecordFail();
        void showMore();
        void showEmpty();
    }

    interface PresenterControl{
        void drawRecordSuccess(DrawRecordBean data);
        void drawRecordFail();
    }
}
