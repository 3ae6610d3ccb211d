/*
 * Sends the chosen photo paths to a FeedBackModel for upload and passes the uploaded photo's URL,
 * or a failure, back to the view.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.List;

import lzy.com.taofanfan.my.control.FeedBackControl;
import lzy.com.taofanfan.my.model.FeedBackModel;

public class FeedBackPresenter implements FeedBackControl.PresenterControl {
    private FeedBackControl.ViewControl viewControl;
    private final FeedBackModel feedBackModel;

    public FeedBackPresenter(FeedBackControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        feedBackModel = new FeedBackModel(this);
    }

    public void uploadPhoto(List<String> photoList) {
        feedBackModel.uploadPhoto(photoList);
    }

    @Override
    public void upLoadPhotoSuccess(String responseUrl) {
        // The model supplies responseUrl, and it goes to the view unchanged.
        viewControl.upLoadPhotoSuccess(responseUrl);
    }

    @Override
    public void uploadPhototFail() {
        viewControl.uploadPhototFail();
    }

}
