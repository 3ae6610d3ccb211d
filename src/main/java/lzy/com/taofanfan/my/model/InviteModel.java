/*
 * Loads invite data with a request that takes no parameters and passes the InviteBean to the
 * presenter. Any failure, thrown or signalled through dealSpecialCode, becomes inviteDataFail with
 * no details.
 */
package lzy.com.taofanfan.my.model;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.InviteBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.InviteControl;

public class InviteModel extends BaseModel {

    private InviteControl.PresenterControl presenterControl;

    public InviteModel(InviteControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 获取邀请数据
     */
    public void getInvite() {
        httpService.getInvite()
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<InviteBean>() {
                    @Override
                    public void onSuccess(InviteBean inviteBean) {
                        // The bean is forwarded without a null check, unlike the getUserInfo
                        // handlers in LoginNewModel and MyModel, so the presenter must handle null
                        // itself.
                        presenterControl.inviteDataSuccess(inviteBean);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.inviteDataFail();
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.inviteDataFail();
                    }
                });
    }
}
