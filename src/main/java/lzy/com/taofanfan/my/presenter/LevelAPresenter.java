/*
 * Pages through the group members of one level, 20 per request, into one growing list. getGroup
 * records the page in index, and levelASuccess uses it to reset the list on page 1 and append on
 * later pages. When a page comes back empty, index also decides between a no-data toast and
 * showMore.
 */
package lzy.com.taofanfan.my.presenter;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.bean.MyGroupBean;
import lzy.com.taofanfan.my.control.LevelAControl;
import lzy.com.taofanfan.my.model.LevelAModel;

/**
 * 等级A
 */
public class LevelAPresenter implements LevelAControl.PresenterControl {
    private LevelAControl.ViewControl viewControl;
    private int index = 1;
    private List<MyGroupBean> myList = new ArrayList<>();
    private final LevelAModel levelAModel;

    public LevelAPresenter(LevelAControl.ViewControl viewControl) {
        this.viewControl = viewControl;
        levelAModel = new LevelAModel(this);
    }

    public void getGroup(String levelType, int indexPage) {
        this.index = indexPage;
        // The page size is fixed at 20.
        levelAModel.getGroup(levelType, indexPage, 20);
    }

    @Override
    public void levelASuccess(List<MyGroupBean> myGroupBeen) {

        // A null list shows the toast on any page and leaves myList unchanged.
        if (myGroupBeen == null) {
            viewControl.showToast("没有数据");
            return;
        }

        // For example, page 1 with 20 items replaces myList with those 20, and page 2 with 20 more
        // brings it to 40.
        if (myGroupBeen.size() > 0) {

            if (index == 1) {
                myList.clear();
            }
            myList.addAll(myGroupBeen);

            viewControl.levelASuccess(myList);
        } else {
            if (index == 1) {
                viewControl.showToast("没有数据");
            } else {
                viewControl.showMore();
            }
        }
    }

    @Override
    public void levelAFail() {
        viewControl.levelAFail();
    }
}
