/*
 * Callback contracts for the splash screen: the presenter side receives a SplashBean list, while
 * the view side receives only one URL string.
 */
package lzy.com.taofanfan.home.control;

import java.util.List;

import lzy.com.taofanfan.bean.SplashBean;

/**
 * @desc: 启动页接口
 */
public interface SplashControl {
    interface ViewControl {
        void splashSuccess(String url);

        void splashFail();
    }

    interface PresenterControl {
        void splashSuccess(List<SplashBean> data);

        void splashFail();
    }
}
