/*
 * Loads pages of a category's coupon list, using a double-encoded keyword and optional extra JSON,
 * and reports each page to the view. requestListData stores the requested page before calling the
 * model. requestSuccess uses that page to choose between the empty state and a no-more-data toast.
 * Pages are not accumulated here: each non-empty page is handed to the view on its own.
 */
package lzy.com.taofanfan.home.presenter;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.HomeCategoryListControl;
import lzy.com.taofanfan.home.modle.NewHomeCategoryModel;

public class NewHomeCategoryPresenter implements HomeCategoryListControl.PresenterControl {

    private HomeCategoryListControl.ViewControl viewControl;
    private final NewHomeCategoryModel newHomeCategoryModel;
    private List<SearchBean> list=new ArrayList<>();
    /**
     * Starts at 1 and is replaced on every requestListData call; requestSuccess reads it.
     */
    private int index=1;

         public NewHomeCategoryPresenter(HomeCategoryListControl.ViewControl viewControl){
                   this.viewControl=viewControl;
                    newHomeCategoryModel=new NewHomeCategoryModel(this);
         }
          //请求优惠列表数据
    public void requestListData(String keyWord, String order, final int pageIndex, String cat, String type,String extjson){
        this.index=pageIndex;
        Map<String,String> map=new HashMap<>();
        map.put("order",order);
        map.put("pageNum",pageIndex+"");
        map.put("pageSize","20");
        //搜索文字做两次URLEncoder编码
        String singleEncoded = URLEncoder.encode(keyWord);
        // The keyword is double-encoded like the other searches; a null keyWord would throw here.
        String doubleEncoded = URLEncoder.encode(singleEncoded);
        map.put("keyWord",doubleEncoded);
        map.put("cat",cat);
        map.put("type",type);
        // The extJsonStr key is sent only when extjson is non-empty.
        if (!TextUtils.isEmpty(extjson)){
            map.put("extJsonStr",extjson);
        }
        newHomeCategoryModel.requestListData(map);
    }

    @Override
    public void requestSuccess(List<SearchBean> lbean) {
        if (lbean.size()>0){
            viewControl.initCouponLiveAdapter(lbean);
        }else {
            // An empty first page shows the empty state; an empty later page shows the
            // no-more-data toast.
            if (index==1){
                viewControl.showEmpty();
            }else {
                viewControl.showToast("没有更多数据");
            }
            viewControl.showEmpty();
        }
    }

    @Override
    public void requestFail() {
        viewControl.requestFail();
    }




    @Override
    public void getExtJsonSuccess(String result) {
        // Relays the extra JSON string from the response to the view.
        viewControl.getExtJsonSuccess(result);
    }
}
