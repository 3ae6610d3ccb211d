package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.MyGroupBean;

//我的团队

public interface MyGroupControl {
    interface ViewControl{
        void groupSuccess();
        void groupFail();
    }

    interface PresenterControl{
        void groupSuccess(List<MyGroupBean> groupBeanList);
        void groupFail();
    }
}
