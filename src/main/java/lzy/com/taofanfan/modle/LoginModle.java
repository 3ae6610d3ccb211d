/*
 * Model that, when asked for data, reports a fixed greeting string at once to the success callback
 * supplied at construction.
 */
package lzy.com.taofanfan.modle;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.contect.BaseInterface;

public class LoginModle<T> extends BaseModel {

    private BaseInterface.ModleInternetImp<String> dataBack;

    public LoginModle(BaseInterface.ModleInternetImp<String> dataBack) {
        this.dataBack = dataBack;
    }

    @Override
    public void requestNetData() {
        dataBack.success("你好");
    }
}
