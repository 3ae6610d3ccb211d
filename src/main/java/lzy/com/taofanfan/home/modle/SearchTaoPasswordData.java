/*
 * Runs a one-page keyword search as soon as the object is constructed and reports the outcome
 * through a callback. The constructor builds the query map and double-encodes the keyword. It then
 * subscribes to the search request through the base model's scheduler transformer. A non-empty
 * result list goes to successData, while a null or empty list leads to failData.
 */
package lzy.com.taofanfan.home.modle;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;

public class SearchTaoPasswordData extends BaseModel {
    /**
     * Kept from the constructor, but the observer below calls the final constructor parameter,
     * which shadows this field inside the anonymous class.
     */
    private TaoPasswordListen listen;
    public SearchTaoPasswordData(String searchKey, final TaoPasswordListen listen){
        this.listen=listen;
        Map<String,String> map=new HashMap<>();
        map.put("order","");
        map.put("pageNum","1");
        map.put("pageSize","20");
        //搜索文字做两次URLEncoder编码
        String singleEncoded = URLEncoder.encode(searchKey);
        // The second pass encodes the output of the first, so the query text is escaped twice: "a
        // b" becomes "a+b" and then "a%2Bb".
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
     * Outcome callback for the search; on a successful response exactly one of these two methods
     * runs.
     */
    public interface TaoPasswordListen{
        void successData(List<SearchBean> list);

        void failData();
      }
}
