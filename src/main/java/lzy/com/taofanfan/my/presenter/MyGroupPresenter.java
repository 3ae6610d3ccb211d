/*
 * Requests the group list for a level id through a MyGroupModel created with this presenter as its
 * callback target.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.List;

import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.my.control.MyGroupControl;
import lzy.com.taofanfan.my.model.MyGroupModel;

/**
 * 我的分享--->级别
 */
public class MyGroupPresenter implements MyGroupControl.PresenterControl {

    private MyGroupControl.ViewControl viewControl;

    private final MyGroupModel myGroupModel;

    public MyGroupPresenter(MyGroupControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        // The model receives this presenter so it can report back through groupSuccess and
        // groupFail.
        myGroupModel = new MyGroupModel(this);
    }

    public void getGroup(String levelId) {
        myGroupModel.getGroup(levelId);
    }

    @Override
    public void groupSuccess(List<MyGroupBean> list) {

    }

    @Override
    public void groupFail() {

    }
}
