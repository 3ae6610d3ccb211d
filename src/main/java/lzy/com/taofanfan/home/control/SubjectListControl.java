/*
 * Callback contracts for a subject list screen; both sides declare the same pair of methods for a
 * SearchBean list or its failure.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.SearchBean;

/**
 * @desc: 专题界面
 */
public interface SubjectListControl {
    interface ViewControl {
        void subjectListSuccess(List<SearchBean> data);

        void subjectListFail();
    }

    interface PresenterControl {
        void subjectListSuccess(List<SearchBean> data);

        void subjectListFail();
    }
}
