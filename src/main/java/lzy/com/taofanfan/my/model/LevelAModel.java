/*
 * Fetches one page of team members for a given team level and forwards the list to the presenter.
 * Paging is driven entirely by the caller: page and pagesize pass straight through. The presenter
 * must remember which page it asked for to decide whether to append or replace results.
 */
package lzy.com.taofanfan.my.model;

import java.util.List;

import lzy.com.taofanfan.base.BaseModel;
import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.http.subscribe.BaseObserver;
import lzy.com.taofanfan.my.control.LevelAControl;

public class LevelAModel extends BaseModel {

    private LevelAControl.PresenterControl presenterControl;

    public LevelAModel(LevelAControl.PresenterControl presenterControl) {
        this.presenterControl = presenterControl;
    }

    /**
     * 获取A团队的数据
     * @param team_level
     * @param page
     * @param pagesize
     */
    public void getGroup(String team_level, int page, int pagesize) {
        // The three arguments reach httpService.getGroup in this order without checks, so zero or
        // negative page values go to the server as given.
        httpService.getGroup(team_level, page, pagesize)
                .compose(getSchedulersTransformer())
                .subscribe(new BaseObserver<List<MyGroupBean>>() {
                    @Override
                    public void onSuccess(List<MyGroupBean> myGroupBeen) {
                        presenterControl.levelASuccess(myGroupBeen);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        presenterControl.levelAFail();
                    }

                    @Override
                    protected void dealSpecialCode(int rsp_code, String rsp_info) {
                        presenterControl.levelAFail();
                    }
                });
    }
}
