/*
 * Shows the first-level category names in a vertical list beside a content area. That area holds
 * one TwoCategoryFragment per category and switches between them when a name is tapped. initData
 * asks for the stored category JSON first, then the network list. Each result refills listTitle,
 * refreshes the title adapter and rebuilds the child fragments, and a network result is saved back
 * as JSON. index tracks the child that is shown and lastView the highlighted title, and both are
 * used on a tap.
 */
package lzy.com.taofanfan.brand.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.NewCategoryBean;
import lzy.com.taofanfan.brand.control.CategoryControl;
import lzy.com.taofanfan.brand.presenter.CategoryPresenter;
import lzy.com.taofanfan.custom.LoadingDialog;
import lzy.com.taofanfan.home.view.SearchHistoryGuideActivity;

public class CategoryFragment extends BaseFragment implements CategoryControl.ViewControl {


    private static final String TAG = "CategoryFragment";
    private CategoryPresenter categoryPresenter;
    private View view;
    private RecyclerView cateTitleRv;
    private CommonAdapter<NewCategoryBean> titleAdapter;
    /**
     * The title adapter reads this list directly, so it is refilled in place rather than replaced.
     */
    private List<NewCategoryBean> listTitle = new ArrayList<>();
    /**
     * Holds the highlighted title; it is set whenever row 0 binds and on each tap.
     */
    private TextView lastView;
    private List<String> listtest = new ArrayList<>();
    /**
     * Holds the position of the child now shown; it goes back to 0 whenever the children are
     * rebuilt.
     */
    private int index = 0;
    /**
     * Children are kept in title order, so a title's adapter position is also its fragment's
     * position.
     */
    private  List<BaseFragment> listfragment = new ArrayList<BaseFragment>();

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category_list_tab, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // The model answers the stored-data request synchronously, so saved categories are applied
        // before the network request starts.
        categoryPresenter.getLocalCategoryData();
        categoryPresenter.getProductcategory();

    }

    @Override
    protected void initPresenter() {

        categoryPresenter = new CategoryPresenter(this);

    }

    @Override
    protected void initView() {


        // Any exception while showing the dialog is swallowed, so the view setup below still runs.
        try {

            if(loadingDialog != null){
                loadingDialog.showAnimation();
            }else {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.showAnimation();
            }
        }catch (Exception e){

        }



        cateTitleRv = (RecyclerView) view.findViewById(R.id.rv_category_title);
        cateTitleRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        // The click is handled by this fragment's onClick override below.
        view.findViewById(R.id.rl_bottom_title).setOnClickListener(this);

    }

    @Override
    public void loadFail(String message) {

        // Only the loading dialog is hidden; the message is not shown and the current titles stay.
        try {

            if(loadingDialog != null){
                loadingDialog.hindLoading();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void loadSuccess(List<NewCategoryBean> listBean) {



        try {

            if(loadingDialog != null){
                loadingDialog.hindLoading();
            }
        }catch (Exception e){

        }

        listTitle.clear();
        listTitle.addAll(listBean);
        initTitleAdapter();
        // createFragment runs again after the cached load and replaces its set of fragments.
        createFragment();
        // fastjson serializes the network list, and cateLocalSuccess parses this same JSON form on
        // the next load.
        String categoryJson = JSONArray.toJSONString(listBean);

        categoryPresenter.saveLocalCategoryData(categoryJson);
    }

    @Override
    public void extJsonStrSuccess(String extJsonStr) {

    }

    @Override
    public void cateLocalSuccess(String history) {
        // The stored JSON is parsed back into beans; a null or empty result leaves the screen
        // unchanged.
        List<NewCategoryBean> categoryBeans = JSONObject.parseArray(history, NewCategoryBean.class);

        if(categoryBeans != null && categoryBeans.size() > 0){

            listTitle.clear();
            listTitle.addAll(categoryBeans);
            initTitleAdapter();
            createFragment();
        }
    }

    @Override
    public void cateLocalFail() {

    }

    public void initTitleAdapter(){

        // The adapter is created once over listTitle; later calls only notify it, since the list
        // was refilled in place.
        if(titleAdapter == null){

            titleAdapter = new CommonAdapter<NewCategoryBean>(getActivity(), R.layout.item_title_category_tab, listTitle) {
                @Override
                protected void convert(ViewHolder holder, NewCategoryBean categoryBean, final int position) {

                    final TextView titleTv = (TextView) holder.getView(R.id.tv_title_first);
                    titleTv.setText(categoryBean.getCategoryName());
                    // Row 0 is drawn as selected each time it binds and becomes lastView.
                    if(position == 0){
                        titleTv.setBackgroundResource(R.drawable.category_title_bg);
                        titleTv.setTextColor(Color.WHITE);
                        lastView = titleTv;

                    }

                    holder.setOnClickListener(R.id.rl_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the title that is already shown does nothing.
                            if(index == position){

                                return;
                            }
                            titleTv.setBackgroundResource(R.drawable.category_title_bg);
                            titleTv.setTextColor(Color.WHITE);
                            // The old highlight is cleared with a fully transparent background and
                            // black text.
                            lastView.setBackgroundColor(Color.parseColor("#00000000"));
                            lastView.setTextColor(Color.BLACK);
                            lastView = titleTv;
                            swtichFragment(position);

                        }
                    });

                }
            };

            cateTitleRv.setAdapter(titleAdapter);
        }else{

            titleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any earlier set with one child fragment per category, tagged by its position, then
     * hides all of them except the first; an empty listTitle throws at get(0).
     */
    public  void createFragment(){

        // One transaction removes the old children, adds the new ones and sets their visibility,
        // so the content area changes in a single commit.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        for (BaseFragment old : listfragment) transaction.remove(old);
        listfragment.clear();
        index = 0;

        for(int i=0; i<listTitle.size();i++){

            TwoCategoryFragment t= new TwoCategoryFragment();
            t.setData(listTitle.get(i));

            // Each child is tagged with its position as a string, for example "2" for the third
            // category.
            transaction.add(R.id.rl_content, t, "" + i);
            listfragment.add(t);
        }

        for (int i=0; i<listfragment.size();i++){
            transaction.hide(listfragment.get(i));
        }

        transaction.show(listfragment.get(0));
        transaction.commit();


    }

    public void swtichFragment(int position){

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // For example, with index 1, tapping position 3 hides child 1, shows child 3 and sets
        // index to 3.
        transaction.hide(listfragment.get(index));
        transaction.show(listfragment.get(position));
        transaction.commit();
        index = position;

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent();
        // Only the rl_bottom_title id opens SearchHistoryGuideActivity; other ids only run
        // super.onClick.
        if(view.getId() == R.id.rl_bottom_title){
            intent.setClass(getActivity(),SearchHistoryGuideActivity.class);

            startActivity(intent);
        }
    }
}
