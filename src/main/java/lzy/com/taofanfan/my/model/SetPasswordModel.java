/*
 * Submits a password change as a parameter map through the inherited httpService and reports the
 * result to the presenter via a BaseObserver composed with getSchedulersTransformer.
 */
package lzy.com.taofanfan.my.model;

import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.SetPasswordControl;

public class SetPasswordModel extends BaseModel {
    private SetPasswordControl.PresenterControl presenterControl;

    public SetPasswordModel ( SetPasswordControl.PresenterControl presenterControl ) {
        this.presenterControl = presenterControl;
    }

    /**
     * The map is sent unchanged. Server error codes and thrown errors both end in the same
     * no-argument submitPasswordFail, and the response string is ignored on success.
     */
    public void submitPassword( Map<String,String> map ){
        httpService.setPassword(map).compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess ( String o ) {
                presenterControl.submitPasswordSuccess();
            }

            @Override
            public void _onError ( Throwable e ) {
                presenterControl.submitPasswordFail();
            }

            @Override
            protected void dealSpecialCode ( int errCode, String errMessage ) {
                presenterControl.submitPasswordFail();
            }
        });
    }
}
