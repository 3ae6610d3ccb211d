/*
 * Callback contracts for a newer home screen: both sides declare identical methods for a full
 * NewHomeBean list or its failure, plus a raw string for the first section.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.NewHomeBean;

public interface NewHomeControl {
    interface ViewControl {
        void failData();
        void successData(List<NewHomeBean> homeItems);
        void homelocalDataFail();  // 请求首个部分失败
        void homelocalDataSuccess(String caseOneString);
    };

    interface PresenterControl{
        void failData();
        void successData(List<NewHomeBean> homeItems);

        void homelocalDataFail();
        void homelocalDataSuccess(String caseOneString);
    };
}
