/*
 * Manages the search history kept in a local cache, and runs a keyword search whose outcome goes
 * to a caller-supplied listener. History is read and written through DataManager under the
 * "search_history" key, and a non-empty stored value reaches the view as a single string. The
 * search builds a one-page, double-encoded query. It calls successData only for a non-empty list
 * and failData for a null or empty one.
 */
package lzy.com.taofanfan.home.presenter;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.home.control.SearchHistoryGuideControl;
import lzy.com.taofanfan.http.DataManager;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class ClipBoardPresenter extends BaseModel {
    private SearchHistoryGuideControl.ViewControl viewControl;
    private TaoPasswordListen listen;

    public ClipBoardPresenter(SearchHistoryGuideControl.ViewControl viewControl){
        this.viewControl=viewControl;
    }

    //获取本地搜索记录
    public void getLocalSearchHistory(){
        // When the cache holds no history, the view is not called at all.
        String history= DataManager.getInstance().getCacheData("search_history");
        if (!TextUtils.isEmpty(history)){
            viewControl.showLocalList(history);
        }
    }
    //保存本地搜索记录
    public void saveLocalHistory(String history){
        // The history is saved under the same key that getLocalSearchHistory reads, so the two
        // keys must stay equal; the second argument is passed on as-is.
        DataManager.getInstance().saveCacheData("search_history", "search",history);
    }

    //请求口令数据
    public void requestSearchData(String searchKey, final TaoPasswordListen listen){
        // The field keeps the latest listener, but the observer calls the final parameter, so each
        // request reports to the listener it was started with.
        this.listen=listen;
        Map<String,String> map=new HashMap<>();
        map.put("order","");
        map.put("pageNum","1");
        map.put("pageSize","20");
        //搜索文字做两次URLEncoder编码
        String singleEncoded = URLEncoder.encode(searchKey);
        // Because of the two passes, a space ends up as %2B: "a b" becomes "a+b" and then "a%2Bb".
        String doubleEncoded = URLEncoder.encode(singleEncoded);
        map.put("keyWord",doubleEncoded);
        map.put("cat","");
        map.put("type","");
        httpService.getSearchList(map)
                .compose(this.<List<SearchBean>>getSchedulersTransformer())
                .subscribe(new BaseObserver<List<SearchBean>>() {
                    @Override
                    public void onSuccess(List<SearchBean> searchBeans) {
                        if (searchBeans!=null){
                            if (searchBeans.size()>0){
                                listen.successData(searchBeans);
                            }else {
                                listen.failData();
                            }
                        }else {
                            listen.failData();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {

                    }
                });
    }


    /**
     * Outcome callback for requestSearchData.
     */
    public interface TaoPasswordListen{
        void successData(List<SearchBean> list);

        void failData();
      }

}
