/*
 * Keeps the group-screen presenter supplied at construction, along with the httpService and
 * helpers it inherits from BaseModel.
 */
package lzy.com.taofanfan.my.model;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.my.control.MyGroupControl;

public class MyGroupModel extends BaseModel {

    private MyGroupControl.PresenterControl presenterControl;

    public MyGroupModel(MyGroupControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    public void getGroup(String level){
    }
}
