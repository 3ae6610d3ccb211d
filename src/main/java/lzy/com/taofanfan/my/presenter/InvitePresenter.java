/*
 * Fetches invite data through an InviteModel and passes it to the view.
 */
package lzy.com.taofanfan.my.presenter;

import lzy.com.taofanfan.bean.InviteBean;
import lzy.com.taofanfan.my.control.InviteControl;
import lzy.com.taofanfan.my.model.InviteModel;

/**
 * 邀请
 */
public class InvitePresenter implements InviteControl.PresenterControl {

    private InviteControl.ViewControl viewControl;

    private final InviteModel inviteModel;

    public InvitePresenter(InviteControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        inviteModel = new InviteModel(this);
    }

    public void getInvite() {
        inviteModel.getInvite();
    }

    @Override
    public void inviteDataSuccess(InviteBean inviteBean) {
        // A null bean is treated as a failure. The view therefore gets inviteDataFail in two
        // cases: when the model returns null and when the model reports a failure.
        if (inviteBean != null) {
            viewControl.inviteDataSuccess(inviteBean);
        } else {
            viewControl.inviteDataFail();
        }
    }

    @Override
    public void inviteDataFail() {
        viewControl.inviteDataFail();
    }
}
