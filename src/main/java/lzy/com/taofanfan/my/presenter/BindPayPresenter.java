/*
 * Binds an Alipay account in two steps through a BindPayModel that the presenter creates for
 * itself. requestCode asks for an SMS code, and requestBindPay sends the account details together
 * with that code as checkCode. The model reports back through the PresenterControl callbacks, and
 * each one passes its result to the view unchanged.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.my.control.BindPayControl;
import lzy.com.taofanfan.my.model.BindPayModel;

public class BindPayPresenter implements BindPayControl.PresenterControl {

    private BindPayControl.ViewControl viewControl;

    private BindPayModel bindPayModel;

    public BindPayPresenter(BindPayControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        // The model receives this presenter so it can call requestCodeSuccess, requestCodeFail,
        // bindSuccess and bindFail.
        bindPayModel = new BindPayModel(this);
    }

    public void requestCode(String mobile) {
        // Tags the SMS request with the fixed type "BoundAlipay". ForgetPasswordPresenter uses the
        // same call pattern with "FindPwd".
        bindPayModel.getSmsData(mobile, "BoundAlipay");
    }

    @Override
    public void requestCodeSuccess() {
        viewControl.requestCodeSuccess();
    }

    @Override
    public void requestCodeFail(String msg) {
        viewControl.requestCodeFail(msg);

    }

    public void requestBindPay(String aliName, String aliNo, String code, String mobile) {
        // The keys are the field names the model receives. Arguments go in as given, and HashMap
        // also accepts nulls.
        Map<String, String> map = new HashMap<>();
        map.put("alipayUserName", aliName);
        map.put("alipayId", aliNo);
        map.put("checkCode", code);
        map.put("mobile", mobile);
        bindPayModel.requestBindPay(map);
    }

    @Override
    public void bindSuccess() {
        viewControl.bindSuccess();
    }

    @Override
    public void bindFail(String msg) {
        viewControl.bindFail(msg);

    }
}
