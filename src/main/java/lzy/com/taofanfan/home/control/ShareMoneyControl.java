/*
 * Callback contracts for share-to-earn: both sides declare the same four methods, which deliver a
 * short share URL and a tbPassword string or report their failures.
 */
package lzy.com.taofanfan.home.control;

/**
 * @desc: 分享赚钱
 */
public interface ShareMoneyControl {
    interface ViewControl {

        void shareUrlSuccess(String short_url);

        void tbPasswordSuccess(String s);

        void shareUrlFail();

        void tbPasswordFail();
    }

    interface PresenterControl {
        void shareUrlSuccess(String short_url);

        void tbPasswordSuccess(String s);

        void shareUrlFail();

        void tbPasswordFail();
    }
}
