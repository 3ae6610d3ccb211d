/*
 * Defines the two callback contracts of the discover screen: DiscoverModel reports network
 * outcomes through PresenterControl, and DiscoverPresenter, which implements it, forwards each one
 * to the matching ViewControl method. Several failures come in overloads, one with no details, one
 * with a message, and one with a numeric code and message.
 */
package lzy.com.taofanfan.tts.control;

import java.util.List;

import lzy.com.taofanfan.bean.DiscoverBean;

public interface DiscoverControl {
    interface ViewControl {
        void requestTtsData();

        void loadSuccess(List<DiscoverBean> discoverBeans);

        void loadFail(String errorMsg);
        
        void tbPasswordSuccess(String password);

        void tbPasswordFail();

        /**
         * Carries the code and message that the model receives in its special-code hook.
         */
        void tbPasswordFail(int code, String message);

        void requestCouponLinkFail(String message);

        void requestCouponLinkSuccess(String link);

        void requestCouponLinkFail(int code, String message);

        void shareUrlSuccess(String link);

        void shareUrlFail();

    }

    interface PresenterControl {
        void requestListFail(String message);

        void requestListSuccess(List<DiscoverBean> discoverBeans);
        
        void tbPasswordSuccess(String password);

        void tbPasswordFail();

        void tbPasswordFail(int code, String message);

        void requestCouponLinkFail(String message);

        void requestCouponLinkSuccess(String link);

        void requestCouponLinkFail(int code, String message);

        void shareUrlSuccess(String link);

        void shareUrlFail();
    }
}
