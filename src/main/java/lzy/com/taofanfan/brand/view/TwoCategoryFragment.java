/*
 * Shows one first-level category's second-level groups as a vertical list, each row holding a
 * three-column grid of its third-level items; tapping an item opens SearchListActivity. setData
 * must be called before the adapters bind, since it fills twolist and stores categoryId. For each
 * row, convert points the shared thirdcategoryRv and thirdlist fields at that row. initAdapter
 * then builds a new grid adapter from those fields.
 */
package lzy.com.taofanfan.brand.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.NewCategoryBean;
import lzy.com.taofanfan.home.view.SearchListActivity;
import lzy.com.taofanfan.utils.GlideUtils;

public class TwoCategoryFragment extends BaseFragment {

    private static final String TAG = "TwoCategoryFragment";
    private View view;
    private RecyclerView twocategoryRv;
    private CommonAdapter<NewCategoryBean.TwoPCListBean> twoPCListBeanCommonAdapter;
    private List<NewCategoryBean.TwoPCListBean> twolist = new ArrayList<>();
    private CommonAdapter<NewCategoryBean.TwoPCListBean.ThreePCListBean> thirdPCListBeanCommonAdapter;
    private RecyclerView thirdcategoryRv;
    private List<NewCategoryBean.TwoPCListBean.ThreePCListBean> thirdlist = new ArrayList<>();
    private NewCategoryBean newCategoryBean;
    /**
     * This id is sent as the filter extra for every grid item, so a search carries the first-level
     * id rather than the tapped item's own.
     */
    private int categoryId;

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_two_category, container, false);
        return view;
    }

    @Override
    protected void initData() {
        initTwoAdapter();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {


        twocategoryRv = (RecyclerView) view.findViewById(R.id.rv_fragment_two_category);
        twocategoryRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

    }

    public void initTwoAdapter(){

                    // The adapter is created once over twolist; later calls only refresh it.
                    if(twoPCListBeanCommonAdapter == null){
                        twoPCListBeanCommonAdapter = new CommonAdapter<NewCategoryBean.TwoPCListBean>(getActivity(), R.layout.item_two_category, twolist) {
                            @Override
                            protected void convert(ViewHolder holder, NewCategoryBean.TwoPCListBean twoPCListBean, final int position) {

                                holder.setText(R.id.tv_title, twoPCListBean.getCategoryName());
                                // These shared fields are overwritten on every bind, so
                                // initAdapter must run right after, before another row binds.
                                thirdcategoryRv = (RecyclerView) holder.getView(R.id.rv_item_two_category);
                                // each row's grid adapter needs its own list
                                thirdlist = new ArrayList<>();
                                // Items come from twolist at this position, which is the same
                                // entry as the bound twoPCListBean.
                                thirdlist.addAll(twolist.get(position).getThreePCList());
                                // A new three-column GridLayoutManager is set on each bind; 7
                                // items, for example, give rows of 3, 3 and 1.
                                thirdcategoryRv.setLayoutManager(new GridLayoutManager(getActivity(),3));

                                initAdapter();
                            }
                        };

                        twocategoryRv.setAdapter(twoPCListBeanCommonAdapter);
                    }else {

                        twoPCListBeanCommonAdapter.notifyDataSetChanged();
                    }




    }

    public void initAdapter(){

        // The adapter takes the thirdlist set by the row that just bound, so each grid keeps its
        // own list.
        thirdPCListBeanCommonAdapter =  new CommonAdapter<NewCategoryBean.TwoPCListBean.ThreePCListBean>(getActivity(), R.layout.item_third_category, thirdlist) {
            @Override
            protected void convert(ViewHolder holder, final NewCategoryBean.TwoPCListBean.ThreePCListBean thirdPCListBean, int position) {

                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                GlideUtils.load(getActivity(),imageView,thirdPCListBean.getCategoryLogoPic(),R.mipmap.icon_default);

                holder.setText(R.id.tv_title,thirdPCListBean.getCategoryName());
                holder.setOnClickListener(R.id.ll_bottom, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception while starting the search screen is swallowed.
                        try {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), SearchListActivity.class);
                            intent.putExtra("filter", categoryId + "");
                            // title and search_key both carry the item's name, and type is sent
                            // empty.
                            intent.putExtra("title",thirdPCListBean.getCategoryName());
                            intent.putExtra("search_key", thirdPCListBean.getCategoryName());
                            intent.putExtra("type", "");
                            startActivity(intent);
                        }catch (Exception e){

                        }

                    }
                });
            }

       };

        thirdcategoryRv.setAdapter(thirdPCListBeanCommonAdapter);

    }

    public void setData(NewCategoryBean newCategoryBean){

        // The groups are added to twolist rather than replacing it, so a second call appends
        // another set of groups.
        twolist.addAll(newCategoryBean.getTwoPCList());
        this.newCategoryBean = newCategoryBean;
        this.categoryId = newCategoryBean.getCategoryId();


    }
}
