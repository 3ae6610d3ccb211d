/*
 * Requests a subject's product list by content type and subtitle, then relays the result or the
 * failure to the view.
 */
package lzy.com.taofanfan.home.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.SubjectListControl;
import lzy.com.taofanfan.home.modle.SubjectListModel;

public class SubjectListPresenter implements SubjectListControl.PresenterControl {
    private SubjectListControl.ViewControl viewControl;
    private final SubjectListModel subjectListModel;

    public SubjectListPresenter(SubjectListControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        subjectListModel = new SubjectListModel(this);
    }

    public void requestSubjectList(String id, String subTitle) {
        Map<String, String> map = new HashMap<>();
        // The id goes under contentType and the subtitle under subContent.
        map.put("contentType", id);
        map.put("subContent", subTitle);
        subjectListModel.requestSubjectList(map);
    }


    @Override
    public void subjectListSuccess(List<SearchBean> data) {
        // An empty list is not relayed, so the view receives neither a success call nor a failure
        // call for it.
        if (data.size() > 0) {
            viewControl.subjectListSuccess(data);
        }
    }

    @Override
    public void subjectListFail() {
        viewControl.subjectListFail();
    }
}
