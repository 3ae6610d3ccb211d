/*
 * Loads the home tab list through NewHomeModel and forwards it to the view, and saves and restores
 * a cached copy of the home data. A null or empty list from the network is turned into failData,
 * so the view's successData only ever receives at least one tab. Cached data arrives as a raw
 * string through homelocalDataSuccess, or as homelocalDataFail.
 */
package lzy.com.taofanfan.home.presenter;

import java.util.List;

import lzy.com.taofanfan.bean.NewHomeBean;
import lzy.com.taofanfan.home.control.NewHomeControl;
import lzy.com.taofanfan.home.modle.NewHomeModel;

public class NewHomePresenter implements NewHomeControl.PresenterControl {

    private NewHomeControl.ViewControl viewControl;
   private final NewHomeModel newHomeModel;
    public NewHomePresenter(NewHomeControl.ViewControl viewControl){
               this.viewControl=viewControl;
       // The model is created with this presenter as its callback target, so its results come back
       // through the methods below.
       newHomeModel=new NewHomeModel(this);
    }

    public void requestTabData(){
        newHomeModel.requestTabData();
    }


    @Override
    public void successData(List<NewHomeBean> list) {
                if (list!=null&&list.size()>0){
                    viewControl.successData(list);
                }else {
                    viewControl.failData();
                }
    }

    @Override
    public void failData() {
          viewControl.failData();
    }

    @Override
    public void homelocalDataFail() {
        viewControl.homelocalDataFail();
    }

    @Override
    public void homelocalDataSuccess(String result) {
        viewControl.homelocalDataSuccess(result);
    }

    //获取本地数据
    public void getLocalData(){
        newHomeModel.getLocalData();
    }

    //保存本地数据
    public void saveLocalData(String result){
        newHomeModel.saveLocalData(result);
    }
}
