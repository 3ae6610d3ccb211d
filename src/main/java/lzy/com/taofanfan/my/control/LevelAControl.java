package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.MyGroupBean;

//我的团队——A级会员

public interface LevelAControl {
    interface ViewControl{
        void levelASuccess(List<MyGroupBean> data);
        void showMore();
        void showToast(String msg);
        void levelAFail();
    }

    /**
     * A presenter failure carries no message; the view ends its loading on levelAFail.
     */
    interface PresenterControl{
        void levelAFail();
        void levelASuccess(List<MyGroupBean> data);
    }
}
