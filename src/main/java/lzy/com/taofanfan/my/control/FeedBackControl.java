/*
 * Photo-upload callbacks for the feedback screen: success passes a URL string, failure passes
 * nothing.
 */
package lzy.com.taofanfan.my.control;

//意见反馈

public interface FeedBackControl {

    interface ViewControl{
        void uploadPhototFail();
        void  upLoadPhotoSuccess(String url);
    }

    interface PresenterControl{
      void uploadPhototFail();
      void upLoadPhotoSuccess(String url);
    }
}
