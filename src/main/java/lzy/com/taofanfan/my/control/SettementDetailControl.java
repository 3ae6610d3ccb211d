/*
 * Settlement-list callbacks: the presenter reports the SetmentListBean list or a failure, and the
 * view adds showMore with a footer status string and showEmpty for list states.
 */
package lzy.com.taofanfan.my.control;

import java.util.List;

import lzy.com.taofanfan.bean.SetmentListBean;

public interface SettementDetailControl {

    interface ViewControl{
        void settmentListSuccess(List<SetmentListBean> data);
        void showMore(String footerStauts);
        void showEmpty();
        void settmentListFail();
    }

    interface PresenterControl{
        void settmentListSuccess(List<SetmentListBean> data);
        void settmentListFail();
    }
}
