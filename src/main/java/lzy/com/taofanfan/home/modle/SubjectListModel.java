/*
 * Requests a subject product list with caller-supplied query parameters and passes the raw result
 * to the presenter. onSuccess forwards the list without checking for null or emptiness, so the
 * presenter has to handle both. Network errors and special response codes both map to
 * subjectListFail.
 */
package lzy.com.taofanfan.home.modle;

import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.SubjectListControl;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class SubjectListModel extends BaseModel {

    private SubjectListControl.PresenterControl presenterControl;

    public SubjectListModel(SubjectListControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void requestSubjectList(Map<String,String> map){
        httpService.getSubjectList(map).compose(this.<List<SearchBean>>getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SearchBean>>() {
                    @Override
                    public void onSuccess(List<SearchBean> list) {
                        presenterControl.subjectListSuccess(list);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.subjectListFail();
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        presenterControl.subjectListFail();
                    }
                });
    }
}
